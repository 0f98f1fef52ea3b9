/*
 * Turns an Annuncio into the request object for editing a cessioni listing. It covers the shared
 * listing data, the payment and price type ids, the annotation, zone, type text, address and
 * photos. The twenty fields use each JSoapReqField order number from 0 to 19 exactly once.
 * IDQuartiere is declared among the first fields but has order 17, between pVisibileA and
 * Indirizzo. The no-argument constructor leaves every field at its Java default.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class ModificaCessioniRequest {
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
    @JSoapReqField(order = 17)
    private int IDQuartiere;
    @JSoapReqField(order = 10)
    private int pIDTipoPagamentoImmobiliare;
    @JSoapReqField(order = 11)
    private int pIDTipoPrezzoImmobiliare;
    @JSoapReqField(order = 12)
    private String pAnnotazione;
    @JSoapReqField(order = 13)
    private String pZona;
    @JSoapReqField(order = 14)
    private String pTipo;
    @JSoapReqField(order = 15)
    private String pEmail;
    @JSoapReqField(order = 16)
    private String pVisibileA;
    @JSoapReqField(order = 18)
    private String Indirizzo;
    @JSoapReqField(order = 19)
    private FotoRequest pListaFoto;




    public ModificaCessioniRequest() {

    }

    /**
     * Copies the listing field by field. It throws NullPointerException if annuncio, its comune or
     * that comune's provincia is null.
     */
    public ModificaCessioniRequest(Annuncio annuncio) {
        this.pIDAnnuncio = annuncio.getIdAnnuncio();
        this.pTitolo = annuncio.getTitolo();
        this.pTesto = annuncio.getDescrizione();
        this.pCerco = annuncio.isCerco();
        this.pIDInserzionista = annuncio.getIdUtente();
        this.pIDSottocategoria = annuncio.getIdSottocategoria();
        this.pIDRubrica = annuncio.getIdRubrica();
        // The price is sent as String.valueOf text; for a double price of 120 this would be
        // "120.0".
        this.pPrezzo = String.valueOf(annuncio.getPrezzo());
        this.pIDProvincia = annuncio.getComune().getProvincia().getId();
        this.pIDCitta = annuncio.getComune().getId();
        this.IDQuartiere = annuncio.getIdQuartiere();
        this.pIDTipoPagamentoImmobiliare = annuncio.getIdTipoPagamento();
        this.pIDTipoPrezzoImmobiliare = annuncio.getIdTipoPrezzo();
        this.pAnnotazione = annuncio.getAnnotazioni();

        this.pZona = annuncio.getZona();
        // pTipo takes the text from getTipoCessioni, not a numeric id.
        this.pTipo = annuncio.getTipoCessioni();
        this.pEmail = annuncio.getEmail();
        this.pVisibileA = annuncio.getVisibileA();

        this.IDQuartiere = annuncio.getIdQuartiere();
        this.Indirizzo = annuncio.getIndirizzo();

        // The photo field is never left null: a missing or empty list becomes a new empty
        // ArrayList, and a non-empty list is handed over as returned.
        this.pListaFoto = new FotoRequest();
        if (annuncio.getListaFoto() == null                 ||
                annuncio.getListaFoto().size()==0 ){
            this.pListaFoto.setBase64Binary(new ArrayList<String>());
        } else{
            this.pListaFoto.setBase64Binary(annuncio.getListaFoto());
        }
    }
}
