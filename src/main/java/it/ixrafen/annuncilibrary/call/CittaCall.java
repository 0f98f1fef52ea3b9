/*
 * Fixed call with no parameters on "rubrica.asmx" to method "ElencoCitta", with CittaWS as result
 * class and a result that is not single.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.annuncilibrary.model.ws.places.CittaWS;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public class CittaCall implements WsCallInterface {
    @Override
    public Class getResultClass() {
        return CittaWS.class;
    }

    @Override
    public String getMethodName() {
        return "ElencoCitta";
    }

    @Override
    public Object getRequestObject() {
        // The request is null because this method takes no input.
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
