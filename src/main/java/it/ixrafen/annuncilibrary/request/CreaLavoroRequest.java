/*
 * Turns an Annuncio into an order-numbered SOAP request, with fields suited to job listings. It
 * copies the shared title, text, rubric, location and price data, plus age bounds, role, duties,
 * sector name and id, availability, education, an experience flag, visibility, number of openings
 * and notes. It sends no neighbourhood or address field. The class has no setters, so the Annuncio
 * constructor is the only code here that fills the fields. The privacy flag is always true, and
 * photos go into a FotoRequest.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.lite.RubricaLite;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class CreaLavoroRequest {

    public CreaLavoroRequest() {
    }

    @JSoapReqField(order = 0)
    private String pTitolo;

    @JSoapReqField(order = 1)
    private String pTesto;

    @JSoapReqField(order = 2)
    private boolean pCerco;

    @JSoapReqField(order = 3)
    private int pIDInserzionista;

    /**
     * Numbered 4 here, right after the advertiser id; the other request classes place email later
     * in the sequence.
     */
    @JSoapReqField(order = 4)
    private String pEmail;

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
    private String pZona;

    /**
     * Copied from getEtaMin and getEtaMax as given. For example, an ad with ages 18 to 35 sends
     * pEtaDa 18 and pEtaA 35.
     */
    @JSoapReqField(order = 12)
    private int pEtaDa;

    @JSoapReqField(order = 13)
    private int pEtaA;

    @JSoapReqField(order = 14)
    private String pFiguraProfessionale;

    @JSoapReqField(order = 15)
    private String pMansione;

    /**
     * Holds the sector's name from getNomeSettore, while idsettore (order 23) carries its numeric
     * id from getIdSettore.
     */
    @JSoapReqField(order = 16)
    private String pSettore;

    @JSoapReqField(order = 17)
    private String pDisponibilita;

    @JSoapReqField(order = 18)
    private String pTitoloStudio;

    @JSoapReqField(order = 19)
    private boolean pEsperienza;

    @JSoapReqField(order = 20)
    private String pVisibileA;

    @JSoapReqField(order = 21)
    private int pNumeroPostiLavoro;

    @JSoapReqField(order = 22)
    private String pAnnotazione;

    @JSoapReqField(order = 23)
    private int idsettore;

    @JSoapReqField(order = 24)
    private FotoRequest pListaFoto;

    public CreaLavoroRequest(Annuncio annuncio) {
        this.pTitolo = annuncio.getTitolo();
        this.pTesto = annuncio.getDescrizione();
        this.pCerco = annuncio.isCerco();
        this.pIDInserzionista = annuncio.getIdUtente();
        this.pEmail = annuncio.getEmail();
        // Only a Rubrica or a RubricaLite works; null throws a NullPointerException in the
        // RubricaLite branch, and any other type throws a ClassCastException.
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
        // Always true for requests built from an Annuncio.
        this.pAccettataPrivacy = true;
        this.pZona = annuncio.getZona();
        this.pEtaDa = annuncio.getEtaMin();
        this.pEtaA = annuncio.getEtaMax();
        this.pFiguraProfessionale = annuncio.getFiguraProfessionale();
        this.pMansione = annuncio.getMansione();
        this.pSettore = annuncio.getNomeSettore();
        this.pDisponibilita = annuncio.getDisponibilita();
        this.pTitoloStudio = annuncio.getTitoloStudio();
        this.pEsperienza = annuncio.isConEsperienza();
        this.pVisibileA = annuncio.getVisibileA();
        this.pNumeroPostiLavoro = annuncio.getNumeroPosti();
        this.pAnnotazione = annuncio.getAnnotazioni();
        this.idsettore=annuncio.getIdSettore();

        // an empty photo list is sent when the ad has no photos
        pListaFoto=new FotoRequest();
        // Testing for null before size() relies on || short-circuiting to avoid a
        // NullPointerException.
        if(annuncio.getListaFoto()==null || annuncio.getListaFoto().size()==0){
            pListaFoto.setBase64Binary(new ArrayList<String>());
        }else {
            pListaFoto.setBase64Binary(annuncio.getListaFoto());
        }
    }

}
