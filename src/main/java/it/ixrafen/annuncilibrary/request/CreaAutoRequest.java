/*
 * Builds the request for creating a car listing from an Annuncio: the shared listing fields
 * (title, text, rubrica, price, location, privacy, email) come first, followed by car data such as
 * make and model by name and by id, year, mileage, fuel, gearbox, emission class, body, power and
 * colour, then the photo wrapper, version, cylinders and warranty fields. Each field carries a
 * JSoapReqField order number. The Annuncio constructor copies values in one pass; the no-argument
 * constructor leaves fields at their defaults.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.lite.RubricaLite;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class CreaAutoRequest {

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
    /**
     * Make and model travel twice, as names here and as ids in IDMarca and IDModello, each filled
     * from its own Annuncio getter.
     */
    @JSoapReqField(order = 11)
    private String pMarca;
    @JSoapReqField(order = 12)
    private String pModello;
    @JSoapReqField(order = 13)
    private String pVisibileA;
    @JSoapReqField(order = 14)
    private String pAnnotazione;
    @JSoapReqField(order = 15)
    private int pAnno;
    @JSoapReqField(order = 16)
    private int pKm;
    @JSoapReqField(order = 17)
    private int pIDTipoAlimentazione;
    @JSoapReqField(order = 18)
    private int IDMarca;
    @JSoapReqField(order = 19)
    private int IDModello;
    @JSoapReqField(order = 20)
    private int IDCambio;
    @JSoapReqField(order = 21)
    private int IDClasseEmissione;
    @JSoapReqField(order = 22)
    private int idCarrozzeria;
    /**
     * Power goes out in both kilowatts and horsepower, copied from getKw and getCv separately;
     * neither is derived from the other here.
     */
    @JSoapReqField(order = 23)
    private int potenzaKW;
    @JSoapReqField(order = 24)
    private int potenzaCV;
    @JSoapReqField(order = 25)
    private int idColore;
    @JSoapReqField(order = 26)
    private boolean metallizzato;
    @JSoapReqField(order = 27)
    private FotoRequest pListaFoto;
    @JSoapReqField(order = 28)
    private String pVersione;
    @JSoapReqField(order = 29)
    private int pIDColoreInterni;
    @JSoapReqField(order = 30)
    private int pIDPorteAuto;
    @JSoapReqField(order = 31)
    private int pIDPostiAuto;
    @JSoapReqField(order = 32)
    private int pIDTrazione;
    @JSoapReqField(order = 33)
    private int pIDMarceAuto;
    @JSoapReqField(order = 34)
    private int pIDCilindriAuto;
    @JSoapReqField(order = 35)
    private boolean pIncidentata;
    @JSoapReqField(order = 36)
    private String pProprietari;
    @JSoapReqField(order = 37)
    private String pPeso;
    @JSoapReqField(order = 38)
    private String pCap;
    @JSoapReqField(order = 39)
    private boolean pUsatoGarantito;
    @JSoapReqField(order = 40)
    private int pIDGaranziaMesi;
    @JSoapReqField(order = 41)
    private int pIDTipoAuto;
    @JSoapReqField(order = 42)
    private String pAccessoriAuto;

    public CreaAutoRequest(){}

    /**
     * No null checks are made, so a null annuncio, comune or provincia throws
     * NullPointerException.
     */
    public CreaAutoRequest(Annuncio annuncio){
        this.pTitolo = annuncio.getTitolo();
        this.pTesto = annuncio.getDescrizione();
        this.pCerco = annuncio.isCerco();
        this.pIDInserzionista = annuncio.getIdUtente();
        // A Rubrica and a RubricaLite give the same two ids; any other non-null type throws
        // ClassCastException in the else branch.
        if (annuncio.getRubrica() instanceof Rubrica) {
            this.pIDSottocategoria =((Rubrica)annuncio.getRubrica()).getIdSottocategoria();
            this.pIDRubrica =((Rubrica)annuncio.getRubrica()).getId();
        } else {
            this.pIDSottocategoria =((RubricaLite)annuncio.getRubrica()).getIdSottocategoria();
            this.pIDRubrica =((RubricaLite)annuncio.getRubrica()).getId();
        }
        // The price is turned into text with String.valueOf.
        this.pPrezzo = String.valueOf(annuncio.getPrezzo());
        this.pIDProvincia = annuncio.getComune().getProvincia().getId();
        this.pIDCitta = annuncio.getComune().getId();
        // Privacy acceptance is sent as true whatever the annuncio holds.
        this.pAccettataPrivacy = true;
        this.pEmail = annuncio.getEmail();
        this.pMarca = annuncio.getNomeMarcaAuto();
        this.pModello = annuncio.getNomeModelloAuto();
        this.pVisibileA = annuncio.getVisibileA();
        this.pAnnotazione = annuncio.getAnnotazioni();
        this.pAnno = annuncio.getAnno();
        this.pKm = annuncio.getKm();
        this.pIDTipoAlimentazione = annuncio.getIdTipoAlimentazione();
        this.IDMarca = annuncio.getIdMarcaAuto();
        this.IDModello = annuncio.getIdModelloAuto();
        this.IDCambio = annuncio.getIdTipoCambio();
        this.IDClasseEmissione = annuncio.getIdClasseEmissione();
        this.idCarrozzeria = annuncio.getIdTipoCarrozzeria();
        this.potenzaKW = annuncio.getKw();
        this.potenzaCV = annuncio.getCv();
        // These two start at 0 and false and are then replaced by the annuncio's colour and
        // metallic values after the photo list is built, so the later values are what the request
        // carries.
        this.idColore = 0;
        this.metallizzato = false;
        // A non-empty photo list is handed on; a null or empty one becomes a new empty ArrayList.
        this.pListaFoto = new FotoRequest();
        if(annuncio.getListaFoto() != null &&
                annuncio.getListaFoto().size()!=0){
            this.pListaFoto.setBase64Binary(annuncio.getListaFoto());
        }else{
            this.pListaFoto.setBase64Binary(new ArrayList<String>());
        }
        this.idColore = annuncio.getIdColore();
        this.metallizzato = annuncio.isMetallizzato();
        // Version, cylinders, warranty months, used-warranty flag and car type are copied last;
        // assignment order inside the constructor does not change their annotation order numbers.
        this.pVersione = annuncio.getVersione();
        this.pIDCilindriAuto = annuncio.getIdCilindri();
        this.pIDGaranziaMesi = annuncio.getIdGaranziaMesi();
        this.pUsatoGarantito = annuncio.isUsatoGarantito();
        this.pIDTipoAuto = annuncio.getIdTipoAuto();
    }

}
