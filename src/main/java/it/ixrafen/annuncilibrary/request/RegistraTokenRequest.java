/*
 * Carries an advertiser ID, a token and a platform string at orders 0 to 2. Each value is stored
 * exactly as passed, with no checks, so null strings stay null.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class RegistraTokenRequest {
    @JSoapReqField(order = 0)
    private int IDInserzionista;

    @JSoapReqField(order = 1)
    private String token;

    @JSoapReqField(order = 2)
    private String platform;

    public RegistraTokenRequest(int IDInserzionista, String token, String platform) {
        this.IDInserzionista = IDInserzionista;
        this.token = token;
        this.platform = platform;
    }
}
