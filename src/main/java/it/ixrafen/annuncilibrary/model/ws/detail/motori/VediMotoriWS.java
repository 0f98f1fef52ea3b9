/*
 * Holds the four fields shared by VediAutoWS, VediCamperWS, VediMotoWS and VediNauticoWS, sitting
 * between them and VediAnnuncioGenericoWS. Each field is private and marked with @JSoapResField,
 * so subclasses reach it only through the plain accessor pairs below.
 */
package it.ixrafen.annuncilibrary.model.ws.detail.motori;

import it.ixrafen.annuncilibrary.model.ws.detail.VediAnnuncioGenericoWS;
import it.ixrafen.wslibrary.annotations.JSoapResField;

public class VediMotoriWS extends VediAnnuncioGenericoWS {

    @JSoapResField private String VisibileA;
    @JSoapResField private String Annotazione;
    /**
     * Km and Anno are ints with no range check, so 0 covers both never set and explicit zero.
     */
    @JSoapResField private int Km;
    @JSoapResField private int Anno;

    public String getVisibileA() {
        return VisibileA;
    }

    public void setVisibileA(String visibileA) {
        VisibileA = visibileA;
    }

    public String getAnnotazione() {
        return Annotazione;
    }

    public void setAnnotazione(String annotazione) {
        Annotazione = annotazione;
    }

    public int getKm() {
        return Km;
    }

    public void setKm(int km) {
        Km = km;
    }

    public int getAnno() {
        return Anno;
    }

    public void setAnno(int anno) {
        Anno = anno;
    }
}
