/*
 * Turns an Annuncio into the request object for editing a holiday-home listing. The Annuncio
 * constructor copies the listing's values into private fields, and each field carries a
 * JSoapReqField order number. The numbers do not follow declaration order: IDQuartiere is declared
 * eleventh but has order 28, and IDClasseEnergetica has order 29. A new field therefore needs its
 * number chosen explicitly rather than taken from its position. The no-argument constructor leaves
 * every field at its Java default of 0, false or null.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class ModificaCasaVacanzaRequest {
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
    @JSoapReqField(order = 28)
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
    private String pVisibileA;
    @JSoapReqField(order = 29)
    private int IDClasseEnergetica;
    @JSoapReqField(order = 30)
    private boolean pConGiardino;
    @JSoapReqField(order = 31)
    private String pNoteGiardino;
    @JSoapReqField(order = 32)
    private String pIndirizzo;
    @JSoapReqField(order = 33)
    private FotoRequest pListaFoto;
    @JSoapReqField(order = 34)
    private int pNumeroPostiLetto;

    public ModificaCasaVacanzaRequest() {

    }

    /**
     * Reads every value from the given listing in one pass. A null annuncio throws
     * NullPointerException, and so does a listing whose getComune() or getProvincia() returns
     * null. In either case the constructor stops before the photo list is built.
     */
    public ModificaCasaVacanzaRequest(Annuncio annuncio) {
        this.pIDAnnuncio = annuncio.getIdAnnuncio();
        this.pTitolo = annuncio.getTitolo();
        this.pTesto = annuncio.getDescrizione();
        this.pCerco = annuncio.isCerco();
        this.pIDInserzionista = annuncio.getIdUtente();
        this.pIDSottocategoria = annuncio.getIdSottocategoria();
        this.pIDRubrica = annuncio.getIdRubrica();
        // The price is sent as text produced by String.valueOf, so its format is Java's default
        // rendering of whatever getPrezzo returns. For example, a double price of 120 would become
        // "120.0".
        this.pPrezzo =  String.valueOf(annuncio.getPrezzo());
        // Both the province id and the city id come from the listing's comune; the province is
        // reached through the nested getProvincia() step.
        this.pIDProvincia = annuncio.getComune().getProvincia().getId();
        this.pIDCitta = annuncio.getComune().getId();
        this.IDQuartiere = annuncio.getIdQuartiere();
        this.pIDTipoLocazione = annuncio.getIdLocazione();
        this.pIDTipoImmobile = annuncio.getIdTipoImmobile();
        this.pMetroQuadroTotale = annuncio.getMetriQuadriTotale();
        this.pNumeroCamere = annuncio.getNumeroCamere();
        this.pNumeroServizi = annuncio.getNumeroServizi();
        this.pPiano = annuncio.getPiano();
        this.pEmail = annuncio.getEmail();

        // The amenities arrive in pairs: a boolean flag and a free-text note. The flag and its
        // note are copied independently, so a note can be sent while its flag is false.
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
        this.IDQuartiere = annuncio.getIdQuartiere();
        this.IDClasseEnergetica = annuncio.getIdClasseEnergetica();
        this.pConGiardino = annuncio.isConGiardino();
        this.pNoteGiardino = annuncio.getNoteGiardino();
        this.pIndirizzo = annuncio.getIndirizzo();
        this.pNumeroPostiLetto = annuncio.getNumeroPostiLetto();

        // A FotoRequest is always created, and both branches give it a non-null list. A null or
        // empty photo list is replaced by a new empty ArrayList. A non-empty list is passed on as
        // getListaFoto returns it.
        pListaFoto = new FotoRequest();
        if (annuncio.getListaFoto() == null ||  annuncio.getListaFoto().size()==0 ){
            pListaFoto.setBase64Binary(new ArrayList<String>());
        }else{
            pListaFoto.setBase64Binary(annuncio.getListaFoto());
        }
    }
}
