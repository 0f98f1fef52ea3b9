/*
 * Holds the detail fields of a dwelling listing on top of the location fields it inherits from
 * VediAnnuncioImmobiliareWS. Each value is a private field marked JSoapResField, reached through a
 * plain getter and setter that neither checks nor derives anything. A field that is never set
 * keeps the Java default: 0 for int, false for boolean and null for String. Most yes/no features
 * are a boolean flag followed by a free-text note, and the two are set by separate calls.
 * VediCaseVacanzaWS and VediResidenzialiWS extend this class, so both share every field here.
 */
package it.ixrafen.annuncilibrary.model.ws.detail.immobiliare;

import it.ixrafen.wslibrary.annotations.JSoapResField;

/**
 * A field added to this class reaches VediCaseVacanzaWS and VediResidenzialiWS with no change to
 * either subclass.
 */
public class VediAbitazioniWS extends VediAnnuncioImmobiliareWS {

    /**
     * The price and payment types are kept as numeric IDs only, while the rental and property
     * types below also carry a name string.
     */
    @JSoapResField
    private int IDTipoPrezzoImmobiliare;
    public int getIDTipoPrezzoImmobiliare() {
        return IDTipoPrezzoImmobiliare;
    }
    public void setIDTipoPrezzoImmobiliare(int value) {
        this.IDTipoPrezzoImmobiliare = value;
    }

    @JSoapResField
    private int IDTipoPagamentoImmobiliare;
    public int getIDTipoPagamentoImmobiliare() {
        return IDTipoPagamentoImmobiliare;
    }
    public void setIDTipoPagamentoImmobiliare(int value) {
        this.IDTipoPagamentoImmobiliare = value;
    }

    /**
     * The ID and its name are independent fields, so setting one neither fills nor clears the
     * other, and a caller must keep them consistent.
     */
    @JSoapResField
    private int IDTipoLocazione;
    public int getIDTipoLocazione() {
        return IDTipoLocazione;
    }
    public void setIDTipoLocazione(int value) {
        this.IDTipoLocazione = value;
    }

    @JSoapResField
    private String NomeTipoLocazione;
    public String getNomeTipoLocazione() {
        return NomeTipoLocazione;
    }
    public void setNomeTipoLocazione(String value) {
        this.NomeTipoLocazione = value;
    }

    /**
     * An unset ID reads 0, the same as an explicit 0, so the value alone cannot show whether it
     * was ever set.
     */
    @JSoapResField
    private int IDTipoImmobile;
    public int getIDTipoImmobile() {
        return IDTipoImmobile;
    }
    public void setIDTipoImmobile(int value) {
        this.IDTipoImmobile = value;
    }

    @JSoapResField
    private String NomeTipoImmobile;
    public String getNomeTipoImmobile() {
        return NomeTipoImmobile;
    }
    public void setNomeTipoImmobile(String value) {
        this.NomeTipoImmobile = value;
    }

    /**
     * As an int, this area holds only whole values and reads 0 until set.
     */
    @JSoapResField
    private int MetroQuadroTotale;
    public int getMetroQuadroTotale() {
        return MetroQuadroTotale;
    }
    public void setMetroQuadroTotale(int value) {
        this.MetroQuadroTotale = value;
    }

    @JSoapResField
    private int NumeroCamere;
    public int getNumeroCamere() {
        return NumeroCamere;
    }
    public void setNumeroCamere(int value) {
        this.NumeroCamere = value;
    }

    @JSoapResField
    private int NumeroServizi;
    public int getNumeroServizi() {
        return NumeroServizi;
    }
    public void setNumeroServizi(int value) {
        this.NumeroServizi = value;
    }

    /**
     * Piano has no range check, so any int, negative included, is stored as given.
     */
    @JSoapResField
    private int Piano;
    public int getPiano() {
        return Piano;
    }
    public void setPiano(int value) {
        this.Piano = value;
    }

    @JSoapResField
    private int NumeroPostiLetto;
    public int getNumeroPostiLetto() {
        return NumeroPostiLetto;
    }
    public void setNumeroPostiLetto(int value) {
        this.NumeroPostiLetto = value;
    }

    /**
     * ConTerrazzo and NoteTerrazzo are independent: setting a note does not turn the flag on, and
     * clearing the flag leaves the note in place. The same holds for every Con/Note pair below.
     */
    @JSoapResField
    private boolean ConTerrazzo;
    public boolean isConTerrazzo() {
        return ConTerrazzo;
    }
    public void setConTerrazzo(boolean value) {
        this.ConTerrazzo = value;
    }

