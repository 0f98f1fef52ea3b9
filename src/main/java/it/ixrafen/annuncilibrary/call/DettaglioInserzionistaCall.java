/*
 * Asks "utente.asmx" for method "VediInserzionista" and reports VediInserzionistaWS as a single
 * result. The request is a VediInserzionistaRequest built from the stored user id each time it is
 * read.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.annuncilibrary.model.ws.detail.VediInserzionistaWS;
import it.ixrafen.annuncilibrary.request.VediInserzionistaRequest;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public class DettaglioInserzionistaCall implements WsCallInterface {

    private int idUtente ;

    public DettaglioInserzionistaCall(int idUtente){
        this.idUtente =idUtente ;
    }

    @Override
    public Object getRequestObject() {
        // Creates a fresh request on every read, so the id is the only state the getter relies on.
        return new VediInserzionistaRequest(idUtente);
    }

    @Override
    public Class getResultClass() {
        return VediInserzionistaWS.class;
    }

    @Override
    public String getMethodName() {
        return "VediInserzionista";
    }

    @Override
    public boolean getSingleResult() {
        // True means one VediInserzionistaWS value, not a list.
        return true;
    }

    @Override
    public String getWsName() {
        return "utente.asmx";
    }
}
