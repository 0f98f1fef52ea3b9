/*
 * Wraps one string, fileAudio, as the only SOAP element (order 0). It stays null until
 * setFileAudio is called.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class AudioRequest {
    public String getFileAudio() {
        return fileAudio;
    }

    public void setFileAudio(String fileAudio) {
        this.fileAudio = fileAudio;
    }

    @JSoapReqField(order = 0)
    private String fileAudio;

}
