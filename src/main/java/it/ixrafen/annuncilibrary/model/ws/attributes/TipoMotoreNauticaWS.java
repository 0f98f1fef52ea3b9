package it.ixrafen.annuncilibrary.model.ws.attributes;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

public class TipoMotoreNauticaWS extends SOAPDeserializable {
    /**
     * An int reads 0 until it is set, so an unset id looks the same as a real 0.
     */
    @JSoapResField
    private int IDTipoMotoreNautica;
    @JSoapResField
    private String Nome;

    public int getIDTipoMotoreNautica() { return IDTipoMotoreNautica; }
    public void setIDTipoMotoreNautica(int IDTipoMotoreNautica) { this.IDTipoMotoreNautica = IDTipoMotoreNautica; }
    public String getNome() { return Nome; }
    public void setNome(String nome) { Nome = nome; }
}
