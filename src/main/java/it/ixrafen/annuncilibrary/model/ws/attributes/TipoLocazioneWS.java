/*
 * Holds an integer IDTipoLocazione and a Nome string, both marked with @JSoapResField for the
 * SOAPDeserializable base. Unlike the table-mapped classes beside it, it has no ORMLite mapping
 * and only the implicit constructor.
 */
package it.ixrafen.annuncilibrary.model.ws.attributes;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

public class TipoLocazioneWS extends SOAPDeserializable {
    @JSoapResField
    private int IDTipoLocazione;
    @JSoapResField
    private String Nome;

    public int getIDTipoLocazione() { return IDTipoLocazione; }
    public void setIDTipoLocazione(int IDTipoLocazione) { this.IDTipoLocazione = IDTipoLocazione; }
    public String getNome() { return Nome; }
    public void setNome(String nome) { Nome = nome; }
}
