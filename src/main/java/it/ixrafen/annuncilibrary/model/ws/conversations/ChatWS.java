/*
 * Holds one chat record of eight fields, all marked with @JSoapResField for the SOAPDeserializable
 * base. Four are ints (IDAnnuncio, NonLetti, IDContattoPadre, IDAltroInserzionista), three are
 * strings (Nome, TestoUltimoMessaggio, TitoloAnnuncio) and one is the Bloccato boolean. The class
 * has no constructor beyond the implicit one and no logic beyond getters and setters.
 */
package it.ixrafen.annuncilibrary.model.ws.conversations;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

public class ChatWS extends SOAPDeserializable {
    @JSoapResField private int IDAnnuncio;
    /**
     * NonLetti is a plain int count. It reads 0 both when it is set to 0 and when it is never
     * filled.
     */
    @JSoapResField private int NonLetti;
    @JSoapResField private String Nome;
    @JSoapResField private String TestoUltimoMessaggio;
    @JSoapResField private String TitoloAnnuncio;
    @JSoapResField private int IDContattoPadre;
    /**
     * Defaults to false, so a record whose flag was never set reads as not Bloccato.
     */
    @JSoapResField private boolean Bloccato;
    @JSoapResField private int IDAltroInserzionista;

    public int getIDAnnuncio() { return IDAnnuncio; }
    public void setIDAnnuncio(int IDAnnuncio) { this.IDAnnuncio = IDAnnuncio; }
    public int getNonLetti() { return NonLetti; }
    public void setNonLetti(int nonLetti) { NonLetti = nonLetti; }
    public String getNome() { return Nome; }
    public void setNome(String nome) { Nome = nome; }
    public String getTestoUltimoMessaggio() { return TestoUltimoMessaggio; }
    public void setTestoUltimoMessaggio(String testoUltimoMessaggio) { TestoUltimoMessaggio = testoUltimoMessaggio; }
    public String getTitoloAnnuncio() { return TitoloAnnuncio; }
    public void setTitoloAnnuncio(String titoloAnnuncio) { TitoloAnnuncio = titoloAnnuncio; }
    public int getIDContattoPadre() {
        return IDContattoPadre;
    }
    public void setIDContattoPadre(int IDContattoPadre) {
        this.IDContattoPadre = IDContattoPadre;
    }
    /**
     * The boolean getter uses the is prefix, so the property's accessor is isBloccato rather than
     * getBloccato.
     */
    public boolean isBloccato() {
        return Bloccato;
    }
    public void setBloccato(boolean bloccato) {
        Bloccato = bloccato;
    }
    public int getIDAltroInserzionista() {
        return IDAltroInserzionista;
    }
    public void setIDAltroInserzionista(int IDAltroInserzionista) {
        this.IDAltroInserzionista = IDAltroInserzionista;
    }
}
