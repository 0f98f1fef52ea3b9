/*
 * Calls "GetUrlFileAnnuncio" on "Annuncio.asmx" with a GetFileAudioRequest built from the stored
 * id, and reports a single String result.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.annuncilibrary.request.GetFileAudioRequest;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public class GetFileAudioCall implements WsCallInterface {

    private int id ;

    public GetFileAudioCall(int id){
        this.id = id ;
    }

    @Override
    public Object getRequestObject() {
        // Each read creates a new request from id.
        return new GetFileAudioRequest(id);
    }

    @Override
    public Class getResultClass() {
        return String.class;
    }

    @Override
    public String getMethodName() {
        return "GetUrlFileAnnuncio";
    }

    @Override
    public boolean getSingleResult() {
        // True together with String.class means one string value, not a list.
        return true;
    }

    @Override
    public String getWsName() {
        return "Annuncio.asmx";
    }
}
