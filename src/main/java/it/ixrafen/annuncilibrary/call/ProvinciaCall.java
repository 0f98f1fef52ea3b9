/*
 * Fixed call with no parameters to "ElencoDelleProvince" on "rubrica.asmx", with ProvinciaWS as
 * result class and a result that is not single.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.annuncilibrary.model.ws.places.ProvinciaWS;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public class ProvinciaCall implements WsCallInterface {
    @Override
    public Class getResultClass() {
        return ProvinciaWS.class;
    }

    @Override
    public String getMethodName() {
        return "ElencoDelleProvince";
    }

    @Override
    public Object getRequestObject() {
        // No request object, because the method takes no input.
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
