/*
 * Builds the edit request for a car listing, with each field annotated in orders 0 to 42. It
 * carries the common listing fields, then make, model, fuel type, gearbox, emission class, body,
 * power, colour, cylinders and warranty data. The copying constructor reads these from an Annuncio
 * and maps getters whose names differ from the fields, such as getIdTipoCambio to IDCambio and
 * getIdTipoCarrozzeria to idCarrozzeria. Fields it does not copy keep the Java defaults of 0,
 * false or null, as does every field under the no-argument constructor.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class ModificaAutoRequest {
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

    public ModificaAutoRequest(){

    }

    /**
     * Needs a listing whose getComune() and whose comune's getProvincia() are non-null, since both
     * are dereferenced for the province and town ids; a missing one throws NullPointerException.
     */
    public ModificaAutoRequest(Annuncio oldAnnuncio){
        this.pIDAnnuncio = oldAnnuncio.getIdAnnuncio();
        this.pTitolo = oldAnnuncio.getTitolo();
        this.pTesto = oldAnnuncio.getDescrizione();
        this.pCerco = oldAnnuncio.isCerco();
        this.pIDInserzionista = oldAnnuncio.getIdUtente();
        this.pIDSottocategoria = oldAnnuncio.getIdSottocategoria();
        this.pIDRubrica = oldAnnuncio.getIdRubrica();
        // String.valueOf turns the price into text, which is the form the pPrezzo field holds.
        this.pPrezzo = String.valueOf(oldAnnuncio.getPrezzo());
        this.pIDProvincia = oldAnnuncio.getComune().getProvincia().getId();
        this.pIDCitta = oldAnnuncio.getComune().getId();
        this.pEmail = oldAnnuncio.getEmail();
        // Make and model travel twice: as names in pMarca and pModello, and as ids in IDMarca and
        // IDModello.
        this.pMarca = oldAnnuncio.getNomeMarcaAuto();
        this.pModello = oldAnnuncio.getNomeModelloAuto();
        this.pVisibileA = oldAnnuncio.getVisibileA();
        this.pAnnotazione = oldAnnuncio.getAnnotazioni();
        this.pAnno = oldAnnuncio.getAnno();
        this.pKm = oldAnnuncio.getKm();
        this.pIDTipoAlimentazione = oldAnnuncio.getIdTipoAlimentazione();
        this.IDMarca = oldAnnuncio.getIdMarcaAuto();
        this.IDModello = oldAnnuncio.getIdModelloAuto();
        this.IDCambio = oldAnnuncio.getIdTipoCambio();
        this.IDClasseEmissione = oldAnnuncio.getIdClasseEmissione();
        this.idCarrozzeria = oldAnnuncio.getIdTipoCarrozzeria();
        // Power is copied in both units straight from the listing, getKw to potenzaKW and getCv to
        // potenzaCV, with no conversion between them.
        this.potenzaKW = oldAnnuncio.getKw();
        this.potenzaCV = oldAnnuncio.getCv();
        // Colour and the metallic flag are set to 0 and false here and then replaced by the
        // listing's values after the photos are attached, so the finished request holds the
        // listing's values.
        this.idColore = 0;
        this.metallizzato = false;
        // Every request gets its own FotoRequest. When the listing's photo list is null or has
        // zero entries, an empty ArrayList is set instead, which keeps the list non-null.
        this.pListaFoto = new FotoRequest();
        if(oldAnnuncio.getListaFoto() != null && oldAnnuncio.getListaFoto().size() != 0)
            this.pListaFoto.setBase64Binary(oldAnnuncio.getListaFoto());
        else
            this.pListaFoto.setBase64Binary(new ArrayList<>());
        this.idColore = oldAnnuncio.getIdColore();
        this.metallizzato = oldAnnuncio.isMetallizzato();
        this.pVersione = oldAnnuncio.getVersione();
        this.pIDCilindriAuto = oldAnnuncio.getIdCilindri();
        // Warranty months and the used-with-warranty flag are copied separately, and neither value
        // is checked against the other.
        this.pIDGaranziaMesi = oldAnnuncio.getIdGaranziaMesi();
        this.pUsatoGarantito = oldAnnuncio.isUsatoGarantito();
        this.pIDTipoAuto = oldAnnuncio.getIdTipoAuto();

    }
}
