/*
 * Holds one entry of an ad list as received from a SOAP service, as a SOAPDeserializable subclass
 * whose @JSoapResField fields take their values from the response, each from the key named by the
 * field unless the annotation gives another name. Values are kept as received: the date, the price
 * and the city ID are strings, and the other numeric attributes are ints. The preferito flag is
 * the only field without the annotation, so it is local state that the response never sets. Every
 * method is a plain getter or setter with no checks, conversion or derived values.
 */
package it.ixrafen.annuncilibrary.model.ws.ads;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

public class AnnuncioListaWS extends SOAPDeserializable {
    public String getNomefotoPrincipale() {
        return NomefotoPrincipale;
    }

    public void setNomefotoPrincipale(String nomefotoPrincipale) {
        NomefotoPrincipale = nomefotoPrincipale;
    }

    /**
     * This field and NomeFotoPrincipale below differ only in the case of the letter f. They are
     * two separate fields with separate accessors, each read from its own key, and neither is
     * copied into the other.
     */
    @JSoapResField
    private String NomefotoPrincipale;

    /**
     * getNomeFotoPrincipale and getNomefotoPrincipale return different fields, so a caller must
     * use the accessor that matches the key the service actually sends.
     */
    public String getNomeFotoPrincipale() {
        return NomeFotoPrincipale;
    }

    public void setNomeFotoPrincipale(String nomeFotoPrincipale) {
        NomeFotoPrincipale = nomeFotoPrincipale;
    }

    @JSoapResField
    private String NomeFotoPrincipale;

    @JSoapResField
    private String NomeRubrica;

    public String getNomeRubrica() {
        return NomeRubrica;
    }

    public void setNomeRubrica(String nomeRubrica) {
        NomeRubrica = nomeRubrica;
    }

    /**
     * On a new instance, int fields such as this one hold 0 until they are set, so 0 cannot be
     * told apart from a missing value by looking at the field alone.
     */
    @JSoapResField
    private int IDAnnuncio;

    @JSoapResField
    private int IDRubrica;

    /**
     * The date is stored as the raw text received; nothing here parses or validates it.
     */
    @JSoapResField
    private String DataInserimento;

    @JSoapResField
    private String Titolo;

    @JSoapResField
    private int IDSottocategoria;

    @JSoapResField
    private boolean Certificato;

    @JSoapResField
    private String Fila;

    @JSoapResField
    private int NumeroFoto;

    @JSoapResField
    private int IDFormatoAnnuncio;

    @JSoapResField
    private String Testo;

    /**
     * The price stays a String exactly as received, so any numeric use needs parsing by the
     * caller.
     */
    @JSoapResField
    private String Prezzo;

    @JSoapResField
    private int NumeroVisite;

    @JSoapResField
    private String NomeProvincia;

    @JSoapResField
    private boolean Sicuro;

    @JSoapResField
    private String NomeCitta;

    @JSoapResField
    private int Anno;

    @JSoapResField
    private int Km;

    @JSoapResField
    private int IDTipoAlimentazione;

    @JSoapResField
    private int IDTipologiaCambio;

    @JSoapResField
    private int IDTipoImmobile;

    @JSoapResField
    private int Piano;

    @JSoapResField
    private int Mq;

    @JSoapResField
    private int NumeroBagni;

    @JSoapResField
    private int NumeroLocali;

    @JSoapResField
    private int TotalCountRicerca;

    // the response key is spelled "SiglaProvinca"
    @JSoapResField(name = "SiglaProvinca")
    private String SiglaProvincia;

    public String getSiglaProvincia() {
        return SiglaProvincia;
    }

    public void setSiglaProvincia(String siglaProvincia) {
        SiglaProvincia = siglaProvincia;
    }

    public int getTotalCountRicerca() {
        return TotalCountRicerca;
    }

    public void setTotalCountRicerca(int totalCountRicerca) {
        TotalCountRicerca = totalCountRicerca;
    }

    /**
     * Sets only these five fields. Every other field keeps its Java default of 0, false or null,
     * and that includes preferito, which is therefore false here just as in the no-arg
     * constructor.
     */
    public AnnuncioListaWS(int IDAnnuncio, int IDRubrica, String DataInserimento, String Titolo, int IDSottocategoria) {
        this.IDAnnuncio = IDAnnuncio;
        this.IDRubrica = IDRubrica;
        this.DataInserimento = DataInserimento;
        this.Titolo = Titolo;
        this.IDSottocategoria = IDSottocategoria;
    }

    /**
     * Declaring the five-argument constructor removes Java's implicit no-arg one, so this
     * constructor must exist for code that builds an empty instance and fills it afterwards.
     */
    public AnnuncioListaWS() {
        this.preferito=false;
    }


    public int getIDAnnuncio() {
        return IDAnnuncio;
    }

    public void setIDAnnuncio(int IDAnnuncio) {
        this.IDAnnuncio = IDAnnuncio;
    }

    public String getTitolo() {
        return Titolo;
    }

