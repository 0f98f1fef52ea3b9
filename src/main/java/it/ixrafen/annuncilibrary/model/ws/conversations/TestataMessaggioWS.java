/*
 * Holds four @JSoapResField values: DataRegistrazione, Annuncio and NomeContatto as strings, and
 * IDContatto as an int. They match by name and type a subset of the fields in MessaggioWS, and the
 * class has no constructor beyond the implicit one and no logic beyond getters and setters.
 */
package it.ixrafen.annuncilibrary.model.ws.conversations;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

public class TestataMessaggioWS extends SOAPDeserializable {
    @JSoapResField private String DataRegistrazione;
    @JSoapResField private String Annuncio;
    @JSoapResField private String NomeContatto;
    /**
     * Reads 0 until it is set, so an unset IDContatto looks the same as a real 0.
     */
    @JSoapResField private int IDContatto;

    public int getIDContatto() { return IDContatto; }
    public void setIDContatto(int IDContatto) { this.IDContatto = IDContatto; }
    public String getAnnuncio() { return Annuncio; }
    public void setAnnuncio(String annuncio) { Annuncio = annuncio; }
    public String getDataRegistrazione() { return DataRegistrazione; }
    public void setDataRegistrazione(String dataRegistrazione) { DataRegistrazione = dataRegistrazione; }
    public String getNomeContatto() { return NomeContatto; }
    public void setNomeContatto(String nomeContatto) { NomeContatto = nomeContatto; }
}
