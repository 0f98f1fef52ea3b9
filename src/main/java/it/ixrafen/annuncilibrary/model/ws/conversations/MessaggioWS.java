/*
 * Holds one message record. Eleven fields are marked with @JSoapResField for the
 * SOAPDeserializable base: eight strings, two ints (IDContatto, IDInserzionista) and the Letto
 * boolean. Two more booleans, daInviare and errore, carry no annotation and change only through
 * the second constructor and their setters. ConversazioneWS keeps these objects in its messaggi
 * list.
 */
package it.ixrafen.annuncilibrary.model.ws.conversations;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

public class MessaggioWS extends SOAPDeserializable {
    @JSoapResField private String Messaggio;
    /**
     * The date and the time of registration are kept in two separate strings, DataRegistrazione
     * here and OraRegistrazione below, with no parsing done in this class.
     */
    @JSoapResField private String DataRegistrazione;
    @JSoapResField private String Annuncio;
    @JSoapResField private String AnnuncioTesto;
    @JSoapResField private String NomeContatto;
    @JSoapResField private String Email;
    @JSoapResField private String AnnuncioCodice;
    @JSoapResField private int IDContatto;
    @JSoapResField private int IDInserzionista;
    @JSoapResField private String OraRegistrazione;
    /**
     * Defaults to false, so a message that never had Letto set reads as not Letto.
     */
    @JSoapResField private boolean Letto;
    private boolean daInviare;
    private boolean errore;

    public MessaggioWS() {}
    /**
     * Sets only the text, daInviare and IDInserzionista. The remaining strings stay null,
     * IDContatto stays 0, and Letto and errore stay false. For example, new MessaggioWS("ciao",
     * true, 5) yields Messaggio "ciao", daInviare true and IDInserzionista 5, with
     * DataRegistrazione still null.
     */
    public MessaggioWS(String testo,boolean daInviare, int idInserzionista ) {
        Messaggio =testo;
        this.daInviare = daInviare;
        IDInserzionista=idInserzionista;
    }

    public boolean isLetto() { return Letto; }
    public void setLetto(boolean letto) { Letto = letto; }
    public String getOraRegistrazione() { return OraRegistrazione; }
    public void setOraRegistrazione(String oraRegistrazione) { OraRegistrazione = oraRegistrazione; }
    public int getIDContatto() { return IDContatto; }
    public void setIDContatto(int IDContatto) { this.IDContatto = IDContatto; }
    public String getAnnuncio() { return Annuncio; }
    public void setAnnuncio(String annuncio) { Annuncio = annuncio; }
    public String getAnnuncioCodice() { return AnnuncioCodice; }
    public void setAnnuncioCodice(String annuncioCodice) { AnnuncioCodice = annuncioCodice; }
    public String getAnnuncioTesto() { return AnnuncioTesto; }
    public void setAnnuncioTesto(String annuncioTesto) { AnnuncioTesto = annuncioTesto; }
    public String getMessaggio() { return Messaggio; }
    public void setMessaggio(String messaggio) { Messaggio = messaggio; }
    public String getDataRegistrazione() { return DataRegistrazione; }
    public void setDataRegistrazione(String dataRegistrazione) {
        DataRegistrazione = dataRegistrazione;
    }
    public String getNomeContatto() { return NomeContatto; }
    public void setNomeContatto(String nomeContatto) { NomeContatto = nomeContatto; }
    public String getEmail() { return Email; }
    public void setEmail(String email) { Email = email; }
    public int getIDInserzionista() {
        return IDInserzionista;
    }
    public void setIDInserzionista(int IDInserzionista) {
        this.IDInserzionista = IDInserzionista;
    }
    public boolean isDaInviare() {
        return daInviare;
    }
    public void setDaInviare(boolean daInviare) { this.daInviare = daInviare; }
    public boolean isErrore() {
        return errore;
    }
    /**
     * errore has no other writer, so it stays false unless a caller sets it here.
     */
    public void setErrore(boolean errore) { this.errore = errore; }
}
