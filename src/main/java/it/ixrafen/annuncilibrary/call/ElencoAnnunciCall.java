/*
 * Sends a caller-supplied request to the fixed method "ElencoAnnunciPaginato" on
 * "Utente_new.asmx", with AnnuncioListaWS as result class and a result that is not single.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public class ElencoAnnunciCall implements WsCallInterface {
    /**
     * This is the only part of the call that varies, and its type is not checked.
     */
    private Object request;

    public ElencoAnnunciCall(Object request) {
        this.request = request;
    }

    @Override
    public Object getRequestObject() {
        return request;
    }

    @Override
    public Class getResultClass() {
        return AnnuncioListaWS.class;
    }

    @Override
    public String getMethodName() {
        return "ElencoAnnunciPaginato";
    }

    @Override
    public boolean getSingleResult() {
        // Reports a result that is not single, as the other list calls here do.
        return false;
    }

    @Override
    public String getWsName() {
        return "Utente_new.asmx";
    }

}
