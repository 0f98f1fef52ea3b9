/*
 * Keeps one process-wide object through which screens hand data to each other: a caller stores a
 * value with a setter, and a later screen reads it back with the matching getter. Most fields are
 * plain get/set pairs with no checks, so a getter returns null or the default until some caller
 * has set the field, and the reference handed in is the one handed back. Four values also fall
 * back on SharedPreferences through Utility when the field is empty: the current ad model, the
 * detail ad, the logged-in user and the social-login flag. Only setObjAnnuncio also writes to
 * storage. The shared state depends on the context given to the first getInstance call, since that
 * is the one kept.
 */
package it.ixrafen.annuncilibrary.util;

import android.content.Context;

import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.AnnuncioVocale;
import it.ixrafen.annuncilibrary.model.Citta;
import it.ixrafen.annuncilibrary.model.FiltroCategoria;
import it.ixrafen.annuncilibrary.model.Luogo;
import it.ixrafen.annuncilibrary.model.MarcaAuto;
import it.ixrafen.annuncilibrary.model.MarcaMoto;
import it.ixrafen.annuncilibrary.model.ModelloAuto;
import it.ixrafen.annuncilibrary.model.ModelloMoto;
import it.ixrafen.annuncilibrary.model.Quartiere;
import it.ixrafen.annuncilibrary.model.UtenteRegistrazione;
import it.ixrafen.annuncilibrary.model.lite.AnnuncioLite;
import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.ads.DtoAudioAnnuncioLista;
import it.ixrafen.annuncilibrary.model.ws.ads.FotoWS;
import it.ixrafen.annuncilibrary.model.ws.ads.ListinoWS;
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
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoMotoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoMotoreNauticaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoNauticaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoPagamentoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoPrezzoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoSettoreWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoTerrenoWS;
import it.ixrafen.annuncilibrary.model.ws.conversations.ChatWS;
import it.ixrafen.annuncilibrary.model.ws.conversations.ConversazioneWS;
import it.ixrafen.annuncilibrary.model.ws.conversations.MessaggioWS;
import it.ixrafen.annuncilibrary.model.ws.conversations.TestataMessaggioWS;
import it.ixrafen.annuncilibrary.model.ws.detail.VediAltroWS;
import it.ixrafen.annuncilibrary.model.ws.detail.VediAnnuncioGenericoWS;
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
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.request.ElencoAnnunciRequest;
import it.ixrafen.annuncilibrary.request.HomeRequest;
import it.ixrafen.annuncilibrary.request.HomeSelfreshRequest;
import it.ixrafen.annuncilibrary.request.RicercaAvanzataRequest;
import it.ixrafen.silibrary.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class per l'interscambio di oggetti tra activity
 */
public class NavigationManager {

    /**
     * Display-mode codes for tipoVisualizzazione. tipoVisualizzazione starts at -1, so until a
     * caller sets it, it already equals LISTA.
     */
    public static final int LISTA = -1;
    public static final int LISTA_BIG= -2;
    /**
     * Application context taken from whatever Context the constructor receives. It is needed by
     * every preference-backed accessor. It stays null if the constructor was given null.
     */
    private Context ctx = null;
    // area di cui visualizzare il dettaglio
    private VediLavoroWS annuncioLavoro;
    private VediResidenzialiWS annuncioImmobili;
    private VediLocaleCommercialeWS annuncioCommerciale;
    private VediAziendeCessioniWS annuncioCessioni;
    private VediAutoWS annuncioAuto;
    private VediMotoWS annuncioMoto;
    private VediCamperWS annuncioCamper;
    private VediAbitazioniWS annuncioCaseVacanza;
    private VediNauticoWS annuncioNautico;
    private VediTerreniWS annuncioTerreni;
    private VediAltroWS annuncioAltro;
    /**
     * In-memory copy of the detail ad. When it is null, getAnnuncio fills it from the
     * "DETTAGLIO_SHARED" preference.
     */
    private AnnuncioListaWS annuncio;
    private VediAnnuncioGenericoWS annuncioGenerico;

    private AnnuncioListaWS annuncioPreferito;

    /**
     * Holds the LISTA or LISTA_BIG code, or any other int a caller stores. Its initial value -1
     * matches LISTA.
     */
    private int tipoVisualizzazione = -1;
    private String tipoFiltro = null;
    private Luogo luogo;
    private TipoImmobileWS tipoImmobile;

