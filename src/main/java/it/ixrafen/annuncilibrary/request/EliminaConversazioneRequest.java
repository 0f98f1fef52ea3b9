/*
 * Holds a parent contact id (order 0) and the EliminatoDa value (order 1) for deleting a
 * conversation.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class EliminaConversazioneRequest {

    @JSoapReqField(order = 0)
    private int IDContattoPadre;
    @JSoapReqField(order = 1)
    private int EliminatoDa;

    public EliminaConversazioneRequest(int IDContattoPadre, int EliminatoDa) {
        this.IDContattoPadre = IDContattoPadre;
        this.EliminatoDa = EliminatoDa;
    }
}