    public void setTitolo(String Titolo) {
        this.Titolo = Titolo;
    }


    private boolean preferito;

    public String getTesto() {
        return Testo;
    }

    public void setTesto(String Testo) {
        this.Testo = Testo;
    }


    public String getDataInserimento() {
        return DataInserimento;
    }

    public void setDataInserimento(String dataInserimento) {
        DataInserimento = dataInserimento;
    }

    public String getPrezzo() {
        return Prezzo;
    }

    public void setPrezzo(String Prezzo) {
        this.Prezzo = Prezzo;
    }

    public int getNumeroVisite() {
        return NumeroVisite;
    }

    public void setNumeroVisite(int numeroVisite) {
        NumeroVisite = numeroVisite;
    }

    public String getNomeProvincia() {
        return NomeProvincia;
    }

    public void setNomeProvincia(String nomeProvincia) {
        NomeProvincia = nomeProvincia;
    }

    public int getIDRubrica() {
        return IDRubrica;
    }

    public void setIDRubrica(int IDRubrica) {
        this.IDRubrica = IDRubrica;
    }

    public int getIDSottocategoria() {
        return IDSottocategoria;
    }

    public void setIDSottocategoria(int IDSottocategoria) {
        this.IDSottocategoria = IDSottocategoria;
    }

    public int getIDFormatoAnnuncio() {
        return IDFormatoAnnuncio;
    }

    public void setIDFormatoAnnuncio(int IDFormatoAnnuncio) {
        this.IDFormatoAnnuncio = IDFormatoAnnuncio;
    }

    public String getFila() {
        return Fila;
    }

    public void setFila(String fila) {
        Fila = fila;
    }

    public int getNumeroFoto() {
        return NumeroFoto;
    }

    public void setNumeroFoto(int numeroFoto) {
        NumeroFoto = numeroFoto;
    }

    public boolean isSicuro() {
        return Sicuro;
    }

    public void setSicuro(boolean sicuro) {
        Sicuro = sicuro;
    }

    public boolean isCertificato() {
        return Certificato;
    }

    public void setCertificato(boolean certificato) {
        Certificato = certificato;
    }

    public String getNomeCitta() {
        return NomeCitta;
    }

    public void setNomeCitta(String nomeCitta) {
        NomeCitta = nomeCitta;
    }

    public int getKm() {
        return Km;
    }

    public void setKm(int km) {
        Km = km;
    }

    public int getAnno() {
        return Anno;
    }

    public void setAnno(int anno) {
        Anno = anno;
    }

    public int getIDTipoAlimentazione() {
        return IDTipoAlimentazione;
    }

    public void setIDTipoAlimentazione(int IDTipoAlimentazione) {
        this.IDTipoAlimentazione = IDTipoAlimentazione;
    }

    public int getIDTipologiaCambio() {
        return IDTipologiaCambio;
    }

    public void setIDTipologiaCambio(int IDTipologiaCambio) {
        this.IDTipologiaCambio = IDTipologiaCambio;
    }

    public int getMq() {
        return Mq;
    }

    public void setMq(int mq) {
        Mq = mq;
    }

    public int getIDTipoImmobile() {
        return IDTipoImmobile;
    }

    public void setIDTipoImmobile(int IDTipoImmobile) {
        this.IDTipoImmobile = IDTipoImmobile;
    }

    public int getPiano() {
        return Piano;
    }

    public void setPiano(int piano) {
        Piano = piano;
    }

    public int getNumeroBagni() {
        return NumeroBagni;
    }

    public void setNumeroBagni(int numeroBagni) {
        NumeroBagni = numeroBagni;
    }

    public int getNumeroLocali() {
        return NumeroLocali;
    }

    public void setNumeroLocali(int numeroLocali) {
        NumeroLocali = numeroLocali;
    }

    public String getIDCitta() {
        return IDCitta;
    }

    public void setIDCitta(String IDCitta) {
        this.IDCitta = IDCitta;
    }

    /**
     * Unlike the int ID fields, this ID is a String, so comparing it with a numeric ID needs an
     * explicit conversion.
     */
    @JSoapResField
    private String IDCitta;

    public boolean isPreferito() {
        return preferito;
    }

    public void setPreferito(boolean preferito) {
        this.preferito = preferito;
    }

    public int getIDFonte() {
        return IDFonte;
    }

    public void setIDFonte(int IDFonte) {
        this.IDFonte = IDFonte;
    }

    @JSoapResField
    private int IDFonte;

    @JSoapResField
    private String UrlFileAnnuncio;

    public String getUrlFileAnnuncio() {
        return UrlFileAnnuncio;
    }

    public void setUrlFileAnnuncio(String urlFileAnnuncio) {
        UrlFileAnnuncio = urlFileAnnuncio;
    }

    public boolean isConfermato() {
        return Confermato;
    }

    public void setConfermato(boolean confermato) {
        Confermato = confermato;
    }

    @JSoapResField
    private boolean Confermato;

}
