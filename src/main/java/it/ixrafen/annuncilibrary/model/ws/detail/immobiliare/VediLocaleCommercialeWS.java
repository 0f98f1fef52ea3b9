/*
 * Extends VediCommercialiWS with one more ID-plus-name pair, so an instance carries all the
 * commercial, location and generic fields plus these two. The ID and the name are set separately,
 * and nothing keeps them in step.
 */
package it.ixrafen.annuncilibrary.model.ws.detail.immobiliare;

import it.ixrafen.wslibrary.annotations.JSoapResField;

public class VediLocaleCommercialeWS extends VediCommercialiWS {

    @JSoapResField
    private int IDTipoLocaleCommerciale;
    public int getIDTipoLocaleCommerciale() {
        return IDTipoLocaleCommerciale;
    }
    public void setIDTipoLocaleCommerciale(int value) {
        this.IDTipoLocaleCommerciale = value;
    }

    @JSoapResField
    private String NomeTipoLocaleCommerciale;
    public String getNomeTipoLocaleCommerciale() {
        return NomeTipoLocaleCommerciale;
    }
    public void setNomeTipoLocaleCommerciale(String value) {
        this.NomeTipoLocaleCommerciale = value;
    }
}
