/*
 * Wraps an email address, at order 0, as the only field of a password-recovery SOAP request,
 * stored exactly as given.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class RecuperaPassRequest {
    @JSoapReqField(order = 0)
    private String Email;

    public RecuperaPassRequest(String email) {
        this.Email = email;
    }
}
