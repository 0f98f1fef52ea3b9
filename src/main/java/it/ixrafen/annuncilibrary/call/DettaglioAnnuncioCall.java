/*
 * Builds a call on "annuncio.asmx" whose method name and result class come from the caller and
 * whose request is made from one integer id. The result class also sets the single-result flag.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.annuncilibrary.model.ws.ads.FotoWS;
import it.ixrafen.annuncilibrary.request.DettaglioAnnuncioRequest;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public class DettaglioAnnuncioCall implements WsCallInterface {

    private String metodo;
    private int id ;
    private Class classe ;

    public DettaglioAnnuncioCall(String metodo, int id, Class classe){
        this.metodo = metodo ;
        this.id = id ;
        this.classe = classe ;
    }

    @Override
    public String getMethodName() {
        return metodo;
    }

    @Override
    public Object getRequestObject() {
        // Each read builds a new DettaglioAnnuncioRequest from the stored id; the id itself cannot
        // change after construction.
        return new DettaglioAnnuncioRequest(id);
    }

    @Override
    public Class getResultClass() {
        return classe;
    }

    /**
     * Example: FotoWS.class gives false and any other class gives true; classe must not be null,
     * or equals is called on null and throws NullPointerException.
     */
    @Override
    public boolean getSingleResult() {
        //con FotoWS il risultato e una lista, quindi singleResult=false
        return !classe.equals(FotoWS.class);
    }

    @Override
    public String getWsName() {
        return "annuncio.asmx";
    }
}
