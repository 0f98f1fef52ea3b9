/*
 * Carries one inserzionista id, at order 0, for the conversation-list request.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class ElencoConversazioniRequest {

    @JSoapReqField(order = 0)
    private int IDInserzionista;

    public ElencoConversazioniRequest(int IDInserzionista) {
        this.IDInserzionista = IDInserzionista;
    }
}
