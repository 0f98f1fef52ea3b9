/*
 * Carries an IDInserzionista and token pair as a two-field SOAP request under the tempuri.org
 * namespace; the constructor sets both fields, and the class has no accessors.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class RimuoviTokenRequest {

    @JSoapReqField(order = 0)
    private int IDInserzionista;
    @JSoapReqField(order = 1)
    private String token;

    public RimuoviTokenRequest (int idInserzionista, String token)
    {
        this.IDInserzionista = idInserzionista;
        this.token = token;
    }

}
