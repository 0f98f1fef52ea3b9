/*
 * Carries an email and password registration with three boolean consent flags at orders 0 to 4.
 * The constructor parameters follow the same order as the order values: email, password, data
 * processing, commercial info, profiling.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class RegistrazioneReq {
    @JSoapReqField(order = 0)
    private String Email;
    @JSoapReqField(order = 1)
    private String Password;
    @JSoapReqField(order = 2)
    private boolean TrattamentoDati;
    @JSoapReqField(order = 3)
    private boolean InfoCommerciali;
    @JSoapReqField(order = 4)
    private boolean DefinizioneProfilo;

    /**
     * Values are stored without validation, so an empty or null email or password is kept
     * unchanged.
     */
    public RegistrazioneReq(String email,
                            String password,
                            boolean trattamentoDati,
                            boolean infoCommerciali,
                            boolean definizioneProfilo) {
        this.Email = email;
        this.Password = password;
        this.TrattamentoDati = trattamentoDati;
        this.InfoCommerciali = infoCommerciali;
        this.DefinizioneProfilo = definizioneProfilo;
    }
}
