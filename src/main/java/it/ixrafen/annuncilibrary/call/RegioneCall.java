/*
 * Fixed call with no parameters to "ElencoRegione" on "rubrica.asmx", with RegioneWS as result
 * class and a result that is not single.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.annuncilibrary.model.ws.places.RegioneWS;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public class RegioneCall implements WsCallInterface {
    @Override
    public Class getResultClass() {
        return RegioneWS.class;
    }

    @Override
    public String getMethodName() {
        return "ElencoRegione";
    }

    @Override
    public Object getRequestObject() {
        // No request object is sent.
        return null;
    }

    @Override
    public boolean getSingleResult() {
        return false;
    }

    @Override
    public String getWsName() {
        return "rubrica.asmx";
    }
}
