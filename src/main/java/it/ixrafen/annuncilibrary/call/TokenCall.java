/*
 * Sends a caller-supplied request and method name to "Utente_new.asmx", with a null result class
 * and a result that is not single.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.wslibrary.misc.WsCallInterface;

public class TokenCall implements WsCallInterface {

    private Object request;
    private String method ;

    /**
     * The request comes first and the method second, as in LoginCall and BloccatoDaCall.
     */
    public TokenCall(Object request, String method){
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
        // No result class is declared for this call.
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
