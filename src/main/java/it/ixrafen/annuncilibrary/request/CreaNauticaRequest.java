/*
 * Copies a boat ad from an Annuncio into a request object. Its private fields carry JSoapReqField
 * order indexes under the namespace given by JSoapClass. Besides the common ad data shared with
 * the other Crea requests, it fills a main engine group and an auxiliary engine group straight
 * from the matching getters, plus the photo wrapper. The empty constructor leaves all fields at
 * Java defaults.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.lite.RubricaLite;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class CreaNauticaRequest {

    /**
     * Here the order indexes run 0 to 29 in the same sequence as the declarations, each used once.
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
    @JSoapReqField(order = 9)
    private boolean pAccettataPrivacy;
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
    private int pIDTipoNautica;
    @JSoapReqField(order = 17)
    private int pMetri;
    @JSoapReqField(order = 18)
    private int pNumeroPostiLetto;
    @JSoapReqField(order = 19)
    private int pNumeroMotori;
    @JSoapReqField(order = 20)
    private String pModelloMotore;
    @JSoapReqField(order = 21)
    private String pMarcaMotore;
    @JSoapReqField(order = 22)
    private int pAnnoMotore;
    @JSoapReqField(order = 23)
    private int pCavalliMotore;
    @JSoapReqField(order = 24)
    private int pIDTipoMotoreNautica;
    @JSoapReqField(order = 25)
    private String pModelloMotoreAusiliario;
    @JSoapReqField(order = 26)
    private String pMarcaMotoreAusiliario;
    @JSoapReqField(order = 27)
    private int pAnnoMotoreAusiliario;
    @JSoapReqField(order = 28)
    private int pCavalliMotoreAusiliario;
    @JSoapReqField(order = 29)
    private FotoRequest pListaFoto;

    public CreaNauticaRequest() {
    }

    /**
     * obj, its rubrica, its comune and that comune's provincia must all be non-null, since none is
     * checked before being dereferenced.
     */
    public CreaNauticaRequest(Annuncio obj) {

        this.pTitolo = obj.getTitolo();
        this.pTesto = obj.getDescrizione();

        this.pCerco = obj.isCerco();

        this.pIDInserzionista = obj.getIdUtente();

        // The rubrica may be either model type, and both give the subcategory id and the rubrica
        // id; null or a third type throws in the else branch.
        if(obj.getRubrica() instanceof Rubrica) {
            this.pIDSottocategoria = ((Rubrica) obj.getRubrica()).getIdSottocategoria();
            this.pIDRubrica = ((Rubrica) obj.getRubrica()).getId();
        } else {
            this.pIDSottocategoria = ((RubricaLite) obj.getRubrica()).getIdSottocategoria();
            this.pIDRubrica = ((RubricaLite) obj.getRubrica()).getId();
        }

        // The price goes out as the text String.valueOf gives for getPrezzo's value.
        this.pPrezzo = String.valueOf(obj.getPrezzo());
        this.pIDProvincia = obj.getComune().getProvincia().getId();
        this.pIDCitta = obj.getComune().getId();
        // Fixed at true on every request, independent of obj.
        this.pAccettataPrivacy = true;
        this.pEmail = obj.getEmail();
        this.pMarca = obj.getMarca();
        this.pModello = obj.getModello();
        this.pVisibileA = obj.getVisibileA();
        this.pAnnotazione = obj.getAnnotazioni();
        this.pAnno = obj.getAnno();
        this.pIDTipoNautica = obj.getIdTipoNautica();
        this.pMetri = obj.getMetri();
        this.pNumeroPostiLetto = obj.getNumeroPostiLetto();
        this.pNumeroMotori = obj.getNumeroMotori();
        this.pModelloMotore = obj.getModelloMotore();
        this.pMarcaMotore = obj.getMarcaMotore();
        this.pAnnoMotore = obj.getAnnoMotore();
        this.pCavalliMotore = obj.getCavalliMotore();
        // The engine type comes from getIdTipoMotore. The four auxiliary fields that follow read
        // the getters ending in Aux, so they stay separate from the main engine values.
        this.pIDTipoMotoreNautica = obj.getIdTipoMotore();
        this.pModelloMotoreAusiliario = obj.getModelloMotoreAux();
        this.pMarcaMotoreAusiliario = obj.getMarcaMotoreAux();
        this.pAnnoMotoreAusiliario = obj.getAnnoMotoreAux();
        this.pCavalliMotoreAusiliario = obj.getCavalliMotoreAux();
        this.pListaFoto = new FotoRequest();

        // A null or empty photo list is replaced by a new empty ArrayList so base64Binary is never
        // null; a non-empty one is passed on as returned.
        if (obj.getListaFoto() == null || obj.getListaFoto().size() == 0)
            this.pListaFoto.setBase64Binary(new ArrayList<String>());
        else
            this.pListaFoto.setBase64Binary(obj.getListaFoto());
    }
}
