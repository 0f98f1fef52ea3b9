/*
 * Turns an Annuncio into the request object for editing a job listing. It adds the zone, age
 * range, professional role, duties, sector, availability, education, experience, number of
 * positions, annotation and photos to the shared listing data. The twenty-five fields use each
 * JSoapReqField order number from 0 to 24 exactly once. Here pEmail has order 5, ahead of the
 * subcategory id. pEsperienza (20) is declared before pVisibileA (19).
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class ModificaLavoroRequest {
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
    private String pEmail;
    @JSoapReqField(order = 6)
    private int pIDSottocategoria;
    @JSoapReqField(order = 7)
    private int pIDRubrica;
    @JSoapReqField(order = 8)
    private String pPrezzo;
    @JSoapReqField(order = 9)
    private int pIDProvincia;
    @JSoapReqField(order = 10)
    private int pIDCitta;
    @JSoapReqField(order = 11)
    private String pZona;
    @JSoapReqField(order = 12)
    private int pEtaDa;
    @JSoapReqField(order = 13)
    private int pEtaA;
    @JSoapReqField(order = 14)
    private String pFiguraProfessionale;
    @JSoapReqField(order = 15)
    private String pMansione;
    @JSoapReqField(order = 16)
    private String pSettore;
    @JSoapReqField(order = 17)
    private String pDisponibilita;
    @JSoapReqField(order = 18)
    private String pTitoloStudio;
    @JSoapReqField(order = 20)
    private boolean pEsperienza;
    @JSoapReqField(order = 19)
    private String pVisibileA;
    @JSoapReqField(order = 21)
    private int pNumeroPostiLavoro;
    @JSoapReqField(order = 22)
    private String pAnnotazione;
    @JSoapReqField(order = 23)
    private int idsettore;
    @JSoapReqField(order = 24)
    private FotoRequest pListaFoto;

    public ModificaLavoroRequest(){

    }
    /**
     * Copies the listing field by field. A null annuncio, comune or provincia throws
     * NullPointerException. This request has no neighbourhood or address field.
     */
    public ModificaLavoroRequest(Annuncio annuncio) {
        this.pIDAnnuncio = annuncio.getIdAnnuncio();
        this.pTitolo = annuncio.getTitolo();
        this.pTesto = annuncio.getDescrizione();
        this.pCerco = annuncio.isCerco();
        this.pIDInserzionista = annuncio.getIdUtente();
        this.pEmail = annuncio.getEmail();
        this.pIDSottocategoria = annuncio.getIdSottocategoria();
        this.pIDRubrica = annuncio.getIdRubrica();
        // The price is sent as String.valueOf text, so a double of 120 would read "120.0".
        this.pPrezzo = String.valueOf(annuncio.getPrezzo());
        this.pIDProvincia = annuncio.getComune().getProvincia().getId();
        this.pIDCitta = annuncio.getComune().getId();

        this.pZona = annuncio.getZona();
        // The age bounds are copied from getEtaMin and getEtaMax as they are. Nothing checks that
        // the lower bound is at most the upper one.
        this.pEtaDa = annuncio.getEtaMin();
        this.pEtaA = annuncio.getEtaMax();
        this.pFiguraProfessionale = annuncio.getFiguraProfessionale();
        this.pMansione = annuncio.getMansione();
        // The sector is sent twice: pSettore holds the name from getNomeSettore, and idsettore
        // holds the numeric id from getIdSettore.
        this.pSettore = annuncio.getNomeSettore();
        this.pDisponibilita = annuncio.getDisponibilita();
        this.pTitoloStudio = annuncio.getTitoloStudio();
        this.pEsperienza = annuncio.isConEsperienza();
        this.pVisibileA = annuncio.getVisibileA();
        this.pNumeroPostiLavoro = annuncio.getNumeroPosti();
        this.pAnnotazione = annuncio.getAnnotazioni();
        this.idsettore = annuncio.getIdSettore();
        // The photo field always receives a non-null list. A null or empty list becomes a new
        // empty ArrayList, and a non-empty one is passed through.
        this.pListaFoto = new FotoRequest();
        if (annuncio.getListaFoto() == null                 ||
                annuncio.getListaFoto().size()==0 ){
            this.pListaFoto.setBase64Binary(new ArrayList<String>());
        } else{
            this.pListaFoto.setBase64Binary(annuncio.getListaFoto());
        }
    }
}
