/*
 * Turns an Annuncio into the request object for editing a motorcycle listing. It adds make and
 * model ids, engine size, year, mileage, motorcycle type, annotation, colour and photos to the
 * shared listing data. Every field carries a JSoapReqField order number that is independent of
 * declaration position. For example, pColore is declared last but has order 15. The no-argument
 * constructor leaves every field at its Java default.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class ModificaMotoRequest {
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
    private boolean pAccettataPrivacy;
    @JSoapReqField(order = 11)
    private String pEmail;
    @JSoapReqField(order = 12)
    private int IDMarca;
    @JSoapReqField(order = 13)
    private int IDModello;
    @JSoapReqField(order = 14)
    private String pVisibileA;
    @JSoapReqField(order = 16)
    private int pCilindrata;
    @JSoapReqField(order = 17)
    private int pAnno;
    @JSoapReqField(order = 18)
    private int pKm;
    @JSoapReqField(order = 18)
    private int idTipoMoto;
    @JSoapReqField(order = 20)
    private String pAnnotazione;
    @JSoapReqField(order = 21)
    private FotoRequest pListaFoto;
    @JSoapReqField(order = 15)
    private String pColore;

    public ModificaMotoRequest() {


    }

    /**
     * Reads the values from the listing in order. A null annuncio, comune or provincia throws
     * NullPointerException before the photo list or colour is set.
     */
    public ModificaMotoRequest(Annuncio annuncio) {
        this.pIDAnnuncio = annuncio.getIdAnnuncio();
        this.pTitolo = annuncio.getTitolo();
        this.pTesto = annuncio.getDescrizione();
        this.pCerco = annuncio.isCerco();
        this.pIDInserzionista = annuncio.getIdUtente();
        this.pIDSottocategoria = annuncio.getIdSottocategoria();
        this.pIDRubrica = annuncio.getIdRubrica();
        // The price becomes String.valueOf text; for a double of 120 that is "120.0".
        this.pPrezzo=  String.valueOf(annuncio.getPrezzo());
        this.pIDProvincia = annuncio.getComune().getProvincia().getId();
        this.pIDCitta = annuncio.getComune().getId();
        // The privacy flag is set to true for every request built here, whatever the listing
        // holds.
        this.pAccettataPrivacy = true;
        this.pEmail = annuncio.getEmail();
        // The make and model ids come from the motorcycle-specific getters on Annuncio.
        this.IDMarca = annuncio.getIdMarcaMoto();
        this.IDModello = annuncio.getIdModelloMoto();
        this.pVisibileA = annuncio.getVisibileA();
        this.pCilindrata = annuncio.getCilindrata();
        this.pAnno = annuncio.getAnno();
        this.pKm = annuncio.getKm();
        this.idTipoMoto = annuncio.getIdTipoMoto();
        this.pAnnotazione = annuncio.getAnnotazioni();
        // Both branches give FotoRequest a non-null list. A null or empty list is replaced with a
        // new empty ArrayList, and a non-empty one is passed on.
        this.pListaFoto = new FotoRequest();
        if (annuncio.getListaFoto() == null                 ||
                annuncio.getListaFoto().size()==0 ){
            this.pListaFoto.setBase64Binary(new ArrayList<String>());
        } else{
            this.pListaFoto.setBase64Binary(annuncio.getListaFoto());
        }
        // The colour is sent as its name from getNomeColore rather than as an id. It is assigned
        // last, and it depends on no earlier step.
        this.pColore = annuncio.getNomeColore();
    }
}
