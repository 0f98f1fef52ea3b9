/*
 * Copies a motorcycle ad from an Annuncio into a request object. Each private field is tagged with
 * a JSoapReqField order index, and JSoapClass sets the namespace. The Annuncio constructor reads
 * every value in one pass: it resolves the rubrica through either of two model types, fixes
 * privacy acceptance and always supplies a photo list. The empty constructor leaves every field at
 * its Java default.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.lite.RubricaLite;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class CreaMotoRequest {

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
    private int  IDMarca;
    @JSoapReqField(order = 12)
    private int IDModello;
    @JSoapReqField(order = 13)
    private String pVisibileA;
    @JSoapReqField(order = 15)
    private int pCilindrata;
    @JSoapReqField(order = 16)
    private int pAnno;
    @JSoapReqField(order = 17)
    private int pKm;
    @JSoapReqField(order = 18)
    private int idTipoMoto;
    @JSoapReqField(order = 19)
    private String pAnnotazione;
    @JSoapReqField(order = 20)
    private FotoRequest pListaFoto;
    /**
     * pColore is declared last but carries order 14, between pVisibileA (13) and pCilindrata (15),
     * so the indexes 0 to 20 are each used once.
     */
    @JSoapReqField(order = 14)
    private String pColore;

    public CreaMotoRequest() {
    }

    /**
     * obj, its rubrica, its comune and that comune's provincia must be non-null, since each is
     * dereferenced without a check; both the province id and the city id come from the one comune.
     */
    public CreaMotoRequest(Annuncio obj) {

        this.pTitolo = obj.getTitolo();
        this.pTesto = obj.getDescrizione();

        this.pCerco = obj.isCerco();

        this.pIDInserzionista = obj.getIdUtente();

        // Either model type may come back, and both expose getIdSottocategoria and getId; a null
        // rubrica fails instanceof and then throws in the else branch, and any third type fails
        // the cast.
        if(obj.getRubrica() instanceof Rubrica) {
            this.pIDSottocategoria = ((Rubrica) obj.getRubrica()).getIdSottocategoria();
            this.pIDRubrica = ((Rubrica) obj.getRubrica()).getId();
        } else {  //e' un lite
            this.pIDSottocategoria = ((RubricaLite) obj.getRubrica()).getIdSottocategoria();
            this.pIDRubrica = ((RubricaLite) obj.getRubrica()).getId();
        }

        // The price is sent as text, whatever String.valueOf yields for the value getPrezzo
        // returns.
        this.pPrezzo = String.valueOf(obj.getPrezzo());
        this.pIDProvincia = obj.getComune().getProvincia().getId();
        this.pIDCitta = obj.getComune().getId();
        // Set to true on every request, whatever the ad holds.
        this.pAccettataPrivacy = true;
        this.pEmail = obj.getEmail();
        this.IDMarca = obj.getIdMarcaMoto();
        this.IDModello = obj.getIdModelloMoto();
        this.pVisibileA = obj.getVisibileA();
        this.pCilindrata = obj.getCilindrata();
        this.pAnno = obj.getAnno();
        this.pKm = obj.getKm();
        this.idTipoMoto = obj.getIdTipoMoto();
        this.pAnnotazione = obj.getAnnotazioni();
        this.pListaFoto = new FotoRequest();

        // Keeps base64Binary non-null: a null or empty photo list becomes a new empty ArrayList,
        // otherwise the list getListaFoto returns is passed to FotoRequest as is.
        if (obj.getListaFoto() == null || obj.getListaFoto().size() == 0)
            this.pListaFoto.setBase64Binary(new ArrayList<String>());
        else
            this.pListaFoto.setBase64Binary(obj.getListaFoto());

        this.pColore = obj.getNomeColore();
    }
}
