/*
 * The caller chooses the method, the request and the response class for calls on
 * "Utente_new.asmx". Only the single-result flag is fixed, at false.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.wslibrary.misc.WsCallInterface;

public class RicercheCall implements WsCallInterface {

    private String method ;
    private Object request ;
    /**
     * getResultClass returns this as is, so the caller decides the result type for each method.
     */
    private Class responseClass ;

    public RicercheCall(String method, Object request, Class responseClass){
        this.method = method ;
        this.request = request ;
        this.responseClass = responseClass ;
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
        return responseClass;
    }

    @Override
    public boolean getSingleResult() {
        // False, whatever responseClass is.
        return false;
    }

    @Override
    public String getWsName() {
        return "Utente_new.asmx";
    }
}
