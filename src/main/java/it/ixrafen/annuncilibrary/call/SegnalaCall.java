/*
 * Sends a SegnalaRequest to the fixed method "SegnalaAnnuncio" on "annuncio.asmx". It declares no
 * result class but sets single result to true.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.annuncilibrary.request.SegnalaRequest;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public class SegnalaCall implements WsCallInterface{

    /**
     * A typed field, so only a SegnalaRequest or null can be stored.
     */
    private SegnalaRequest request ;

    public SegnalaCall(SegnalaRequest request ){
        this.request = request ;
    }

    @Override
    public Object getRequestObject() {
        return request;
    }

    @Override
    public String getMethodName() {
        return "SegnalaAnnuncio";
    }

    @Override
    public Class getResultClass() {
        // A null result class here is paired with a single-result flag of true.
        return null;
    }

    @Override
    public boolean getSingleResult() {
        return true;
    }

    @Override
    public String getWsName() {
        return "annuncio.asmx";
    }
}
