/*
 * Turns an Annuncio into the request object for editing a commercial-property listing. It adds the
 * premises type, total area, payment and price type ids, zone, annotation and address to the
 * shared listing data. The twenty-two fields use each JSoapReqField order number from 0 to 21
 * exactly once. Declaration order differs widely from those numbers; for example, pZona is
 * declared twelfth but has order 17. Any new field must be given an unused number.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class ModificaCommercialeRequest {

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
    @JSoapReqField(order = 19)
    private int IDQuartiere;
    @JSoapReqField(order = 17)
    private String pZona;
    /**
     * The constructor never sets this, so it is sent as 0.
     */
    @JSoapReqField(order = 15)
    private int pIDTipoLocazione;
    @JSoapReqField(order = 12)
    private int pIDTipoLocaleCommerciale;
    @JSoapReqField(order = 13)
    private int pMetroQuadroTotale;
    @JSoapReqField(order = 14)
    private String pEmail;
    @JSoapReqField(order = 10)
    private int pIDTipoPagamentoImmobiliare;
    @JSoapReqField(order = 11)
    private int pIDTipoPrezzoImmobiliare;
    @JSoapReqField(order = 16)
    private String pAnnotazione;
    @JSoapReqField(order = 18)
    private String pVisibileA;
    @JSoapReqField(order = 20)
    private String Indirizzo;
    @JSoapReqField(order = 21)
    private FotoRequest pListaFoto;

    public ModificaCommercialeRequest() {

    }

    /**
     * Copies every value straight from the listing. A null annuncio, comune or provincia makes it
     * throw NullPointerException.
     */
    public ModificaCommercialeRequest(Annuncio annuncio) {
        this.pIDAnnuncio = annuncio.getIdAnnuncio();
        this.pTitolo = annuncio.getTitolo();
        this.pTesto = annuncio.getDescrizione();
        this.pCerco = annuncio.isCerco();
        this.pIDInserzionista = annuncio.getIdUtente();
        this.pIDSottocategoria = annuncio.getIdSottocategoria();
        this.pIDRubrica = annuncio.getIdRubrica();
        // The price travels as String.valueOf text; for a double of 120 that gives "120.0".
        this.pPrezzo =  String.valueOf(annuncio.getPrezzo());
        this.pIDProvincia = annuncio.getComune().getProvincia().getId();
        this.pIDCitta = annuncio.getComune().getId();
        this.IDQuartiere = annuncio.getIdQuartiere();
        // The commercial premises type id comes from getIdTipoLocale.
        this.pIDTipoLocaleCommerciale = annuncio.getIdTipoLocale();
        // The total area is copied as the int that getMetriQuadriTotale returns.
        this.pMetroQuadroTotale = annuncio.getMetriQuadriTotale();
        this.pIDTipoPagamentoImmobiliare = annuncio.getIdTipoPagamento();
        this.pIDTipoPrezzoImmobiliare = annuncio.getIdTipoPrezzo();
        this.pZona = annuncio.getZona();
        this.pEmail = annuncio.getEmail();
        this.pAnnotazione = annuncio.getAnnotazioni();
        this.pVisibileA = annuncio.getVisibileA();

        this.IDQuartiere = annuncio.getIdQuartiere();
        this.Indirizzo = annuncio.getIndirizzo();

        // Both branches give FotoRequest a non-null list. A null or empty list is replaced with a
        // new empty ArrayList, and otherwise the listing's list is passed on.
        this.pListaFoto = new FotoRequest();
        if (annuncio.getListaFoto() == null                 ||
                annuncio.getListaFoto().size()==0 ){
            this.pListaFoto.setBase64Binary(new ArrayList<String>());
        } else{
            this.pListaFoto.setBase64Binary(annuncio.getListaFoto());
        }

    }

}
