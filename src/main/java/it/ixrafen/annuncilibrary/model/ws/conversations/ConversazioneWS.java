/*
 * Holds one conversation record with twelve scalar fields and a nested list of MessaggioWS, all
 * marked with @JSoapResField for the SOAPDeserializable base. The scalars are four strings
 * (NomeAltroInserzionista, DataInserimentoAnnuncio, TitoloAnnuncio, FotoPrincipale), five ints
 * (IDRubricaAnnuncio, IDAltroInserzionista, IDAnnuncio, IDSottoCategoriaAnnuncio, IDContattoPadre)
 * and three booleans (AnnuncioValido, EBloccato, HaBloccato). The list field is the only link in
 * these files from one class to another.
 */
package it.ixrafen.annuncilibrary.model.ws.conversations;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

import java.util.ArrayList;

public class ConversazioneWS extends SOAPDeserializable {
    /**
     * This is the only constructor, so every instance starts with null strings, 0 ints, false
     * booleans and a null messaggi list until the setters fill them.
     */
    public ConversazioneWS() {}

    @JSoapResField private String NomeAltroInserzionista;
    @JSoapResField private int IDRubricaAnnuncio;
    /**
     * The date is kept as a String exactly as received. This class does no parsing or format
     * check, so callers must handle any format themselves.
     */
    @JSoapResField private String DataInserimentoAnnuncio;
    @JSoapResField private int IDAltroInserzionista;
    @JSoapResField private int IDAnnuncio;
    @JSoapResField private int IDSottoCategoriaAnnuncio;
    @JSoapResField private int IDContattoPadre;
    @JSoapResField private String TitoloAnnuncio;
    @JSoapResField private String FotoPrincipale;
    @JSoapResField private boolean AnnuncioValido;
    /**
     * EBloccato and HaBloccato are separate flags that can each be true or false independently.
     * Both default to false.
     */
    @JSoapResField private boolean EBloccato;
    @JSoapResField private boolean HaBloccato;

    /**
     * The annotation names MessaggioWS explicitly as the element class of the list.
     */
    @JSoapResField(outputPropertyClass = MessaggioWS.class)
    private ArrayList<MessaggioWS> messaggi;

    public String getNomeAltroInserzionista() { return NomeAltroInserzionista; }
    public void setNomeAltroInserzionista(String nomeAltroInserzionista) { NomeAltroInserzionista = nomeAltroInserzionista; }
    public int getIDRubricaAnnuncio() { return IDRubricaAnnuncio; }
    public void setIDRubricaAnnuncio(int IDRubricaAnnuncio) { this.IDRubricaAnnuncio = IDRubricaAnnuncio; }
    public String getDataInserimentoAnnuncio() { return DataInserimentoAnnuncio; }
    public void setDataInserimentoAnnuncio(String dataInserimentoAnnuncio) {
        DataInserimentoAnnuncio = dataInserimentoAnnuncio;
    }
    public int getIDAltroInserzionista() { return IDAltroInserzionista; }
    public void setIDAltroInserzionista(int IDAltroInserzionista) { this.IDAltroInserzionista = IDAltroInserzionista; }
    public int getIDAnnuncio() { return IDAnnuncio; }
    public void setIDAnnuncio(int IDAnnuncio) { this.IDAnnuncio = IDAnnuncio; }
    public int getIDSottoCategoriaAnnuncio() { return IDSottoCategoriaAnnuncio; }
    public void setIDSottoCategoriaAnnuncio(int IDSottoCategoriaAnnuncio) { this.IDSottoCategoriaAnnuncio = IDSottoCategoriaAnnuncio; }
    public int getIDContattoPadre() {
        return IDContattoPadre;
    }
    public void setIDContattoPadre(int IDContattoPadre) {
        this.IDContattoPadre = IDContattoPadre;
    }
    public String getTitoloAnnuncio() { return TitoloAnnuncio; }
    public void setTitoloAnnuncio(String titoloAnnuncio) { TitoloAnnuncio = titoloAnnuncio; }
    public String getFotoPrincipale() { return FotoPrincipale; }
    public void setFotoPrincipale(String fotoPrincipale) {
        FotoPrincipale = fotoPrincipale;
    }
    public boolean isAnnuncioValido() {
        return AnnuncioValido;
    }
    public void setAnnuncioValido(boolean annuncioValido) {
        AnnuncioValido = annuncioValido;
    }
    /**
     * The getter's name comes from the field name EBloccato, which gives isEBloccato.
     */
    public boolean isEBloccato() {
        return EBloccato;
    }
    public void setEBloccato(boolean EBloccato) {
        this.EBloccato = EBloccato;
    }
    public boolean isHaBloccato() {
        return HaBloccato;
    }
    public void setHaBloccato(boolean haBloccato) {
        HaBloccato = haBloccato;
    }

    /**
     * Returns the stored list itself and not a copy, so a caller that adds or removes items
     * changes this conversation's list. The result is null if the list was never set.
     */
    public ArrayList<MessaggioWS> getMessaggi() {
        return messaggi;
    }
    /**
     * Stores the given reference as is, so the caller and this object share one list afterwards.
     */
    public void setMessaggi(ArrayList<MessaggioWS> messaggi) {
        this.messaggi = messaggi;
    }
}
