/*
 * Holds the camper-specific detail values of a listing, extending VediMotoriWS with identifier and
 * name pairs, engine data and power figures. Each field is marked with @JSoapResField and is read
 * or written only through its plain getter and setter. Nothing here validates or derives values,
 * so an unfilled instance reports 0 for every int and null for every string.
 */
package it.ixrafen.annuncilibrary.model.ws.detail.motori;

import it.ixrafen.wslibrary.annotations.JSoapResField;

public class VediCamperWS extends VediMotoriWS {

    /**
     * Each of IDTipoCamper, IDColore and IDTipoAlimentazione has a matching Nome field that is set
     * separately, and no setter keeps an identifier and its name in step.
     */
    @JSoapResField private int IDTipoCamper;
    @JSoapResField private String NomeTipoCamper;
    @JSoapResField private int NumeroPostiLetto;
    @JSoapResField private String ModelloMotore;
    @JSoapResField private String MarcaMotore;
    /**
     * AnnoMotore is an int with no range check, so a 0 here means either never set or explicitly
     * zero.
     */
    @JSoapResField private int AnnoMotore;
    /**
     * CavalliMotore, PotenzaKW and PotenzaCV are three independent ints that are never computed
     * from one another, so updating one leaves the others as they were.
     */
    @JSoapResField private int CavalliMotore;
    /**
     * These fields are private to this class and separate from the same-named fields in
     * VediAutoWS, because both classes extend VediMotoriWS directly.
     */
    @JSoapResField private int PotenzaKW;
    @JSoapResField private int PotenzaCV;
    @JSoapResField private int IDColore;
    @JSoapResField private String NomeColore;
    @JSoapResField private int IDTipoAlimentazione;
    @JSoapResField private String NomeTipoAlimentazione;
    /**
     * IDTipologiaCambio and IDClasseEmissione are bare identifiers with no matching Nome field
     * here, unlike the ID fields above.
     */
    @JSoapResField private int IDTipologiaCambio;
    @JSoapResField private int IDClasseEmissione;

    public int getIDTipoCamper() {
        return IDTipoCamper;
    }

    public void setIDTipoCamper(int IDTipoCamper) {
        this.IDTipoCamper = IDTipoCamper;
    }

    public String getNomeTipoCamper() {
        return NomeTipoCamper;
    }

    public void setNomeTipoCamper(String nomeTipoCamper) {
        NomeTipoCamper = nomeTipoCamper;
    }

    public int getNumeroPostiLetto() {
        return NumeroPostiLetto;
    }

    public void setNumeroPostiLetto(int numeroPostiLetto) {
        NumeroPostiLetto = numeroPostiLetto;
    }

    public String getModelloMotore() {
        return ModelloMotore;
    }

    public void setModelloMotore(String modelloMotore) {
        ModelloMotore = modelloMotore;
    }

    public String getMarcaMotore() {
        return MarcaMotore;
    }

    public void setMarcaMotore(String marcaMotore) {
        MarcaMotore = marcaMotore;
    }

    public int getAnnoMotore() {
        return AnnoMotore;
    }

    public void setAnnoMotore(int annoMotore) {
        AnnoMotore = annoMotore;
    }

    public int getCavalliMotore() {
        return CavalliMotore;
    }

    public void setCavalliMotore(int cavalliMotore) {
        CavalliMotore = cavalliMotore;
    }

    public int getPotenzaKW() {
        return PotenzaKW;
    }

    public void setPotenzaKW(int potenzaKW) {
        PotenzaKW = potenzaKW;
    }

    public int getPotenzaCV() {
        return PotenzaCV;
    }

    public void setPotenzaCV(int potenzaCV) {
        PotenzaCV = potenzaCV;
    }

    public int getIDColore() {
        return IDColore;
    }

    public void setIDColore(int IDColore) {
        this.IDColore = IDColore;
    }

    public String getNomeColore() {
        return NomeColore;
    }

    public void setNomeColore(String nomeColore) {
        NomeColore = nomeColore;
    }

    public int getIDTipoAlimentazione() {
        return IDTipoAlimentazione;
    }

    public void setIDTipoAlimentazione(int IDTipoAlimentazione) {
        this.IDTipoAlimentazione = IDTipoAlimentazione;
    }

    public String getNomeTipoAlimentazione() {
        return NomeTipoAlimentazione;
    }

    public void setNomeTipoAlimentazione(String nomeTipoAlimentazione) {
        NomeTipoAlimentazione = nomeTipoAlimentazione;
    }

    public int getIDTipologiaCambio() {
        return IDTipologiaCambio;
    }

    public void setIDTipologiaCambio(int IDTipologiaCambio) {
        this.IDTipologiaCambio = IDTipologiaCambio;
    }

    public int getIDClasseEmissione() {
        return IDClasseEmissione;
    }

    public void setIDClasseEmissione(int IDClasseEmissione) {
        this.IDClasseEmissione = IDClasseEmissione;
    }
}
