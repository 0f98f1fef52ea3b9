/*
 * Builds the request for creating a generic listing from an Annuncio, carrying the common listing
 * fields plus an annotation and a photo wrapper, each tagged with a JSoapReqField order number.
 * The Annuncio constructor sets every declared field in one pass; the no-argument constructor
 * leaves them at their defaults.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.lite.RubricaLite;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class CreaAltroRequest {

    @JSoapReqField(order = 0)
    private String pTitolo;
    @JSoapReqField(order = 1)
    private String pTesto;
    @JSoapReqField(order = 2)
    private boolean pCerco;
    @JSoapReqField(order = 3)
    private int pIDInserzionista;
    @JSoapReqField(order = 4)
    private int pIDSottocategoria;
    @JSoapReqField(order = 5)
    private int pIDRubrica;
    @JSoapReqField(order = 6)
    private String pPrezzo;
    @JSoapReqField(order = 7)
    private int pIDProvincia;
    @JSoapReqField(order = 8)
    private int pIDCitta;
    @JSoapReqField(order = 9)
    private boolean pAccettataPrivacy;
    @JSoapReqField(order = 10)
    private String pEmail;
    @JSoapReqField(order = 11)
    private String pVisibileA;
    /**
     * Filled from the annuncio's getAnnotazioni getter.
     */
    @JSoapReqField(order = 12)
    private String pAnnotazione;
    @JSoapReqField(order = 13)
    private FotoRequest pListaFoto;

    public CreaAltroRequest(){}

    /**
     * No null checks are made, so a null annuncio, comune or provincia throws
     * NullPointerException.
     */
    public CreaAltroRequest(Annuncio annuncio){
        this.pTitolo = annuncio.getTitolo();
        this.pTesto = annuncio.getDescrizione();
        this.pCerco = annuncio.isCerco();
        this.pIDInserzionista = annuncio.getIdUtente();
        // Rubrica and RubricaLite are read the same way; any other non-null type throws
        // ClassCastException in the else branch.
        if (annuncio.getRubrica() instanceof Rubrica) {
            this.pIDSottocategoria = ((Rubrica)annuncio.getRubrica()).getIdSottocategoria();
            this.pIDRubrica = ((Rubrica)annuncio.getRubrica()).getId();
        } else {
            this.pIDSottocategoria = ((RubricaLite)annuncio.getRubrica()).getIdSottocategoria();
            this.pIDRubrica = ((RubricaLite)annuncio.getRubrica()).getId();
        }
        this.pPrezzo = String.valueOf(annuncio.getPrezzo());
        this.pIDProvincia = annuncio.getComune().getProvincia().getId();
        this.pIDCitta = annuncio.getComune().getId();
        // Sent as true regardless of the annuncio's own state.
        this.pAccettataPrivacy = true;
        this.pEmail = annuncio.getEmail();
        this.pVisibileA = annuncio.getVisibileA();
        this.pAnnotazione = annuncio.getAnnotazioni();
        // A non-empty photo list is passed on; a null or empty one becomes a new empty ArrayList.
        this.pListaFoto = new FotoRequest();
        if(annuncio.getListaFoto() != null &&
                annuncio.getListaFoto().size()!=0){
            this.pListaFoto.setBase64Binary(annuncio.getListaFoto());
        }else{
            this.pListaFoto.setBase64Binary(new ArrayList<String>());
        }
    }
}
