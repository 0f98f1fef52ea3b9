/*
 * Holds three method-name constants and a caller-chosen request for calls on "Utente_new.asmx". A
 * flag given at construction picks the result class, boolean or AnnuncioListaWS. The result is
 * never reported as single.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public class PreferitiCall implements WsCallInterface {

    /**
     * Public method-name constants meant for the method argument; the constructor still accepts
     * any string.
     */
    public static final String RIMUOVI_DAI_PREFERITI = "RemoveFromPreferiti";
    public static final String AGGIUNGI_AI_PREFERITI = "SetPreferito";
    public static final String LISTA_PREFERITI = "GetPreferiti";

    private String method ;
    private Object request ;
    /**
     * True selects boolean.class, and false selects AnnuncioListaWS.class.
     */
    private boolean isPrimitive ;

    public PreferitiCall(String method, Object request, boolean isPrimitive){
        this.method = method ;
        this.request = request ;
        this.isPrimitive = isPrimitive ;
    }

    @Override
    public String getMethodName() {
        return method;
    }

    @Override
    public Object getRequestObject() {
        return request;
    }

    @Override
    public Class getResultClass() {
        // Example: new PreferitiCall(LISTA_PREFERITI, req, false) reports AnnuncioListaWS.class,
        // and the same call with true would report boolean.class.
        if(isPrimitive){
            return boolean.class;
        }
        return AnnuncioListaWS.class;
    }

    @Override
    public boolean getSingleResult() {
        return false;
    }

    @Override
    public String getWsName() {
        return "Utente_new.asmx";
    }

}
