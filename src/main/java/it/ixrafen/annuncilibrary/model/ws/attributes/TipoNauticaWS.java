package it.ixrafen.annuncilibrary.model.ws.attributes;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

public class TipoNauticaWS extends SOAPDeserializable {
    /**
     * Reads 0 until it is set, so an unset id can't be told apart from 0.
     */
    @JSoapResField
    private int IDTipoNautica;
    @JSoapResField
    private String Nome;

    public int getIDTipoNautica() { return IDTipoNautica; }
    public void setIDTipoNautica(int IDTipoNautica) { this.IDTipoNautica = IDTipoNautica; }
    public String getNome() { return Nome; }
    public void setNome(String nome) { Nome = nome; }
}
