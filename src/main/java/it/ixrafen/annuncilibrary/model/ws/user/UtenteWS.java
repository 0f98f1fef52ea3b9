/*
 * Holds one user profile as read from SOAP results: every field carries the result annotation
 * without an explicit name, and each has a public getter and setter that read or write it
 * directly. Unlike the place classes it has no ORMLite annotations, so it is not mapped to a local
 * table. Setters store values as given, with no checks; until set, ints stay 0, booleans false and
 * strings null.
 */
package it.ixrafen.annuncilibrary.model.ws.user;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

public class UtenteWS extends SOAPDeserializable {

    /**
     * Customer id as an int, so an unset profile reports 0 rather than null.
     */
    @JSoapResField
    private int idCliente;
    @JSoapResField
    private String email;
    @JSoapResField
    private String nome;
    @JSoapResField
    private String cognome;
    @JSoapResField
    private String telefono;
    /**
     * From here most field names start with a capital letter while the accessors use camel case,
     * so getCellulare reads Cellulare; when renaming a field, keep its getter and setter in step
     * by hand.
     */
    @JSoapResField
    private String Cellulare;
    @JSoapResField
    private String Fax;
    @JSoapResField
    private String SitoInternet;
    @JSoapResField
    private String Indirizzo;
    @JSoapResField
    private String Cap;
    @JSoapResField
    private String PartitaIva;
    @JSoapResField
    private String RagioneSociale;
    @JSoapResField
    private String CodiceFiscale;
    /**
     * The four Nascondi flags are independent booleans, one per contact detail; this class only
     * stores them and applies none to the getters, so getNome still returns the name when
     * NascondiNome is true.
     */
    @JSoapResField
    private boolean NascondiNome;
    @JSoapResField
    private boolean NascondiCognome;
    @JSoapResField
    private boolean NascondiTelefono;
    @JSoapResField
    private boolean NascondiCellulare;
    /**
     * Consent flags are plain values; the class enforces no combination of them, and each can be
     * set on its own.
     */
    @JSoapResField
    private boolean AccettaTrattamentoDati;
    @JSoapResField
    private boolean RicevereInfoCommerciali;
    @JSoapResField
    private boolean AccettaCondizioniGenerali;
    /**
     * Province and city ids are plain ints, not links: setIDProvincia(12) stores 12 without
     * looking for a matching ProvinciaWS, and setting one id leaves the other unchanged.
     */
    @JSoapResField
    private int IDProvincia;
    @JSoapResField
    private int IDCitta;
    @JSoapResField
    private boolean RicevereStatistiche;
    @JSoapResField
    private boolean AccettaAltroCondizioniGenerali;

    public int getIdCliente() {
        return idCliente;
    }

    /**
     * Accepts any int, including 0 or a negative value, and overwrites the previous id.
     */
    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCognome() {
        return cognome;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCellulare() {
        return Cellulare;
    }

    public void setCellulare(String cellulare) {
        Cellulare = cellulare;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getSitoInternet() {
        return SitoInternet;
    }

    public void setSitoInternet(String sitoInternet) {
        SitoInternet = sitoInternet;
    }

    public String getIndirizzo() {
        return Indirizzo;
    }

    public void setIndirizzo(String indirizzo) {
        Indirizzo = indirizzo;
    }

    public String getCap() {
        return Cap;
    }

    public void setCap(String cap) {
        Cap = cap;
    }

    public String getPartitaIva() {
        return PartitaIva;
    }

    public void setPartitaIva(String partitaIva) {
        PartitaIva = partitaIva;
    }

    public String getRagioneSociale() {
        return RagioneSociale;
    }

    public void setRagioneSociale(String ragioneSociale) {
        RagioneSociale = ragioneSociale;
    }

    public String getCodiceFiscale() {
        return CodiceFiscale;
    }

    public void setCodiceFiscale(String codiceFiscale) {
        CodiceFiscale = codiceFiscale;
    }

    public boolean isNascondiNome() {
        return NascondiNome;
    }

    public void setNascondiNome(boolean nascondiNome) {
        NascondiNome = nascondiNome;
    }

    public boolean isNascondiCognome() {
        return NascondiCognome;
    }

    public void setNascondiCognome(boolean nascondiCognome) {
        NascondiCognome = nascondiCognome;
    }

    public boolean isNascondiTelefono() {
        return NascondiTelefono;
    }

    public void setNascondiTelefono(boolean nascondiTelefono) {
        NascondiTelefono = nascondiTelefono;
    }

    public boolean isNascondiCellulare() {
        return NascondiCellulare;
    }

    public void setNascondiCellulare(boolean nascondiCellulare) {
        NascondiCellulare = nascondiCellulare;
    }

    public boolean isAccettaTrattamentoDati() {
        return AccettaTrattamentoDati;
    }

    public void setAccettaTrattamentoDati(boolean accettaTrattamentoDati) {
        AccettaTrattamentoDati = accettaTrattamentoDati;
    }

    public boolean isRicevereInfoCommerciali() {
        return RicevereInfoCommerciali;
    }

    public void setRicevereInfoCommerciali(boolean ricevereInfoCommerciali) {
        RicevereInfoCommerciali = ricevereInfoCommerciali;
    }

    public boolean isAccettaCondizioniGenerali() {
        return AccettaCondizioniGenerali;
    }

    public void setAccettaCondizioniGenerali(boolean accettaCondizioniGenerali) {
        AccettaCondizioniGenerali = accettaCondizioniGenerali;
    }

    public int getIDProvincia() {
        return IDProvincia;
    }

    /**
     * The parameter differs from the field only in letter case, so this bare assignment writes the
     * field; Java names are case-sensitive, and the same holds in setIDCitta.
     */
    public void setIDProvincia(int idProvincia) {
        IDProvincia = idProvincia;
    }

    public int getIDCitta() {
        return IDCitta;
    }

    public void setIDCitta(int idCitta) {
        IDCitta = idCitta;
    }

    public boolean isRicevereStatistiche() {
        return RicevereStatistiche;
    }

    public void setRicevereStatistiche(boolean ricevereStatistiche) {
        RicevereStatistiche = ricevereStatistiche;
    }

    public boolean isAccettaAltroCondizioniGenerali() {
        return AccettaAltroCondizioniGenerali;
    }

    /**
     * Same direct store as the other flag setters, only wrapped over two lines.
     */
    public void setAccettaAltroCondizioniGenerali(
            boolean accettaAltroCondizioniGenerali) {
        AccettaAltroCondizioniGenerali = accettaAltroCondizioniGenerali;
    }
}
