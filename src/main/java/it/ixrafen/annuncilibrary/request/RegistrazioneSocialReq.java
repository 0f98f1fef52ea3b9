/*
 * Carries a social-login registration: email, provider name and provider token at orders 0 to 2,
 * then the same three consent flags as the plain registration at orders 3 to 5. The constructor
 * takes its arguments in that order and stores each one as given.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class RegistrazioneSocialReq {
    @JSoapReqField(order = 0)
    private String Email;
    @JSoapReqField(order = 1)
    private String Provider;
    @JSoapReqField(order = 2)
    private String socialToken;

    @JSoapReqField(order = 3)
    private boolean TrattamentoDati;
    @JSoapReqField(order = 4)
    private boolean InfoCommerciali;
    @JSoapReqField(order = 5)
    private boolean DefinizioneProfilo;

    /**
     * Nothing here links the provider to the token. Any pair of strings, including nulls, is
     * accepted.
     */
    public RegistrazioneSocialReq(String email,
                                  String provider,
                                  String socialToken,
                                  boolean trattamentoDati,
                                  boolean infoCommerciali,
                                  boolean definizioneProfilo) {
        this.Email = email;
        this.Provider = provider;
        this.socialToken = socialToken;
        this.TrattamentoDati = trattamentoDati;
        this.InfoCommerciali = infoCommerciali;
        this.DefinizioneProfilo = definizioneProfilo;
    }
}