    private ElencoAnnunciRequest elencoAnnunciRequest;

    private FiltroCategoria filtroCategoria;

    private String ordinamento;

    private ArrayList<ListinoWS> listini;

    // utente autenticato
    private UtenteWS utente;
    private UtenteRegistrazione utenteRegistrazione;

    // id annuncio
    private int idAnnuncio;

    // dati di contatto annuncio
    private String nomeMessaggio, emailMessaggio, testoMessaggio;
    /**
     * Index of the photo to show within foto. It starts at 0, the first photo.
     */
    private int posizioneFoto = 0;
    private ArrayList<FotoWS> foto;
    /**
     * Saved position in an ad list. It starts at 0.
     */
    private int posizioneAnnunci = 0;

    private RicercaAvanzataRequest ricercaAvanzataRequest;

    private ArrayList<MessaggioWS> messaggiDaInviare;

    /**
     * Starts null, so setIdAnnunciPreferiti must be called before addAnnuncioPreferito or
     * removeAnnuncioPreferito.
     */
    private ArrayList<Integer> idAnnunciPreferiti;

    private String stringaRicerca;

    private TipoTerrenoWS tipoTerreno;
    /**
     * Filter values keyed by Integer. Values are untyped Object, so whoever reads an entry must
     * know what the writer put under that key and cast it.
     */
    private HashMap<Integer, Object> mappaFiltri;

    private TipoSettoreWS settore;

    private TipoMotoWS tipoMoto;

    private TestataMessaggioWS testataMessaggio;

    private TipoCambioWS cambio;
    /**
     * Backing field for two accessor pairs, getAlimentazione/setAlimentazione and
     * getCarburante/setCarburante. Writing through either pair changes what both getters return.
     */
    private TipoCarburanteWS carburante;
    private TipoCarrozzeriaWS carrozzeria;
    private TipoCamperWS tipoCamper;

    private HomeRequest request;
    private HomeSelfreshRequest requestSelfresh;

    private MarcaAuto marcaAuto;
    private MarcaMoto marcaMoto;
    private ModelloAuto modelloAuto;
    private ModelloMoto modelloMoto;

    private TipoLocaleWS tipoLocale;
    private ClasseEnergeticaWS classeEnergetica;

    private Citta city;

    private ChatWS chat;

    private AnnuncioVocale objAnnuncioVocale;
    private ConversazioneWS conversazione;

    private ColoreWS colore;
    private GaranziaMesiAutoWS garanziaMesi;
    /**
     * Backing field shared by getCilindri/setCilindri and getNumeroCilindri/setNumeroCilindri.
     */
    private CilindriWS numeroCilindri;
    private TipoAutoWS tipoAuto;

    private TipoNauticaWS tipoNautica;
    private TipoMotoreNauticaWS tipoMotoreNautica;

    private Quartiere quartiere;

    private ClasseEmissioneWS classeEmissioneWS;

    private TipoPrezzoWS tipoPrezzo;
    private TipoPagamentoWS tipoPagamento;


    /**
     * Cached full ad model that mirrors the "ANNUNCIO_SHARED" preference. setObjAnnuncio keeps the
     * two in step, and getObjAnnuncio rebuilds this field from storage when it is null.
     */
    private Annuncio objAnnuncio;

    /**
     * Only the in-memory part of the social-login state. isLoginSocial also treats a stored
     * "social" preference as true.
     */
    private boolean isLoginSocial = false;

    private boolean showMessage = false;

    private DtoAudioAnnuncioLista annuncioVocale;

    /**
     * Selects which user-area view applies. It starts at 0; its codes are interpreted by the
     * callers.
     */
    private int tipoAreaUtente = 0;

    private ArrayList<String> datiAreaUtente;

    private boolean notifica;
    private String extra;


    /**
     * The single shared instance. It is created lazily by getInstance and then kept for the life
     * of the process.
     */
    private static NavigationManager mInstance;

    /**
     * Builds the instance on the first call only. Later calls return the same object and ignore
     * their Context argument, so the first caller's context decides what the preference accessors
     * use.
     */
    public static NavigationManager getInstance(Context c){
        if(mInstance == null){
            mInstance = new NavigationManager(c);
        }
        return mInstance;
    }


    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean getNotifica() {
        return notifica;
    }

