/*
 * Pairs an ad id (order 0) with an email (order 1) for the delete-ad request.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class EliminaAnnuncioRequest {

    @JSoapReqField(order = 0)
    private int pIDAnnuncio;
    @JSoapReqField(order = 1)
    private String pEmail;

    public EliminaAnnuncioRequest(int pIDAnnuncio, String pEmail) {
        this.pIDAnnuncio = pIDAnnuncio;
        this.pEmail = pEmail;
    }
}
