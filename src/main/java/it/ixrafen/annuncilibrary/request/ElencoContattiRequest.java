/*
 * Holds the one user id, order 0, that a contact-list request sends.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class ElencoContattiRequest {

    @JSoapReqField(order = 0)
    private int idutente;

    public ElencoContattiRequest(int idutente) {
        this.idutente = idutente;
    }
}
