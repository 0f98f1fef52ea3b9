/*
 * Builds the SOAP request body for editing a land listing, with one field for each order value
 * from 0 to 26 under the class namespace. The Annuncio constructor copies the common listing data,
 * the payment, price, lease and area values, the land fields and the location text. It sets the
 * property type to a constant rather than reading it from the listing. Photos are wrapped in a
 * FotoRequest the same way the boat edit request does it.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class ModificaTerreniRequest {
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
    private int pIDTipoPagamentoImmobiliare;
    @JSoapReqField(order = 11)
    private int pIDTipoPrezzoImmobiliare;
    @JSoapReqField(order = 12)
    private int pIDTipoLocazione;
    @JSoapReqField(order = 13)
    private int pIDTipoImmobile;
    @JSoapReqField(order = 14)
    private int pMetroQuadroTotale;
    @JSoapReqField(order = 15)
    private String pEmail;
    @JSoapReqField(order = 16)
    private int pIDTipoTerreno;
    @JSoapReqField(order = 17)
    private boolean pEdificabile;
    @JSoapReqField(order = 18)
    private String pNoteEdificabile;
    @JSoapReqField(order = 19)
    private String pAccessori;
    @JSoapReqField(order = 20)
    private int pMetroQuadroAccessori;
    @JSoapReqField(order = 21)
    private String pAnnotazione;

    @JSoapReqField(order = 22)
    private String pZona;
    @JSoapReqField(order = 23)
    private String pVisibileA;
    @JSoapReqField(order = 24)
    private int IDQuartiere;
    @JSoapReqField(order = 25)
    private String pIndirizzo;
    @JSoapReqField(order = 26)
    private FotoRequest pListaFoto;

    public ModificaTerreniRequest() {
    }

    /**
     * Requires a non-null annuncio whose getComune() and its getProvincia() are non-null, or a
     * NullPointerException is thrown before the request is complete.
     */
    public ModificaTerreniRequest(Annuncio annuncio) {
        this.pIDAnnuncio = annuncio.getIdAnnuncio();
        this.pTitolo = annuncio.getTitolo();
        this.pTesto = annuncio.getDescrizione();
        this.pCerco = annuncio.isCerco();
        this.pIDInserzionista = annuncio.getIdUtente();
        this.pIDSottocategoria = annuncio.getIdSottocategoria();
        this.pIDRubrica = annuncio.getIdRubrica();
        this.pPrezzo = String.valueOf(annuncio.getPrezzo());
        this.pIDProvincia = annuncio.getComune().getProvincia().getId();
        this.pIDCitta = annuncio.getComune().getId();

        // Fisso l'immobile come terreno
        this.pIDTipoImmobile = 35;
        // Assignment order does not follow the order values: pIDTipoImmobile (order 13) is set
        // above, before orders 10 to 12 here. This has no effect, since each value goes into its
        // own field.
        this.pIDTipoPagamentoImmobiliare = annuncio.getIdTipoPagamento();
        this.pIDTipoPrezzoImmobiliare = annuncio.getIdTipoPrezzo();
        this.pIDTipoLocazione = annuncio.getIdLocazione();
        this.pMetroQuadroTotale = annuncio.getMetriQuadriTotale();
        this.pEmail = annuncio.getEmail();
        this.pIDTipoTerreno = annuncio.getIdTipoTerreno();
        this.pEdificabile = annuncio.isEdificabile();
        this.pNoteEdificabile = annuncio.getNoteEdificabile();
        this.pAccessori = annuncio.getAccessori();
        // The accessories area takes getMetriQuadri, while the total area at order 14 takes
        // getMetriQuadriTotale, so keep each getter with its field when editing.
        this.pMetroQuadroAccessori = annuncio.getMetriQuadri();
        this.pAnnotazione = annuncio.getAnnotazioni();
        this.pZona = annuncio.getZona();
        this.pVisibileA = annuncio.getVisibileA();
        this.IDQuartiere = annuncio.getIdQuartiere();
        this.pIndirizzo = annuncio.getIndirizzo();

        // Always created, so pListaFoto is non-null after this constructor but null after the
        // no-argument one.
        pListaFoto = new FotoRequest();

        // Null or zero photos both give a new empty ArrayList. Any non-empty list is passed
        // through as the Annuncio's own list object.
        if (annuncio.getListaFoto() != null && annuncio.getListaFoto().size() != 0)
            pListaFoto.setBase64Binary(annuncio.getListaFoto());
        else
            pListaFoto.setBase64Binary(new ArrayList<String>());
    }

}
