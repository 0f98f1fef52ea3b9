/*
 * Pairs an inserzionista id (order 0) with an ad id (order 1) for a listino request.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class ListinoRequest {

    @JSoapReqField(order = 0)
    private int idInserzionista;
    @JSoapReqField(order = 1)
    private int idAnnuncio;

    /**
     * The IDAnnuncio parameter fills the lowercase idAnnuncio field.
     */
    public ListinoRequest(int idInserzionista, int IDAnnuncio) {
        this.idInserzionista = idInserzionista;
        this.idAnnuncio = IDAnnuncio;
    }
}
