/*
 * Builds the edit request for a camper listing from an Annuncio, with annotated fields in orders 0
 * to 31. It carries the common listing fields, the camper type, vehicle data such as gearbox,
 * emission class, colour, year, km, power and fuel type, and the photo list. Fields that the
 * copying constructor does not read keep the Java defaults of 0, false or null, as do all fields
 * under the no-argument constructor.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class ModificaCamperRequest {

    @JSoapReqField(order = 0)
    private int  pIDAnnuncio;

    @JSoapReqField(order = 1)
    private String  pTitolo;

    @JSoapReqField(order = 2)
    private String  pTesto;

    @JSoapReqField(order = 3)
    private boolean  pCerco;

    @JSoapReqField(order = 4)
    private int  pIDInserzionista;

    @JSoapReqField(order = 5)
    private int  pIDSottocategoria;

    @JSoapReqField(order = 6)
    private int  pIDRubrica;

    @JSoapReqField(order = 7)
    private String  pPrezzo;

    @JSoapReqField(order = 8)
    private int  pIDProvincia;

    @JSoapReqField(order = 9)
    private int  pIDCitta;

    @JSoapReqField(order = 10)
    private String  pEmail;

    @JSoapReqField(order = 11)
    private String  pAnnotazione;

    @JSoapReqField(order = 12)
    private int  pIDTipoCamper;

    @JSoapReqField(order = 13)
    private FotoRequest pListaFoto;

    @JSoapReqField(order = 14)
    private String pMarca;

    @JSoapReqField(order = 15)
    private String pModello;

    @JSoapReqField(order = 16)
    private String  pVisibileA;

    @JSoapReqField(order = 17)
    private int  pNumeroPostiLetto;

    @JSoapReqField(order = 18)
    private String  pModelloMotore;

    @JSoapReqField(order = 19)
    private String  pMarcaMotore;

    @JSoapReqField(order = 20)
    private int  pAnnoMotore;

    @JSoapReqField(order = 21)
    private int  pCavalliMotore;

    @JSoapReqField(order = 22)
    private int  IDMarca;

    @JSoapReqField(order = 23)
    private int  IDModello;

    @JSoapReqField(order = 24)
    private int  IDCambio;

    @JSoapReqField(order = 25)
    private int  IDClasseEmissione;

    @JSoapReqField(order = 26)
    private int  IDColore;

    @JSoapReqField(order = 27)
    private int  pAnno;

    @JSoapReqField(order = 28)
    private int  pKm;

    @JSoapReqField(order = 29)
    private int  pPotenzaKW;

    @JSoapReqField(order = 30)
    private int pPotenzaCV;

    @JSoapReqField(order = 31)
    private int  pIDTipoAlimentazione;

    public ModificaCamperRequest() {

    }

    /**
     * The listing's getComune() and that comune's getProvincia() must be non-null, since both are
     * dereferenced here for the province and town ids; otherwise a NullPointerException is thrown.
     */
    public ModificaCamperRequest(Annuncio oldAnnuncio) {
        this.pIDAnnuncio = oldAnnuncio.getIdAnnuncio();
        this.pTitolo = oldAnnuncio.getTitolo();
        this.pTesto = oldAnnuncio.getDescrizione();
        this.pCerco = oldAnnuncio.isCerco();
        this.pIDInserzionista = oldAnnuncio.getIdUtente();
        this.pIDSottocategoria = oldAnnuncio.getIdSottocategoria();
        this.pIDRubrica = oldAnnuncio.getIdRubrica();
        // The price is converted to text with String.valueOf, so the request carries the string
        // form of whatever getPrezzo returns.
        this.pPrezzo = String.valueOf(oldAnnuncio.getPrezzo());
        this.pIDProvincia = oldAnnuncio.getComune().getProvincia().getId();
        this.pIDCitta = oldAnnuncio.getComune().getId();
        this.pEmail = oldAnnuncio.getEmail();
        this.pAnnotazione = oldAnnuncio.getAnnotazioni();
        // The camper type id is copied as it stands from the listing, with no check on its value.
        this.pIDTipoCamper = oldAnnuncio.getIdTipoCamper();
        // A fresh FotoRequest is created for each request, and a null or empty photo list is
        // swapped for a new empty ArrayList. Example: a listing with no photos still sends an
        // empty, non-null list.
        this.pListaFoto = new FotoRequest();
        if(oldAnnuncio.getListaFoto() != null && oldAnnuncio.getListaFoto().size() != 0)
            this.pListaFoto.setBase64Binary(oldAnnuncio.getListaFoto());
        else
            this.pListaFoto.setBase64Binary(new ArrayList<>());
        // Gearbox, emission class and colour ids come from the same Annuncio getters the car
        // request uses, only stored under the camper field names.
        this.IDCambio = oldAnnuncio.getIdTipoCambio();
        this.IDClasseEmissione = oldAnnuncio.getIdClasseEmissione();
        this.IDColore = oldAnnuncio.getIdColore();
        this.pAnno = oldAnnuncio.getAnno();
        this.pKm = oldAnnuncio.getKm();
        // Power is copied in both units directly, getKw into pPotenzaKW and getCv into pPotenzaCV,
        // with no conversion or consistency check between them.
        this.pPotenzaKW = oldAnnuncio.getKw();
        this.pPotenzaCV = oldAnnuncio.getCv();
        this.pIDTipoAlimentazione = oldAnnuncio.getIdTipoAlimentazione();
    }
}
