/*
 * Pages through an inserzionista's ads with a fixed range of 24, starting at page 1.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class ElencoAnnunciRequest {

    @JSoapReqField(order = 1)
    private int range;
    @JSoapReqField(order = 2)
    private int pagina;
    /**
     * Declared last but carries order 0, ahead of range (1) and pagina (2).
     */
    @JSoapReqField(order = 0)
    private int idInserzionista;

    public ElencoAnnunciRequest(int idInserzionista) {
        this.range = 24;
        this.pagina = 1;
        this.idInserzionista = idInserzionista;
    }

    /**
     * Advances one page per call: built at 1, two calls give pagina 3.
     */
    public void nextPage() {
        this.pagina++;
    }
}