    public void setNotifica(boolean notifica) {
        this.notifica = notifica;
    }

    public int getPosizioneAnnunci() {
        return posizioneAnnunci;
    }

    public void setPosizioneAnnunci(int posizioneAnnunci) {
        this.posizioneAnnunci = posizioneAnnunci;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen by every later
     * reader.
     */
    public ArrayList<MessaggioWS> getMessaggiDaInviare() {
        return messaggiDaInviare;
    }

    public void setMessaggiDaInviare(ArrayList<MessaggioWS> messaggiDaInviare) {
        this.messaggiDaInviare = messaggiDaInviare;
    }

    public ConversazioneWS getConversazione() {
        return conversazione;
    }

    public void setConversazione(ConversazioneWS conversazione) {
        this.conversazione = conversazione;
    }

    public Quartiere getQuartiere() {
        return quartiere;
    }

    public void setQuartiere(Quartiere quartiere) {
        this.quartiere = quartiere;
    }

    public VediAnnuncioGenericoWS getAnnuncioGenerico() {
        return annuncioGenerico;
    }

    public void setAnnuncioGenerico(VediAnnuncioGenericoWS annuncioGenerico) {
        this.annuncioGenerico = annuncioGenerico;
    }

    public ChatWS getChat() {
        return chat;
    }

    public void setChat(ChatWS chat) {
        this.chat = chat;
    }

    /**
     * Ad marked as favourite. It is kept apart from annuncio, so setting one leaves the other
     * unchanged.
     */
    public AnnuncioListaWS getAnnuncioPreferito() {
        return annuncioPreferito;
    }

    public void setAnnuncioPreferito(AnnuncioListaWS annuncioPreferito) {
        this.annuncioPreferito = annuncioPreferito;
    }

    public String getOrdinamento() {
        return ordinamento;
    }

    public void setOrdinamento(String ordinamento) {
        this.ordinamento = ordinamento;
    }

    /**
     * Price lists handed between screens. The getter returns the same list reference that was set.
     */
    public ArrayList<ListinoWS> getListini() {
        return listini;
    }

    public void setListini(ArrayList<ListinoWS> listini) {
        this.listini = listini;
    }

    public TipoCamperWS getTipoCamper() {
        return tipoCamper;
    }

    public void setTipoCamper(TipoCamperWS tipoCamper) {
        this.tipoCamper = tipoCamper;
    }

    public TipoNauticaWS getTipoNautica() {
        return tipoNautica;
    }

    public void setTipoNautica(TipoNauticaWS tipoNautica) {
        this.tipoNautica = tipoNautica;
    }

    public TipoMotoreNauticaWS getTipoMotoreNautica() {
        return tipoMotoreNautica;
    }

    public void setTipoMotoreNautica(TipoMotoreNauticaWS tipoMotoreNautica) {
        this.tipoMotoreNautica = tipoMotoreNautica;
    }

    public ClasseEmissioneWS getClasseEmissioneWS() {
        return classeEmissioneWS;
    }

    public void setClasseEmissioneWS(ClasseEmissioneWS classeEmissioneWS) {
        this.classeEmissioneWS = classeEmissioneWS;
    }

    public TipoPrezzoWS getTipoPrezzo() {
        return tipoPrezzo;
    }

    public void setTipoPrezzo(TipoPrezzoWS tipoPrezzo) {
        this.tipoPrezzo = tipoPrezzo;
    }

    public TipoPagamentoWS getTipoPagamento() {
        return tipoPagamento;
    }

    public void setTipoPagamento(TipoPagamentoWS tipoPagamento) {
        this.tipoPagamento = tipoPagamento;
    }

    public Annuncio getObjAnnuncio() {
        // When the field is empty, reads the stored AnnuncioLite and converts it to a full
        // Annuncio with Util.fromLiteToModel. The stored value is loaded twice, once for the null
        // check and once for the conversion. If nothing is stored, the method returns null, and
        // the next call tries storage again.
        if(objAnnuncio == null && Utility.loadPreferences(ctx, "ANNUNCIO_SHARED", AnnuncioLite.class)!= null){
            objAnnuncio = Util.fromLiteToModel((AnnuncioLite) Utility.loadPreferences(ctx, "ANNUNCIO_SHARED", AnnuncioLite.class), ctx);
        }
        return objAnnuncio;
    }

    public void setObjAnnuncio(Annuncio objAnnuncio) {
        // A non-null ad is saved as a lightweight AnnuncioLite copy under "ANNUNCIO_SHARED". A
        // later getObjAnnuncio with an empty field rebuilds the model from that copy rather than
        // from this object.
        if(objAnnuncio!=null) {
            Utility.savePreferences(ctx, "ANNUNCIO_SHARED", new AnnuncioLite(objAnnuncio));
        }else {
            // Passing null removes the stored copy, so a later getObjAnnuncio returns null instead
            // of reviving the previous ad from preferences.
            Utility.deletePreferences(ctx, "ANNUNCIO_SHARED");
        }
        // The field is assigned after the preference write, so memory and storage hold the same ad
        // once the call returns.
        this.objAnnuncio = objAnnuncio;
    }

    public TestataMessaggioWS getTestataMessaggio() {
        return testataMessaggio;
    }

    public void setTestataMessaggio(TestataMessaggioWS testataMessaggio) {
        this.testataMessaggio = testataMessaggio;
    }

    public VediAltroWS getAnnuncioAltro() {
        return annuncioAltro;
    }

    public void setAnnuncioAltro(VediAltroWS annuncioAltro) {
        this.annuncioAltro = annuncioAltro;
    }

    public int getTipoAreaUtente() {
        return tipoAreaUtente;
    }

    public void setTipoAreaUtente(int tipoAreaUtente) {
        this.tipoAreaUtente = tipoAreaUtente;
    }

    public Citta getCity() {
        return city;
    }

    public void setCity(Citta city) {
        this.city = city;
    }

    public ArrayList<String> getDatiAreaUtente() {
        return datiAreaUtente;
    }

    public void setDatiAreaUtente(ArrayList<String> datiAreaUtente) {
        this.datiAreaUtente = datiAreaUtente;
    }

    public boolean isShowMessage() {
        return showMessage;
    }

    public void setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
    }

