package it.ixrafen.annuncilibrary.model.ws.detail;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

/**
 * The type Vedi inserzionista ws.
 */
public class VediInserzionistaWS extends SOAPDeserializable {

    /**
     * Nome inserzionista
     */
    @JSoapResField
    private String nome;

    /**
     * Cognome inserzionista
     */
    @JSoapResField
    private String cognome;

    /**
     * Indica se nascondere il nome
     */
    @JSoapResField
    private boolean NascondiNome;

    /**
     * Indica se nascondere il cognome
     */
    @JSoapResField
    private boolean NascondiCognome;

    /**
     * Indica se nascondere il telefono
     */
    @JSoapResField
    private boolean NascondiTelefono;

    /**
     * Indica se nascondere il cellulare
     */
    @JSoapResField
    private boolean NascondiCellulare;

    /**
     * Email inserzionista
     */
    @JSoapResField
    private String email;

    /**
     * Fax inserzionista
     */
    @JSoapResField
    private String Fax;

    /**
     * Sito internet inserzionista
     */
    @JSoapResField
    private String SitoInternet;

    /**
     * Indirizzo inserzionista
     */
    @JSoapResField
    private String Indirizzo;

    /**
     * Cap inserzionista
     */
    @JSoapResField
    private String Cap;

    /**
     * Partita iva inserzionista
     */
    @JSoapResField
    private String PartitaIva;

    /**
     * Ragione sociale inserzionista
     */
    @JSoapResField
    private String RagioneSociale;

    /**
     * Codice fiscale inserzionista
     */
    @JSoapResField
    private String CodiceFiscale;

    /**
     * Telefono inserzionista
     */
    @JSoapResField
    private String telefono;

    /**
     * Cellulare inserzionista
     */
    @JSoapResField
    private String Cellulare;

    /**
     * Id provincia inserzionista
     */
    @JSoapResField
    private int IDProvincia;

    /**
     * Id citta inserzionista
     */
    @JSoapResField
    private int IDCitta;

    /**
     * Id dell'inserzionista
     */
    @JSoapResField
    private int IDInserzionista;

    /**
     * Pubblica da
     */
    @JSoapResField
    private String PubblicaDa;

    /**
     * Numero annunci pubblicati
     */
    @JSoapResField
    private String AnnunciPubblicati;

    /**
     * Annunci online
     */
    @JSoapResField
    private String AnnunciOnline;

    /**
     * Gets nome.
     *
     * @return the nome
     */
    public String getNome() {
        // Every accessor here returns or stores the value as it is, with no trimming or null
        // checks.
        return nome;
    }

    /**
     * Sets nome.
     *
     * @param nome the nome
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Gets cognome.
     *
     * @return the cognome
     */
    public String getCognome() {
        return cognome;
    }

    /**
     * Sets cognome.
     *
     * @param cognome the cognome
     */
    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    /**
     * Is nascondi nome boolean.
     *
     * @return the boolean
     */
    public boolean isNascondiNome() {
        return NascondiNome;
    }

    /**
     * Sets nascondi nome.
     *
     * @param nascondiNome the nascondi nome
     */
    public void setNascondiNome(boolean nascondiNome) {
        NascondiNome = nascondiNome;
    }

    /**
     * Is nascondi cognome boolean.
     *
     * @return the boolean
     */
    public boolean isNascondiCognome() {
        return NascondiCognome;
    }

    /**
     * Sets nascondi cognome.
     *
     * @param nascondiCognome the nascondi cognome
     */
    public void setNascondiCognome(boolean nascondiCognome) {
        NascondiCognome = nascondiCognome;
    }

    /**
     * Is nascondi telefono boolean.
     *
     * @return the boolean
     */
    public boolean isNascondiTelefono() {
        return NascondiTelefono;
    }

    /**
     * Sets nascondi telefono.
     *
     * @param nascondiTelefono the nascondi telefono
     */
    public void setNascondiTelefono(boolean nascondiTelefono) {
        NascondiTelefono = nascondiTelefono;
    }

    /**
     * Is nascondi cellulare boolean.
     *
     * @return the boolean
     */
    public boolean isNascondiCellulare() {
        return NascondiCellulare;
    }

    /**
     * Sets nascondi cellulare.
     *
     * @param nascondiCellulare the nascondi cellulare
     */
    public void setNascondiCellulare(boolean nascondiCellulare) {
        NascondiCellulare = nascondiCellulare;
    }

    /**
     * Gets email.
     *
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Sets email.
     *
     * @param email the email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Gets fax.
     *
     * @return the fax
     */
    public String getFax() {
        return Fax;
    }

    /**
     * Sets fax.
     *
     * @param fax the fax
     */
    public void setFax(String fax) {
        Fax = fax;
    }

