package it.ixrafen.annuncilibrary.model.ws.attributes;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

public class TipoPrezzoWS extends SOAPDeserializable {
    /**
     * Reads 0 until it is set, so an unset id can't be told apart from 0.
     */
    @JSoapResField
    private int IDTipoPrezzo;
    @JSoapResField
    private String Nome;

    public int getIDTipoPrezzo() { return IDTipoPrezzo; }
    public void setIDTipoPrezzo(int IDTipoPrezzo) { this.IDTipoPrezzo = IDTipoPrezzo; }
    public String getNome() { return Nome; }
    public void setNome(String nome) { Nome = nome; }
}
