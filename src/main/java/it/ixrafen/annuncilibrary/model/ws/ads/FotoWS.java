/*
 * Carries one photo record from a SOAP response: an int IDFoto, a file name as text and a
 * Principale flag. All three fields are annotated for the response mapping, and the accessors read
 * or write them without any checks.
 */
package it.ixrafen.annuncilibrary.model.ws.ads;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

public class FotoWS extends SOAPDeserializable {

    @JSoapResField
    private int IDFoto;

    @JSoapResField
    private String NomeFile;

    @JSoapResField
    private boolean Principale;

    public int getIDFoto() {
        return IDFoto;
    }

    public void setIDFoto(int IDFoto) {
        this.IDFoto = IDFoto;
    }

    public String getNomeFile() {
        return NomeFile;
    }

    public void setNomeFile(String nomeFile) {
        NomeFile = nomeFile;
    }

    public boolean isPrincipale() {
        return Principale;
    }

    public void setPrincipale(boolean principale) {
        Principale = principale;
    }


}
