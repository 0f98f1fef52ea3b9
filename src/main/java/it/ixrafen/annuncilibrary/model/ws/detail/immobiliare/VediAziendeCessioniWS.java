/*
 * Holds a flat set of listing detail fields on top of VediAnnuncioImmobiliareWS: a zone, price and
 * payment types each with a name, a type string and a note. Each is a private field marked
 * JSoapResField, with a getter and setter that only read and write it.
 */
package it.ixrafen.annuncilibrary.model.ws.detail.immobiliare;

import it.ixrafen.wslibrary.annotations.JSoapResField;

/**
 * This class is a sibling of VediCommercialiWS, not a subclass, so its Zona, price, payment and
 * Annotazione fields are separate declarations. Changing one class's field does not affect the
 * other.
 */
public class VediAziendeCessioniWS extends VediAnnuncioImmobiliareWS {

    @JSoapResField
    private String Zona;
    public String getZona() {
        return Zona;
    }
    public void setZona(String value) {
        this.Zona = value;
    }

    /**
     * The price and payment types each come as an ID plus a name string, set by separate calls,
     * and nothing here keeps them in step.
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

    /**
     * Tipo is a single free-text value rather than an ID-plus-name pair like the fields above.
     */
    @JSoapResField
    private String Tipo;
    public String getTipo() {
        return Tipo;
    }
    public void setTipo(String value) {
        this.Tipo = value;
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
