/*
 * Builds the edit request for a housing listing by copying an Annuncio into flat, annotated
 * fields, each tagged with its request order. The copying constructor reads the listing's town and
 * that town's province for their ids. It derives the rental type from the rubric id, and it always
 * wraps the photos in a fresh FotoRequest, so that field is never null. The no-argument
 * constructor leaves every field at its Java default of 0, false or null. Fields that the copying
 * constructor does not set keep those defaults too.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class ModificaAbitazioneRequest {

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

    /**
     * Declared between pIDCitta and pIDTipoLocazione but tagged order 30, so this field's order
     * comes from the annotation value, not from its place in the source.
     */
    @JSoapReqField(order = 30)
    private int IDQuartiere;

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
    private boolean pConCantina;

    @JSoapReqField(order = 28)
    private String pNoteCantina;

    @JSoapReqField(order = 29)
    private String pVisibileA;

    @JSoapReqField(order = 31)
    private int IDClasseEnergetica;

    @JSoapReqField(order = 32)
    private boolean pConGiardino;

    @JSoapReqField(order = 33)
    private String pNoteGiardino;

    @JSoapReqField(order = 34)
    private String pIndirizzo;

    @JSoapReqField(order = 35)
    private FotoRequest pListaFoto;

    @JSoapReqField(order = 36)
    private int pNumeroPostiLetto;

    @JSoapReqField(order = 37)
    private boolean pAriaCondizionata;

    /**
     * Tagged order 39 while the next field carries 38; the annotation values, not the source
     * position, give these two fields their order.
     */
    @JSoapReqField(order = 39)
    private boolean pBox;

    @JSoapReqField(order = 38)
    private boolean pArmadiAMuro;

    @JSoapReqField(order = 40)
    private boolean pPiscina;


    public ModificaAbitazioneRequest() {


    }

    /**
     * Requires a non-null Annuncio whose getComune() and whose comune's getProvincia() are
     * non-null, since both are dereferenced for ids; otherwise a NullPointerException is thrown.
     */
    public ModificaAbitazioneRequest(Annuncio oldAnnuncio){
        this.pIDAnnuncio = oldAnnuncio.getIdAnnuncio();
        this.pTitolo = oldAnnuncio.getTitolo();
        this.pTesto = oldAnnuncio.getDescrizione();
        this.pCerco = oldAnnuncio.isCerco();
        this.pIDInserzionista = oldAnnuncio.getIdUtente();
        this.pIDSottocategoria = oldAnnuncio.getIdSottocategoria();
        this.pIDRubrica = oldAnnuncio.getIdRubrica();
        // The price is sent as text through String.valueOf, so the request carries the string form
        // of whatever getPrezzo returns.
        this.pPrezzo = String.valueOf(oldAnnuncio.getPrezzo());
        this.pIDProvincia = oldAnnuncio.getComune().getProvincia().getId();
        this.pIDCitta = oldAnnuncio.getComune().getId();
        this.IDQuartiere = oldAnnuncio.getIdQuartiere();
        // The rental type is derived from the rubric id: 177 gives 1 and 184 gives 2. Any other
        // rubric leaves the field at 0, because there is no else branch. Example: rubric 184
        // yields pIDTipoLocazione 2, and rubric 150 yields 0.
        if(pIDRubrica == 177)
            this.pIDTipoLocazione = 1;
        else if(pIDRubrica == 184)
            this.pIDTipoLocazione = 2;
        this.pIDTipoImmobile = oldAnnuncio.getIdTipoImmobile();
        this.pMetroQuadroTotale = oldAnnuncio.getMetriQuadriTotale();
        this.pNumeroCamere = oldAnnuncio.getNumeroCamere();
        this.pNumeroServizi = oldAnnuncio.getNumeroServizi();
        this.pPiano = oldAnnuncio.getPiano();
        this.pEmail = oldAnnuncio.getEmail();
        this.pConTerrazzo = oldAnnuncio.isConTerrazzo();
        this.pNoteTerrazzo = oldAnnuncio.getNoteTerrazzo();
        this.pConBalcone = oldAnnuncio.isConBalcone();
        this.pNoteBalcone = oldAnnuncio.getNoteBalcone();
        this.pConAscensore = oldAnnuncio.isConAscensore();
        this.pNoteAscensore = oldAnnuncio.getNoteAscensore();
        this.pConGarage = oldAnnuncio.isConGarage();
        this.pNoteGarage = oldAnnuncio.getNoteGarage();
        this.pConPostoAuto = oldAnnuncio.isConPostoAuto();
        this.pNotePostoAuto = oldAnnuncio.getNotePostoAuto();
        this.pConCantina = oldAnnuncio.isConCantina();
        this.pNoteCantina = oldAnnuncio.getNoteCantina();
        this.pVisibileA = oldAnnuncio.getVisibileA();
        this.IDQuartiere = oldAnnuncio.getIdQuartiere();
        this.IDClasseEnergetica = oldAnnuncio.getIdClasseEnergetica();
        this.pConGiardino = oldAnnuncio.isConGiardino();
        this.pNoteGiardino = oldAnnuncio.getNoteGiardino();
        this.pIndirizzo = oldAnnuncio.getIndirizzo();
        // A new FotoRequest is built for every request, and a null or empty photo list becomes an
        // empty ArrayList, so the request always carries a non-null list. Example: a listing with
        // 3 photos hands that list to setBase64Binary, while a listing with null photos hands over
        // an empty one.
        this.pListaFoto = new FotoRequest();
        if(oldAnnuncio.getListaFoto() != null && oldAnnuncio.getListaFoto().size() != 0)
            this.pListaFoto.setBase64Binary(oldAnnuncio.getListaFoto());
        else
            this.pListaFoto.setBase64Binary(new ArrayList<>());
        this.pAriaCondizionata = oldAnnuncio.isConAriaCondizionata();
        this.pBox = oldAnnuncio.isConBox();
        this.pArmadiAMuro = oldAnnuncio.isConArmadioMuro();
        this.pPiscina = oldAnnuncio.isConPiscina();

    }
}
