/*
 * Packs pIDContatto, pIDInserzionista and the pRisposta string into a three-field SOAP request
 * under the tempuri.org namespace; the constructor sets all three fields in order 0 to 2, and the
 * class has no accessors.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class RispondiMessaggioRequest {

    @JSoapReqField(order = 0)
    private int pIDContatto;

    @JSoapReqField(order = 1)
    private int pIDInserzionista;

    @JSoapReqField(order = 2)
    private String pRisposta;

    public RispondiMessaggioRequest(int pIDContatto, int pIDInserzionista, String pRisposta ) {
        this.pIDContatto = pIDContatto;
        this.pIDInserzionista = pIDInserzionista;
        this.pRisposta = pRisposta;
    }

}
