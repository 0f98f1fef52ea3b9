/*
 * Holds an inserzionista id (order 0) and a search id (order 1) for deleting a saved search.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class EliminaRicercaRequest {

    @JSoapReqField(order = 0)
    private int IDInserzionista;

    @JSoapReqField(order = 1)
    private int IDRicerca;

    /**
     * Sets both ids to 0 explicitly, the same values int fields would get by default.
     */
    public EliminaRicercaRequest() {
        this.IDInserzionista = 0;
        this.IDRicerca = 0;
    }

    public EliminaRicercaRequest(int IDInserzionista, int IDRicerca) {
        this.IDInserzionista = IDInserzionista;
        this.IDRicerca = IDRicerca;
    }
}
