/*
 * Call with no parameters on "annuncio.asmx" whose method name and result class are both chosen by
 * the caller. The result is not single.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.wslibrary.misc.WsCallInterface;

public class TipoFiltriCall implements WsCallInterface {

    private String metodo ;
    private Class classe ;

    /**
     * Only the method and the class are taken, because this call sends no request.
     */
    public TipoFiltriCall(String metodo, Class classe){
        this.metodo = metodo ;
        this.classe = classe ;
    }

    @Override
    public String getMethodName() {
        return metodo;
    }

    @Override
    public Class getResultClass() {
        return classe;
    }

    @Override
    public Object getRequestObject() {
        // Always null, whatever method is chosen.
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
