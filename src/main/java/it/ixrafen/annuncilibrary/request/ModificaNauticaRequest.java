/*
 * Builds the SOAP request body for editing a boat listing, with one field for each order value
 * from 0 to 29 under the class namespace. The no-argument constructor leaves every field at its
 * Java default. The Annuncio constructor copies each value out of the listing model in one pass
 * and then wraps the photos in a FotoRequest. There are no setters, so the fields are fixed once a
 * constructor returns.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class ModificaNauticaRequest {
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

    public ModificaNauticaRequest() {
    }

    /**
     * Requires a non-null annuncio whose getComune() and that Comune's getProvincia() are also
     * non-null. Otherwise a NullPointerException is thrown partway through, before the photo
     * wrapper is built.
     */
    public ModificaNauticaRequest(Annuncio annuncio) {
        this.pIDAnnuncio = annuncio.getIdAnnuncio();
        this.pTitolo = annuncio.getTitolo();
        this.pTesto = annuncio.getDescrizione();
        this.pCerco = annuncio.isCerco();
        this.pIDInserzionista = annuncio.getIdUtente();
        this.pIDSottocategoria = annuncio.getIdSottocategoria();
        this.pIDRubrica = annuncio.getIdRubrica();
        // The price is sent as text made by String.valueOf, not as a number, so Java's default
        // string conversion decides its format.
        this.pPrezzo = String.valueOf(annuncio.getPrezzo());
        this.pIDProvincia = annuncio.getComune().getProvincia().getId();
        this.pIDCitta = annuncio.getComune().getId();
        this.pEmail = annuncio.getEmail();
        this.pMarca = annuncio.getMarca();
        this.pModello = annuncio.getModello();
        this.pVisibileA = annuncio.getVisibileA();
        this.pAnnotazione = annuncio.getAnnotazioni();
        this.pAnno = annuncio.getAnno();
        this.pIDTipoNautica = annuncio.getIdTipoNautica();
        this.pMetri = annuncio.getMetri();
        this.pNumeroPostiLetto = annuncio.getNumeroPostiLetto();
        this.pNumeroMotori = annuncio.getNumeroMotori();
        this.pModelloMotore = annuncio.getModelloMotore();
        this.pMarcaMotore = annuncio.getMarcaMotore();
        this.pAnnoMotore = annuncio.getAnnoMotore();
        this.pCavalliMotore = annuncio.getCavalliMotore();
        // pIDTipoMotoreNautica is filled from getIdTipoMotore, whose name differs from the
        // field's, so search by the getter when tracing this value.
        this.pIDTipoMotoreNautica = annuncio.getIdTipoMotore();
        this.pModelloMotoreAusiliario = annuncio.getModelloMotoreAux();
        this.pMarcaMotoreAusiliario = annuncio.getMarcaMotoreAux();
        this.pAnnoMotoreAusiliario = annuncio.getAnnoMotoreAux();
        this.pCavalliMotoreAusiliario = annuncio.getCavalliMotoreAux();

        // The photo wrapper is always created here, so pListaFoto is non-null after this
        // constructor, although it stays null after the no-argument one.
        pListaFoto = new FotoRequest();

        // A null or empty photo list is replaced by a new empty ArrayList. For example, null and 0
        // photos both give an empty list, while 3 photos pass the Annuncio's own list object
        // through.
        if (annuncio.getListaFoto() != null && annuncio.getListaFoto().size() != 0)
            pListaFoto.setBase64Binary(annuncio.getListaFoto());
        else
            pListaFoto.setBase64Binary(new ArrayList<String>());
    }
}
