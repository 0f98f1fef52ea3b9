/*
 * Holds the fields shared by the commercial-kind listing details on top of
 * VediAnnuncioImmobiliareWS: a zone, price, payment and rental types with their names, a total
 * area, a start and end period and a note. Each is a private JSoapResField-marked field with a
 * getter and setter that store values unchecked, so unset fields read 0 or null.
 * VediLocaleCommercialeWS and VediTerreniWS extend this class, so both inherit everything declared
 * here along with the location fields above it.
 */
package it.ixrafen.annuncilibrary.model.ws.detail.immobiliare;

import it.ixrafen.wslibrary.annotations.JSoapResField;

/**
 * Several fields repeat names used in VediAziendeCessioniWS and VediAbitazioniWS. Because those
 * classes are siblings, each keeps its own copy and none is hidden by another.
 */
public class VediCommercialiWS extends VediAnnuncioImmobiliareWS {

    @JSoapResField
    private String Zona;
    public String getZona() {
        return Zona;
    }
    public void setZona(String value) {
        this.Zona = value;
    }

    /**
     * Each type is stored as an ID and a name set by separate calls. Setting an ID does not fill
     * or clear the matching name.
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
    private String NomeTipoPrezzoImmobiliare;
    public String getNomeTipoPrezzoImmobiliare() {
        return NomeTipoPrezzoImmobiliare;
    }
    public void setNomeTipoPrezzoImmobiliare(String value) {
        this.NomeTipoPrezzoImmobiliare = value;
    }

    @JSoapResField
    private int IDTipoPagamentoImmobiliare;
    public int getIDTipoPagamentoImmobiliare() {
        return IDTipoPagamentoImmobiliare;
    }
    public void setIDTipoPagamentoImmobiliare(int value) {
        this.IDTipoPagamentoImmobiliare = value;
    }

    @JSoapResField
    private String NomeTipoPagamentoImmobiliare;
    public String getNomeTipoPagamentoImmobiliare() {
        return NomeTipoPagamentoImmobiliare;
    }
    public void setNomeTipoPagamentoImmobiliare(String value) {
        this.NomeTipoPagamentoImmobiliare = value;
    }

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
     * As an int, this area reads 0 when unset, the same as an explicit zero.
     */
    @JSoapResField
    private int MetroQuadroTotale;
    public int getMetroQuadroTotale() {
        return MetroQuadroTotale;
    }
    public void setMetroQuadroTotale(int value) {
        this.MetroQuadroTotale = value;
    }

    /**
     * PeriodoDal and PeriodoAl are stored exactly as given. No format is parsed, and nothing
     * relates the two values to each other.
     */
    @JSoapResField
    private String PeriodoDal;
    public String getPeriodoDal() {
        return PeriodoDal;
    }
    public void setPeriodoDal(String value) {
        this.PeriodoDal = value;
    }

    @JSoapResField
    private String PeriodoAl;
    public String getPeriodoAl() {
        return PeriodoAl;
    }
    public void setPeriodoAl(String value) {
        this.PeriodoAl = value;
    }

    @JSoapResField
    private String Annotazione;
    public String getAnnotazione() {
        return Annotazione;
    }
    public void setAnnotazione(String value) {
        this.Annotazione = value;
    }
}
