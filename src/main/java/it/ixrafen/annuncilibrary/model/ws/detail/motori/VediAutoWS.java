/*
 * Holds the car-specific detail values of a listing on top of the fields inherited from
 * VediMotoriWS, each marked with @JSoapResField and exposed through a plain getter and setter
 * pair. No accessor checks, converts or links values, so every field keeps whatever was last
 * assigned. An instance that was never filled reports 0 for the int fields, false for the two
 * booleans and null for the two strings.
 */
package it.ixrafen.annuncilibrary.model.ws.detail.motori;

import it.ixrafen.wslibrary.annotations.JSoapResField;

public class VediAutoWS extends VediMotoriWS {

    /**
     * Fields prefixed with ID hold bare int identifiers that this class never resolves, so a 0
     * cannot be told apart from an identifier that was never set.
     */
    @JSoapResField private int IDMarca;
    @JSoapResField private boolean Metallizzato;
    /**
     * PotenzaCV and PotenzaKW are stored independently: setting one leaves the other untouched, so
     * a caller that updates only one of them leaves the pair out of step.
     */
    @JSoapResField private int PotenzaCV;
    @JSoapResField private int PotenzaKW;
    @JSoapResField private int IDModello;
    @JSoapResField private int IDCambio;
    @JSoapResField private int IDColore;
    @JSoapResField private int IDCarrozzeria;
    @JSoapResField private int IDClasseEmissione;
    /**
     * IDTipoAlimentazione and the TipoAlimentazione string are separate fields with no link
     * between them, so changing one does not change the other.
     */
    @JSoapResField private int IDTipoAlimentazione;
    @JSoapResField private String TipoAlimentazione;
    @JSoapResField private int IDCilindri;
    @JSoapResField private String Versione;
    @JSoapResField private int IDTipoAuto;
    @JSoapResField private int IDGaranziaMesi;
    /**
     * Metallizzato and UsatoGarantito are primitive booleans, so a flag that was never set reads
     * as false and cannot be told apart from an explicit false.
     */
    @JSoapResField private boolean UsatoGarantito;

    public int getIDMarca() {
        return IDMarca;
    }

    public void setIDMarca(int IDMarca) {
        this.IDMarca = IDMarca;
    }

    public boolean isMetallizzato() {
        return Metallizzato;
    }

    public void setMetallizzato(boolean metallizzato) {
        Metallizzato = metallizzato;
    }

    public int getPotenzaCV() {
        return PotenzaCV;
    }

    public void setPotenzaCV(int potenzaCV) {
        PotenzaCV = potenzaCV;
    }

    public int getPotenzaKW() {
        return PotenzaKW;
    }

    public void setPotenzaKW(int potenzaKW) {
        PotenzaKW = potenzaKW;
    }

    public int getIDModello() {
        return IDModello;
    }

    public void setIDModello(int IDModello) {
        this.IDModello = IDModello;
    }

    public int getIDCambio() {
        return IDCambio;
    }

    public void setIDCambio(int IDCambio) {
        this.IDCambio = IDCambio;
    }

    public int getIDColore() {
        return IDColore;
    }

    public void setIDColore(int IDColore) {
        this.IDColore = IDColore;
    }

    public int getIDCarrozzeria() {
        return IDCarrozzeria;
    }

    public void setIDCarrozzeria(int IDCarrozzeria) {
        this.IDCarrozzeria = IDCarrozzeria;
    }

    public int getIDClasseEmissione() {
        return IDClasseEmissione;
    }

    public void setIDClasseEmissione(int IDClasseEmissione) {
        this.IDClasseEmissione = IDClasseEmissione;
    }

    public int getIDTipoAlimentazione() {
        return IDTipoAlimentazione;
    }

    public void setIDTipoAlimentazione(int IDTipoAlimentazione) {
        this.IDTipoAlimentazione = IDTipoAlimentazione;
    }

    public String getTipoAlimentazione() {
        return TipoAlimentazione;
    }

    public void setTipoAlimentazione(String tipoAlimentazione) {
        TipoAlimentazione = tipoAlimentazione;
    }

    public int getIDCilindri() {
        return IDCilindri;
    }

    public void setIDCilindri(int IDCilindri) {
        this.IDCilindri = IDCilindri;
    }

    public String getVersione() {
        return Versione;
    }

    public void setVersione(String versione) {
        Versione = versione;
    }

    public int getIDTipoAuto() {
        return IDTipoAuto;
    }

    public void setIDTipoAuto(int IDTipoAuto) {
        this.IDTipoAuto = IDTipoAuto;
    }

    public int getIDGaranziaMesi() {
        return IDGaranziaMesi;
    }

    public void setIDGaranziaMesi(int IDGaranziaMesi) {
        this.IDGaranziaMesi = IDGaranziaMesi;
    }

    public boolean isUsatoGarantito() {
        return UsatoGarantito;
    }

    public void setUsatoGarantito(boolean usatoGarantito) {
        UsatoGarantito = usatoGarantito;
    }
}
