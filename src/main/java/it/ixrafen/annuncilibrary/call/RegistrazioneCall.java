/*
 * The caller picks the method and the request for a call on "Utente_new.asmx". The result class is
 * null and the result is not single.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.wslibrary.misc.WsCallInterface;

public class RegistrazioneCall implements WsCallInterface {

    private String method ;
    private Object request ;

    /**
     * The method comes first and the request second; both are stored unchecked.
     */
    public RegistrazioneCall(String method, Object request){
        this.method = method ;
        this.request = request ;
    }

    @Override
    public String getMethodName() {
        return method;
    }

    @Override
    public Object getRequestObject() {
        return request;
    }

    @Override
    public Class getResultClass() {
        // No result class is declared for any method passed.
        return null;
    }

    @Override
    public boolean getSingleResult() {
        return false;
    }

    @Override
    public String getWsName() {
        return "Utente_new.asmx";
    }
}
