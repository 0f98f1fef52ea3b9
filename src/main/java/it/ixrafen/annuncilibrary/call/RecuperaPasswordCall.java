/*
 * Sends a caller-supplied request to the fixed method "RecuperaPassword" on "Utente_new.asmx",
 * with no result class and a result that is not single.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.wslibrary.misc.WsCallInterface;

public class RecuperaPasswordCall implements WsCallInterface {

    /**
     * The only value that varies; it is returned as given.
     */
    private Object req ;

    public RecuperaPasswordCall(Object req){
        this.req = req ;
    }

    @Override
    public Object getRequestObject() {
        return req;
    }

    @Override
    public String getMethodName() {
        return "RecuperaPassword" ;
    }

    @Override
    public Class getResultClass() {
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
