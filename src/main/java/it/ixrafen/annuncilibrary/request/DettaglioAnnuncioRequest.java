/*
 * Carries the single ad id, order 0, for a detail request on one Annuncio.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class DettaglioAnnuncioRequest {

    @JSoapReqField(order = 0)
    private int idannuncio;

    public DettaglioAnnuncioRequest(int IDAnnuncio) {
        this.idannuncio = IDAnnuncio;
    }
}