    public boolean isLoginSocial() {
        // A true field wins at once. Otherwise the answer depends only on whether a "social"
        // preference exists: any non-null stored value counts as true, whatever boolean it holds.
        boolean isLoginSocial = this.isLoginSocial;
        if(!isLoginSocial){
            if(Utility.loadPreferences(ctx, "social",boolean.class)!=null){
                isLoginSocial = true;
            }else{
                isLoginSocial = false;
            }
        }
        return isLoginSocial;
    }

    public void setLoginSocial(boolean loginSocial) {
        // Changes only the field and writes no preference. Passing false therefore still lets
        // isLoginSocial return true while a "social" entry is stored.
        isLoginSocial = loginSocial;
    }

    public UtenteWS getUtente() {
        // Loads the user from the "UTENTE" preference only while the field is null. Once loaded,
        // the cached object is returned without reading storage again.
        if(utente == null){
            utente = (UtenteWS) Utility.loadPreferences(ctx, "UTENTE", UtenteWS.class);
        }
        return utente;
    }

    public void setUtente(UtenteWS utente) {
        // Updates memory only. Setting null makes the next getUtente reload whatever is stored
        // under "UTENTE".
        this.utente = utente;
    }

    public UtenteRegistrazione getUtenteRegistrazione() {
        return utenteRegistrazione;
    }

    public void setUtenteRegistrazione(UtenteRegistrazione utenteRegistrazione) {
        this.utenteRegistrazione = utenteRegistrazione;
    }

    public VediResidenzialiWS getAnnuncioImmobili() {
        return annuncioImmobili;
    }

    public void setAnnuncioImmobili(VediResidenzialiWS annuncioImmobili) {
        this.annuncioImmobili = annuncioImmobili;
    }

    public VediLocaleCommercialeWS getAnnuncioCommerciale() {
        return annuncioCommerciale;
    }

    public void setAnnuncioCommerciale(VediLocaleCommercialeWS annuncioCommerciale) {
        this.annuncioCommerciale = annuncioCommerciale;
    }

