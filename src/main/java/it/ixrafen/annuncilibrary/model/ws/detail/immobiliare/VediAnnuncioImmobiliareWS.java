/*
 * Adds the position, address and neighbourhood-ID fields shared by every listing detail in this
 * package to VediAnnuncioGenericoWS. Each is a private JSoapResField-marked field behind an
 * unchecked getter and setter.
 */
package it.ixrafen.annuncilibrary.model.ws.detail.immobiliare;

import it.ixrafen.annuncilibrary.model.ws.detail.VediAnnuncioGenericoWS;
import it.ixrafen.wslibrary.annotations.JSoapResField;

public class VediAnnuncioImmobiliareWS extends VediAnnuncioGenericoWS {

    /**
     * The coordinates are doubles with no range check. An unset pair reads 0.0, 0.0, which looks
     * the same as a position actually at that point.
     */
    @JSoapResField
    private double Latitudine;
    public double getLatitudine() {
        return Latitudine;
    }

    public void setLatitudine(double value) {
        this.Latitudine = value;
    }

    @JSoapResField
    private double Longitudine;
    public double getLongitudine() {
        return Longitudine;
    }

    public void setLongitudine(double value) {
        this.Longitudine = value;
    }

    @JSoapResField
    private String Indirizzo;
    public String getIndirizzo() {
        return Indirizzo;
    }

    public void setIndirizzo(String value) {
        this.Indirizzo = value;
    }

    @JSoapResField
    private int IDQuartiere;
    public int getIDQuartiere() {
        return IDQuartiere;
    }

    public void setIDQuartiere(int value) {
        this.IDQuartiere = value;
    }
}
