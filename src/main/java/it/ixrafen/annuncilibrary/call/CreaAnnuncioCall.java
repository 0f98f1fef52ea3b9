/*
 * Carries a caller-supplied request to the fixed method "CreaAudioAnnuncio" on "annuncio.asmx",
 * with no result class and a result that is not single.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.wslibrary.misc.WsCallInterface;

public class CreaAnnuncioCall implements WsCallInterface {

    /**
     * Held as a plain Object, so the compiler accepts any request type.
     */
    private Object request ;

    public CreaAnnuncioCall(Object request){
        this.request = request ;
    }

    @Override
    public Object getRequestObject() {
        return request;
    }

    @Override
    public String getMethodName() {
        return "CreaAudioAnnuncio";
    }

    @Override
    public Class getResultClass() {
        // Null means this call declares no result class.
        return null;
    }

    @Override
    public boolean getSingleResult() {
        return false;
    }

    @Override
    public String getWsName() {
        return "annuncio.asmx";
    }
}