    public VediAziendeCessioniWS getAnnuncioCessioni() {
        return annuncioCessioni;
    }

    public void setAnnuncioCessioni(VediAziendeCessioniWS annuncioCessioni) {
        this.annuncioCessioni = annuncioCessioni;
    }

    public VediAutoWS getAnnuncioAuto() {
        return annuncioAuto;
    }

    public void setAnnuncioAuto(VediAutoWS annuncioAuto) {
        this.annuncioAuto = annuncioAuto;
    }

    public VediMotoWS getAnnuncioMoto() {
        return annuncioMoto;
    }

    public void setAnnuncioMoto(VediMotoWS annuncioMoto) {
        this.annuncioMoto = annuncioMoto;
    }

    public VediAbitazioniWS getAnnuncioCaseVacanza() {
        return annuncioCaseVacanza;
    }

    public void setAnnuncioCaseVacanza(VediAbitazioniWS annuncioCaseVacanza) {
        this.annuncioCaseVacanza = annuncioCaseVacanza;
    }

    public VediCamperWS getAnnuncioCamper() {
        return annuncioCamper;
    }

    public void setAnnuncioCamper(VediCamperWS annuncioCamper) {
        this.annuncioCamper = annuncioCamper;
    }

    public VediNauticoWS getAnnuncioNautico() {
        return annuncioNautico;
    }

    public void setAnnuncioNautico(VediNauticoWS annuncioNautico) {
        this.annuncioNautico = annuncioNautico;
    }

    public VediLavoroWS getAnnuncioLavoro() {
        return annuncioLavoro;
    }

    public void setAnnuncioLavoro(VediLavoroWS annuncioLavoro) {
        this.annuncioLavoro = annuncioLavoro;
    }

    public VediTerreniWS getAnnuncioTerreni() {
        return annuncioTerreni;
    }

    public void setAnnuncioTerreni(VediTerreniWS annuncioTerreni) {
        this.annuncioTerreni = annuncioTerreni;
    }

    /**
     * Plain int, so it reads 0 until a caller sets an ad id.
     */
    public int getIdAnnuncio() {
        return idAnnuncio;
    }

    public void setIdAnnuncio(int idAnnuncio) {
        this.idAnnuncio = idAnnuncio;
    }

    public String getNomeMessaggio() {
        return nomeMessaggio;
    }

    public void setNomeMessaggio(String nomeMessaggio) {
        this.nomeMessaggio = nomeMessaggio;
    }

    public String getEmailMessaggio() {
        return emailMessaggio;
    }

    public void setEmailMessaggio(String emailMessaggio) {
        this.emailMessaggio = emailMessaggio;
    }

    public String getTestoMessaggio() {
        return testoMessaggio;
    }

    public void setTestoMessaggio(String testoMessaggio) {
        this.testoMessaggio = testoMessaggio;
    }

    /**
     * Photos for the gallery. Used together with posizioneFoto, which indexes into this list.
     */
    public ArrayList<FotoWS> getFoto() {
        return foto;
    }

    public void setFoto(ArrayList<FotoWS> foto) {
        this.foto = foto;
    }

    public int getPosizioneFoto() {
        return posizioneFoto;
    }

    /**
     * The index is stored as given, with no check against the size of foto.
     */
    public void setPosizioneFoto(int posizioneFoto) {
        this.posizioneFoto = posizioneFoto;
    }

    public AnnuncioListaWS getAnnuncio() {
        // Same lazy fallback as getUtente, but reading "DETTAGLIO_SHARED". A stored value is used
        // only while the field is null.
        if(annuncio == null){
            annuncio = (AnnuncioListaWS) Utility.loadPreferences(ctx, "DETTAGLIO_SHARED", AnnuncioListaWS.class);
        }
        return annuncio;
    }

    public void setAnnuncio(AnnuncioListaWS annuncio) {
        // Memory only, nothing is persisted here. Setting null lets the next getAnnuncio return
        // the stored detail ad again.
        this.annuncio = annuncio;
    }


    public RicercaAvanzataRequest getRicercaAvanzataRequest() {
        return ricercaAvanzataRequest;
    }

    public void setRicercaAvanzataRequest(RicercaAvanzataRequest ricercaAvanzataRequest) {
        this.ricercaAvanzataRequest = ricercaAvanzataRequest;
    }

