/*
 * Pairs a caller-chosen method name with one of three request types for calls on "annuncio.asmx".
 * The runtime type of the request picks the result class. The single-result flag is always false.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.request.CountRequest;
import it.ixrafen.annuncilibrary.request.HomeRequest;
import it.ixrafen.annuncilibrary.request.RicercaAvanzataRequest;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public class HomeCall implements WsCallInterface {

    /**
     * Stored as Object; the three constructors limit what can go here, and getResultClass tests
     * its runtime type.
     */
    private Object request;
    private String metodo;

    /**
     * The three constructors differ only in the declared request type, and each stores both
     * arguments unchanged.
     */
    public HomeCall(HomeRequest request, String metodo) {
        this.request = request;
        this.metodo = metodo;
    }

    public HomeCall(RicercaAvanzataRequest request, String metodo) {
        this.request = request;
        this.metodo = metodo;
    }

    public HomeCall(CountRequest request, String metodo){
        this.request = request ;
        this.metodo = metodo ;
    }

    @Override
    public String getMethodName() {
        return metodo;
    }

    @Override
    public Object getRequestObject() {
        return request;
    }

    @Override
    public Class getResultClass() {
        // Example: a CountRequest yields int.class, while a HomeRequest or RicercaAvanzataRequest
        // falls through to AnnuncioListaWS.class. A null request also falls through, because
        // instanceof is false for null.
        if(request instanceof CountRequest){
            return int.class ;
        }
        return AnnuncioListaWS.class;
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
