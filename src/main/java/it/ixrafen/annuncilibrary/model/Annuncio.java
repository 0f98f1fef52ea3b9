/*
 * Holds one classified listing of any category as a single flat, mutable bean, filled either field
 * by field through setters or in one step by a constructor taking the list item, a
 * category-specific detail object, the advertiser object and the photo list. Every detail
 * constructor copies the same core block first (listing and user ids, contact data, directory ids,
 * photos, title, trimmed price, text, city, seek/offer flags) and then only its own category's
 * fields. Fields of other categories therefore keep Java defaults: 0, false or null. Many
 * attributes exist in up to three forms, an int id, a display name and a WS object; the class
 * never keeps these forms in step with each other.
 */
package it.ixrafen.annuncilibrary.model;

import android.text.TextUtils;

import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.ads.FotoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.CilindriWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ClasseEmissioneWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ClasseEnergeticaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ColoreWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.GaranziaMesiAutoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoAutoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCambioWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCamperWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarburanteWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarrozzeriaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoImmobileWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoLocaleWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoLocazioneWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoMotoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoMotoreNauticaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoNauticaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoPagamentoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoPrezzoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoSettoreWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoTerrenoWS;
import it.ixrafen.annuncilibrary.model.ws.detail.VediAltroWS;
import it.ixrafen.annuncilibrary.model.ws.detail.VediInserzionistaWS;
import it.ixrafen.annuncilibrary.model.ws.detail.VediLavoroWS;
import it.ixrafen.annuncilibrary.model.ws.detail.immobiliare.VediAbitazioniWS;
import it.ixrafen.annuncilibrary.model.ws.detail.immobiliare.VediAziendeCessioniWS;
import it.ixrafen.annuncilibrary.model.ws.detail.immobiliare.VediLocaleCommercialeWS;
import it.ixrafen.annuncilibrary.model.ws.detail.immobiliare.VediResidenzialiWS;
import it.ixrafen.annuncilibrary.model.ws.detail.immobiliare.VediTerreniWS;
import it.ixrafen.annuncilibrary.model.ws.detail.motori.VediAutoWS;
import it.ixrafen.annuncilibrary.model.ws.detail.motori.VediCamperWS;
import it.ixrafen.annuncilibrary.model.ws.detail.motori.VediMotoWS;
import it.ixrafen.annuncilibrary.model.ws.detail.motori.VediNauticoWS;

import java.util.ArrayList;

/**
 * No method here validates or cross-checks values; every getter returns the stored reference as
 * is. A caller mixing constructor-built and setter-built instances must check for the defaults
 * listed below before reading category fields.
 */
public class Annuncio {

    /**
     * idAnnuncio comes from the list item, while idUtente comes from the detail object's
     * advertiser id, not from the advertiser object itself.
     */
    private int idAnnuncio, idUtente;
    private String titolo;
    /**
     * prezzo holds the trimmed text form of the price, or null when the detail price is null or
     * empty; descrizione receives the detail's getTesto value.
     */
    private String prezzo, descrizione;
    /**
     * Every detail constructor sets these as exact complements, so exactly one is true afterwards;
     * the no-argument constructor leaves both false, and the two setters can change them
     * independently.
     */
    private boolean cerco, offro;
    /**
     * Numeric city id copied by every detail constructor; the Citta object and nomeComune are
     * separate and only reach this class through setters.
     */
    private int idCitta;
    /**
     * Filled from getAnnotazione by every detail constructor except the abitazioni and
     * residenziali ones, where it stays null.
     */
    private String annotazioni;
    /**
     * Plain string list of photos; no constructor fills it, so it stays null unless setListaFoto
     * is called.
     */
    private ArrayList<String> listaFoto;
    /**
     * Photo objects passed to each detail constructor; the list reference is stored directly, so
     * later changes to that list are seen through getFoto.
     */
    private ArrayList<FotoWS> foto;
    // informazioni rubrica utente
    private String nome, cognome, telefono, email;
    /**
     * Taken from the list item rather than from the detail object, unlike idRubrica and
     * idSottocategoria on the next line.
     */
    private String nomeRubrica;
    /**
     * Both ids come from the detail object in every detail constructor.
     */
    private int idRubrica, idSottocategoria;

    // impiego
    private int idSettore, etaMin, etaMax, numeroPosti;
    /**
     * Set only by the lavoro constructor from isEsperienza.
     */
    private boolean conEsperienza;
    /**
     * zona is shared: the lavoro and locale commerciale constructors both fill it; the other four
     * strings come only from the lavoro detail.
     */
    private String disponibilita, zona, mansione, figuraProfessionale, titoloStudio;
    /**
     * No constructor sets this name; it is reachable only through setNomeSettore.
     */
    private String nomeSettore;

    // auto
    private int idColore, idCilindri, idGaranziaMesi, idTipoAuto;
    /**
     * Both flags are set only by the auto constructor and stay false otherwise.
     */
    private boolean metallizzato, usatoGarantito;
    /**
     * nomeColore is the one field here a constructor fills, and it is the moto constructor, from
     * getColore; versione comes from the auto constructor; the remaining names are only set
     * through setters.
     */
    private String nomeTipoAuto, nomeColore, versione, numeroCilindri, numeroGaranziaMesi;
    /**
     * None of the four WS objects below is filled by any constructor; they stay null until their
     * setters run.
     */
    private TipoAutoWS tipoAuto;
    private ColoreWS colore;
    private CilindriWS cilindri;
    private GaranziaMesiAutoWS garanziaMesi;

    // moto
    private int idModelloMoto, idTipoMoto;
    /**
     * Never filled by a constructor, even the moto one, which stores only the numeric type id.
     */
    private String nomeTipoMoto;
    private TipoMotoWS tipoMoto;
    /**
     * Object form of the moto model; only settable via setModelloMoto, independent of
     * idModelloMoto.
     */
    private ModelloMoto modelloMoto;

    // nautica
    private int idTipoNautica, metri, numeroMotori, idTipoMotore;
    /**
     * The "Aux" fields mirror the main engine fields for the auxiliary engine reported by the
     * nautico detail.
     */
    private int annoMotore, cavalliMotore, annoMotoreAux, cavalliMotoreAux;
    /**
     * Both type names and the four engine brand/model strings come from the nautico detail; the
     * matching WS objects below do not.
     */
    private String nomeTipoNautica, nomeTipoMotore, marcaMotore, modelloMotore, marcaMotoreAux, modelloMotoreAux;
    private TipoNauticaWS tipoNautica;
    private TipoMotoreNauticaWS tipoMotoreNautica;

    // camper
    private int idTipoCamper, idTipoCambio;
    /**
     * Filled by the auto and camper constructors from their potenza getters; the two values are
     * copied separately and never converted into one another.
     */
    private int kw, cv;
    /**
     * Set only by the camper constructor.
     */
    private String nomeTipoCamper;
    private TipoCamperWS tipoCamper;
    private TipoCambioWS tipoCambio;


    // Auto - Moto  - Nautica - Camper
    private int anno, km;

    // Auto
    private int idMarcaAuto, idModelloAuto, idClasseEmissione;
    /**
     * Free-text brand and model; no constructor sets them, unlike the numeric auto ids that
     * follow.
     */
    private String marca, modello;
    /**
     * visibileA is copied by the auto, moto and nautico constructors; the three names beside it
     * are never set by a constructor.
     */
    private String nomeMarcaAuto, nomeModelloAuto, visibileA, nomeClasseEmissione;
    /**
     * Both set only by the auto constructor; the camper constructor also fills
     * idTipoAlimentazione.
     */
    private int idTipoCarrozzeria, idTipoAlimentazione;
    /**
     * Set only by the auto constructor, from getTipoAlimentazione.
     */
    private String nomeTipoAlimentazione;

    /**
     * No constructor sets the gear-type name, even though auto and camper set its id.
     */
    private String nomeTipoCambio;

    // moto
    private int idMarcaMoto;
    /**
     * Neither name is set by any constructor; the moto constructor stores only ids and cilindrata.
     */
    private String nomeMarcaMoto, nomeModelloMoto;
    /**
     * Displacement as an int, set only by the moto constructor.
     */
    private int cilindrata;
    private String nomeTipoCarrozzeria;
    /**
     * The marca/modello objects on this and the following lines are only assigned through setters.
     */
    private MarcaAuto marcaAuto;
    private MarcaMoto marcaMoto;
    private ModelloAuto modelloAuto;
    /**
     * Object form of the city; kept apart from idCitta and nomeComune, which are not updated when
     * it changes.
     */
    private Citta comune;
    private Quartiere quartiere;
    /**
     * Set by the abitazioni, aziende cessioni, locale commerciale and residenziali constructors;
     * the Quartiere object and nomeQuartiere remain null.
     */
    private int idQuartiere;
    private String nomeQuartiere;
    private ClasseEmissioneWS classeEmissione;
    private TipoCarburanteWS tipoAlimentazione;
    private TipoCarrozzeriaWS tipoCarrozzeria;
    /**
     * The price/payment type objects are independent of idTipoPrezzo and idTipoPagamento below.
     */
    private TipoPrezzoWS tipoPrezzo;
    private TipoPagamentoWS tipoPagamento;
    private TipoSettoreWS settore;