    public String getStringaRicerca() {
        return stringaRicerca;
    }

    public void setStringaRicerca(String stringaRicerca) {
        this.stringaRicerca = stringaRicerca;
    }

    /**
     * Returns the live map, so filters added by one screen are visible to every other reader of
     * this instance.
     */
    public HashMap<Integer, Object> getMappaFiltri() {
        return mappaFiltri;
    }

    public void setMappaFiltri(HashMap<Integer, Object> mappaFiltri) {
        this.mappaFiltri = mappaFiltri;
    }



    public TipoSettoreWS getSettore() {
        return settore;
    }

    public void setSettore(TipoSettoreWS settore) {
        this.settore = settore;
    }

    public TipoMotoWS getTipoMoto() {
        return tipoMoto;
    }

    public void setTipoMoto(TipoMotoWS tipoMoto) {
        this.tipoMoto = tipoMoto;
    }

    public MarcaMoto getMarcaMoto() {
        return marcaMoto;
    }

    public void setMarcaMoto(MarcaMoto marcaMoto) {
        this.marcaMoto = marcaMoto;
    }

    public ModelloMoto getModelloMoto() {
        return modelloMoto;
    }

    public void setModelloMoto(ModelloMoto modelloMoto) {
        this.modelloMoto = modelloMoto;
    }

    public TipoCambioWS getCambio() {
        return cambio;
    }

    public void setCambio(TipoCambioWS cambio) {
        this.cambio = cambio;
    }

    /**
     * Same value as getCarburante, since both read the carburante field.
     */
    public TipoCarburanteWS getAlimentazione() {
        return carburante;
    }

    /**
     * Overwrites the value getCarburante returns as well.
     */
    public void setAlimentazione(TipoCarburanteWS carburantre) {
        this.carburante = carburantre;
    }

    public TipoCarrozzeriaWS getCarrozzeria() {
        return carrozzeria;
    }

    public void setCarrozzeria(TipoCarrozzeriaWS carrozzeria) {
        this.carrozzeria = carrozzeria;
    }

    public ModelloAuto getModelloAuto() {
        return modelloAuto;
    }

    public void setModelloAuto(ModelloAuto modelloAuto) {
        this.modelloAuto = modelloAuto;
    }

    public MarcaAuto getMarcaAuto() {
        return marcaAuto;
    }

    public void setMarcaAuto(MarcaAuto marcaAuto) {
        this.marcaAuto = marcaAuto;
    }



    public TipoTerrenoWS getTipoTerreno() {
        return tipoTerreno;
    }

    public void setTipoTerreno(TipoTerrenoWS tipoTerreno) {
        this.tipoTerreno = tipoTerreno;
    }

    public TipoLocaleWS getTipoLocale() {
        return tipoLocale;
    }

    public void setTipoLocale(TipoLocaleWS tipoLocale) {
        this.tipoLocale = tipoLocale;
    }

    public ClasseEnergeticaWS getClasseEnergetica() {
        return classeEnergetica;
    }

    public void setClasseEnergetica(ClasseEnergeticaWS classeEnergetica) {
        this.classeEnergetica = classeEnergetica;
    }



    public String getTipoFiltro() {
        return tipoFiltro;
    }

    public void setTipoFiltro(String tipoFiltro) {
        this.tipoFiltro = tipoFiltro;
    }


    public TipoImmobileWS getTipoImmobile() {
        return tipoImmobile;
    }

    public void setTipoImmobile(TipoImmobileWS tipoImmobile) {
        this.tipoImmobile = tipoImmobile;
    }

    public Luogo getLuogo() {
        return luogo;
    }

    public void setLuogo(Luogo luogo) {
        this.luogo = luogo;
    }

    /**
     * Returns -1, equal to LISTA, unless a caller has changed it.
     */
    public int getTipoVisualizzazione() {
        return tipoVisualizzazione;
    }

    public void setTipoVisualizzazione(int tipoVisualizzazione) {
        this.tipoVisualizzazione = tipoVisualizzazione;
    }

    public HomeRequest getRequest() {
        return request;
    }

    public void setRequest(HomeRequest request) {
        this.request = request;
    }

    public HomeSelfreshRequest getRequestSelfresh() {
        return requestSelfresh;
    }

