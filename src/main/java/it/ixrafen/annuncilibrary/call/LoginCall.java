/*
 * Sends a caller-supplied request under a caller-chosen method name to "Utente_new.asmx", and
 * always reports UtenteWS as a single result.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public class LoginCall implements WsCallInterface {

    private Object request;
    private String method ;

    /**
     * The request comes first and the method second, the reverse of several other calls here.
     */
    public LoginCall(Object request, String method){
        this.request = request ;
        this.method = method ;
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
        return UtenteWS.class;
    }

    @Override
    public boolean getSingleResult() {
        // True means one UtenteWS value, whatever method name is used.
        return true;
    }

    @Override
    public String getWsName() {
        return "Utente_new.asmx";
    }
}
