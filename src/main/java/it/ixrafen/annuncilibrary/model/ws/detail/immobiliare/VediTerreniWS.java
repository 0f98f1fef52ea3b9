/*
 * Extends VediCommercialiWS with a type ID and name, the Edificabile flag and its note, an
 * accessories text and an accessories area. Each is a private JSoapResField-marked field with a
 * plain getter and setter.
 */
package it.ixrafen.annuncilibrary.model.ws.detail.immobiliare;

import it.ixrafen.wslibrary.annotations.JSoapResField;

public class VediTerreniWS extends VediCommercialiWS {

    @JSoapResField
    private int IDTipoTerreno;
    public int getIDTipoTerreno() {
        return IDTipoTerreno;
    }
    public void setIDTipoTerreno(int value) {
        this.IDTipoTerreno = value;
    }

    @JSoapResField
    private String NomeTipoTerreno;
    public String getNomeTipoTerreno() {
        return NomeTipoTerreno;
    }
    public void setNomeTipoTerreno(String value) {
        this.NomeTipoTerreno = value;
    }

    /**
     * Edificabile and NoteEdificabile are set separately, so a note can exist while the flag is
     * still false.
     */
    @JSoapResField
    private boolean Edificabile;
    public boolean isEdificabile() {
        return Edificabile;
    }
    public void setEdificabile(boolean value) {
        this.Edificabile = value;
    }

    @JSoapResField
    private String NoteEdificabile;
    public String getNoteEdificabile() {
        return NoteEdificabile;
    }
    public void setNoteEdificabile(String value) {
        this.NoteEdificabile = value;
    }

    /**
     * Accessori is free text. MetroQuadroAccessori below is an int here but a String in
     * VediAbitazioniWS, and the two never clash because this class descends from VediCommercialiWS
     * instead.
     */
    @JSoapResField
    private String Accessori;
    public String getAccessori() {
        return Accessori;
    }
    public void setAccessori(String value) {
        this.Accessori = value;
    }

    @JSoapResField
    private int MetroQuadroAccessori;
    public int getMetroQuadroAccessori() {
        return MetroQuadroAccessori;
    }
    public void setMetroQuadroAccessori(int value) {
        this.MetroQuadroAccessori = value;
    }
}