    // immobili
    private boolean edificabile;
    /**
     * Set only by the terreni constructor; the TipoTerrenoWS object next to it is not.
     */
    private String nomeTipoTerreno;
    private TipoTerrenoWS tipoTerreno;
    /**
     * Filled only by the terreni constructor together with edificabile.
     */
    private String noteEdificabile;
    /**
     * Filled by the abitazioni and residenziali constructors alongside conPostoAuto.
     */
    private String notePostoAuto;
    /**
     * Filled by the abitazioni and residenziali constructors alongside conGarage.
     */
    private String noteGarage;
    /**
     * No constructor fills this string; the terreni constructor puts the accessory area into
     * metriQuadri instead.
     */
    private String accessori;

    // generico
    private String tipoCessioni;
    /**
     * Both ids are set only by the locale commerciale constructor; their names stay null.
     */
    private int idTipoPrezzo, idTipoPagamento;
    private String nomeTipoPrezzo, nomeTipoPagamento;
    /**
     * Untyped holder with no constructor assignment; callers must cast what getRubrica returns.
     */
    private Object rubrica;

    // locale
    private int idTipoLocale;
    /**
     * Set only by the locale commerciale constructor from the commercial-premises type getters.
     */
    private String nomeTipoLocale;
    private TipoLocaleWS tipoLocale;

    // terreno
    private int idTipoTerreno, metriQuadri;

    // appartamento
    private String indirizzo;
    /**
     * idLocazione receives the rental-type id (getIDTipoLocazione); abitazioni, residenziali,
     * locale commerciale and terreni all fill metriQuadriTotale.
     */
    private int idLocazione, idTipoImmobile, metriQuadriTotale, piano;
    /**
     * numeroPostiLetto is shared: the abitazioni and nautico constructors fill it, the
     * residenziali one does not.
     */
    private int numeroCamere, numeroServizi, idClasseEnergetica, numeroPostiLetto;
    /**
     * conCantina is set only by the residenziali constructor; the other six flags by both
     * abitazioni and residenziali.
     */
    private boolean conTerrazzo, conBalcone, conAscensore, conGarage, conPostoAuto, conCantina, conGiardino;
    /**
     * nomeTipoLocazione and nomeTipoImmobile come from the housing details; nomeClasseEnergetica
     * is never set by a constructor.
     */
    private String nomeTipoLocazione, nomeTipoImmobile, nomeClasseEnergetica;
    private String noteAscensore, noteBalcone, noteCantina, noteGiardino, noteTerrazzo;
    private TipoLocazioneWS tipoLocazione;
    private TipoImmobileWS tipoImmobile;
    private ClasseEnergeticaWS classeEnergetica;
    /**
     * Set only by the residenziali constructor.
     */
    private boolean conBox, conPiscina, conArmadioMuro, conAriaCondizionata;
    /**
     * Image count kept apart from foto; nothing derives it from the photo list size, so it stays 0
     * until setNumeroImmagini.
     */
    private int numeroImmagini = 0;


    /**
     * Leaves every field at its default (0, false, null), including both cerco and offro false;
     * callers build the object through setters.
     */
    public Annuncio() {

    }

    /**
     * Generic listing: runs only the core block plus annotazioni. All three WS arguments are
     * dereferenced without checks, so a null argument throws NullPointerException before any field
     * is set.
     */
    public Annuncio(AnnuncioListaWS annuncioWS, VediAltroWS diDettaglioWS, VediInserzionistaWS inserzionistaWS, ArrayList<FotoWS> foto){
        this.idAnnuncio = annuncioWS.getIDAnnuncio();
        // The owner id is read from the detail object, not from inserzionistaWS.
        this.idUtente = diDettaglioWS.getIDInserzionista();
        // Name, surname and email come from the advertiser object, while the phone on the line
        // after comes from the detail object.
        this.nome = inserzionistaWS.getNome();
        this.cognome = inserzionistaWS.getCognome();
        this.telefono = diDettaglioWS.getTelefono();
        this.email = inserzionistaWS.getEmail();
        this.idRubrica = diDettaglioWS.getIDRubrica();
        this.idSottocategoria = diDettaglioWS.getIDSottoCategoria();
        this.nomeRubrica = annuncioWS.getNomeRubrica();
        // The list reference is kept as passed; no copy is made here.
        this.foto = foto;
        this.titolo = diDettaglioWS.getTitolo();
        // A null or empty price leaves prezzo null, so callers must handle a null price.
        if (diDettaglioWS.getPrezzo() != null && !TextUtils.isEmpty(diDettaglioWS.getPrezzo())){
            // Drops the last three characters, e.g. "1500,00" becomes "1500" and "abc" becomes "";
            // a value shorter than three characters makes substring throw
            // StringIndexOutOfBoundsException.
            this.prezzo = diDettaglioWS.getPrezzo().substring(0,diDettaglioWS.getPrezzo().length()-3);
        }
        this.descrizione = diDettaglioWS.getTesto();
        this.idCitta = diDettaglioWS.getIDCitta();
        // offro is computed as the negation of isCerco, so the two flags can never agree after
        // this constructor.
        this.offro = !diDettaglioWS.isCerco();
        this.cerco = diDettaglioWS.isCerco();
        this.annotazioni = diDettaglioWS.getAnnotazione();
    }

    /**
     * Job listing: core block, then the lavoro fields (zone, sector id, role, required profile,
     * study title, openings, age range, availability, experience) and annotazioni.
     */
    public Annuncio(AnnuncioListaWS annuncioWS, VediLavoroWS diDettaglioWS, VediInserzionistaWS inserzionistaWS, ArrayList<FotoWS> foto){
        this.idAnnuncio = annuncioWS.getIDAnnuncio();
        this.idUtente = diDettaglioWS.getIDInserzionista();
        this.nome = inserzionistaWS.getNome();
        this.cognome = inserzionistaWS.getCognome();
        this.telefono = diDettaglioWS.getTelefono();
        this.email = inserzionistaWS.getEmail();
        this.idRubrica = diDettaglioWS.getIDRubrica();
        this.idSottocategoria = diDettaglioWS.getIDSottoCategoria();
        this.nomeRubrica = annuncioWS.getNomeRubrica();
        this.foto = foto;
        this.titolo = diDettaglioWS.getTitolo();
        if (diDettaglioWS.getPrezzo() != null && !TextUtils.isEmpty(diDettaglioWS.getPrezzo())){
            this.prezzo = diDettaglioWS.getPrezzo().substring(0,diDettaglioWS.getPrezzo().length()-3);
        }
        this.descrizione = diDettaglioWS.getTesto();
        this.idCitta = diDettaglioWS.getIDCitta();
        this.offro = !diDettaglioWS.isCerco();
        this.cerco = diDettaglioWS.isCerco();
        this.zona = diDettaglioWS.getZona();
        // Only the numeric sector id is copied; nomeSettore and settore stay null.
        this.idSettore = diDettaglioWS.getIDSettore();
        this.mansione = diDettaglioWS.getMansione();
        this.figuraProfessionale = diDettaglioWS.getFiguraProfessionale();
        this.titoloStudio = diDettaglioWS.getTitoloStudio();
        // getNumeroPostiLavoro is stored in numeroPosti; it is distinct from numeroPostiLetto.
        this.numeroPosti = diDettaglioWS.getNumeroPostiLavoro();
        // Age bounds are copied as given; no check that etaMin is at most etaMax.
        this.etaMin = diDettaglioWS.getEtaDa();
        this.etaMax = diDettaglioWS.getEtaA();
        this.disponibilita = diDettaglioWS.getDisponibilita();
        this.conEsperienza = diDettaglioWS.isEsperienza();
        this.annotazioni = diDettaglioWS.getAnnotazione();


    }

    /**
     * Home listing: core block plus quarter, address, rental and property types, area, floor,
     * rooms, bathrooms, energy class, beds and six amenity flag/note pairs. It sets neither
     * annotazioni nor the cantina pair, which stay null/false.
     */
    public Annuncio(AnnuncioListaWS annuncioWS, VediAbitazioniWS diDettaglioWS, VediInserzionistaWS inserzionistaWS, ArrayList<FotoWS> foto){
        this.idAnnuncio = annuncioWS.getIDAnnuncio();
        this.idUtente = diDettaglioWS.getIDInserzionista();
        this.nome = inserzionistaWS.getNome();
        this.cognome = inserzionistaWS.getCognome();
        this.telefono = diDettaglioWS.getTelefono();
        this.email = inserzionistaWS.getEmail();
        this.idRubrica = diDettaglioWS.getIDRubrica();
        this.idSottocategoria = diDettaglioWS.getIDSottoCategoria();
        this.nomeRubrica = annuncioWS.getNomeRubrica();
        this.foto = foto;
        this.titolo = diDettaglioWS.getTitolo();
        if (diDettaglioWS.getPrezzo() != null && !TextUtils.isEmpty(diDettaglioWS.getPrezzo())){
            this.prezzo = diDettaglioWS.getPrezzo().substring(0,diDettaglioWS.getPrezzo().length()-3);
        }
        this.descrizione = diDettaglioWS.getTesto();
        this.idCitta = diDettaglioWS.getIDCitta();
        // The quarter id is read here but the Quartiere object and name are not.
        this.idQuartiere = diDettaglioWS.getIDQuartiere();

        this.offro = !diDettaglioWS.isCerco();
        this.cerco = diDettaglioWS.isCerco();

        this.indirizzo = diDettaglioWS.getIndirizzo();
        // Rental type id goes into idLocazione, the field read by getIdLocazione.
        this.idLocazione = diDettaglioWS.getIDTipoLocazione();
        this.nomeTipoLocazione = diDettaglioWS.getNomeTipoLocazione();
        this.idTipoImmobile = diDettaglioWS.getIDTipoImmobile();
        this.nomeTipoImmobile = diDettaglioWS.getNomeTipoImmobile();
        this.metriQuadriTotale = diDettaglioWS.getMetroQuadroTotale();
        this.piano = diDettaglioWS.getPiano();
        this.numeroCamere = diDettaglioWS.getNumeroCamere();
        this.numeroServizi = diDettaglioWS.getNumeroServizi();
        // Only the id of the energy class is copied; nomeClasseEnergetica stays null.
        this.idClasseEnergetica = diDettaglioWS.getIDClasseEnergetica();
        // Beds are filled here but not by the residenziali constructor.
        this.numeroPostiLetto = diDettaglioWS.getNumeroPostiLetto();

        // Each amenity is copied as a flag followed by its free-text note; the note is stored even
        // when the flag is false.
        this.conTerrazzo = diDettaglioWS.isConTerrazzo();
        this.noteTerrazzo = diDettaglioWS.getNoteTerrazzo();

        this.conBalcone = diDettaglioWS.isConBalcone();
        this.noteBalcone = diDettaglioWS.getNoteBalcone();

        this.conAscensore = diDettaglioWS.isConAscensore();
        this.noteAscensore = diDettaglioWS.getNoteAscensore();

        this.conGarage = diDettaglioWS.isConGarage();
        this.noteGarage = diDettaglioWS.getNoteGarage();

        this.conPostoAuto = diDettaglioWS.isConPostoAuto();
        this.notePostoAuto = diDettaglioWS.getNotePostoAuto();

        this.conGiardino = diDettaglioWS.isConGiardino();
        this.noteGiardino = diDettaglioWS.getNoteGiardino();


    }

