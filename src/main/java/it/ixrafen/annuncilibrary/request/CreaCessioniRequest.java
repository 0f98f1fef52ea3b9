/*
 * Copies an Annuncio into order-numbered SOAP request fields under a JSoapClass namespace. The
 * copied data covers title, text, rubric and location ids, price, payment and price type ids,
 * notes, zone, a type string, email, visibility, address and photos. Every field also has a public
 * getter and setter. A caller can therefore overwrite values after the Annuncio constructor runs,
 * or start from the no-argument constructor and fill the fields one by one. The rubric ids come
 * from either a Rubrica or a RubricaLite, province and city come from the ad's comune, and the
 * privacy flag starts as true.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.lite.RubricaLite;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class CreaCessioniRequest {

    public CreaCessioniRequest() {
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
     * Declared among the location fields but numbered 17, which puts it between pVisibileA (16)
     * and pIndirizzo (18) in the order sequence.
     */
    @JSoapReqField(order= 17)
    private int IDQuartiere;


    @JSoapReqField(order = 9)
    private boolean pAccettataPrivacy;

    /**
     * Filled from Annuncio.getIdTipoPagamento; the request field name differs from the getter it
     * is read from.
     */
    @JSoapReqField(order = 10)
    private int pIDTipoPagamentoImmobiliare;

    /**
     * Filled from Annuncio.getIdTipoPrezzo, again under a longer request-side name.
     */
    @JSoapReqField(order = 11)
    private int pIDTipoPrezzoImmobiliare;

    @JSoapReqField(order = 12)
    private String pAnnotazione;

    @JSoapReqField(order = 13)
    private String pZona;

    /**
     * Holds the text returned by getTipoCessioni, not a numeric type id like the other type
     * fields.
     */
    @JSoapReqField(order = 14)
    private String pTipo;

    @JSoapReqField(order = 15)
    private String pEmail;

    @JSoapReqField(order = 16)
    private String pVisibileA;

    @JSoapReqField(order=18)
    private String pIndirizzo;

    @JSoapReqField(order = 19)
    private FotoRequest pListaFoto;

    public CreaCessioniRequest(Annuncio annuncio) {
        this.pTitolo = annuncio.getTitolo();
        this.pTesto = annuncio.getDescrizione();
        this.pCerco = annuncio.isCerco();
        this.pIDInserzionista = annuncio.getIdUtente();
        // Only a Rubrica or a RubricaLite works here; a null rubric reaches the RubricaLite branch
        // and throws a NullPointerException, and any other type throws a ClassCastException.
        if (annuncio.getRubrica() instanceof Rubrica) {
            this.pIDSottocategoria = ((Rubrica) annuncio.getRubrica()).getIdSottocategoria();
            this.pIDRubrica = ((Rubrica) annuncio.getRubrica()).getId();
        } else {
            this.pIDSottocategoria = ((RubricaLite) annuncio.getRubrica()).getIdSottocategoria();
            this.pIDRubrica = ((RubricaLite) annuncio.getRubrica()).getId();
        }
        this.pPrezzo = String.valueOf(annuncio.getPrezzo());
        // Both the comune and its provincia must be non-null, or this line throws.
        this.pIDProvincia = annuncio.getComune().getProvincia().getId();
        this.pIDCitta = annuncio.getComune().getId();
        this.IDQuartiere=annuncio.getIdQuartiere();
        // Always true after this constructor, though setpAccettataPrivacy can change it later.
        this.pAccettataPrivacy = true;
        this.pIDTipoPagamentoImmobiliare = annuncio.getIdTipoPagamento();
        this.pIDTipoPrezzoImmobiliare = annuncio.getIdTipoPrezzo();
        this.pAnnotazione = annuncio.getAnnotazioni();
        this.pZona = annuncio.getZona();
        this.pTipo = annuncio.getTipoCessioni();
        this.pEmail = annuncio.getEmail();
        this.pVisibileA = annuncio.getVisibileA();
        this.IDQuartiere=annuncio.getIdQuartiere();
        this.pIndirizzo=annuncio.getIndirizzo();
        // an empty photo list is sent when the ad has no photos
        pListaFoto=new FotoRequest();
        // Checking for null first keeps size() from being called on a null list, because ||
        // short-circuits.
        if(annuncio.getListaFoto()==null || annuncio.getListaFoto().size()==0){
            pListaFoto.setBase64Binary(new ArrayList<String>());
        }else {
            pListaFoto.setBase64Binary(annuncio.getListaFoto());
        }
    }

    public String getpTitolo() {
        return pTitolo;
    }

    public void setpTitolo(String pTitolo) {
        this.pTitolo = pTitolo;
    }

    public String getpTesto() {
        return pTesto;
    }

    public void setpTesto(String pTesto) {
        this.pTesto = pTesto;
    }

    /**
     * Boolean fields get is-prefixed getters, so the p-prefixed field pCerco yields the name
     * ispCerco.
     */
    public boolean ispCerco() {
        return pCerco;
    }

    public void setpCerco(boolean pCerco) {
        this.pCerco = pCerco;
    }

    public int getpIDInserzionista() {
        return pIDInserzionista;
    }

    public void setpIDInserzionista(int pIDInserzionista) {
        this.pIDInserzionista = pIDInserzionista;
    }

    public int getpIDSottocategoria() {
        return pIDSottocategoria;
    }

    public void setpIDSottocategoria(int pIDSottocategoria) {
        this.pIDSottocategoria = pIDSottocategoria;
    }

    public int getpIDRubrica() {
        return pIDRubrica;
    }

    public void setpIDRubrica(int pIDRubrica) {
        this.pIDRubrica = pIDRubrica;
    }

    public String getpPrezzo() {
        return pPrezzo;
    }

    public void setpPrezzo(String pPrezzo) {
        this.pPrezzo = pPrezzo;
    }

    public int getpIDProvincia() {
        return pIDProvincia;
    }

    public void setpIDProvincia(int pIDProvincia) {
        this.pIDProvincia = pIDProvincia;
    }

    public int getpIDCitta() {
        return pIDCitta;
    }

    public void setpIDCitta(int pIDCitta) {
        this.pIDCitta = pIDCitta;
    }

    public boolean ispAccettataPrivacy() {
        return pAccettataPrivacy;
    }

    /**
     * This is the only way to send a privacy flag other than the true that the Annuncio
     * constructor stores.
     */
    public void setpAccettataPrivacy(boolean pAccettataPrivacy) {
        this.pAccettataPrivacy = pAccettataPrivacy;
    }

    public int getpIDTipoPagamentoImmobiliare() {
        return pIDTipoPagamentoImmobiliare;
    }

    public void setpIDTipoPagamentoImmobiliare(int pIDTipoPagamentoImmobiliare) {
        this.pIDTipoPagamentoImmobiliare = pIDTipoPagamentoImmobiliare;
    }

    public int getpIDTipoPrezzoImmobiliare() {
        return pIDTipoPrezzoImmobiliare;
    }

    public void setpIDTipoPrezzoImmobiliare(int pIDTipoPrezzoImmobiliare) {
        this.pIDTipoPrezzoImmobiliare = pIDTipoPrezzoImmobiliare;
    }

    public String getpAnnotazione() {
        return pAnnotazione;
    }

    public void setpAnnotazione(String pAnnotazione) {
        this.pAnnotazione = pAnnotazione;
    }

    public String getpZona() {
        return pZona;
    }

    public void setpZona(String pZona) {
        this.pZona = pZona;
    }

    public String getpTipo() {
        return pTipo;
    }

    public void setpTipo(String pTipo) {
        this.pTipo = pTipo;
    }

    public String getpEmail() {
        return pEmail;
    }

    public void setpEmail(String pEmail) {
        this.pEmail = pEmail;
    }

    public String getpVisibileA() {
        return pVisibileA;
    }

    public void setpVisibileA(String pVisibileA) {
        this.pVisibileA = pVisibileA;
    }

    /**
     * Keeps the field's unprefixed IDQuartiere name, unlike the p-prefixed accessors around it.
     */
    public int getIDQuartiere() {
        return IDQuartiere;
    }

    public void setIDQuartiere(int idQuartiere) {
        this.IDQuartiere = idQuartiere;
    }




    public String getpIndirizzo() {
        return pIndirizzo;
    }

    public void setpIndirizzo(String pIndirizzo) {
        this.pIndirizzo = pIndirizzo;
    }

    /**
     * Returns the wrapper built by the Annuncio constructor, or null after the no-argument
     * constructor if no setter has run.
     */
    public FotoRequest getpListaFoto() {
        return pListaFoto;
    }

    /**
     * Replacing the wrapper skips the constructor's empty-list handling, so the field holds
     * exactly what is passed, including null.
     */
    public void setpListaFoto(FotoRequest pListaFoto) {
        this.pListaFoto = pListaFoto;
    }
}
