/*
 * Copies an Annuncio into private request fields, each tagged with a JSoapReqField order number,
 * inside a class marked with a JSoapClass namespace. The Annuncio constructor is the only code
 * here that fills the fields, because the class has no setters. The no-argument constructor leaves
 * every field at its Java default. The rubric ids come from either a Rubrica or a RubricaLite, and
 * the province and city ids come from the ad's comune. The privacy flag is always set to true, and
 * the photos are wrapped in a FotoRequest.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.lite.RubricaLite;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class CreaCasaVacanzaRequest {

    public CreaCasaVacanzaRequest() {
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
     * Declared next to the location fields but numbered 28, which places it between pVisibileA
     * (27) and IDClasseEnergetica (29) in the order sequence; unlike most fields it has no p
     * prefix.
     */
    @JSoapReqField(order= 28)
    private int IDQuartiere;


    @JSoapReqField(order = 9)
    private boolean pAccettataPrivacy;

    @JSoapReqField(order = 10)
    private int pIDTipoLocazione;

    @JSoapReqField(order = 11)
    private int pIDTipoImmobile;

    @JSoapReqField(order = 12)
    private int pMetroQuadroTotale;

    @JSoapReqField(order = 13)
    private int pNumeroCamere;

    @JSoapReqField(order = 14)
    private int pNumeroServizi;

    @JSoapReqField(order = 15)
    private int pPiano;

    @JSoapReqField(order = 16)
    private String pEmail;

    @JSoapReqField(order = 17)
    private boolean pConTerrazzo;

    @JSoapReqField(order = 18)
    private String pNoteTerrazzo;

    @JSoapReqField(order = 19)
    private boolean pConBalcone;

    @JSoapReqField(order = 20)
    private String pNoteBalcone;

    @JSoapReqField(order = 21)
    private boolean pConAscensore;

    @JSoapReqField(order = 22)
    private String pNoteAscensore;

    @JSoapReqField(order = 23)
    private boolean pConGarage;

    @JSoapReqField(order = 24)
    private String pNoteGarage;

    @JSoapReqField(order = 25)
    private boolean pConPostoAuto;

    @JSoapReqField(order = 26)
    private String pNotePostoAuto;

    @JSoapReqField(order = 27)
    private String pVisibileA;




    @JSoapReqField(order = 29)
    private int IDClasseEnergetica;

    @JSoapReqField(order = 30)
    private boolean pConGiardino;

    @JSoapReqField(order = 31)
    private String pNoteGiardino;

    @JSoapReqField(order = 32)
    private String pIndirizzo;

    /**
     * Photos are sent as a FotoRequest wrapper whose string list is filled through
     * setBase64Binary, not as a bare list.
     */
    @JSoapReqField(order = 33)
    private FotoRequest pListaFoto;


    /**
     * Numbered 34, the highest order in this class, so it follows pListaFoto even though the
     * constructor assigns it among the room counts.
     */
    @JSoapReqField(order = 34)
    private int pNumeroPostiLetto;

    public CreaCasaVacanzaRequest(Annuncio annuncio) {
        this.pTitolo = annuncio.getTitolo();
        this.pTesto = annuncio.getDescrizione();
        this.pCerco = annuncio.isCerco();
        this.pIDInserzionista = annuncio.getIdUtente();
        // The rubric must be a Rubrica or a RubricaLite. A null rubric fails the instanceof test
        // and then throws a NullPointerException on the RubricaLite call; any other type throws a
        // ClassCastException.
        if (annuncio.getRubrica() instanceof Rubrica) {
            this.pIDSottocategoria = ((Rubrica) annuncio.getRubrica()).getIdSottocategoria();
            this.pIDRubrica = ((Rubrica) annuncio.getRubrica()).getId();
        } else {
            this.pIDSottocategoria = ((RubricaLite) annuncio.getRubrica()).getIdSottocategoria();
            this.pIDRubrica = ((RubricaLite) annuncio.getRubrica()).getId();
        }
        this.pPrezzo = String.valueOf(annuncio.getPrezzo());
        // The ad's comune and that comune's provincia must both be non-null. The province id is
        // reached through the comune rather than read from the ad directly.
        this.pIDProvincia = annuncio.getComune().getProvincia().getId();
        this.pIDCitta = annuncio.getComune().getId();
        this.IDQuartiere=annuncio.getIdQuartiere();

        // Set to true for every request built from an Annuncio, whatever the ad holds.
        this.pAccettataPrivacy = true;
        this.pIDTipoLocazione = annuncio.getIdLocazione();
        this.pIDTipoImmobile = annuncio.getIdTipoImmobile();
        this.pMetroQuadroTotale = annuncio.getMetriQuadriTotale();
        this.pNumeroCamere = annuncio.getNumeroCamere();

        this.pNumeroServizi = annuncio.getNumeroServizi();
        this.pNumeroPostiLetto = annuncio.getNumeroPostiLetto();
        this.pPiano = annuncio.getPiano();
        this.pEmail = annuncio.getEmail();
        // Each amenity is sent as a flag plus a free-text note, copied separately, so a note is
        // passed on even when its flag is false.
        this.pConTerrazzo = annuncio.isConTerrazzo();
        this.pNoteTerrazzo = annuncio.getNoteTerrazzo();
        this.pConBalcone = annuncio.isConBalcone();
        this.pNoteBalcone = annuncio.getNoteBalcone();

        this.pConAscensore = annuncio.isConAscensore();
        this.pNoteAscensore = annuncio.getNoteAscensore();

        this.pConGarage = annuncio.isConGarage();
        this.pNoteGarage = annuncio.getNoteGarage();

        this.pConPostoAuto = annuncio.isConPostoAuto();
        this.pNotePostoAuto = annuncio.getNotePostoAuto();

        this.pVisibileA = annuncio.getVisibileA();


        this.IDQuartiere=annuncio.getIdQuartiere();
        this.IDClasseEnergetica=annuncio.getIdClasseEnergetica();
        this.pConGiardino=annuncio.isConGiardino();
        this.pNoteGiardino=annuncio.getNoteGiardino();
        this.pIndirizzo=annuncio.getIndirizzo();
        // an empty photo list is sent when the ad has no photos
        pListaFoto=new FotoRequest();
        // The null test comes first so the short-circuit || never calls size() on a null list.
        if(annuncio.getListaFoto()==null || annuncio.getListaFoto().size()==0){
            pListaFoto.setBase64Binary(new ArrayList<String>());
        }else {
            pListaFoto.setBase64Binary(annuncio.getListaFoto());
        }
    }
}
