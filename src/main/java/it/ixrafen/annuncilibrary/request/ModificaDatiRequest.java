/*
 * Carries a user's account data for an edit call. It is built from a UtenteWS together with
 * credentials that the caller passes in separately. The twenty-four fields use each JSoapReqField
 * order number from 0 to 23 exactly once. Declaration order does not match these numbers:
 * NuovaPassword is declared third but has order 6, and IDCitta (16) is declared before IDProvincia
 * (15). The no-argument constructor leaves all fields at their Java defaults.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class ModificaDatiRequest {

    @JSoapReqField(order = 0)
    private int IDCliente;
    @JSoapReqField(order = 1)
    private String Email;
    @JSoapReqField(order = 6)
    private String NuovaPassword;
    @JSoapReqField(order = 2)
    private String EmailNuovo;
    @JSoapReqField(order = 3)
    private String Nome;
    @JSoapReqField(order = 4)
    private String Cognome;
    @JSoapReqField(order = 5)
    private String Password;
    @JSoapReqField(order = 7)
    private String Telefono;
    @JSoapReqField(order = 8)
    private boolean AccettaTrattamento;
    @JSoapReqField(order = 9)
    private boolean RicevereInfoCommerciali;
    @JSoapReqField(order = 10)
    private boolean AccettaCondizioniGenerali;
    @JSoapReqField(order = 11)
    private String Cellulare;
    @JSoapReqField(order = 12)
    private String Fax;
    @JSoapReqField(order = 13)
    private String Cap;
    @JSoapReqField(order = 14)
    private String Indirizzo;
    @JSoapReqField(order = 16)
    private int IDCitta;
    @JSoapReqField(order = 15)
    private int IDProvincia;
    @JSoapReqField(order = 17)
    private boolean NascondiNome;
    @JSoapReqField(order = 18)
    private boolean NascondiCognome;
    @JSoapReqField(order = 19)
    private boolean NascondiTelefono;
    @JSoapReqField(order = 20)
    private boolean NascondiCellulare;
    @JSoapReqField(order = 21)
    private String CodiceFiscale;
    @JSoapReqField(order = 22)
    private String RagioneSociale;
    @JSoapReqField(order = 23)
    private String PartitaIva;

    public ModificaDatiRequest() {
    }

    /**
     * The cambiaPassword flag chooses which new value is stored. Every other value comes from
     * utente or from the password argument, so a null utente throws NullPointerException at the
     * first getter call.
     */
    public ModificaDatiRequest(UtenteWS utente,
                               String EmailNuovo,
                               String password,
                               String NuovaPassword,
                               boolean cambiaPassword) {

        this.IDCliente = utente.getIdCliente();
        // Email holds the user's current address read from utente. A replacement address, if one
        // is given, goes into EmailNuovo instead.
        this.Email = utente.getEmail();

        // When cambiaPassword is true, only NuovaPassword is set and EmailNuovo stays null. When
        // it is false, NuovaPassword stays null. So a single request never carries both a new
        // password and a new email.
        if (cambiaPassword) {
            this.NuovaPassword = NuovaPassword;
        } else {
            if (EmailNuovo != null) this.EmailNuovo = EmailNuovo;
        }

        this.Nome = utente.getNome();
        this.Cognome = utente.getCognome();
        // Password is taken from the caller's argument rather than from utente.
        this.Password = password;
        this.Telefono = utente.getTelefono();
        this.AccettaTrattamento = utente.isAccettaTrattamentoDati();
        this.RicevereInfoCommerciali = utente.isRicevereInfoCommerciali();
        this.AccettaCondizioniGenerali = utente.isAccettaCondizioniGenerali();
        this.Cellulare = utente.getCellulare();
        this.Indirizzo = utente.getIndirizzo();
        this.IDCitta = utente.getIDCitta();
        this.IDProvincia = utente.getIDProvincia();
        this.NascondiNome = utente.isNascondiNome();
        this.NascondiCognome = utente.isNascondiCognome();
        this.NascondiTelefono = utente.isNascondiTelefono();
        this.NascondiCellulare = utente.isNascondiCellulare();

    }
}
