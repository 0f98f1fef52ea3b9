/*
 * Holds a user name and a password, given once at construction, as two annotated request fields:
 * user at order 0 and password at order 1.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class LoginRequest {

    @JSoapReqField(order = 0)
    private String user;

    @JSoapReqField(order = 1)
    private String password;

    public LoginRequest(String user, String password) {
        this.user = user;
        this.password = password;
    }

}
