/*
 * Carries one ad id, at order 0, to request that ad's audio file.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class GetFileAudioRequest {

    @JSoapReqField(order = 0)
    private int idAnnuncio;

    public GetFileAudioRequest(int idAnnuncio) {
        this.idAnnuncio = idAnnuncio;
    }
}