    /**
     * Business transfer listing: core block plus quarter, address, the transfer type string and
     * annotazioni.
     */
    public Annuncio(AnnuncioListaWS annuncioWS, VediAziendeCessioniWS diDettaglioWS, VediInserzionistaWS inserzionistaWS, ArrayList<FotoWS> foto){
        this.idAnnuncio = annuncioWS.getIDAnnuncio();
        this.idUtente = diDettaglioWS.getIDInserzionista();
        this.nome = inserzionistaWS.getNome();
        this.cognome = inserzionistaWS.getCognome();
        this.telefono = diDettaglioWS.getTelefono();
        this.email = inserzionistaWS.getEmail();
        this.idRubrica = diDettaglioWS.getIDRubrica();
        this.idSottocategoria = diDettaglioWS.getIDSottoCategoria();
        this.nomeRubrica = annuncioWS.getNomeRubrica();
        this.foto = foto;
        this.titolo = diDettaglioWS.getTitolo();
        if (diDettaglioWS.getPrezzo() != null && !TextUtils.isEmpty(diDettaglioWS.getPrezzo())){
            this.prezzo = diDettaglioWS.getPrezzo().substring(0,diDettaglioWS.getPrezzo().length()-3);
        }
        this.descrizione = diDettaglioWS.getTesto();
        this.idCitta = diDettaglioWS.getIDCitta();
        this.idQuartiere = diDettaglioWS.getIDQuartiere();

        this.offro = !diDettaglioWS.isCerco();
        this.cerco = diDettaglioWS.isCerco();

        this.indirizzo = diDettaglioWS.getIndirizzo();
        // getTipo is stored as a plain string in tipoCessioni; no id or WS object exists for it.
        this.tipoCessioni = diDettaglioWS.getTipo();
        this.annotazioni = diDettaglioWS.getAnnotazione();

    }

    /**
     * Builds a commercial-premises listing: address, premises type id and name, total area,
     * payment and price types, zone and annotation.
     */
    public Annuncio(AnnuncioListaWS annuncioWS, VediLocaleCommercialeWS diDettaglioWS, VediInserzionistaWS inserzionistaWS, ArrayList<FotoWS> foto){
        this.idAnnuncio = annuncioWS.getIDAnnuncio();
        this.idUtente = diDettaglioWS.getIDInserzionista();
        this.nome = inserzionistaWS.getNome();
        this.cognome = inserzionistaWS.getCognome();
        this.telefono = diDettaglioWS.getTelefono();
        this.email = inserzionistaWS.getEmail();
        this.idRubrica = diDettaglioWS.getIDRubrica();
        this.idSottocategoria = diDettaglioWS.getIDSottoCategoria();
        this.nomeRubrica = annuncioWS.getNomeRubrica();
        this.foto = foto;
        this.titolo = diDettaglioWS.getTitolo();
        if (diDettaglioWS.getPrezzo() != null && !TextUtils.isEmpty(diDettaglioWS.getPrezzo())){
            this.prezzo = diDettaglioWS.getPrezzo().substring(0,diDettaglioWS.getPrezzo().length()-3);
        }
        this.descrizione = diDettaglioWS.getTesto();
        this.idCitta = diDettaglioWS.getIDCitta();
        this.idQuartiere = diDettaglioWS.getIDQuartiere();

        this.offro = !diDettaglioWS.isCerco();
        this.cerco = diDettaglioWS.isCerco();

        this.indirizzo = diDettaglioWS.getIndirizzo();
        // The commercial-premises type maps onto the generic idTipoLocale/nomeTipoLocale fields.
        this.idTipoLocale = diDettaglioWS.getIDTipoLocaleCommerciale();
        this.nomeTipoLocale = diDettaglioWS.getNomeTipoLocaleCommerciale();
        this.metriQuadriTotale = diDettaglioWS.getMetroQuadroTotale();
        // Only numeric ids are copied for payment and price type; their names and WS objects stay
        // null.
        this.idTipoPagamento = diDettaglioWS.getIDTipoPagamentoImmobiliare();
        this.idTipoPrezzo = diDettaglioWS.getIDTipoPrezzoImmobiliare();
        this.zona = diDettaglioWS.getZona();
        this.annotazioni = diDettaglioWS.getAnnotazione();

    }

    /**
     * Residential listing: like the abitazioni constructor, but adds cantina, box, pool, built-in
     * wardrobes and air conditioning, and omits beds and annotazioni.
     */
    public Annuncio(AnnuncioListaWS annuncioWS, VediResidenzialiWS diDettaglioWS, VediInserzionistaWS inserzionistaWS, ArrayList<FotoWS> foto){
        this.idAnnuncio = annuncioWS.getIDAnnuncio();
        this.idUtente = diDettaglioWS.getIDInserzionista();
        this.nome = inserzionistaWS.getNome();
        this.cognome = inserzionistaWS.getCognome();
        this.telefono = diDettaglioWS.getTelefono();
        this.email = inserzionistaWS.getEmail();
        this.idRubrica = diDettaglioWS.getIDRubrica();
        this.idSottocategoria = diDettaglioWS.getIDSottoCategoria();
        this.nomeRubrica = annuncioWS.getNomeRubrica();
        this.foto = foto;
        this.titolo = diDettaglioWS.getTitolo();
        if (diDettaglioWS.getPrezzo() != null && !TextUtils.isEmpty(diDettaglioWS.getPrezzo())){
            this.prezzo = diDettaglioWS.getPrezzo().substring(0,diDettaglioWS.getPrezzo().length()-3);
        }
        this.descrizione = diDettaglioWS.getTesto();
        this.idCitta = diDettaglioWS.getIDCitta();
        this.idQuartiere = diDettaglioWS.getIDQuartiere();

        this.offro = !diDettaglioWS.isCerco();
        this.cerco = diDettaglioWS.isCerco();

        this.indirizzo = diDettaglioWS.getIndirizzo();
        this.idLocazione = diDettaglioWS.getIDTipoLocazione();
        this.nomeTipoLocazione = diDettaglioWS.getNomeTipoLocazione();
        this.idTipoImmobile = diDettaglioWS.getIDTipoImmobile();
        this.nomeTipoImmobile = diDettaglioWS.getNomeTipoImmobile();
        this.metriQuadriTotale = diDettaglioWS.getMetroQuadroTotale();
        this.piano = diDettaglioWS.getPiano();
        this.numeroCamere = diDettaglioWS.getNumeroCamere();
        this.numeroServizi = diDettaglioWS.getNumeroServizi();
        // Energy class id only; as with abitazioni, the name is left null.
        this.idClasseEnergetica = diDettaglioWS.getIDClasseEnergetica();

        this.conTerrazzo = diDettaglioWS.isConTerrazzo();
        this.noteTerrazzo = diDettaglioWS.getNoteTerrazzo();

        this.conBalcone = diDettaglioWS.isConBalcone();
        this.noteBalcone = diDettaglioWS.getNoteBalcone();

        this.conAscensore = diDettaglioWS.isConAscensore();
        this.noteAscensore = diDettaglioWS.getNoteAscensore();

        this.conGarage = diDettaglioWS.isConGarage();
        this.noteGarage = diDettaglioWS.getNoteGarage();

        this.conPostoAuto = diDettaglioWS.isConPostoAuto();
        this.notePostoAuto = diDettaglioWS.getNotePostoAuto();

        // This constructor is the only one that fills the cantina flag and note.
        this.conCantina = diDettaglioWS.isConCantina();
        this.noteCantina = diDettaglioWS.getNoteCantina();

        this.conGiardino = diDettaglioWS.isConGiardino();
        this.noteGiardino = diDettaglioWS.getNoteGiardino();

        // These four flags carry no accompanying note field.
        this.conBox = diDettaglioWS.isConBox();
        this.conPiscina = diDettaglioWS.isConPiscina();
        this.conArmadioMuro = diDettaglioWS.isConArmadiAMuro();
        this.conAriaCondizionata = diDettaglioWS.isConAriaCondizionata();


    }

