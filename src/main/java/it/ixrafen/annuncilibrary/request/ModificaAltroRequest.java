/*
 * Builds an edit request that carries the listing fields also found in the other Modifica
 * requests, plus annotation text and photos, all copied from an Annuncio. The copying constructor
 * fills all fourteen annotated fields, in orders 0 to 13. The no-argument constructor leaves them
 * at 0, false or null.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class ModificaAltroRequest {

    @JSoapReqField(order = 0)
    private int pIDAnnuncio;

    @JSoapReqField(order = 1)
    private String pTitolo;

    @JSoapReqField(order = 2)
    private String pTesto;

    @JSoapReqField(order = 3)
    private boolean pCerco;

    @JSoapReqField(order = 4)
    private int pIDInserzionista;

    @JSoapReqField(order = 5)
    private int pIDSottocategoria;

    @JSoapReqField(order = 6)
    private int pIDRubrica;

    @JSoapReqField(order = 7)
    private String pPrezzo;

    @JSoapReqField(order = 8)
    private int pIDProvincia;

    @JSoapReqField(order = 9)
    private int pIDCitta;

    @JSoapReqField(order = 10)
    private String pEmail;

    @JSoapReqField(order = 11)
    private String pVisibileA;

    @JSoapReqField(order = 12)
    private String pAnnotazione;

    @JSoapReqField(order = 13)
    private FotoRequest pListaFoto;

    public ModificaAltroRequest() {

    }

    /**
     * Dereferences getComune() and its getProvincia(), so both must be non-null. pTesto takes the
     * listing's description, pAnnotazione takes its annotations, and the price is turned into text
     * with String.valueOf.
     */
    public ModificaAltroRequest(Annuncio oldAnnuncio) {
        this.pIDAnnuncio = oldAnnuncio.getIdAnnuncio();
        this.pTitolo = oldAnnuncio.getTitolo();
        this.pTesto = oldAnnuncio.getDescrizione();
        this.pCerco = oldAnnuncio.isCerco();
        this.pIDInserzionista = oldAnnuncio.getIdUtente();
        this.pIDSottocategoria = oldAnnuncio.getIdSottocategoria();
        this.pIDRubrica = oldAnnuncio.getIdRubrica();
        this.pPrezzo = String.valueOf(oldAnnuncio.getPrezzo());
        this.pIDProvincia = oldAnnuncio.getComune().getProvincia().getId();
        this.pIDCitta = oldAnnuncio.getComune().getId();
        this.pEmail = oldAnnuncio.getEmail();
        this.pVisibileA = oldAnnuncio.getVisibileA();
        this.pAnnotazione = oldAnnuncio.getAnnotazioni();
        // A null or empty photo list is replaced by a new empty ArrayList, so pListaFoto always
        // wraps a non-null list. Example: zero photos gives an empty list rather than a null one.
        this.pListaFoto = new FotoRequest();
        if(oldAnnuncio.getListaFoto() != null && oldAnnuncio.getListaFoto().size() != 0)
            this.pListaFoto.setBase64Binary(oldAnnuncio.getListaFoto());
        else
            this.pListaFoto.setBase64Binary(new ArrayList<>());
    }
}
