/*
 * Fixed call with no parameters to "ElencoQuartiere" on "rubrica.asmx", with QuartiereWS as result
 * class and a result that is not single.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.annuncilibrary.model.ws.places.QuartiereWS;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public class QuartieriCall implements WsCallInterface {
    @Override
    public Class getResultClass() {
        return QuartiereWS.class;
    }

    @Override
    public String getMethodName() {
        return "ElencoQuartiere";
    }

    @Override
    public Object getRequestObject() {
        // The request object is null because nothing is sent.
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
