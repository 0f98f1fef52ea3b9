/*
 * Wraps either a HomeSelfreshRequest or a RicercaAvanzataRequest for the fixed method
 * "HomeSelfresh" on "annuncio.asmx". Both request types get the same result class,
 * DtoAudioAnnuncioLista, and a result that is not single.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.annuncilibrary.model.ws.ads.DtoAudioAnnuncioLista;
import it.ixrafen.annuncilibrary.request.HomeSelfreshRequest;
import it.ixrafen.annuncilibrary.request.RicercaAvanzataRequest;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public class HomeSelfreshCall implements WsCallInterface{

    /**
     * Typed as Object so that both constructors can share this field.
     */
    private Object request ;

    public HomeSelfreshCall(HomeSelfreshRequest request){
        this.request = request ;
    }

    public HomeSelfreshCall(RicercaAvanzataRequest request){
        this.request = request ;
    }

    @Override
    public Object getRequestObject() {
        return request;
    }

    @Override
    public Class getResultClass() {
        // Unlike HomeCall, the result class here does not depend on which request type was given.
        return DtoAudioAnnuncioLista.class;
    }

    @Override
    public String getMethodName() {
        return "HomeSelfresh";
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
