/*
 * Copies a land ad from an Annuncio into a request object. Its private fields carry JSoapReqField
 * order indexes under the namespace from JSoapClass. Alongside the common ad data it fills
 * payment, price-type and lease ids, the land type, buildability, accessories, zone, quartiere,
 * indirizzo and photos. One field, the property type, is set to a constant rather than read from
 * the ad.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.lite.RubricaLite;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class CreaTerreniRequest {

    /**
     * Order indexes run 0 to 26 in declaration order, each used once.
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
    private int pIDTipoPagamentoImmobiliare;
    @JSoapReqField(order = 11)
    private int pIDTipoPrezzoImmobiliare;
    @JSoapReqField(order = 12)
    private int pIDTipoLocazione;
    @JSoapReqField(order = 13)
    private int pIDTipoImmobile;
    @JSoapReqField(order = 14)
    private int pMetroQuadroTotale;
    @JSoapReqField(order = 15)
    private String pEmail;
    @JSoapReqField(order = 16)
    private int pIDTipoTerreno;
    @JSoapReqField(order = 17)
    private boolean pEdificabile;
    @JSoapReqField(order = 18)
    private String pNoteEdificabile;
    @JSoapReqField(order = 19)
    private String pAccessori;
    @JSoapReqField(order = 20)
    private int pMetroQuadroAccessori;
    @JSoapReqField(order = 21)
    private String pAnnotazione;
    @JSoapReqField(order = 22)
    private String pZona;
    @JSoapReqField(order = 23)
    private String pVisibileA;
    @JSoapReqField(order = 24)
    private int IDQuartiere;
    @JSoapReqField(order = 25)
    private String Indirizzo;
    @JSoapReqField(order = 26)
    private FotoRequest pListaFoto;

    public CreaTerreniRequest() {
    }

    /**
     * obj, its rubrica, its comune and that comune's provincia must be non-null, as each is
     * dereferenced without a check.
     */
    public CreaTerreniRequest(Annuncio obj) {

        this.pTitolo = obj.getTitolo();
        this.pTesto = obj.getDescrizione();

        this.pCerco = obj.isCerco();

        this.pIDInserzionista = obj.getIdUtente();

        // The rubrica may be either model type, and both give getIdSottocategoria and getId; null
        // or any other type throws in the else branch.
        if(obj.getRubrica() instanceof Rubrica) {
            this.pIDSottocategoria = ((Rubrica) obj.getRubrica()).getIdSottocategoria();
            this.pIDRubrica = ((Rubrica) obj.getRubrica()).getId();
        } else {
            this.pIDSottocategoria = ((RubricaLite) obj.getRubrica()).getIdSottocategoria();
            this.pIDRubrica = ((RubricaLite) obj.getRubrica()).getId();
        }

        this.pPrezzo = String.valueOf(obj.getPrezzo());
        this.pIDProvincia = obj.getComune().getProvincia().getId();
        this.pIDCitta = obj.getComune().getId();
        // True on every request, regardless of obj.
        this.pAccettataPrivacy = true;
        this.pIDTipoPagamentoImmobiliare = obj.getIdTipoPagamento();
        this.pIDTipoPrezzoImmobiliare = obj.getIdTipoPrezzo();
        this.pIDTipoLocazione = obj.getIdLocazione();
        // tipo immobile fisso per i terreni
        this.pIDTipoImmobile = 35;
        // The total area comes from getMetriQuadriTotale, while pMetroQuadroAccessori below reads
        // getMetriQuadri; the two getters feed different fields.
        this.pMetroQuadroTotale = obj.getMetriQuadriTotale();
        this.pEmail = obj.getEmail();
        this.pIDTipoTerreno = obj.getIdTipoTerreno();
        this.pEdificabile = obj.isEdificabile();
        this.pNoteEdificabile = obj.getNoteEdificabile();
        this.pAccessori = obj.getAccessori();
        this.pMetroQuadroAccessori = obj.getMetriQuadri();
        this.pAnnotazione = obj.getAnnotazioni();
        this.pZona = obj.getZona();
        this.pVisibileA = obj.getVisibileA();
        // IDQuartiere and Indirizzo are copied straight from obj with no fallback.
        this.IDQuartiere = obj.getIdQuartiere();
        this.Indirizzo = obj.getIndirizzo();
        this.pListaFoto = new FotoRequest();

        // base64Binary is never left null: an absent or empty photo list becomes a new empty
        // ArrayList, otherwise the returned list is passed on.
        if (obj.getListaFoto() == null || obj.getListaFoto().size() == 0)
            this.pListaFoto.setBase64Binary(new ArrayList<String>());
        else
            this.pListaFoto.setBase64Binary(obj.getListaFoto());
    }
}
