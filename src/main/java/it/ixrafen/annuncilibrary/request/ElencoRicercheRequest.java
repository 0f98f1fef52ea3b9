/*
 * Carries one inserzionista id, at order 0, for the saved-search list request.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class ElencoRicercheRequest {

    @JSoapReqField(order = 0)
    private int IDInserzionista;

    public ElencoRicercheRequest(int IDInserzionista) {
        this.IDInserzionista = IDInserzionista;
    }
}
