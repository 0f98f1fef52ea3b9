/*
 * Builds the request for creating a camper listing from an Annuncio: the shared listing fields,
 * then camper type, photos, make and model by name and id, engine data, gearbox, emission class,
 * colour, year, mileage, power and fuel, each tagged with a JSoapReqField order number. The
 * Annuncio constructor copies values from the annuncio in one pass; the no-argument constructor
 * leaves every field at its default.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.lite.RubricaLite;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class CreaCamperRequest {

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
    private String pAnnotazione;
    /**
     * Camper type id from getIdTipoCamper, at order 12, so it sits just before the photo wrapper
     * at 13.
     */
    @JSoapReqField(order = 12)
    private int pIDTipoCamper;
    @JSoapReqField(order = 13)
    private FotoRequest pListaFoto;
    @JSoapReqField(order = 14)
    private String pMarca;
    @JSoapReqField(order = 15)
    private String pModello;
    @JSoapReqField(order = 16)
    private String pVisibileA;
    @JSoapReqField(order = 17)
    private int pNumeroPostiLetto;
    @JSoapReqField(order = 18)
    private String pModelloMotore;
    @JSoapReqField(order = 19)
    private String pMarcaMotore;
    @JSoapReqField(order = 20)
    private int pAnnoMotore;
    @JSoapReqField(order = 21)
    private int pCavalliMotore;
    @JSoapReqField(order = 22)
    private int IDMarca;
    @JSoapReqField(order = 23)
    private int IDModello;
    @JSoapReqField(order = 24)
    private int IDCambio;
    @JSoapReqField(order = 25)
    private int IDClasseEmissione;
    @JSoapReqField(order = 26)
    private int IDColore;
    @JSoapReqField(order = 27)
    private int pAnno;
    @JSoapReqField(order = 28)
    private int pKm;
    /**
     * Power is carried in both kilowatts and horsepower, from the separate getKw and getCv
     * getters.
     */
    @JSoapReqField(order = 29)
    private int pPotenzaKW;
    @JSoapReqField(order = 30)
    private int pPotenzaCV;
    @JSoapReqField(order = 31)
    private int pIDTipoAlimentazione;

    public CreaCamperRequest(){}

    /**
     * No null checks are made, so a null annuncio, comune or provincia throws
     * NullPointerException.
     */
    public CreaCamperRequest(Annuncio annuncio){
        this.pTitolo = annuncio.getTitolo();
        this.pTesto = annuncio.getDescrizione();
        this.pCerco = annuncio.isCerco();
        this.pIDInserzionista = annuncio.getIdUtente();
        // Rubrica and RubricaLite are read the same way; any other non-null type throws
        // ClassCastException in the else branch, and a null rubrica throws NullPointerException on
        // the getter.
        if (annuncio.getRubrica() instanceof Rubrica) {
            this.pIDSottocategoria = ((Rubrica)annuncio.getRubrica()).getIdSottocategoria();
            this.pIDRubrica = ((Rubrica)annuncio.getRubrica()).getId();
        } else {
            this.pIDSottocategoria = ((RubricaLite)annuncio.getRubrica()).getIdSottocategoria();
            this.pIDRubrica = ((RubricaLite)annuncio.getRubrica()).getId();
        }
        // The price is sent as text built by String.valueOf.
        this.pPrezzo = String.valueOf(annuncio.getPrezzo());
        this.pIDProvincia = annuncio.getComune().getProvincia().getId();
        this.pIDCitta = annuncio.getComune().getId();
        // Sent as true regardless of the annuncio.
        this.pAccettataPrivacy = true;
        this.pEmail = annuncio.getEmail();
        this.pAnnotazione = annuncio.getAnnotazioni();
        this.pIDTipoCamper = annuncio.getIdTipoCamper();
        // A non-empty photo list is passed on; a null or empty one is replaced by a new empty
        // ArrayList.
        this.pListaFoto = new FotoRequest();
        if(annuncio.getListaFoto() != null &&
                annuncio.getListaFoto().size()!=0){
            this.pListaFoto.setBase64Binary(annuncio.getListaFoto());
        }else{
            this.pListaFoto.setBase64Binary(new ArrayList<String>());
        }
        // Gearbox, emission class and colour come from the same Annuncio getters the car request
        // reads (getIdTipoCambio, getIdClasseEmissione, getIdColore).
        this.IDCambio = annuncio.getIdTipoCambio();
        this.IDClasseEmissione = annuncio.getIdClasseEmissione();
        this.IDColore = annuncio.getIdColore();
        this.pAnno = annuncio.getAnno();
        this.pKm = annuncio.getKm();
        this.pPotenzaKW = annuncio.getKw();
        this.pPotenzaCV = annuncio.getCv();
        this.pIDTipoAlimentazione = annuncio.getIdTipoAlimentazione();
    }
}