    /**
     * Land listing: core block plus address, land type, both areas, buildability with its note and
     * annotazioni; no quarter id is read.
     */
    public Annuncio(AnnuncioListaWS annuncioWS, VediTerreniWS diDettaglioWS, VediInserzionistaWS inserzionistaWS, ArrayList<FotoWS> foto){
        this.idAnnuncio = annuncioWS.getIDAnnuncio();
        this.idUtente = diDettaglioWS.getIDInserzionista();
        this.nome = inserzionistaWS.getNome();
        this.cognome = inserzionistaWS.getCognome();
        this.telefono = diDettaglioWS.getTelefono();
        this.email = inserzionistaWS.getEmail();
        this.idRubrica = diDettaglioWS.getIDRubrica();
        this.idSottocategoria = diDettaglioWS.getIDSottoCategoria();
        this.nomeRubrica = annuncioWS.getNomeRubrica();
        this.foto = foto;
        this.titolo = diDettaglioWS.getTitolo();
        if (diDettaglioWS.getPrezzo() != null && !TextUtils.isEmpty(diDettaglioWS.getPrezzo())){
            this.prezzo = diDettaglioWS.getPrezzo().substring(0,diDettaglioWS.getPrezzo().length()-3);
        }
        this.descrizione = diDettaglioWS.getTesto();
        this.idCitta = diDettaglioWS.getIDCitta();
        this.offro = !diDettaglioWS.isCerco();
        this.cerco = diDettaglioWS.isCerco();

        this.indirizzo = diDettaglioWS.getIndirizzo();
        this.idTipoTerreno = diDettaglioWS.getIDTipoTerreno();
        this.nomeTipoTerreno = diDettaglioWS.getNomeTipoTerreno();
        // Total area and accessory area are kept in two fields: the total in metriQuadriTotale,
        // the accessory part in metriQuadri.
        this.metriQuadriTotale = diDettaglioWS.getMetroQuadroTotale();
        this.metriQuadri = diDettaglioWS.getMetroQuadroAccessori();
        this.annotazioni = diDettaglioWS.getAnnotazione();
        // The buildable flag and its note are copied independently.
        this.edificabile = diDettaglioWS.isEdificabile();
        this.noteEdificabile = diDettaglioWS.getNoteEdificabile();

    }

    /**
     * Car listing: core block plus brand, model, visibility, emission class, gearbox, year, km,
     * fuel id and name, body, colour, metallic flag, warranty, cylinders, used-guaranteed flag,
     * version, car type, both power values and annotazioni.
     */
    public Annuncio(AnnuncioListaWS annuncioWS, VediAutoWS diDettaglioWS, VediInserzionistaWS inserzionistaWS, ArrayList<FotoWS> foto){
        this.idAnnuncio = annuncioWS.getIDAnnuncio();
        this.idUtente = diDettaglioWS.getIDInserzionista();
        this.nome = inserzionistaWS.getNome();
        this.cognome = inserzionistaWS.getCognome();
        this.telefono = diDettaglioWS.getTelefono();
        this.email = inserzionistaWS.getEmail();
        this.idRubrica = diDettaglioWS.getIDRubrica();
        this.idSottocategoria = diDettaglioWS.getIDSottoCategoria();
        this.nomeRubrica = annuncioWS.getNomeRubrica();
        this.foto = foto;
        this.titolo = diDettaglioWS.getTitolo();
        if (diDettaglioWS.getPrezzo() != null && !TextUtils.isEmpty(diDettaglioWS.getPrezzo())){
            this.prezzo = diDettaglioWS.getPrezzo().substring(0,diDettaglioWS.getPrezzo().length()-3);
        }
        this.descrizione = diDettaglioWS.getTesto();
        this.idCitta = diDettaglioWS.getIDCitta();
        this.offro = !diDettaglioWS.isCerco();
        this.cerco = diDettaglioWS.isCerco();

        // Brand and model arrive as ids only; nomeMarcaAuto, nomeModelloAuto and their objects
        // stay null.
        this.idMarcaAuto = diDettaglioWS.getIDMarca();
        this.idModelloAuto = diDettaglioWS.getIDModello();
        this.visibileA = diDettaglioWS.getVisibileA();
        this.idClasseEmissione = diDettaglioWS.getIDClasseEmissione();
        // The car detail's gearbox id is read through getIDCambio, the camper one through
        // getIDTipologiaCambio; both land in idTipoCambio.
        this.idTipoCambio = diDettaglioWS.getIDCambio();
        this.anno = diDettaglioWS.getAnno();
        this.km = diDettaglioWS.getKm();
        this.idTipoAlimentazione = diDettaglioWS.getIDTipoAlimentazione();
        // Auto is the only category whose fuel name is copied together with its id.
        this.nomeTipoAlimentazione = diDettaglioWS.getTipoAlimentazione();
        this.idTipoCarrozzeria = diDettaglioWS.getIDCarrozzeria();
        this.idColore = diDettaglioWS.getIDColore();
        this.metallizzato = diDettaglioWS.isMetallizzato();
        this.idGaranziaMesi = diDettaglioWS.getIDGaranziaMesi();
        this.idCilindri = diDettaglioWS.getIDCilindri();
        this.usatoGarantito = diDettaglioWS.isUsatoGarantito();
        this.versione = diDettaglioWS.getVersione();
        this.idTipoAuto = diDettaglioWS.getIDTipoAuto();
        // kW and CV are both copied as reported.
        this.kw = diDettaglioWS.getPotenzaKW();
        this.cv = diDettaglioWS.getPotenzaCV();
        this.annotazioni = diDettaglioWS.getAnnotazione();

    }

    /**
     * Camper listing: core block plus camper type id and name, colour, emission class, gearbox,
     * year, km, both power values, fuel id and annotazioni.
     */
    public Annuncio(AnnuncioListaWS annuncioWS, VediCamperWS diDettaglioWS, VediInserzionistaWS inserzionistaWS, ArrayList<FotoWS> foto){
        this.idAnnuncio = annuncioWS.getIDAnnuncio();
        this.idUtente = diDettaglioWS.getIDInserzionista();
        this.nome = inserzionistaWS.getNome();
        this.cognome = inserzionistaWS.getCognome();
        this.telefono = diDettaglioWS.getTelefono();
        this.email = inserzionistaWS.getEmail();
        this.idRubrica = diDettaglioWS.getIDRubrica();
        this.idSottocategoria = diDettaglioWS.getIDSottoCategoria();
        this.nomeRubrica = annuncioWS.getNomeRubrica();
        this.foto = foto;
        this.titolo = diDettaglioWS.getTitolo();
        if (diDettaglioWS.getPrezzo() != null && !TextUtils.isEmpty(diDettaglioWS.getPrezzo())){
            this.prezzo = diDettaglioWS.getPrezzo().substring(0,diDettaglioWS.getPrezzo().length()-3);
        }
        this.descrizione = diDettaglioWS.getTesto();
        this.idCitta = diDettaglioWS.getIDCitta();
        this.offro = !diDettaglioWS.isCerco();
        this.cerco = diDettaglioWS.isCerco();

        this.idTipoCamper = diDettaglioWS.getIDTipoCamper();
        this.nomeTipoCamper = diDettaglioWS.getNomeTipoCamper();
        this.idColore = diDettaglioWS.getIDColore();
        this.idClasseEmissione = diDettaglioWS.getIDClasseEmissione();
        this.idTipoCambio = diDettaglioWS.getIDTipologiaCambio();
        this.anno = diDettaglioWS.getAnno();
        this.km = diDettaglioWS.getKm();
        this.cv = diDettaglioWS.getPotenzaCV();
        this.kw = diDettaglioWS.getPotenzaKW();
        // Only the fuel id is copied here; nomeTipoAlimentazione stays null for campers.
        this.idTipoAlimentazione = diDettaglioWS.getIDTipoAlimentazione();
        this.annotazioni = diDettaglioWS.getAnnotazione();
    }

    /**
     * Motorcycle listing: core block plus colour name, model, visibility, type, year, km,
     * displacement and annotazioni.
     */
    public Annuncio(AnnuncioListaWS annuncioWS, VediMotoWS diDettaglioWS, VediInserzionistaWS inserzionistaWS, ArrayList<FotoWS> foto){
        this.idAnnuncio = annuncioWS.getIDAnnuncio();
        this.idUtente = diDettaglioWS.getIDInserzionista();
        this.nome = inserzionistaWS.getNome();
        this.cognome = inserzionistaWS.getCognome();
        this.telefono = diDettaglioWS.getTelefono();
        this.email = inserzionistaWS.getEmail();
        this.idRubrica = diDettaglioWS.getIDRubrica();
        this.idSottocategoria = diDettaglioWS.getIDSottoCategoria();
        this.nomeRubrica = annuncioWS.getNomeRubrica();
        this.foto = foto;
        this.titolo = diDettaglioWS.getTitolo();
        if (diDettaglioWS.getPrezzo() != null && !TextUtils.isEmpty(diDettaglioWS.getPrezzo())){
            this.prezzo = diDettaglioWS.getPrezzo().substring(0,diDettaglioWS.getPrezzo().length()-3);
        }
        this.descrizione = diDettaglioWS.getTesto();
        // The moto detail supplies colour as text, so it goes to nomeColore and idColore stays 0.
        this.nomeColore = diDettaglioWS.getColore();
        this.idCitta = diDettaglioWS.getIDCitta();
        this.offro = !diDettaglioWS.isCerco();
        this.cerco = diDettaglioWS.isCerco();

        // Only the model id is copied; idMarcaMoto and the brand/model names remain unset.
        this.idModelloMoto = diDettaglioWS.getIDModelloMoto();
        this.visibileA = diDettaglioWS.getVisibileA();
        this.idTipoMoto = diDettaglioWS.getIDTipoMoto();
        this.anno = diDettaglioWS.getAnno();
        this.km = diDettaglioWS.getKm();
        this.cilindrata = diDettaglioWS.getCilindrata();
        this.annotazioni = diDettaglioWS.getAnnotazione();
    }

