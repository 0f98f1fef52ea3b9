/*
 * Holds a provider string and a social token, both set only by the constructor, as annotated
 * request fields that nothing here reads or changes afterwards.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class LoginSocialRequest {
    @JSoapReqField(order = 0)
    private String provider;

    @JSoapReqField(order = 0)
    private String socialToken;

    public LoginSocialRequest(String provider, String socialToken) {
        this.provider = provider;
        this.socialToken = socialToken;
    }
}
