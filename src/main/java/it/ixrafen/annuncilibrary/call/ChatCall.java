/*
 * Passes through four caller-chosen values (request, method name, result class and single-result
 * flag) and fixes only the service name "Utente_new.asmx". Each getter returns its constructor
 * argument unchanged.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.wslibrary.misc.WsCallInterface;

public class ChatCall implements WsCallInterface {

    private Object request;
    private String method ;
    private Class classe ;
    /**
     * The getter returns whatever the caller passed here; no check ties this flag to the chosen
     * class.
     */
    private boolean singleResult ;

    /**
     * No argument is checked, so a null request or a null class reaches the getters as null.
     */
    public ChatCall(Object request, String method, Class classe, boolean singleResult){
        this.request = request ;
        this.method = method ;
        this.classe = classe ;
        this.singleResult = singleResult ;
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

    @Override
    public boolean getSingleResult() {
        return singleResult;
    }

    @Override
    public String getWsName() {
        return "Utente_new.asmx";
    }
}