    /**
     * Boat listing: core block plus visibility, boat type id and name, year, beds, length, engine
     * count, engine type and the main and auxiliary engine details, then annotazioni; km is not
     * read.
     */
    public Annuncio(AnnuncioListaWS annuncioWS, VediNauticoWS diDettaglioWS, VediInserzionistaWS inserzionistaWS, ArrayList<FotoWS> foto){
        this.idAnnuncio = annuncioWS.getIDAnnuncio();
        this.idUtente = diDettaglioWS.getIDInserzionista();
        this.nome = inserzionistaWS.getNome();
        this.cognome = inserzionistaWS.getCognome();
        this.telefono = diDettaglioWS.getTelefono();
        this.email = inserzionistaWS.getEmail();
        this.idRubrica = diDettaglioWS.getIDRubrica();
        this.idSottocategoria = diDettaglioWS.getIDSottoCategoria();
        this.nomeRubrica = annuncioWS.getNomeRubrica();
        this.foto = foto;
        this.titolo = diDettaglioWS.getTitolo();
        if (diDettaglioWS.getPrezzo() != null && !TextUtils.isEmpty(diDettaglioWS.getPrezzo())){
            this.prezzo = diDettaglioWS.getPrezzo().substring(0,diDettaglioWS.getPrezzo().length()-3);
        }
        this.descrizione = diDettaglioWS.getTesto();
        this.idCitta = diDettaglioWS.getIDCitta();
        this.offro = !diDettaglioWS.isCerco();
        this.cerco = diDettaglioWS.isCerco();

        this.visibileA = diDettaglioWS.getVisibileA();
        this.idTipoNautica = diDettaglioWS.getIDTipoNautica();
        this.nomeTipoNautica = diDettaglioWS.getNomeTipoNautica();
        this.anno = diDettaglioWS.getAnno();
        // Boat berths reuse numeroPostiLetto, the same field housing listings use for beds.
        this.numeroPostiLetto = diDettaglioWS.getNumeroPostiLetto();
        this.metri = diDettaglioWS.getMetri();
        // numeroMotori is copied as reported and is not checked against whether auxiliary engine
        // fields are filled.
        this.numeroMotori = diDettaglioWS.getNumeroMotori();
        this.idTipoMotore = diDettaglioWS.getIDTipoMotoreNautica();
        this.nomeTipoMotore = diDettaglioWS.getNomeTipoMotoreNautica();
        this.marcaMotore = diDettaglioWS.getMarcaMotore();
        this.modelloMotore = diDettaglioWS.getModelloMotore();
        this.annoMotore = diDettaglioWS.getAnnoMotore();
        this.cavalliMotore = diDettaglioWS.getCavalliMotore();
        // Auxiliary engine values fill the "Aux" fields with the same brand, model, year and
        // horsepower layout as the main engine.
        this.marcaMotoreAux = diDettaglioWS.getMarcaMotoreAusiliario();
        this.modelloMotoreAux = diDettaglioWS.getModelloMotoreAusiliario();
        this.annoMotoreAux = diDettaglioWS.getAnnoMotoreAusiliario();
        this.cavalliMotoreAux = diDettaglioWS.getCavalliMotoreAusiliario();
        this.annotazioni = diDettaglioWS.getAnnotazione();

    }



    public int getIdAnnuncio() {
        return idAnnuncio;
    }

    public void setIdAnnuncio(int idAnnuncio) {
        this.idAnnuncio = idAnnuncio;
    }

    /**
     * Returns the same list object passed to the constructor or setter, not a copy.
     */
    public ArrayList<FotoWS> getFoto() {
        return foto;
    }

    public void setFoto(ArrayList<FotoWS> foto) {
        this.foto = foto;
    }

    /**
     * Null unless setComune was called; no constructor fills it.
     */
    public Citta getComune() {
        return comune;
    }

    public void setComune(Citta comune) {
        this.comune = comune;
    }

    /**
     * Owner id taken from the detail object in constructor-built instances.
     */
    public int getIdUtente() {
        return idUtente;
    }

    public void setIdUtente(int idUtente) {
        this.idUtente = idUtente;
    }

    /**
     * 0 for every category except job listings.
     */
    public int getIdSettore() {
        return idSettore;
    }

    public void setIdSettore(int idSettore) {
        this.idSettore = idSettore;
    }

    /**
     * Null unless setNomeSettore is called.
     */
    public String getNomeSettore() {
        return nomeSettore;
    }

    public void setNomeSettore(String nomeSettore) {
        this.nomeSettore = nomeSettore;
    }

    /**
     * Null unless setSettore is called; independent of idSettore.
     */
    public TipoSettoreWS getSettore() {
        return settore;
    }

    public void setSettore(TipoSettoreWS settore) {
        this.settore = settore;
    }

    public String getMansione() {
        return mansione;
    }

    public void setMansione(String mansione) {
        this.mansione = mansione;
    }

    public String getFiguraProfessionale() {
        return figuraProfessionale;
    }

    public void setFiguraProfessionale(String figuraProfessionale) {
        this.figuraProfessionale = figuraProfessionale;
    }

    public String getTitoloStudio() {
        return titoloStudio;
    }

    public void setTitoloStudio(String titoloStudio) {
        this.titoloStudio = titoloStudio;
    }

    /**
     * Number of job openings; 0 outside job listings.
     */
    public int getNumeroPosti() {
        return numeroPosti;
    }

    public void setNumeroPosti(int numeroPosti) {
        this.numeroPosti = numeroPosti;
    }

    /**
     * Lower age bound; 0 outside job listings.
     */
    public int getEtaMin() {
        return etaMin;
    }

    public void setEtaMin(int etaMin) {
        this.etaMin = etaMin;
    }

    /**
     * Upper age bound; 0 outside job listings.
     */
    public int getEtaMax() {
        return etaMax;
    }

    public void setEtaMax(int etaMax) {
        this.etaMax = etaMax;
    }

    public String getDisponibilita() {
        return disponibilita;
    }

    public void setDisponibilita(String disponibilita) {
        this.disponibilita = disponibilita;
    }

    /**
     * False outside job listings, so false cannot tell "no experience" from "not a job listing".
     */
    public boolean isConEsperienza() {
        return conEsperienza;
    }

    public void setConEsperienza(boolean conEsperienza) {
        this.conEsperienza = conEsperienza;
    }

    /**
     * Filled only for camper listings.
     */
    public int getIdTipoCamper() {
        return idTipoCamper;
    }

    public void setIdTipoCamper(int idTipoCamper) {
        this.idTipoCamper = idTipoCamper;
    }

    public String getNomeTipoCamper() {
        return nomeTipoCamper;
    }

    public void setNomeTipoCamper(String nomeTipoCamper) {
        this.nomeTipoCamper = nomeTipoCamper;
    }

    /**
     * Null unless setTipoCamper is called.
     */
    public TipoCamperWS getTipoCamper() {
        return tipoCamper;
    }

    public void setTipoCamper(TipoCamperWS tipoCamper) {
        this.tipoCamper = tipoCamper;
    }

    /**
     * No constructor sets this; null unless setMarca is called.
     */
    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getModello() {
        return modello;
    }

    public void setModello(String modello) {
        this.modello = modello;
    }

    /**
     * Filled only by the nautico constructor.
     */
    public int getIdTipoNautica() {
        return idTipoNautica;
    }

    public void setIdTipoNautica(int idTipoNautica) {
        this.idTipoNautica = idTipoNautica;
    }

    public String getNomeTipoNautica() {
        return nomeTipoNautica;
    }

    public void setNomeTipoNautica(String nomeTipoNautica) {
        this.nomeTipoNautica = nomeTipoNautica;
    }

    public TipoNauticaWS getTipoNautica() {
        return tipoNautica;
    }

    public void setTipoNautica(TipoNauticaWS tipoNautica) {
        this.tipoNautica = tipoNautica;
    }

    /**
     * Boat length as an int; 0 outside boat listings.
     */
    public int getMetri() {
        return metri;
    }

    public void setMetri(int metri) {
        this.metri = metri;
    }

    /**
     * Engine count from the boat detail; 0 elsewhere.
     */
    public int getNumeroMotori() {
        return numeroMotori;
    }

    public void setNumeroMotori(int numeroMotori) {
        this.numeroMotori = numeroMotori;
    }

    public int getIdTipoMotore() {
        return idTipoMotore;
    }

    public void setIdTipoMotore(int idTipoMotore) {
        this.idTipoMotore = idTipoMotore;
    }

    public String getNomeTipoMotore() {
        return nomeTipoMotore;
    }

