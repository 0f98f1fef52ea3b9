/*
 * The caller chooses the result class, the request and the method for calls on "utente.asmx".
 * Passing a class, or null, also sets the single-result flag.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.wslibrary.misc.WsCallInterface;

public class RecuperaMessaggioCall implements WsCallInterface {

    /**
     * May be null; null means no result class and a result that is not single.
     */
    private Class classe ;
    private Object request ;
    private String method ;

    public RecuperaMessaggioCall(Class classe, Object request, String method){
        this.classe = classe ;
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
        return classe;
    }

    /**
     * Example: (String.class, req, m) makes getSingleResult return true, and (null, req, m) makes
     * it return false.
     */
    @Override
    public boolean getSingleResult() {
        //se la classe sara passata, ritorniamo true, se la classe sarà null, ritorniamo false
        return classe != null ;
    }

    @Override
    public String getWsName() {
        return "utente.asmx";
    }
}
