/*
 * The caller picks the method and the request for a call on "utente.asmx". The call has no result
 * class and a result that is not single.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.wslibrary.misc.WsCallInterface;

public class MessaggioCall implements WsCallInterface {

    private String metodo ;
    private Object request ;

    /**
     * The method name comes first and the request second; neither is checked.
     */
    public MessaggioCall(String metodo, Object request){
        this.metodo = metodo ;
        this.request = request ;
    }

    @Override
    public String getMethodName() {
        return metodo;
    }

    @Override
    public Object getRequestObject() {
        return request;
    }

    @Override
    public Class getResultClass() {
        // Null: this call declares no result type.
        return null;
    }

    @Override
    public boolean getSingleResult() {
        return false;
    }

    @Override
    public String getWsName() {
        return "utente.asmx";
    }
}