    public void setNomeTipoMotore(String nomeTipoMotore) {
        this.nomeTipoMotore = nomeTipoMotore;
    }

    /**
     * Null unless setTipoMotoreNautica is called; independent of idTipoMotore.
     */
    public TipoMotoreNauticaWS getTipoMotoreNautica() {
        return tipoMotoreNautica;
    }

    public void setTipoMotoreNautica(TipoMotoreNauticaWS tipoMotoreNautica) {
        this.tipoMotoreNautica = tipoMotoreNautica;
    }

    public String getMarcaMotore() {
        return marcaMotore;
    }

    public void setMarcaMotore(String marcaMotore) {
        this.marcaMotore = marcaMotore;
    }

    public String getModelloMotore() {
        return modelloMotore;
    }

    public void setModelloMotore(String modelloMotore) {
        this.modelloMotore = modelloMotore;
    }

    public int getAnnoMotore() {
        return annoMotore;
    }

    public void setAnnoMotore(int annoMotore) {
        this.annoMotore = annoMotore;
    }

    public int getCavalliMotore() {
        return cavalliMotore;
    }

    public void setCavalliMotore(int cavalliMotore) {
        this.cavalliMotore = cavalliMotore;
    }

    /**
     * Auxiliary engine brand; null outside boat listings or when the detail reports none.
     */
    public String getMarcaMotoreAux() {
        return marcaMotoreAux;
    }

    public void setMarcaMotoreAux(String marcaMotoreAux) {
        this.marcaMotoreAux = marcaMotoreAux;
    }

    public String getModelloMotoreAux() {
        return modelloMotoreAux;
    }

    public void setModelloMotoreAux(String modelloMotoreAux) {
        this.modelloMotoreAux = modelloMotoreAux;
    }

    public int getAnnoMotoreAux() {
        return annoMotoreAux;
    }

    public void setAnnoMotoreAux(int annoMotoreAux) {
        this.annoMotoreAux = annoMotoreAux;
    }

    public int getCavalliMotoreAux() {
        return cavalliMotoreAux;
    }

    public void setCavalliMotoreAux(int cavalliMotoreAux) {
        this.cavalliMotoreAux = cavalliMotoreAux;
    }

    /**
     * Filled only by the moto constructor.
     */
    public int getIdTipoMoto() {
        return idTipoMoto;
    }

    public void setIdTipoMoto(int idTipoMoto) {
        this.idTipoMoto = idTipoMoto;
    }

    /**
     * No constructor sets this name; it remains null unless set explicitly.
     */
    public String getNomeTipoMoto() {
        return nomeTipoMoto;
    }

    public void setNomeTipoMoto(String nomeTipoMoto) {
        this.nomeTipoMoto = nomeTipoMoto;
    }

    public TipoMotoWS getTipoMoto() {
        return tipoMoto;
    }

    public void setTipoMoto(TipoMotoWS tipoMoto) {
        this.tipoMoto = tipoMoto;
    }

    /**
     * No constructor fills the moto brand id; it stays 0 unless setIdMarcaMoto is called.
     */
    public int getIdMarcaMoto() {
        return idMarcaMoto;
    }

    public void setIdMarcaMoto(int idMarcaMoto) {
        this.idMarcaMoto = idMarcaMoto;
    }

    public String getNomeMarcaMoto() {
        return nomeMarcaMoto;
    }

    public void setNomeMarcaMoto(String nomeMarcaMoto) {
        this.nomeMarcaMoto = nomeMarcaMoto;
    }

    public MarcaMoto getMarcaMoto() {
        return marcaMoto;
    }

    public void setMarcaMoto(MarcaMoto marcaMoto) {
        this.marcaMoto = marcaMoto;
    }

    /**
     * Filled only by the moto constructor.
     */
    public int getIdModelloMoto() {
        return idModelloMoto;
    }

    public void setIdModelloMoto(int idModelloMoto) {
        this.idModelloMoto = idModelloMoto;
    }

    public String getNomeModelloMoto() {
        return nomeModelloMoto;
    }

    public void setNomeModelloMoto(String nomeModelloMoto) {
        this.nomeModelloMoto = nomeModelloMoto;
    }

    public ModelloMoto getModelloMoto() {
        return modelloMoto;
    }

    public void setModelloMoto(ModelloMoto modelloMoto) {
        this.modelloMoto = modelloMoto;
    }

    /**
     * Engine displacement; 0 outside moto listings.
     */
    public int getCilindrata() {
        return cilindrata;
    }

    public void setCilindrata(int cilindrata) {
        this.cilindrata = cilindrata;
    }

    /**
     * Filled only by the auto constructor.
     */
    public int getIdMarcaAuto() {
        return idMarcaAuto;
    }

    public void setIdMarcaAuto(int idMarcaAuto) {
        this.idMarcaAuto = idMarcaAuto;
    }

    /**
     * Null unless setNomeMarcaAuto is called.
     */
    public String getNomeMarcaAuto() {
        return nomeMarcaAuto;
    }

    public void setNomeMarcaAuto(String nomeMarcaAuto) {
        this.nomeMarcaAuto = nomeMarcaAuto;
    }

    public MarcaAuto getMarcaAuto() {
        return marcaAuto;
    }

    public void setMarcaAuto(MarcaAuto marcaAuto) {
        this.marcaAuto = marcaAuto;
    }

    /**
     * Filled only by the auto constructor.
     */
    public int getIdModelloAuto() {
        return idModelloAuto;
    }

    public void setIdModelloAuto(int idModelloAuto) {
        this.idModelloAuto = idModelloAuto;
    }

    public String getNomeModelloAuto() {
        return nomeModelloAuto;
    }

    public void setNomeModelloAuto(String nomeModelloAuto) {
        this.nomeModelloAuto = nomeModelloAuto;
    }

    public ModelloAuto getModelloAuto() {
        return modelloAuto;
    }

    public void setModelloAuto(ModelloAuto modelloAuto) {
        this.modelloAuto = modelloAuto;
    }

    /**
     * Filled by the auto, moto and nautico constructors; null for other categories.
     */
    public String getVisibileA() {
        return visibileA;
    }

    public void setVisibileA(String visibileA) {
        this.visibileA = visibileA;
    }

    /**
     * Filled by the auto and camper constructors.
     */
    public int getIdClasseEmissione() {
        return idClasseEmissione;
    }

    public void setIdClasseEmissione(int idClasseEmissione) {
        this.idClasseEmissione = idClasseEmissione;
    }

    /**
     * Null unless setNomeClasseEmissione is called.
     */
    public String getNomeClasseEmissione() {
        return nomeClasseEmissione;
    }

    public void setNomeClasseEmissione(String nomeClasseEmissione) {
        this.nomeClasseEmissione = nomeClasseEmissione;
    }

    public ClasseEmissioneWS getClasseEmissione() {
        return classeEmissione;
    }

    public void setClasseEmissione(ClasseEmissioneWS classeEmissione) {
        this.classeEmissione = classeEmissione;
    }

    /**
     * Auto and camper constructors fill this, each from a differently named detail getter.
     */
    public int getIdTipoCambio() {
        return idTipoCambio;
    }

    public void setIdTipoCambio(int idTipoCambio) {
        this.idTipoCambio = idTipoCambio;
    }

    /**
     * Null unless setNomeTipoCambio is called.
     */
    public String getNomeTipoCambio() {
        return nomeTipoCambio;
    }

    public void setNomeTipoCambio(String nomeTipoCambio) {
        this.nomeTipoCambio = nomeTipoCambio;
    }

    public TipoCambioWS getTipoCambio() {
        return tipoCambio;
    }

    public void setTipoCambio(TipoCambioWS tipoCambio) {
        this.tipoCambio = tipoCambio;
    }

    /**
     * Filled by the auto, camper, moto and nautico constructors; 0 elsewhere.
     */
    public int getAnno() {
        return anno;
    }

    public void setAnno(int anno) {
        this.anno = anno;
    }

    /**
     * Filled by the auto, camper and moto constructors; the nautico one leaves it 0.
     */
    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    /**
     * Filled by the auto and camper constructors.
     */
    public int getIdTipoAlimentazione() {
        return idTipoAlimentazione;
    }

    public void setIdTipoAlimentazione(int idTipoAlimentazione) {
        this.idTipoAlimentazione = idTipoAlimentazione;
    }

    /**
     * Only the auto constructor fills this name.
     */
    public String getNomeTipoAlimentazione() {
        return nomeTipoAlimentazione;
    }

    public void setNomeTipoAlimentazione(String nomeTipoAlimentazione) {
        this.nomeTipoAlimentazione = nomeTipoAlimentazione;
    }

    /**
     * Returns the fuel object, a different type (TipoCarburanteWS) from the name on
     * getNomeTipoAlimentazione.
     */
    public TipoCarburanteWS getTipoAlimentazione() {
        return tipoAlimentazione;
    }

    public void setTipoAlimentazione(TipoCarburanteWS tipoAlimentazione) {
        this.tipoAlimentazione = tipoAlimentazione;
    }

    /**
     * Filled only by the auto constructor.
     */
    public int getIdTipoCarrozzeria() {
        return idTipoCarrozzeria;
    }

    public void setIdTipoCarrozzeria(int idTipoCarrozzeria) {
        this.idTipoCarrozzeria = idTipoCarrozzeria;
    }

    public String getNomeTipoCarrozzeria() {
        return nomeTipoCarrozzeria;
    }

