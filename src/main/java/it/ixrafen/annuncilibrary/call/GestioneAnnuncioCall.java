/*
 * The caller picks both the method name and the request for a call on "annuncio.asmx". The call
 * has no result class and a result that is not single.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.wslibrary.misc.WsCallInterface;

public class GestioneAnnuncioCall implements WsCallInterface {

    private String metodo ;
    private Object request ;

    /**
     * Arguments come in the order method, then request, and are stored as given.
     */
    public GestioneAnnuncioCall(String metodo, Object request){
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
        // Null means no result class is declared for any method passed in.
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
