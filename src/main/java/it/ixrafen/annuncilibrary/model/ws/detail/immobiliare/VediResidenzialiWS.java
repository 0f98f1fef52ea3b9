/*
 * Adds the ConCantina flag and its NoteCantina text to the fields of VediAbitazioniWS. As with the
 * other pairs, the flag and the note are stored independently, and the note stays null until set.
 */
package it.ixrafen.annuncilibrary.model.ws.detail.immobiliare;

import it.ixrafen.wslibrary.annotations.JSoapResField;

public class VediResidenzialiWS extends VediAbitazioniWS {

    @JSoapResField
    private boolean ConCantina;
    public boolean isConCantina() {
        return ConCantina;
    }
    public void setConCantina(boolean value) {
        this.ConCantina = value;
    }

    @JSoapResField
    private String NoteCantina;
    public String getNoteCantina() {
        return NoteCantina;
    }
    public void setNoteCantina(String value) {
        this.NoteCantina = value;
    }

}
