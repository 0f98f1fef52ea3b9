/*
 * Subclass of Annuncio that adds one string field, fileAudio, with a plain getter and setter.
 */
package it.ixrafen.annuncilibrary.model;

public class AnnuncioVocale extends Annuncio {

    private String fileAudio;

    public AnnuncioVocale() {
        super();
    }

    public String getFileAudio() {
        return fileAudio;
    }

    public void setFileAudio(String fileAudio) {
        this.fileAudio = fileAudio;
    }
}
