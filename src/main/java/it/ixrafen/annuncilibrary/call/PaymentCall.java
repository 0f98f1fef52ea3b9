/*
 * The caller chooses the method name, the request and the result class for calls on
 * "pagamento.asmx?wsdl". Only the single-result flag is fixed, at false.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.wslibrary.misc.WsCallInterface;

public class PaymentCall implements WsCallInterface {

    private String method ;
    private Object request ;
    /**
     * getResultClass returns this unchanged, including null if null is passed.
     */
    private Class classe ;

    public PaymentCall(String method, Object request, Class classe){
        this.method = method ;
        this.request = request ;
        this.classe = classe ;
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
        // False, whatever class was given.
        return false;
    }

    @Override
    public String getWsName() {
        return "pagamento.asmx?wsdl";
    }
}
