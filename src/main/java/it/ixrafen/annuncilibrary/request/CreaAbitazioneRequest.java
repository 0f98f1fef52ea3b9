/*
 * Builds the request payload for creating a housing listing by copying an Annuncio into flat
 * fields, each tagged with a JSoapReqField order number inside a JSoapClass bound to the tempuri
 * namespace. The no-argument constructor leaves fields at their Java defaults, while the Annuncio
 * constructor fills them in one pass: rubrica ids first, then location, then the rental type, then
 * property details, amenities and the photo wrapper. The rental type step reads pIDRubrica, so it
 * has to stay after the rubrica branch that sets it.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.lite.RubricaLite;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class CreaAbitazioneRequest {

    /**
     * The annotation records an explicit order number per field, and here those numbers do not
     * follow source position: IDQuartiere is declared after order 8 but tagged 30, and pBox (39)
     * is declared before pArmadiAMuro (38).
     */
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
     * Tagged 30, so by order number it falls between pVisibileA (29) and IDClasseEnergetica (31),
     * not among the location fields it is declared with.
     */
    @JSoapReqField(order = 30)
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
    @JSoapReqField(order = 39)
    private boolean pBox;
    @JSoapReqField(order = 38)
    private boolean pArmadiAMuro;
    @JSoapReqField(order = 40)
    private boolean pPiscina;

    /**
     * Leaves every field at null, 0 or false, including a null pListaFoto.
     */
    public CreaAbitazioneRequest(){}

    /**
     * Reads the annuncio without null checks, so a null annuncio, comune or provincia ends in a
     * NullPointerException.
     */
    public CreaAbitazioneRequest(Annuncio annuncio){
        this.pTitolo = annuncio.getTitolo();
        this.pTesto = annuncio.getDescrizione();
        this.pCerco = annuncio.isCerco();
        this.pIDInserzionista = annuncio.getIdUtente();
        // The rubrica may be a full Rubrica or a RubricaLite, read the same way; any other type
        // fails the cast in the else branch with ClassCastException, and a null rubrica passes the
        // cast but throws NullPointerException on the getter.
        if (annuncio.getRubrica() instanceof Rubrica) {
            this.pIDSottocategoria =((Rubrica)annuncio.getRubrica()).getIdSottocategoria();
            this.pIDRubrica =((Rubrica)annuncio.getRubrica()).getId();
        } else {
            this.pIDSottocategoria =((RubricaLite)annuncio.getRubrica()).getIdSottocategoria();
            this.pIDRubrica =((RubricaLite)annuncio.getRubrica()).getId();
        }
        // The price is sent as text built by String.valueOf.
        this.pPrezzo = String.valueOf(annuncio.getPrezzo());
        this.pIDProvincia = annuncio.getComune().getProvincia().getId();
        this.pIDCitta = annuncio.getComune().getId();
        this.IDQuartiere = annuncio.getIdQuartiere();
        // Privacy acceptance is sent as true whatever the annuncio holds.
        this.pAccettataPrivacy = true;
        // the rental type is derived from the rubrica id
        if (this.pIDRubrica == 177) {
            // Example: rubrica id 177 gives type 1 and 184 gives type 2; for any other id neither
            // branch runs and pIDTipoLocazione keeps its default 0.
            this.pIDTipoLocazione = 1;
        } else if (this.pIDRubrica == 184) {
            this.pIDTipoLocazione = 2;
        }
        this.pIDTipoImmobile = annuncio.getIdTipoImmobile();
        this.pMetroQuadroTotale = annuncio.getMetriQuadriTotale();
        this.pNumeroCamere = annuncio.getNumeroCamere();
        this.pNumeroServizi = annuncio.getNumeroServizi();
        this.pPiano = annuncio.getPiano();
        this.pEmail = annuncio.getEmail();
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
        this.pConCantina = annuncio.isConCantina();
        this.pNoteCantina = annuncio.getNoteCantina();
        this.pVisibileA = annuncio.getVisibileA();
        this.IDQuartiere = annuncio.getIdQuartiere();
        this.IDClasseEnergetica = annuncio.getIdClasseEnergetica();
        this.pConGiardino = annuncio.isConGiardino();
        this.pNoteGiardino = annuncio.getNoteGiardino();
        this.pIndirizzo = annuncio.getIndirizzo();
        // The photo wrapper is created on every call; a non-null, non-empty list is passed to
        // setBase64Binary directly, while a null or empty list is replaced by a new empty
        // ArrayList, so the wrapper is never given null from here.
        this.pListaFoto = new FotoRequest();
        if(annuncio.getListaFoto() != null &&
                annuncio.getListaFoto().size()!=0){
            this.pListaFoto.setBase64Binary(annuncio.getListaFoto());
        }else{
            this.pListaFoto.setBase64Binary(new ArrayList<String>());
        }
        this.pAriaCondizionata = annuncio.isConAriaCondizionata();
        this.pBox = annuncio.isConBox();
        this.pArmadiAMuro = annuncio.isConArmadioMuro();
        this.pPiscina = annuncio.isConPiscina();
    }
}