    public void setRequestSelfresh(HomeSelfreshRequest requestSelfresh) {
        this.requestSelfresh = requestSelfresh;
    }

    public FiltroCategoria getFiltroCategoria() {
        return filtroCategoria;
    }

    public void setFiltroCategoria(FiltroCategoria filtroCategoria) {
        this.filtroCategoria = filtroCategoria;
    }

    /**
     * Returns the live list that addAnnuncioPreferito and removeAnnuncioPreferito modify.
     */
    public ArrayList<Integer> getIdAnnunciPreferiti() {
        return idAnnunciPreferiti;
    }

    public void setIdAnnunciPreferiti(ArrayList<Integer> idAnnunciPreferiti) {
        this.idAnnunciPreferiti = idAnnunciPreferiti;
    }

    /**
     * Appends without checking for duplicates. Adding 5 twice to [3] gives [3, 5, 5].
     */
    public void addAnnuncioPreferito(int id){
        this.idAnnunciPreferiti.add(id);
    }

    public void removeAnnuncioPreferito(int id){
        // Boxing with Integer.valueOf selects remove(Object), which removes by value rather than
        // by index. Only the first match goes: removing 5 from [5, 7, 5] gives [7, 5]. With a
        // plain int, remove(5) would treat 5 as a position.
        this.idAnnunciPreferiti.remove(Integer.valueOf(id));
    }



    public NavigationManager(Context c){
        // Keeps the application context rather than the caller's own context. A context that lives
        // as long as the app suits a singleton that outlasts single screens.
        if(c!=null) ctx = c.getApplicationContext();
    }


    public ColoreWS getColore() {
        return colore;
    }

    public void setColore(ColoreWS colore) {
        this.colore = colore;
    }

    public GaranziaMesiAutoWS getGaranziaMesi() {
        return garanziaMesi;
    }

    public void setGaranziaMesi(GaranziaMesiAutoWS garanziaMesi) {
        this.garanziaMesi = garanziaMesi;
    }

    /**
     * Same value as getNumeroCilindri.
     */
    public CilindriWS getCilindri() {
        return numeroCilindri;
    }

    /**
     * Also changes what getNumeroCilindri returns.
     */
    public void setCilindri(CilindriWS cilindri) {
        this.numeroCilindri = cilindri;
    }

    public TipoAutoWS getTipoAuto() {
        return tipoAuto;
    }

    public void setTipoAuto(TipoAutoWS tipoAuto) {
        this.tipoAuto = tipoAuto;
    }

    /**
     * Reads the field shared with getAlimentazione.
     */
    public TipoCarburanteWS getCarburante() {
        return carburante;
    }

    /**
     * Also changes what getAlimentazione returns.
     */
    public void setCarburante(TipoCarburanteWS carburante) {
        this.carburante = carburante;
    }

    /**
     * Duplicate accessor over numeroCilindri, equivalent to getCilindri.
     */
    public CilindriWS getNumeroCilindri() {
        return numeroCilindri;
    }

    /**
     * Equivalent to setCilindri.
     */
    public void setNumeroCilindri(CilindriWS numeroCilindri) {
        this.numeroCilindri = numeroCilindri;
    }

    public ElencoAnnunciRequest getElencoAnnunciRequest() {
        return elencoAnnunciRequest;
    }

    public void setElencoAnnunciRequest(ElencoAnnunciRequest elencoAnnunciRequest) {
        this.elencoAnnunciRequest = elencoAnnunciRequest;
    }



    /**
     * List-level audio ad DTO. It is kept apart from objAnnuncioVocale, which is a separate
     * AnnuncioVocale model object.
     */
    public DtoAudioAnnuncioLista getAnnuncioVocale() {
        return annuncioVocale;
    }

    public void setAnnuncioVocale(DtoAudioAnnuncioLista annuncioVocale) {
        this.annuncioVocale = annuncioVocale;
    }

    /**
     * Model-level voice ad. Setting it leaves annuncioVocale untouched.
     */
    public AnnuncioVocale getObjAnnuncioVocale() {
        return objAnnuncioVocale;
    }

    public void setObjAnnuncioVocale(AnnuncioVocale objAnnuncioVocale) {
        this.objAnnuncioVocale = objAnnuncioVocale;
    }
}
