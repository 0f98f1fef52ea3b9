/*
 * Holds the boat-specific detail values of a listing, extending VediMotoriWS with type identifiers
 * and names, Metri, NumeroPostiLetto, NumeroMotori and two parallel groups of engine fields, one
 * plain and one suffixed Ausiliario. Each field is marked with @JSoapResField and reached only
 * through a plain getter and setter. These accessors neither validate nor derive anything, so an
 * unfilled instance reports 0 for every int and null for every string.
 */
package it.ixrafen.annuncilibrary.model.ws.detail.motori;

import it.ixrafen.wslibrary.annotations.JSoapResField;

public class VediNauticoWS extends VediMotoriWS {

    /**
     * IDTipoNautica and NomeTipoNautica, like IDTipoMotoreNautica and NomeTipoMotoreNautica below,
     * are set independently, so nothing keeps an identifier and its name in agreement.
     */
    @JSoapResField private int IDTipoNautica;
    @JSoapResField private String NomeTipoNautica;
    /**
     * Metri is an int, so any fractional value has to be rounded or truncated by the caller before
     * it reaches setMetri.
     */
    @JSoapResField private int Metri;
    @JSoapResField private int NumeroPostiLetto;
    /**
     * NumeroMotori is not tied to the engine fields: the class holds exactly one set of
     * main-engine values and one set of Ausiliario values, whatever count is stored here.
     */
    @JSoapResField private int NumeroMotori;
    @JSoapResField private String ModelloMotore;
    @JSoapResField private String MarcaMotore;
    @JSoapResField private int AnnoMotore;
    @JSoapResField private int CavalliMotore;
    @JSoapResField private int IDTipoMotoreNautica;
    @JSoapResField private String NomeTipoMotoreNautica;
    /**
     * The Ausiliario fields mirror ModelloMotore, MarcaMotore, AnnoMotore and CavalliMotore but
     * are stored separately, so leaving them unset yields null strings and zero ints, and the
     * class has no separate flag showing whether they were filled.
     */
    @JSoapResField private String ModelloMotoreAusiliario;
    @JSoapResField private String MarcaMotoreAusiliario;
    @JSoapResField private int AnnoMotoreAusiliario;
    @JSoapResField private int CavalliMotoreAusiliario;

    public int getIDTipoNautica() {
        return IDTipoNautica;
    }

    public void setIDTipoNautica(int IDTipoNautica) {
        this.IDTipoNautica = IDTipoNautica;
    }

    public String getNomeTipoNautica() {
        return NomeTipoNautica;
    }

    public void setNomeTipoNautica(String nomeTipoNautica) {
        NomeTipoNautica = nomeTipoNautica;
    }

    public int getMetri() {
        return Metri;
    }

    public void setMetri(int metri) {
        Metri = metri;
    }

    public int getNumeroPostiLetto() {
        return NumeroPostiLetto;
    }

    public void setNumeroPostiLetto(int numeroPostiLetto) {
        NumeroPostiLetto = numeroPostiLetto;
    }

    public int getNumeroMotori() {
        return NumeroMotori;
    }

    public void setNumeroMotori(int numeroMotori) {
        NumeroMotori = numeroMotori;
    }

    public String getModelloMotore() {
        return ModelloMotore;
    }

    public void setModelloMotore(String modelloMotore) {
        ModelloMotore = modelloMotore;
    }

    public String getMarcaMotore() {
        return MarcaMotore;
    }

    public void setMarcaMotore(String marcaMotore) {
        MarcaMotore = marcaMotore;
    }

    public int getAnnoMotore() {
        return AnnoMotore;
    }

    public void setAnnoMotore(int annoMotore) {
        AnnoMotore = annoMotore;
    }

    public int getCavalliMotore() {
        return CavalliMotore;
    }

    public void setCavalliMotore(int cavalliMotore) {
        CavalliMotore = cavalliMotore;
    }

    public int getIDTipoMotoreNautica() {
        return IDTipoMotoreNautica;
    }

    public void setIDTipoMotoreNautica(int IDTipoMotoreNautica) {
        this.IDTipoMotoreNautica = IDTipoMotoreNautica;
    }

    public String getNomeTipoMotoreNautica() {
        return NomeTipoMotoreNautica;
    }

    public void setNomeTipoMotoreNautica(String nomeTipoMotoreNautica) {
        NomeTipoMotoreNautica = nomeTipoMotoreNautica;
    }

    public String getModelloMotoreAusiliario() {
        return ModelloMotoreAusiliario;
    }

    public void setModelloMotoreAusiliario(String modelloMotoreAusiliario) {
        ModelloMotoreAusiliario = modelloMotoreAusiliario;
    }

    public String getMarcaMotoreAusiliario() {
        return MarcaMotoreAusiliario;
    }

    public void setMarcaMotoreAusiliario(String marcaMotoreAusiliario) {
        MarcaMotoreAusiliario = marcaMotoreAusiliario;
    }

    public int getAnnoMotoreAusiliario() {
        return AnnoMotoreAusiliario;
    }

    public void setAnnoMotoreAusiliario(int annoMotoreAusiliario) {
        AnnoMotoreAusiliario = annoMotoreAusiliario;
    }

    public int getCavalliMotoreAusiliario() {
        return CavalliMotoreAusiliario;
    }

    public void setCavalliMotoreAusiliario(int cavalliMotoreAusiliario) {
        CavalliMotoreAusiliario = cavalliMotoreAusiliario;
    }
}
