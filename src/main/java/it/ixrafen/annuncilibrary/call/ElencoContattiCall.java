/*
 * Fixed call to "ElencoContatti" on "utente.asmx" that reports TestataMessaggioWS as result class
 * and a result that is not single. Its request is built from the user id given at construction.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.annuncilibrary.model.ws.conversations.TestataMessaggioWS;
import it.ixrafen.annuncilibrary.request.ElencoContattiRequest;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public class ElencoContattiCall implements WsCallInterface {

    private int idUtente ;

    public ElencoContattiCall(int idUtente){
        this.idUtente =idUtente ;
    }

    @Override
    public Object getRequestObject() {
        // Each read builds a new request from idUtente, so repeated reads return distinct objects
        // that carry the same id.
        return new ElencoContattiRequest(idUtente);
    }

    @Override
    public Class getResultClass() {
        return TestataMessaggioWS.class;
    }

    @Override
    public String getMethodName() {
        return "ElencoContatti";
    }

    @Override
    public boolean getSingleResult() {
        // False: this call does not report a single result.
        return false;
    }

    @Override
    public String getWsName() {
        return "utente.asmx";
    }

}
