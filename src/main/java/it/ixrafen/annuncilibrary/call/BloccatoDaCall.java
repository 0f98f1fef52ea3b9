/*
 * Wraps a caller-supplied request object and method name as a WsCallInterface call on the fixed
 * service "Utente_new.asmx", reporting a single boolean result.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.wslibrary.misc.WsCallInterface;

public class BloccatoDaCall implements WsCallInterface {

    /**
     * Request and method are stored as given, with no null check, and the getters return them
     * unchanged.
     */
    private Object request;
    private String method ;

    public BloccatoDaCall(Object request, String method){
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
        // This is the primitive boolean class, not the Boolean wrapper class.
        return boolean.class;
    }

    @Override
    public boolean getSingleResult() {
        return true;
    }

    @Override
    public String getWsName() {
        return "Utente_new.asmx";
    }
}
