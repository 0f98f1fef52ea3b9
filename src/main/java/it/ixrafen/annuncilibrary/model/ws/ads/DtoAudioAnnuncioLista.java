/*
 * Extends the ad list entry with one more response field, NomeFileAudio, and inherits every other
 * field and the preferito flag unchanged.
 */
package it.ixrafen.annuncilibrary.model.ws.ads;

import it.ixrafen.wslibrary.annotations.JSoapResField;

public class DtoAudioAnnuncioLista  extends AnnuncioListaWS {

    public String getNomeFileAudio() {
        return NomeFileAudio;
    }

    public void setNomeFileAudio(String nomeFileAudio) {
        NomeFileAudio = nomeFileAudio;
    }

    @JSoapResField
    private String NomeFileAudio;
}