    /**
     * Gets sito internet.
     *
     * @return the sito internet
     */
    public String getSitoInternet() {
        return SitoInternet;
    }

    /**
     * Sets sito internet.
     *
     * @param sitoInternet the sito internet
     */
    public void setSitoInternet(String sitoInternet) {
        SitoInternet = sitoInternet;
    }

    /**
     * Gets indirizzo.
     *
     * @return the indirizzo
     */
    public String getIndirizzo() {
        return Indirizzo;
    }

    /**
     * Sets indirizzo.
     *
     * @param indirizzo the indirizzo
     */
    public void setIndirizzo(String indirizzo) {
        Indirizzo = indirizzo;
    }

    /**
     * Gets cap.
     *
     * @return the cap
     */
    public String getCap() {
        return Cap;
    }

    /**
     * Sets cap.
     *
     * @param cap the cap
     */
    public void setCap(String cap) {
        Cap = cap;
    }

    /**
     * Gets partita iva.
     *
     * @return the partita iva
     */
    public String getPartitaIva() {
        return PartitaIva;
    }

    /**
     * Sets partita iva.
     *
     * @param partitaIva the partita iva
     */
    public void setPartitaIva(String partitaIva) {
        PartitaIva = partitaIva;
    }

    /**
     * Gets ragione sociale.
     *
     * @return the ragione sociale
     */
    public String getRagioneSociale() {
        return RagioneSociale;
    }

    /**
     * Sets ragione sociale.
     *
     * @param ragioneSociale the ragione sociale
     */
    public void setRagioneSociale(String ragioneSociale) {
        RagioneSociale = ragioneSociale;
    }

    /**
     * Gets codice fiscale.
     *
     * @return the codice fiscale
     */
    public String getCodiceFiscale() {
        return CodiceFiscale;
    }

    /**
     * Sets codice fiscale.
     *
     * @param codiceFiscale the codice fiscale
     */
    public void setCodiceFiscale(String codiceFiscale) {
        CodiceFiscale = codiceFiscale;
    }

    /**
     * Gets telefono.
     *
     * @return the telefono
     */
    public String getTelefono() {
        return telefono;
    }

    /**
     * Sets telefono.
     *
     * @param telefono the telefono
     */
    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    /**
     * Gets cellulare.
     *
     * @return the cellulare
     */
    public String getCellulare() {
        return Cellulare;
    }

    /**
     * Sets cellulare.
     *
     * @param cellulare the cellulare
     */
    public void setCellulare(String cellulare) {
        Cellulare = cellulare;
    }

    /**
     * Gets id provincia.
     *
     * @return the id provincia
     */
    public int getIDProvincia() {
        return IDProvincia;
    }

    /**
     * Sets id provincia.
     *
     * @param IDProvincia the id provincia
     */
    public void setIDProvincia(int IDProvincia) {
        this.IDProvincia = IDProvincia;
    }

    /**
     * Gets id citta.
     *
     * @return the id citta
     */
    public int getIDCitta() {
        return IDCitta;
    }

    /**
     * Sets id citta.
     *
     * @param IDCitta the id citta
     */
    public void setIDCitta(int IDCitta) {
        this.IDCitta = IDCitta;
    }

    /**
     * Gets id inserzionista.
     *
     * @return the id inserzionista
     */
    public int getIDInserzionista() {
        return IDInserzionista;
    }

    /**
     * Sets id inserzionista.
     *
     * @param IDInserzionista the id inserzionista
     */
    public void setIDInserzionista(int IDInserzionista) {
        this.IDInserzionista = IDInserzionista;
    }

    /**
     * Gets pubblica da.
     *
     * @return the pubblica da
     */
    public String getPubblicaDa() {
        return PubblicaDa;
    }

    /**
     * Sets pubblica da.
     *
     * @param pubblicaDa the pubblica da
     */
    public void setPubblicaDa(String pubblicaDa) {
        PubblicaDa = pubblicaDa;
    }

    /**
     * Gets annunci pubblicati.
     *
     * @return the annunci pubblicati
     */
    public String getAnnunciPubblicati() {
        return AnnunciPubblicati;
    }

    /**
     * Sets annunci pubblicati.
     *
     * @param annunciPubblicati the annunci pubblicati
     */
    public void setAnnunciPubblicati(String annunciPubblicati) {
        AnnunciPubblicati = annunciPubblicati;
    }

    /**
     * Gets annunci online.
     *
     * @return the annunci online
     */
    public String getAnnunciOnline() {
        return AnnunciOnline;
    }

    /**
     * Sets annunci online.
     *
     * @param annunciOnline the annunci online
     */
    public void setAnnunciOnline(String annunciOnline) {
        AnnunciOnline = annunciOnline;
    }
}