    public void setNomeTipoCarrozzeria(String nomeTipoCarrozzeria) {
        this.nomeTipoCarrozzeria = nomeTipoCarrozzeria;
    }

    public TipoCarrozzeriaWS getTipoCarrozzeria() {
        return tipoCarrozzeria;
    }

    public void setTipoCarrozzeria(TipoCarrozzeriaWS tipoCarrozzeria) {
        this.tipoCarrozzeria = tipoCarrozzeria;
    }

    /**
     * Filled by the auto and camper constructors.
     */
    public int getCv() {
        return cv;
    }

    public void setCv(int cv) {
        this.cv = cv;
    }

    /**
     * Filled by the auto and camper constructors; not derived from getCv.
     */
    public int getKw() {
        return kw;
    }

    public void setKw(int kw) {
        this.kw = kw;
    }

    /**
     * Filled only by the terreni constructor.
     */
    public int getIdTipoTerreno() {
        return idTipoTerreno;
    }

    public void setIdTipoTerreno(int idTipoTerreno) {
        this.idTipoTerreno = idTipoTerreno;
    }

    public String getNomeTipoTerreno() {
        return nomeTipoTerreno;
    }

    public void setNomeTipoTerreno(String nomeTipoTerreno) {
        this.nomeTipoTerreno = nomeTipoTerreno;
    }

    public TipoTerrenoWS getTipoTerreno() {
        return tipoTerreno;
    }

    public void setTipoTerreno(TipoTerrenoWS tipoTerreno) {
        this.tipoTerreno = tipoTerreno;
    }

    /**
     * False outside land listings.
     */
    public boolean isEdificabile() {
        return edificabile;
    }

    public void setEdificabile(boolean edificabile) {
        this.edificabile = edificabile;
    }

    public String getNoteEdificabile() {
        return noteEdificabile;
    }

    public void setNoteEdificabile(String noteEdificabile) {
        this.noteEdificabile = noteEdificabile;
    }

    /**
     * Accessory area for land listings; 0 for every other category.
     */
    public int getMetriQuadri() {
        return metriQuadri;
    }

    public void setMetriQuadri(int metriQuadri) {
        this.metriQuadri = metriQuadri;
    }

    /**
     * No constructor sets this string.
     */
    public String getAccessori() {
        return accessori;
    }

    public void setAccessori(String accessori) {
        this.accessori = accessori;
    }

    /**
     * Set only by the aziende cessioni constructor.
     */
    public String getTipoCessioni() {
        return tipoCessioni;
    }

    public void setTipoCessioni(String tipoCessioni) {
        this.tipoCessioni = tipoCessioni;
    }

    /**
     * Set only by the locale commerciale constructor.
     */
    public int getIdTipoPrezzo() {
        return idTipoPrezzo;
    }

    public void setIdTipoPrezzo(int idTipoPrezzo) {
        this.idTipoPrezzo = idTipoPrezzo;
    }

    /**
     * Null unless setNomeTipoPrezzo is called.
     */
    public String getNomeTipoPrezzo() {
        return nomeTipoPrezzo;
    }

    public void setNomeTipoPrezzo(String nomeTipoPrezzo) {
        this.nomeTipoPrezzo = nomeTipoPrezzo;
    }

    public TipoPrezzoWS getTipoPrezzo() {
        return tipoPrezzo;
    }

    public void setTipoPrezzo(TipoPrezzoWS tipoPrezzo) {
        this.tipoPrezzo = tipoPrezzo;
    }

    /**
     * Set only by the locale commerciale constructor.
     */
    public int getIdTipoPagamento() {
        return idTipoPagamento;
    }

    public void setIdTipoPagamento(int idTipoPagamento) {
        this.idTipoPagamento = idTipoPagamento;
    }

    public String getNomeTipoPagamento() {
        return nomeTipoPagamento;
    }

    public void setNomeTipoPagamento(String nomeTipoPagamento) {
        this.nomeTipoPagamento = nomeTipoPagamento;
    }

    public TipoPagamentoWS getTipoPagamento() {
        return tipoPagamento;
    }

    public void setTipoPagamento(TipoPagamentoWS tipoPagamento) {
        this.tipoPagamento = tipoPagamento;
    }

    /**
     * Filled by the lavoro and locale commerciale constructors.
     */
    public String getZona() {
        return zona;
    }

    public void setZona(String zona) {
        this.zona = zona;
    }

    /**
     * Set only by the locale commerciale constructor.
     */
    public int getIdTipoLocale() {
        return idTipoLocale;
    }

    public void setIdTipoLocale(int idTipoLocale) {
        this.idTipoLocale = idTipoLocale;
    }

    public String getNomeTipoLocale() {
        return nomeTipoLocale;
    }

    public void setNomeTipoLocale(String nomeTipoLocale) {
        this.nomeTipoLocale = nomeTipoLocale;
    }

    public TipoLocaleWS getTipoLocale() {
        return tipoLocale;
    }

    public void setTipoLocale(TipoLocaleWS tipoLocale) {
        this.tipoLocale = tipoLocale;
    }

    /**
     * Null for abitazioni and residenziali listings, whose constructors skip it.
     */
    public String getAnnotazioni() {
        return annotazioni;
    }

    public void setAnnotazioni(String annotazioni) {
        this.annotazioni = annotazioni;
    }

    /**
     * The note fields below are filled by the abitazioni and residenziali constructors;
     * noteCantina only by residenziali.
     */
    public String getNoteTerrazzo() {
        return noteTerrazzo;
    }

    public void setNoteTerrazzo(String noteTerrazzo) {
        this.noteTerrazzo = noteTerrazzo;
    }

    public String getNoteBalcone() {
        return noteBalcone;
    }

    public void setNoteBalcone(String noteBalcone) {
        this.noteBalcone = noteBalcone;
    }

    public String getNoteAscensore() {
        return noteAscensore;
    }

    public void setNoteAscensore(String noteAscensore) {
        this.noteAscensore = noteAscensore;
    }

    public String getNoteGarage() {
        return noteGarage;
    }

    public void setNoteGarage(String noteGarage) {
        this.noteGarage = noteGarage;
    }

    public String getNotePostoAuto() {
        return notePostoAuto;
    }

    public void setNotePostoAuto(String notePostoAuto) {
        this.notePostoAuto = notePostoAuto;
    }

    public String getNoteCantina() {
        return noteCantina;
    }

    public void setNoteCantina(String noteCantina) {
        this.noteCantina = noteCantina;
    }

    public String getNoteGiardino() {
        return noteGiardino;
    }

    public void setNoteGiardino(String noteGiardino) {
        this.noteGiardino = noteGiardino;
    }

