/*
 * Adds motorcycle detail fields to VediMotoriWS, each marked with @JSoapResField and reached
 * through a plain getter and setter with no checks. Ints that were never set read 0, and the
 * Colore string reads null.
 */
package it.ixrafen.annuncilibrary.model.ws.detail.motori;

import it.ixrafen.wslibrary.annotations.JSoapResField;

public class VediMotoWS extends VediMotoriWS {

    @JSoapResField private int Cilindrata;
    @JSoapResField private int Cavalli;
    /**
     * Colore is kept as a free String, while VediAutoWS and VediCamperWS store an int IDColore
     * instead.
     */
    @JSoapResField private String Colore;
    @JSoapResField private int IDModelloMoto;
    @JSoapResField private int IDTipoMoto;

    public String getColore() {
        return Colore;
    }

    public void setColore(String colore) {
        Colore = colore;
    }

    public int getCilindrata() {
        return Cilindrata;
    }

    public void setCilindrata(int cilindrata) {
        Cilindrata = cilindrata;
    }

    public int getCavalli() {
        return Cavalli;
    }

    public void setCavalli(int cavalli) {
        Cavalli = cavalli;
    }

    public int getIDModelloMoto() {
        return IDModelloMoto;
    }

    public void setIDModelloMoto(int IDModelloMoto) {
        this.IDModelloMoto = IDModelloMoto;
    }

    public int getIDTipoMoto() {
        return IDTipoMoto;
    }

    public void setIDTipoMoto(int IDTipoMoto) {
        this.IDTipoMoto = IDTipoMoto;
    }
}
