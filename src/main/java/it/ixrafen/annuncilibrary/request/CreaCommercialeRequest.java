/*
 * Builds a SOAP request object from an Annuncio, with each private field tagged by a JSoapReqField
 * order number. Besides the shared title, text, rubric, location and price data, it copies payment
 * and price type ids, a premises type id, total square metres, notes, zone, email, visibility and
 * address. The class has no setters, so the Annuncio constructor is the only code here that fills
 * the fields. The privacy flag is always true, and photos go into a FotoRequest.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.lite.RubricaLite;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class CreaCommercialeRequest {

    public CreaCommercialeRequest() {
    }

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

    /**
     * Numbered 19 although declared early, so it sits between pVisibileA (18) and Indirizzo (20)
     * in the order sequence.
     */
    @JSoapReqField(order= 19)
    private int IDQuartiere;


    @JSoapReqField(order = 9)
    private boolean pAccettataPrivacy;

    @JSoapReqField(order = 10)
    private int pIDTipoPagamentoImmobiliare;

    @JSoapReqField(order = 11)
    private int pIDTipoPrezzoImmobiliare;

    /**
     * Filled from Annuncio.getIdTipoLocale.
     */
    @JSoapReqField(order = 12)
    private int pIDTipoLocaleCommerciale;

    @JSoapReqField(order = 13)
    private int pMetroQuadroTotale;

    @JSoapReqField(order = 14)
    private String pEmail;

    @JSoapReqField(order = 15)
    private int pIDTipoLocazione;

    @JSoapReqField(order = 16)
    private String pAnnotazione;

    @JSoapReqField(order = 17)
    private String pZona;

    @JSoapReqField(order=18)
    private String pVisibileA;

    /**
     * Unlike the neighbouring fields, it has no p prefix; numbered 20, so it comes just before
     * pListaFoto (21).
     */
    @JSoapReqField(order=20)
    private String Indirizzo;

    @JSoapReqField(order = 21)
    private FotoRequest pListaFoto;

    public CreaCommercialeRequest(Annuncio annuncio) {
        this.pTitolo = annuncio.getTitolo();
        this.pTesto = annuncio.getDescrizione();
        this.pCerco = annuncio.isCerco();
        this.pIDInserzionista = annuncio.getIdUtente();
        // The rubric must be a Rubrica or a RubricaLite; null throws a NullPointerException in the
        // second branch, and any other type throws a ClassCastException.
        if (annuncio.getRubrica() instanceof Rubrica) {
            this.pIDSottocategoria = ((Rubrica) annuncio.getRubrica()).getIdSottocategoria();
            this.pIDRubrica = ((Rubrica) annuncio.getRubrica()).getId();
        } else {
            this.pIDSottocategoria = ((RubricaLite) annuncio.getRubrica()).getIdSottocategoria();
            this.pIDRubrica = ((RubricaLite) annuncio.getRubrica()).getId();
        }
        this.pPrezzo = String.valueOf(annuncio.getPrezzo());
        this.pIDProvincia = annuncio.getComune().getProvincia().getId();
        this.pIDCitta = annuncio.getComune().getId();
        this.IDQuartiere=annuncio.getIdQuartiere();

        // Set to true whatever the ad holds.
        this.pAccettataPrivacy = true;
        // pIDTipoLocazione is not assigned here, so it keeps its default of 0.
        this.pIDTipoPagamentoImmobiliare = annuncio.getIdTipoPagamento();
        this.pIDTipoPrezzoImmobiliare = annuncio.getIdTipoPrezzo();
        this.pZona = annuncio.getZona();
        this.pIDTipoLocaleCommerciale = annuncio.getIdTipoLocale();
        this.pMetroQuadroTotale = annuncio.getMetriQuadriTotale();
        this.pAnnotazione = annuncio.getAnnotazioni();
        this.pEmail = annuncio.getEmail();
        this.pVisibileA=annuncio.getVisibileA();
        this.IDQuartiere=annuncio.getIdQuartiere();
        this.Indirizzo=annuncio.getIndirizzo();
        // an empty photo list is sent when the ad has no photos
        pListaFoto=new FotoRequest();
        // The || short-circuits, so size() is only called on a non-null list.
        if(annuncio.getListaFoto()==null || annuncio.getListaFoto().size()==0){
            pListaFoto.setBase64Binary(new ArrayList<String>());
        }else {
            pListaFoto.setBase64Binary(annuncio.getListaFoto());
        }
    }

}