    /**
     * Filled by the five property constructors: abitazioni, aziende cessioni, locale commerciale,
     * residenziali and terreni.
     */
    public String getIndirizzo() {
        return indirizzo;
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    /**
     * Rental type id from the housing constructors.
     */
    public int getIdLocazione() {
        return idLocazione;
    }

    public void setIdLocazione(int idLocazione) {
        this.idLocazione = idLocazione;
    }

    public String getNomeTipoLocazione() {
        return nomeTipoLocazione;
    }

    public void setNomeTipoLocazione(String nomeTipoLocazione) {
        this.nomeTipoLocazione = nomeTipoLocazione;
    }

    public TipoLocazioneWS getTipoLocazione() {
        return tipoLocazione;
    }

    public void setTipoLocazione(TipoLocazioneWS tipoLocazione) {
        this.tipoLocazione = tipoLocazione;
    }

    public int getIdTipoImmobile() {
        return idTipoImmobile;
    }

    public void setIdTipoImmobile(int idTipoImmobile) {
        this.idTipoImmobile = idTipoImmobile;
    }

    public String getNomeTipoImmobile() {
        return nomeTipoImmobile;
    }

    public void setNomeTipoImmobile(String nomeTipoImmobile) {
        this.nomeTipoImmobile = nomeTipoImmobile;
    }

    public TipoImmobileWS getTipoImmobile() {
        return tipoImmobile;
    }

    public void setTipoImmobile(TipoImmobileWS tipoImmobile) {
        this.tipoImmobile = tipoImmobile;
    }

    /**
     * Total area from the abitazioni, locale commerciale, residenziali and terreni constructors.
     */
    public int getMetriQuadriTotale() {
        return metriQuadriTotale;
    }

    public void setMetriQuadriTotale(int metriQuadriTotale) {
        this.metriQuadriTotale = metriQuadriTotale;
    }

    /**
     * Floor number from the housing constructors; 0 is also the default when unset.
     */
    public int getPiano() {
        return piano;
    }

    public void setPiano(int piano) {
        this.piano = piano;
    }

    public int getNumeroCamere() {
        return numeroCamere;
    }

    public void setNumeroCamere(int numeroCamere) {
        this.numeroCamere = numeroCamere;
    }

    public int getNumeroServizi() {
        return numeroServizi;
    }

    public void setNumeroServizi(int numeroServizi) {
        this.numeroServizi = numeroServizi;
    }

    /**
     * Beds for homes or berths for boats, depending on which constructor built the object.
     */
    public int getNumeroPostiLetto() {
        return numeroPostiLetto;
    }

    public void setNumeroPostiLetto(int numeroPostiLetto) {
        this.numeroPostiLetto = numeroPostiLetto;
    }

    /**
     * Filled by the abitazioni and residenziali constructors.
     */
    public int getIdClasseEnergetica() {
        return idClasseEnergetica;
    }

    public void setIdClasseEnergetica(int idClasseEnergetica) {
        this.idClasseEnergetica = idClasseEnergetica;
    }

    /**
     * Null unless setNomeClasseEnergetica is called.
     */
    public String getNomeClasseEnergetica() {
        return nomeClasseEnergetica;
    }

    public void setNomeClasseEnergetica(String nomeClasseEnergetica) {
        this.nomeClasseEnergetica = nomeClasseEnergetica;
    }

    public ClasseEnergeticaWS getClasseEnergetica() {
        return classeEnergetica;
    }

    public void setClasseEnergetica(ClasseEnergeticaWS classeEnergetica) {
        this.classeEnergetica = classeEnergetica;
    }

    public boolean isConTerrazzo() {
        return conTerrazzo;
    }

    public void setConTerrazzo(boolean conTerrazzo) {
        this.conTerrazzo = conTerrazzo;
    }

    public boolean isConBalcone() {
        return conBalcone;
    }

    public void setConBalcone(boolean conBalcone) {
        this.conBalcone = conBalcone;
    }

    public boolean isConAscensore() {
        return conAscensore;
    }

    public void setConAscensore(boolean conAscensore) {
        this.conAscensore = conAscensore;
    }

    public boolean isConGarage() {
        return conGarage;
    }

    public void setConGarage(boolean conGarage) {
        this.conGarage = conGarage;
    }

    public boolean isConPostoAuto() {
        return conPostoAuto;
    }

    public void setConPostoAuto(boolean conPostoAuto) {
        this.conPostoAuto = conPostoAuto;
    }

    /**
     * True only when the residenziali detail reports it; the abitazioni constructor leaves it
     * false.
     */
    public boolean isConCantina() {
        return conCantina;
    }

    public void setConCantina(boolean conCantina) {
        this.conCantina = conCantina;
    }

    public boolean isConGiardino() {
        return conGiardino;
    }

    public void setConGiardino(boolean conGiardino) {
        this.conGiardino = conGiardino;
    }

    /**
     * Returns the untyped holder; null unless setRubrica is called.
     */
    public Object getRubrica() {
        return rubrica;
    }

    public void setRubrica(Object rubrica) {
        this.rubrica = rubrica;
    }

    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    /**
     * Trimmed price text, or null when the detail price was null or empty.
     */
    public String getPrezzo() {
        return prezzo;
    }

    /**
     * Stores the value as is; the three-character trimming is applied only in the constructors.
     */
    public void setPrezzo(String prezzo) {
        this.prezzo = prezzo;
    }

    /**
     * Exact complement of isOffro only for constructor-built instances.
     */
    public boolean isCerco() {
        return cerco;
    }

    public void setCerco(boolean cerco) {
        this.cerco = cerco;
    }

    public boolean isOffro() {
        return offro;
    }

    /**
     * Not linked to setCerco; callers setting one flag must set the other themselves.
     */
    public void setOffro(boolean offro) {
        this.offro = offro;
    }

    /**
     * Display name for the city; separate from idCitta and comune, and set only through its
     * setter.
     */
    private String nomeComune;

    public String getNomeComune() {
        return nomeComune;
    }

    public void setNomeComune(String nomeComune) {
        this.nomeComune = nomeComune;
    }

    public int getIdCitta() {
        return idCitta;
    }

    public void setIdCitta(int idCitta) {
        this.idCitta = idCitta;
    }

    /**
     * Null unless setListaFoto is called; the constructors fill only getFoto.
     */
    public ArrayList<String> getListaFoto() {
        return listaFoto;
    }

    public void setListaFoto(ArrayList<String> listaFoto) {
        this.listaFoto = listaFoto;
    }

    /**
     * From the advertiser object in constructor-built instances.
     */
    public String getNome() {
        return nome;
    }

    /**
     * 0 unless setNumeroImmagini is called; it does not follow the size of foto.
     */
    public int getNumeroImmagini() {
        return numeroImmagini;
    }

    public void setNumeroImmagini(int numeroImmagini) {
        this.numeroImmagini = numeroImmagini;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCognome() {
        return cognome;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    /**
     * Taken from the detail object, not the advertiser object, in constructor-built instances.
     */
    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * From the list item, not the detail object.
     */
    public String getNomeRubrica() {
        return nomeRubrica;
    }

    public void setNomeRubrica(String nomeRubrica) {
        this.nomeRubrica = nomeRubrica;
    }

    public int getIdRubrica() {
        return idRubrica;
    }

    public void setIdRubrica(int idRubrica) {
        this.idRubrica = idRubrica;
    }

    public int getIdSottocategoria() {
        return idSottocategoria;
    }

    public void setIdSottocategoria(int idSottocategoria) {
        this.idSottocategoria = idSottocategoria;
    }

    /**
     * Filled by the auto and camper constructors; 0 for moto, which stores colour text instead.
     */
    public int getIdColore() {
        return idColore;
    }

    public void setIdColore(int idColore) {
        this.idColore = idColore;
    }

    /**
     * Filled only by the moto constructor.
     */
    public String getNomeColore() {
        return nomeColore;
    }

    public void setNomeColore(String nomeColore) {
        this.nomeColore = nomeColore;
    }

    public ColoreWS getColore() {
        return colore;
    }

    public void setColore(ColoreWS colore) {
        this.colore = colore;
    }

    public boolean isMetallizzato() {
        return metallizzato;
    }

    public void setMetallizzato(boolean metallizzato) {
        this.metallizzato = metallizzato;
    }

    public int getIdCilindri() {
        return idCilindri;
    }

    public void setIdCilindri(int idCilindri) {
        this.idCilindri = idCilindri;
    }

    /**
     * Cylinder count as text; never filled by a constructor, unlike idCilindri.
     */
    public String getNumeroCilindri() {
        return numeroCilindri;
    }

    public void setNumeroCilindri(String numeroCilindri) {
        this.numeroCilindri = numeroCilindri;
    }

    public CilindriWS getCilindri() {
        return cilindri;
    }

    public void setCilindri(CilindriWS cilindri) {
        this.cilindri = cilindri;
    }

    /**
     * Filled only by the auto constructor.
     */
    public String getVersione() {
        return versione;
    }

    public void setVersione(String versione) {
        this.versione = versione;
    }

    public int getIdTipoAuto() {
        return idTipoAuto;
    }

    public void setIdTipoAuto(int idTipoAuto) {
        this.idTipoAuto = idTipoAuto;
    }

    public String getNomeTipoAuto() {
        return nomeTipoAuto;
    }

    public void setNomeTipoAuto(String nomeTipoAuto) {
        this.nomeTipoAuto = nomeTipoAuto;
    }

    public TipoAutoWS getTipoAuto() {
        return tipoAuto;
    }

    public void setTipoAuto(TipoAutoWS tipoAuto) {
        this.tipoAuto = tipoAuto;
    }

    public int getIdGaranziaMesi() {
        return idGaranziaMesi;
    }

    public void setIdGaranziaMesi(int idGaranziaMesi) {
        this.idGaranziaMesi = idGaranziaMesi;
    }

    /**
     * Warranty months as text; never set by a constructor, unlike idGaranziaMesi.
     */
    public String getNumeroGaranziaMesi() {
        return numeroGaranziaMesi;
    }

    public void setNumeroGaranziaMesi(String numeroGaranziaMesi) {
        this.numeroGaranziaMesi = numeroGaranziaMesi;
    }

    public GaranziaMesiAutoWS getGaranziaMesi() {
        return garanziaMesi;
    }

    public void setGaranziaMesi(GaranziaMesiAutoWS garanziaMesi) {
        this.garanziaMesi = garanziaMesi;
    }

    public boolean isUsatoGarantito() {
        return usatoGarantito;
    }

    public void setUsatoGarantito(boolean usatoGarantito) {
        this.usatoGarantito = usatoGarantito;
    }

    /**
     * The four flags below are filled only by the residenziali constructor.
     */
    public boolean isConBox() {
        return conBox;
    }

    public void setConBox(boolean conBox) {
        this.conBox = conBox;
    }

    public boolean isConPiscina() {
        return conPiscina;
    }

    public void setConPiscina(boolean conPiscina) {
        this.conPiscina = conPiscina;
    }

    public boolean isConAriaCondizionata() {
        return conAriaCondizionata;
    }

    public void setConAriaCondizionata(boolean conAriaCondizionata) {
        this.conAriaCondizionata = conAriaCondizionata;
    }

    public boolean isConArmadioMuro() {
        return conArmadioMuro;
    }

    public void setConArmadioMuro(boolean conArmadioMuro) {
        this.conArmadioMuro = conArmadioMuro;
    }

    /**
     * Null unless setQuartiere is called; independent of idQuartiere.
     */
    public Quartiere getQuartiere() {
        return quartiere;
    }

    public void setQuartiere(Quartiere quartiere) {
        this.quartiere = quartiere;
    }

    /**
     * Filled by the abitazioni, aziende cessioni, locale commerciale and residenziali
     * constructors.
     */
    public int getIdQuartiere() {
        return idQuartiere;
    }

    public void setIdQuartiere(int idQuartiere) {
        this.idQuartiere = idQuartiere;
    }

    /**
     * Null unless setNomeQuartiere is called.
     */
    public String getNomeQuartiere() {
        return nomeQuartiere;
    }

    public void setNomeQuartiere(String nomeQuartiere) {
        this.nomeQuartiere = nomeQuartiere;
    }
}