    @JSoapResField
    private String NoteTerrazzo;
    public String getNoteTerrazzo() {
        return NoteTerrazzo;
    }

    public void setNoteTerrazzo(String value) {
        this.NoteTerrazzo = value;
    }

    @JSoapResField
    private boolean ConBalcone;
    public boolean isConBalcone() {
        return ConBalcone;
    }
    public void setConBalcone(boolean value) {
        this.ConBalcone = value;
    }

    @JSoapResField
    private String NoteBalcone;
    public String getNoteBalcone() {
        return NoteBalcone;
    }

    public void setNoteBalcone(String value) {
        this.NoteBalcone = value;
    }

    @JSoapResField
    private boolean ConAscensore;
    public boolean isConAscensore() {
        return ConAscensore;
    }
    public void setConAscensore(boolean value) {
        this.ConAscensore = value;
    }

    @JSoapResField
    private String NoteAscensore;
    public String getNoteAscensore() {
        return NoteAscensore;
    }

    public void setNoteAscensore(String value) {
        this.NoteAscensore = value;
    }

    @JSoapResField
    private boolean ConGarage;
    public boolean isConGarage() {
        return ConGarage;
    }
    public void setConGarage(boolean value) {
        this.ConGarage = value;
    }

    @JSoapResField
    private String NoteGarage;
    public String getNoteGarage() {
        return NoteGarage;
    }
    public void setNoteGarage(String value) {
        this.NoteGarage = value;
    }

    @JSoapResField
    private boolean ConPostoAuto;
    public boolean isConPostoAuto() {
        return ConPostoAuto;
    }
    public void setConPostoAuto(boolean value) {
        this.ConPostoAuto = value;
    }

    @JSoapResField
    private String NotePostoAuto;
    public String getNotePostoAuto() {
        return NotePostoAuto;
    }
    public void setNotePostoAuto(String value) {
        this.NotePostoAuto = value;
    }

    /**
     * This field is a String here, but VediTerreniWS has an int field of the same name. The
     * classes sit on separate branches under VediAnnuncioImmobiliareWS, so the two types never
     * meet in one object.
     */
    @JSoapResField
    private String MetroQuadroAccessori;
    public String getMetroQuadroAccessori() {
        return MetroQuadroAccessori;
    }
    public void setMetroQuadroAccessori(String value) {
        this.MetroQuadroAccessori = value;
    }

    /**
     * Like the other booleans, the getter takes the is prefix, giving isAPersona, and the value is
     * false until set.
     */
    @JSoapResField
    private boolean APersona;
    public boolean isAPersona() {
        return APersona;
    }
    public void setAPersona(boolean value) {
        this.APersona = value;
    }

    /**
     * ConAriaCondizionata, ConArmadiAMuro, ConBox and ConPiscina have no note field, so only the
     * flag is kept for them.
     */
    @JSoapResField
    private boolean ConAriaCondizionata;
    public boolean isConAriaCondizionata() {
        return ConAriaCondizionata;
    }
    public void setConAriaCondizionata(boolean value) {
        this.ConAriaCondizionata = value;
    }

    @JSoapResField
    private boolean ConArmadiAMuro;
    public boolean isConArmadiAMuro() {
        return ConArmadiAMuro;
    }
    public void setConArmadiAMuro(boolean value) {
        this.ConArmadiAMuro = value;
    }

    @JSoapResField
    private boolean ConBox;
    public boolean isConBox() {
        return ConBox;
    }
    public void setConBox(boolean value) {
        this.ConBox = value;
    }

    @JSoapResField
    private boolean ConPiscina;

    public boolean isConPiscina() {
        return ConPiscina;
    }

    public void setConPiscina(boolean value) {
        this.ConPiscina = value;
    }

    @JSoapResField
    private boolean ConGiardino;

    public boolean isConGiardino() {
        return ConGiardino;
    }

    public void setConGiardino(boolean value) {
        this.ConGiardino = value;
    }

    @JSoapResField
    private String NoteGiardino;

    public String getNoteGiardino() {
        return NoteGiardino;
    }

    public void setNoteGiardino(String value) {
        this.NoteGiardino = value;
    }

    /**
     * The energy class is held as an ID only, with no name field. When unset it reads 0, which
     * cannot be told apart from an explicit 0.
     */
    @JSoapResField
    private int IDClasseEnergetica;
    public int getIDClasseEnergetica() {
        return IDClasseEnergetica;
    }

    public void setIDClasseEnergetica(int value) {
        this.IDClasseEnergetica = value;
    }

}
