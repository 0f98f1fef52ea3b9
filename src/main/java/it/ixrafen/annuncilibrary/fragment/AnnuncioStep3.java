/*
 * Builds one step of an ad form: it picks an attribute section from the ad's subcategory id, fills
 * it from the Annuncio held by NavigationManager and writes edits back into that object.
 * switchLayout calls a filtro method that binds the section's views and pick-list cards and names
 * its crea and controlla methods, which are then found by reflection. Cards open one shared
 * TipiDialogFragment after storing a filter key and the current choice in NavigationManager, and
 * resumeFromDialog reads the choice back under that key. controlla runs the section's check, which
 * hands its result to crea, while indietro and onSaveInstanceState call crea without checking.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.MarcaAuto;
import it.ixrafen.annuncilibrary.model.MarcaMoto;
import it.ixrafen.annuncilibrary.model.ModelloAuto;
import it.ixrafen.annuncilibrary.model.ModelloMoto;
import it.ixrafen.annuncilibrary.model.Rubrica;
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
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoSettoreWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoTerrenoWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.database.DBStorage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Implements CheckAnnuncioInterface through controlla, canClose and indietro. Many view fields
 * below are shared by several sections under the same name (anno, km, colore, annotazioni and
 * others), and only the one section chosen in switchLayout binds its views. Views belonging to any
 * other section therefore stay null for the life of this view.
 */
public class AnnuncioStep3 extends Fragment implements CheckAnnuncioInterface {

    /**
     * Subcategory ids compared with idSottocategoria in switchLayout. Any id not listed here falls
     * through to filtroAltro and its notes-only section. CASE_VACANZE reuses the IMMOBILI section
     * with casaVacanza set to true.
     */
    public static final int IMMOBILI = 1;
    public static final int TERRENI = 2;
    public static final int ATTIVITA_COMMERCIALI = 3;
    public static final int ATTIVITA_COMMERCIALI_CESSIONI_E_RILIEVI = 4;
    public static final int AUTO = 5;
    public static final int NAUTICA = 6;
    public static final int CAMPER = 7;
    public static final int LAVORO = 8;
    public static final int MOTO = 19;
    public static final int CASE_VACANZE = 21;

    /**
     * Root view inflated in onCreateView. Every findViewById in the filtro methods and
     * onCreateView's own lookups go through it, so it must be assigned before switchLayout runs.
     */
    private View contenitore;
    /**
     * Container of the section made visible by the active filtro method. It is reassigned by
     * whichever filtro method runs and is not read again after being shown.
     */
    private View layout_2;

    //LAVORO
    private EditText zona;
    /**
     * Sector chosen in the picker. It is null until chosen or, in edit mode, loaded by id in
     * caricaLavoro. setSettore replaces it after the dialog, and creaAnnuncioLavoro copies its id,
     * name and object onto the Annuncio.
     */
    private TipoSettoreWS objSettore;
    private CardView settore;
    private TextView nomeSettore;
    private EditText mansione;
    private EditText figuraProfessionale;
    private EditText numeroPosti;
    private EditText titoloStudio;
    private EditText etaMin;
    private EditText etaMax;
    private EditText disponibilita;
    private RadioButton conEsperienza;
    private RadioButton senzaEsperienza;
    private EditText annotazioni;

    //AUTO
    private Annuncio annuncio;
    private CardView tipoAuto;
    private TextView nomeTipoAuto;
    private TipoAutoWS objTipoAuto;
    private CardView modelloAuto;
    private CardView garanziaMesi;
    private TextView numeroGaranziaMesi;
    private GaranziaMesiAutoWS objGaranziaMesi;
    private CheckBox usatoGarantito;
    private CardView marcaAuto;
    private TextView nomeMarcaAuto;
    /**
     * Selected car model. setMarcaAuto resets it to null whenever a new brand is chosen, so
     * controllaAnnuncioAuto then asks for a model again.
     */
    private ModelloAuto objModelloAuto;
    private TextView nomeModelloAuto;
    private MarcaAuto objAuto;
    private CardView classeEmissione;
    private TextView nomeClasseEmissione;
    private ClasseEmissioneWS objClasseEmissione;
    private CardView tipoCambio;
    private TextView nomeTipoCambio;
    private TipoCambioWS objCambio;
    private EditText anno;
    private EditText km;
    private CardView tipoAlimentazione;
    private TextView nomeTipoAlimentazione;
    private TipoCarburanteWS objAlimentazione;
    private CardView tipoCarrozzeria;
    private TextView nomeTipoCarrozzeria;
    private TipoCarrozzeriaWS objCarrozzeria;
    private EditText kw;
    private EditText cv;
    private CardView colore;
    private TextView nomeColore;
    private ColoreWS objColore;
    private CardView cilindri;
    private TextView numeroCilindri;
    private CilindriWS objCilindri;
    private CheckBox metallizzato;
    private EditText versione;
    /**
     * Created afresh in a carica method, and only in edit mode, where getById turns the ids stored
     * on the Annuncio back into lookup objects.
     */
    private DBStorage db;

    //MOTO
    private CardView marcaMoto;
    private TextView nomeMarcaMoto;
    private CardView modelloMoto;
    private TextView nomeModelloMoto;
    /**
     * Selected motorbike model. In edit mode caricaMoto loads it by id and derives objMoto from
     * it, so the brand is never loaded on its own there.
     */
    private ModelloMoto objModelloMoto;
    private MarcaMoto objMoto;
    private CardView tipoMoto;
    private TextView nomeTipoMoto;
    private TipoMotoWS objTipoMoto;
    private EditText cilindrata;

    //IMMOBILI
    private EditText indirizzo;
    private TipoImmobileWS objImmobili;
    private CardView tipoImmobile;
    private TextView nomeTipoImmobile;
    private EditText metriQuadriTot;
    private EditText piano;
    private EditText camere;
    private EditText servizi;
    private ClasseEnergeticaWS objClasseEnergetica;
    private CardView tipoClasseEnergetica;
    private TextView nomeTipoClasseEnergetica;
    private CheckBox conTerrazzo;
    private CheckBox conAscensore;
    private CheckBox conGarage;
    private CheckBox conGiardino;
    private CheckBox conBalcone;
    private CheckBox conPostoAuto;
    private CheckBox conCantina;
    /**
     * Row holding the cellar option, hidden for holiday homes in filtroImmobili.
     */
    private View layoutCantina;
    /**
     * These four checkboxes are bound only when casaVacanza is false. For holiday homes they stay
     * null, which is why caricaImmobili and creaAnnuncioImmobili touch them only inside a
     * !casaVacanza guard.
     */
    private CheckBox box;
    private CheckBox piscina;
    private CheckBox armadioMuro;
    private CheckBox ariaCondizionata;
    private EditText noteTerrazzo;
    private EditText noteBalcone;
    private EditText noteAscensore;
    private EditText noteGarage;
    private EditText notePostoAuto;
    private EditText noteCantina;
    private EditText noteGiardino;


    //COMMERCIALI
    private TipoLocaleWS objLocale;
    private CardView tipoLocale;
    private TextView nomeTipoLocale;

    //CESSIONI
    private EditText tipo;

    //TERRENI
    private TipoTerrenoWS objTerreno;
    private CardView tipoTerreno;
    private TextView nomeTipoTerreno;
    private EditText metriQuadri;
    private EditText accessori;
    private CheckBox edificabile;
    private EditText noteEdificabile;

    //CAMPER
    private CardView tipoCamper;
    private TextView nomeTipoCamper;
    private TipoCamperWS objCamper;

    //NAUTICA
    private TipoNauticaWS objNautica;
    private CardView tipoNautica;
    private TextView nomeTipoNautica;
    private CardView tipoMotore;
    private TextView nomeTipoMotore;
    private TipoMotoreNauticaWS objMotoreNautica;
    private EditText marca;
    private EditText modello;
    private EditText visibileA;
    private EditText metriNautica;
    private EditText numeroMotoriNautica;
    private EditText marcaMotore;
    private EditText modelloMotore;
    private EditText annoMotore;
    private EditText cavalliMotore;
    private EditText marcaMotoreAux;
    private EditText modelloMotoreAux;
    private EditText annoMotoreAux;
    private EditText cavalliMotoreAux;
    private EditText postiLetto;
    /**
     * Brand and model row of the boat section. caricaNautica hides it in edit mode, so the brand
     * and model EditTexts stay empty there and creaAnnuncioNautica skips them.
     */
    private View marcaModello;

    /**
     * Resolved by name at the end of switchLayout. method is the section's crea method taking a
     * primitive boolean, and methodCheck is its no-argument controlla method. Renaming one of
     * those methods without updating the string set in the filtro method breaks only at run time,
     * when getDeclaredMethod fails and the field is left unassigned.
     */
    private Method method, methodCheck;
    /**
     * Method names set by the filtro method; they must spell a declared method of this class
     * exactly.
     */
    private String nomeMetodo, nomeMethodCheck;
    /**
     * Guard against stacking pickers. Each card listener sets it to false before showing the
     * dialog, and only resumeFromDialog sets it back to true, so clicks on any card are ignored
     * while a dialog is pending.
     */
    private boolean onClick = true;
    /**
     * One dialog instance shared by every pick-list card. The tag passed to show and the filter
     * key stored in NavigationManager tell the pickers apart, and resumeFromDialog dismisses this
     * same instance.
     */
    private DialogFragment fragment;
    /**
     * True when an existing ad is being edited. It switches the carica methods to id lookups
     * through DBStorage and drops the required-sector and required-energy-class checks.
     */
    private boolean modifica = false;

    /**
     * True only for the CASE_VACANZE subcategory. It must be set before filtroImmobili runs, since
     * that method decides which views to bind from it.
     */
    private boolean casaVacanza = false;
    /**
     * Filter key read back in resumeFromDialog and reset to null at its end; it is not used
     * between dialogs.
     */
    private String tipoFiltro;
    /**
     * Subcategory id that selects the section. In edit mode it comes from the Annuncio, otherwise
     * from its Rubrica.
     */
    private int idSottocategoria;
    /**
     * Scrolled by the controlla methods to the top of the first failing field they find; when
     * several fail, the last scroll issued wins.
     */
    private ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflated without attaching, as a Fragment view must be, because the FragmentManager adds
        // the returned view itself.
        contenitore = inflater.inflate(R.layout.fragment_annuncio_step3,container,false);

        // On a fresh start a new dialog is made. After recreation the last fragment in the manager
        // is reused when it is a TipiDialogFragment, so the restored dialog, rather than a fresh
        // one, is the instance resumeFromDialog later dismisses.
        if(savedInstanceState==null){
            fragment = new TipiDialogFragment();
        }else{
            List<Fragment> lista = getFragmentManager().getFragments();
            // If the manager returns null or an empty list, neither branch runs and fragment is
            // not assigned here.
            if(lista != null && lista.size()>0){
                if(lista.get(lista.size()-1) instanceof TipiDialogFragment){
                    fragment = (TipiDialogFragment)lista.get(lista.size()-1);
                }else{
                    fragment = new TipiDialogFragment();
                }

            }
        }

        // Must follow inflation because every view lookup in the filtro methods goes through
        // contenitore.
        switchLayout();

        return contenitore;
    }

    /**
     * Decides edit mode, takes the shared Annuncio, picks the section from the subcategory id,
     * then resolves the section's crea and controlla methods by reflection. After it runs the
     * fragment holds one bound section, its loaded selections and the two Method objects used by
     * controlla and indietro.
     */
    private void switchLayout(){
        scrollView = (ScrollView) contenitore.findViewById(R.id.scrollView);
        // Edit mode comes from the hosting activity's intent, not from this fragment's arguments,
        // and defaults to false when the extra is absent.
        modifica = getActivity().getIntent().getBooleanExtra("modifica", false);
        // The same Annuncio instance is read by the carica methods and written by the crea
        // methods, which hand it back with setObjAnnuncio.
        annuncio = NavigationManager.getInstance(getActivity()).getObjAnnuncio();
        if(modifica){
            // When editing, the subcategory is stored on the Annuncio itself. For a new ad it
            // comes from the Rubrica chosen earlier, so getRubrica must return a Rubrica here or
            // the cast throws ClassCastException.
            idSottocategoria = annuncio.getIdSottocategoria();
        }else {
            Rubrica rub = (Rubrica) annuncio.getRubrica();
            idSottocategoria = rub.getIdSottocategoria();
        }
        // Each branch calls exactly one filtro method, and every filtro method sets both
        // nomeMetodo and nomeMethodCheck, so the reflection lookup below always has names to
        // search for.
        switch (idSottocategoria) {
            case IMMOBILI:
                // Set before filtroImmobili because both it and caricaImmobili branch on this
                // flag; CASE_VACANZE below sets it to true for the same section.
                casaVacanza = false;
                filtroImmobili();
                break;
            case TERRENI:
                filtroTerreni();
                break;
            case ATTIVITA_COMMERCIALI:
                filtroCommerciali();
                break;
            case ATTIVITA_COMMERCIALI_CESSIONI_E_RILIEVI:
                filtroCessioni();
                break;
            case AUTO:
                filtroAuto();
                break;
            case NAUTICA:
                filtroNautica();
                break;
            case CAMPER:
                filtroCamper();
                break;
            case LAVORO:
                filtroLavoro();
                break;
            case MOTO:
                filtroMoto();
                break;
            case CASE_VACANZE:
                casaVacanza=true;
                filtroImmobili();
                break;
            default:
                // Unlisted ids, such as a subcategory id of 9, get the notes-only section.
                filtroAltro();
                break;
        }
        try {
            // getDeclaredMethod also finds private methods of this class. The crea methods take a
            // primitive boolean, so boolean.class, not Boolean.class, must be passed or the lookup
            // fails.
            method = AnnuncioStep3.class.getDeclaredMethod(nomeMetodo, boolean.class);
            methodCheck = AnnuncioStep3.class.getDeclaredMethod(nomeMethodCheck);
        } catch (NoSuchMethodException e) {
            // The failure is only logged. method or methodCheck then stays null, and controlla or
            // indietro later calls invoke on it.
            Log.e("ERRORE", "Errore nel recuperare il metodo corretto");
        }
    }

    /**
     * Fallback section with nothing but a notes field. Its check never fails.
     */
    private void filtroAltro() {
        nomeMetodo = "creaAnnuncioAltro";
        nomeMethodCheck = "controllaAltro";
        layout_2 = contenitore.findViewById(R.id.filtroAltro);
        layout_2.setVisibility(View.VISIBLE);
        annotazioni = (EditText) contenitore.findViewById(R.id.annotazioniAltro);
        caricaAltro();
    }

    /**
     * Same behaviour in both modes: a stored note is shown, and a null note leaves the field
     * blank.
     */
    private void caricaAltro() {
        if (annuncio.getAnnotazioni() != null)
            annotazioni.setText(annuncio.getAnnotazioni());
    }

    /**
     * Work section. It binds the text, age and experience fields plus one pick-list card for the
     * sector, whose key "settore" matches a case in resumeFromDialog.
     */
    private void filtroLavoro() {
        nomeMetodo = "creaAnnuncioLavoro";
        nomeMethodCheck = "controllaAnnuncioLavoro";
        layout_2 = contenitore.findViewById(R.id.filtroLavoro);
        layout_2.setVisibility(View.VISIBLE);
        zona = (EditText) contenitore.findViewById(R.id.zonaLavoro);
        settore = (CardView) contenitore.findViewById(R.id.settoreLavoro);
        nomeSettore = (TextView) contenitore.findViewById(R.id.nomeSettoreLavoro);
        mansione = (EditText) contenitore.findViewById(R.id.mansioneLavoro);
        figuraProfessionale = (EditText) contenitore.findViewById(R.id.figuraProfessionale);
        titoloStudio = (EditText) contenitore.findViewById(R.id.titoloStudio);
        numeroPosti = (EditText) contenitore.findViewById(R.id.postiLavoro);
        etaMin = (EditText) contenitore.findViewById(R.id.etaMinLavoro);
        etaMax = (EditText) contenitore.findViewById(R.id.etaMaxLavoro);
        disponibilita = (EditText) contenitore.findViewById(R.id.disponibilitaLavoro);
        conEsperienza = (RadioButton) contenitore.findViewById(R.id.conEsperienza);
        senzaEsperienza = (RadioButton) contenitore.findViewById(R.id.senzaEsperienza);
        annotazioni = (EditText) contenitore.findViewById(R.id.annotazioniLavoro);

        // Pick-list pattern used by every card in this class. A click is ignored if a dialog is
        // already pending. Otherwise focus is dropped, the shared dialog is shown, and the filter
        // key and current choice (possibly null) are stored for resumeFromDialog. The key string
        // must match one of its cases or the choice is never read back.
        settore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"settore");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("settore");
                    NavigationManager.getInstance(getActivity()).setSettore(objSettore);
                }
            }
        });
        caricaLavoro();
    }

    /**
     * Fills the work fields. Edit mode resolves the sector from DBStorage by idSettore, while a
     * new ad reuses the TipoSettoreWS object already on the Annuncio. Across both branches a null
     * string or a numeric 0 counts as unset and leaves the field blank, so a stored minimum age of
     * 0 shows as empty.
     */
    private void caricaLavoro(){

        if(modifica){
            db = new DBStorage(getActivity());
            if(annuncio.getZona()!=null)
                zona.setText(annuncio.getZona());

            if(annuncio.getMansione()!=null)
                mansione.setText(annuncio.getMansione());

            // An id of 0 means no sector was saved, so no lookup is attempted.
            if(annuncio.getIdSettore()!=0){
                objSettore = db.getById(TipoSettoreWS.class,annuncio.getIdSettore());
                nomeSettore.setText(objSettore.getSettore());
            }

            if(annuncio.getFiguraProfessionale()!=null)
                figuraProfessionale.setText(annuncio.getFiguraProfessionale());

            if(annuncio.getTitoloStudio()!=null)
                titoloStudio.setText(annuncio.getTitoloStudio());

            if(annuncio.getNumeroPosti()!=0)
                numeroPosti.setText(String.valueOf(annuncio.getNumeroPosti()));

            if(annuncio.getEtaMin()!=0)
                etaMin.setText(String.valueOf(annuncio.getEtaMin()));

            if(annuncio.getEtaMax()!=0)
                etaMax.setText(String.valueOf(annuncio.getEtaMax()));

            if(annuncio.getDisponibilita()!=null)
                disponibilita.setText(annuncio.getDisponibilita());

            if(annuncio.getAnnotazioni()!=null)
                annotazioni.setText(annuncio.getAnnotazioni());

            // Only a false value changes the radio group. When it is true, whichever button the
            // layout starts with stays selected.
            if(!annuncio.isConEsperienza())
                senzaEsperienza.setChecked(true);

        } else {
            if(annuncio.getZona()!=null)
                zona.setText(annuncio.getZona());

            // A new ad carries the full lookup object, so no database access is needed in this
            // branch.
            if(annuncio.getSettore()!=null){
                objSettore = annuncio.getSettore();
                nomeSettore.setText(objSettore.getSettore());
            }

            if(annuncio.getMansione()!=null)
                mansione.setText(annuncio.getMansione());

            if(annuncio.getFiguraProfessionale()!=null)
                figuraProfessionale.setText(annuncio.getFiguraProfessionale());

            if(annuncio.getTitoloStudio()!=null)
                titoloStudio.setText(annuncio.getTitoloStudio());

            if(annuncio.getNumeroPosti()!=0)
                numeroPosti.setText(String.valueOf(annuncio.getNumeroPosti()));

            if(annuncio.getEtaMin()!=0)
                etaMin.setText(String.valueOf(annuncio.getEtaMin()));

            if(annuncio.getEtaMax()!=0)
                etaMax.setText(String.valueOf(annuncio.getEtaMax()));

            if(annuncio.getDisponibilita()!=null)
                disponibilita.setText(annuncio.getDisponibilita());

            if(annuncio.getAnnotazioni()!=null)
                annotazioni.setText(annuncio.getAnnotazioni());

            if(!annuncio.isConEsperienza())
                senzaEsperienza.setChecked(true);
        }
    }

    /**
     * Camper section. It has five pick-list cards whose filter keys ("colore", "classe_emissione",
     * "cambio_auto", "carburante_auto") are shared with the auto section, so resumeFromDialog
     * fills them through the same setter methods. Only "tipo_camper" is specific to campers.
     */
    private void filtroCamper() {
        nomeMetodo = "creaAnnuncioCamper";
        nomeMethodCheck = "controllaAnnuncioCamper";
        layout_2 = contenitore.findViewById(R.id.filtroCamper);
        layout_2.setVisibility(View.VISIBLE);
        tipoCamper = (CardView) contenitore.findViewById(R.id.tipoCamper);
        nomeTipoCamper = (TextView) contenitore.findViewById(R.id.nomeTipoCamper);
        colore = (CardView) contenitore.findViewById(R.id.layoutColoreCamper);
        nomeColore = (TextView) contenitore.findViewById(R.id.nomeColoreCamper);
        classeEmissione = (CardView) contenitore.findViewById(R.id.classeEmissioneCamper);
        nomeClasseEmissione = (TextView) contenitore.findViewById(R.id.nomeclasseEmissioneCamper);
        tipoCambio = (CardView) contenitore.findViewById(R.id.tipoCambioCamper);
        nomeTipoCambio = (TextView) contenitore.findViewById(R.id.nomeTipoCambioCamper);
        anno = (EditText) contenitore.findViewById(R.id.annoCamper);
        cv = (EditText) contenitore.findViewById(R.id.cvCamper);
        km = (EditText) contenitore.findViewById(R.id.kmCamper);
        kw = (EditText) contenitore.findViewById(R.id.kwCamper);
        tipoAlimentazione = (CardView) contenitore.findViewById(R.id.alimentazioneCamper);
        nomeTipoAlimentazione = (TextView) contenitore.findViewById(R.id.nomeAlimentazioneCamper);
        annotazioni = (EditText) contenitore.findViewById(R.id.annotazioniCamper);

        // The camper type card is the only one here with its own filter key, handled by
        // setTipoCamper.
        tipoCamper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"tipoCamper");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("tipo_camper");
                    NavigationManager.getInstance(getActivity()).setTipoCamper(objCamper);
                }
            }
        });
        classeEmissione.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"classeEmissione");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("classe_emissione");
                    NavigationManager.getInstance(getActivity()).setClasseEmissioneWS(objClasseEmissione);
                }
            }
        });
        // Uses the same "colore" key as the auto and moto sections. setColore writes into
        // whichever nomeColore view the active section bound, which here is the camper one.
        colore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"coloreCamper");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("colore");
                    NavigationManager.getInstance(getActivity()).setColore(objColore);
                }
            }
        });
        tipoCambio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"tipoCambio");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("cambio_auto");
                    NavigationManager.getInstance(getActivity()).setCambio(objCambio);
                }
            }
        });
        tipoAlimentazione.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"tipoAlimentazioneCamper");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("carburante_auto");
                    NavigationManager.getInstance(getActivity()).setAlimentazione(objAlimentazione);
                }
            }
        });
        caricaCamper();
    }

    /**
     * Fills the camper fields. Edit mode rebuilds colour, camper type, emission class, gearbox and
     * fuel from their ids through DBStorage, while a new ad reuses the objects already on the
     * Annuncio. Zero numbers and null notes leave their fields blank.
     */
    private void caricaCamper(){

        if(modifica){
            db = new DBStorage(getActivity());

            if(annuncio.getIdColore()!=0){
                objColore = db.getById(ColoreWS.class,annuncio.getIdColore());
                nomeColore.setText(objColore.getNomeColoreAuto());
            }

            if(annuncio.getIdTipoCamper()!=0){
                objCamper = db.getById(TipoCamperWS.class,annuncio.getIdTipoCamper());
                nomeTipoCamper.setText(objCamper.getNome());
            }

            if(annuncio.getIdClasseEmissione()!=0){
                objClasseEmissione = db.getById(ClasseEmissioneWS.class,annuncio.getIdClasseEmissione());
                nomeClasseEmissione.setText(objClasseEmissione.getNomeClasseEmissione());
            }

            if(annuncio.getIdTipoCambio()!=0){
                objCambio = db.getById(TipoCambioWS.class,annuncio.getIdTipoCambio());
                nomeTipoCambio.setText(objCambio.getNomeCambio());
            }

            if(annuncio.getAnno()!=0)
                anno.setText(String.valueOf(annuncio.getAnno()));

            if(annuncio.getKm()!=0)
                km.setText(String.valueOf(annuncio.getKm()));

            if(annuncio.getKw()!=0)
                kw.setText(String.valueOf(annuncio.getKw()));

            if(annuncio.getCv()!=0)
                cv.setText(String.valueOf(annuncio.getCv()));

            // Loading the fuel object here also satisfies controllaAnnuncioCamper, which requires
            // a fuel unless the label already has text.
            if(annuncio.getIdTipoAlimentazione()!=0){
                objAlimentazione = db.getById(TipoCarburanteWS.class,annuncio.getIdTipoAlimentazione());
                nomeTipoAlimentazione.setText(objAlimentazione.getNome());
            }

            if(annuncio.getAnnotazioni()!=null)
                annotazioni.setText(annuncio.getAnnotazioni());
        } else {

            if(annuncio.getColore()!=null){
                objColore = annuncio.getColore();
                nomeColore.setText(objColore.getNomeColoreAuto());
            }

            if(annuncio.getTipoCamper()!=null){
                objCamper = annuncio.getTipoCamper();
                nomeTipoCamper.setText(objCamper.getNome());
            }

            if(annuncio.getClasseEmissione()!=null){
                objClasseEmissione = annuncio.getClasseEmissione();
                nomeClasseEmissione.setText(objClasseEmissione.getNomeClasseEmissione());
            }

            if(annuncio.getTipoCambio()!=null){
                objCambio = annuncio.getTipoCambio();
                nomeTipoCambio.setText(objCambio.getNomeCambio());
            }

            if(annuncio.getAnno()!=0)
                anno.setText(String.valueOf(annuncio.getAnno()));

            if(annuncio.getKm()!=0)
                km.setText(String.valueOf(annuncio.getKm()));

            if(annuncio.getKw()!=0)
                kw.setText(String.valueOf(annuncio.getKw()));

            if(annuncio.getCv()!=0)
                cv.setText(String.valueOf(annuncio.getCv()));

            if(annuncio.getTipoAlimentazione()!=null){
                objAlimentazione = annuncio.getTipoAlimentazione();
                nomeTipoAlimentazione.setText(objAlimentazione.getNome());
            }

            if(annuncio.getAnnotazioni()!=null)
                annotazioni.setText(annuncio.getAnnotazioni());
        }
    }

    /**
     * Boat section. It has two pick-list cards, boat type and engine type, plus free-text fields
     * for the main and auxiliary engines.
     */
    private void filtroNautica() {
        nomeMetodo = "creaAnnuncioNautica";
        nomeMethodCheck = "controllaAnnuncioNautica";
        layout_2 = contenitore.findViewById(R.id.filtroNautica);
        layout_2.setVisibility(View.VISIBLE);
        marcaModello = contenitore.findViewById(R.id.layoutMarcaModelloNautica);
        marca = (EditText) contenitore.findViewById(R.id.marcaNautica);
        modello = (EditText) contenitore.findViewById(R.id.modelloNautica);
        visibileA = (EditText)contenitore.findViewById(R.id.visibileNautica);
        tipoNautica = (CardView)contenitore.findViewById(R.id.tipoNautica);
        nomeTipoNautica = (TextView)contenitore.findViewById(R.id.nomeTipoNautica);
        anno = (EditText)contenitore.findViewById(R.id.annoNautica);
        postiLetto = (EditText)contenitore.findViewById(R.id.postiLettoNautica);
        metriNautica = (EditText)contenitore.findViewById(R.id.metriNautica);
        numeroMotoriNautica = (EditText)contenitore.findViewById(R.id.numeroMotoriNautica);
        tipoMotore = (CardView)contenitore.findViewById(R.id.tipoMotoreNautica);
        nomeTipoMotore=(TextView)contenitore.findViewById(R.id.nomeTipoMotoreNautica);
        marcaMotore = (EditText)contenitore.findViewById(R.id.marcaMotoreNautica);
        modelloMotore = (EditText)contenitore.findViewById(R.id.modelloMotoreNautica);
        annoMotore = (EditText)contenitore.findViewById(R.id.annoMotoreNautica);
        cavalliMotore = (EditText)contenitore.findViewById(R.id.cavalliMotoreNautica);
        marcaMotoreAux = (EditText)contenitore.findViewById(R.id.marcaMotoreNauticaAux);
        modelloMotoreAux = (EditText) contenitore.findViewById(R.id.modelloMotoreNauticaAux);
        annoMotoreAux = (EditText)contenitore.findViewById(R.id.annoMotoreNauticaAux);
        cavalliMotoreAux = (EditText)contenitore.findViewById(R.id.cavalliMotoreNauticaAux);
        annotazioni = (EditText)contenitore.findViewById(R.id.annotazioniNautica);

        // Filter key "tipo_nautica" is answered by setTipoNautica in resumeFromDialog.
        tipoNautica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"tipoNautica");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("tipo_nautica");
                    NavigationManager.getInstance(getActivity()).setTipoNautica(objNautica);

                }
            }
        });
        // Filter key "motore_nautica" is answered by setTipoMotoreNautica.
        tipoMotore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"tipoMotoreNautica");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("motore_nautica");
                    NavigationManager.getInstance(getActivity()).setTipoMotoreNautica(objMotoreNautica);
                }
            }
        });

        caricaNautica();
    }

    /**
     * In edit mode the boat and engine types show only their stored names, while objNautica and
     * objMotoreNautica stay null. controllaAnnuncioNautica accepts a non-empty label in place of
     * an object, and creaAnnuncioNautica then leaves the stored type id, name and object
     * unchanged. In a new ad the objects on the Annuncio are reused instead.
     */
    private void caricaNautica(){

        if(modifica) {
            db = new DBStorage(getActivity());

            if (annuncio.getVisibileA() != null)
                visibileA.setText(annuncio.getVisibileA());

            if (annuncio.getIdTipoNautica() != 0) {
                // The label is filled from the stored name, not from a looked-up object.
                nomeTipoNautica.setText(annuncio.getNomeTipoNautica());
            }

            if (annuncio.getAnno() != 0)
                anno.setText(String.valueOf(annuncio.getAnno()));

            if (annuncio.getNumeroPostiLetto() != 0)
                postiLetto.setText(String.valueOf(annuncio.getNumeroPostiLetto()));

            if (annuncio.getMetri() != 0)
                metriNautica.setText(String.valueOf(annuncio.getMetri()));

            if (annuncio.getNumeroMotori() != 0)
                numeroMotoriNautica.setText(String.valueOf(annuncio.getNumeroMotori()));

            if (annuncio.getIdTipoMotore() != 0)
                nomeTipoMotore.setText(annuncio.getNomeTipoMotore());

            if (annuncio.getMarcaMotore() != null)
                marcaMotore.setText(annuncio.getMarcaMotore());

            if (annuncio.getModelloMotore() != null)
                modelloMotore.setText(annuncio.getModelloMotore());

            if (annuncio.getAnnoMotore() != 0)
                annoMotore.setText(String.valueOf(annuncio.getAnnoMotore()));

            if (annuncio.getCavalliMotore() != 0)
                cavalliMotore.setText(String.valueOf(annuncio.getCavalliMotore()));

            if (annuncio.getMarcaMotoreAux() != null)
                marcaMotoreAux.setText(annuncio.getMarcaMotoreAux());

            if (annuncio.getModelloMotoreAux() != null)
                modelloMotoreAux.setText(annuncio.getModelloMotoreAux());

            if (annuncio.getAnnoMotoreAux() != 0)
                annoMotoreAux.setText(String.valueOf(annuncio.getAnnoMotoreAux()));

            if (annuncio.getCavalliMotoreAux() != 0)
                cavalliMotoreAux.setText(String.valueOf(annuncio.getCavalliMotoreAux()));

            if (annuncio.getAnnotazioni() != null)
                annotazioni.setText(annuncio.getAnnotazioni());

            // Brand and model are neither filled nor shown while editing, and their empty fields
            // are skipped when the form is written back.
            marcaModello.setVisibility(View.GONE);

        } else {
            if(annuncio.getMarca()!=null)
                marca.setText(annuncio.getMarca());

            if(annuncio.getModello()!=null)
                modello.setText(annuncio.getModello());

            if(annuncio.getVisibileA()!=null)
                visibileA.setText(annuncio.getVisibileA());

            if(annuncio.getTipoNautica()!=null){
                objNautica = annuncio.getTipoNautica();
                nomeTipoNautica.setText(objNautica.getNome());
            }

            if(annuncio.getAnno()!=0)
                anno.setText(String.valueOf(annuncio.getAnno()));

            if(annuncio.getNumeroPostiLetto()!=0)
                postiLetto.setText(String.valueOf(annuncio.getNumeroPostiLetto()));

            if(annuncio.getMetri()!=0)
                metriNautica.setText(String.valueOf(annuncio.getMetri()));

            if(annuncio.getNumeroMotori()!=0)
                numeroMotoriNautica.setText(String.valueOf(annuncio.getNumeroMotori()));

            if(annuncio.getTipoMotoreNautica()!=null){
                objMotoreNautica = annuncio.getTipoMotoreNautica();
                nomeTipoMotore.setText(objMotoreNautica.getNome());
            }

            if(annuncio.getMarcaMotore()!=null)
                marcaMotore.setText(annuncio.getMarcaMotore());

            if(annuncio.getModelloMotore()!=null)
                modelloMotore.setText(annuncio.getModelloMotore());

            if(annuncio.getAnnoMotore()!=0)
                annoMotore.setText(String.valueOf(annuncio.getAnnoMotore()));

            if(annuncio.getCavalliMotore()!=0)
                cavalliMotore.setText(String.valueOf(annuncio.getCavalliMotore()));

            if(annuncio.getMarcaMotoreAux()!=null)
                marcaMotoreAux.setText(annuncio.getMarcaMotoreAux());

            if(annuncio.getModelloMotoreAux()!=null)
                modelloMotoreAux.setText(annuncio.getModelloMotoreAux());

            if(annuncio.getAnnoMotoreAux()!=0)
                annoMotoreAux.setText(String.valueOf(annuncio.getAnnoMotoreAux()));

            if(annuncio.getCavalliMotoreAux()!=0)
                cavalliMotoreAux.setText(String.valueOf(annuncio.getCavalliMotoreAux()));

            if(annuncio.getAnnotazioni()!=null)
                annotazioni.setText(annuncio.getAnnotazioni());
        }
    }


    /**
     * Motorbike section. It has four pick-list cards: brand, model, type and colour. The model
     * card only makes sense once a brand is known, so it is made visible when a brand is loaded or
     * chosen.
     */
    private void filtroMoto() {
        nomeMetodo = "creaAnnuncioMoto";
        nomeMethodCheck = "controllaAnnuncioMoto";
        layout_2 = contenitore.findViewById(R.id.filtroMoto);
        layout_2.setVisibility(View.VISIBLE);
        marcaMoto=(CardView) contenitore.findViewById(R.id.marcaMoto);
        nomeMarcaMoto = (TextView) contenitore.findViewById(R.id.nomeMarcaMoto);
        modelloMoto = (CardView) contenitore.findViewById(R.id.modelloMoto);
        nomeModelloMoto = (TextView) contenitore.findViewById(R.id.nomeModelloMoto);
        colore = (CardView) contenitore.findViewById(R.id.layoutColoreMoto);
        nomeColore = (TextView) contenitore.findViewById(R.id.nomeColoreMoto);
        tipoMoto = (CardView) contenitore.findViewById(R.id.layoutTipoMoto);
        nomeTipoMoto = (TextView) contenitore.findViewById(R.id.nomeTipoMoto);
        anno = (EditText) contenitore.findViewById(R.id.annoMoto);
        km = (EditText) contenitore.findViewById(R.id.kmMoto);
        cilindrata = (EditText) contenitore.findViewById(R.id.cilindrataMoto);
        annotazioni = (EditText) contenitore.findViewById(R.id.annotazioniMoto);
        // Stores the current brand under "marca_moto"; setMarcaMoto then resets any model already
        // chosen.
        marcaMoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"marcaMoto");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("marca_moto");
                    NavigationManager.getInstance(getActivity()).setMarcaMoto(objMoto);
                }
            }
        });
        // The model picker is handed the current brand, not the current model, under the key
        // "modello_moto".
        modelloMoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"modelloMoto");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("modello_moto");
                    NavigationManager.getInstance(getActivity()).setMarcaMoto(objMoto);
                }
            }
        });
        tipoMoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"tipoMoto");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("tipo_moto");
                    NavigationManager.getInstance(getActivity()).setTipoMoto(objTipoMoto);
                }
            }
        });
        colore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"coloreMoto");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("colore");
                    NavigationManager.getInstance(getActivity()).setColore(objColore);
                }
            }
        });
        caricaMoto();
    }

    /**
     * Edit mode loads the model by id and takes the brand from that model, so the brand label
     * fills only when a model id is stored. A new ad reads brand and model separately from the
     * Annuncio, and the model card is shown as soon as a brand exists.
     */
    private void caricaMoto(){

        if(modifica) {
            db = new DBStorage(getActivity());

            if (annuncio.getIdModelloMoto() != 0) {
                objModelloMoto = db.getById(ModelloMoto.class, annuncio.getIdModelloMoto());
                objMoto = objModelloMoto.getMarca();
                modelloMoto.setVisibility(View.VISIBLE);
                nomeMarcaMoto.setText(objMoto.getNome());
                nomeModelloMoto.setText(objModelloMoto.getNome());
            }

            if (annuncio.getAnno() != 0)
                anno.setText(String.valueOf(annuncio.getAnno()));

            if (annuncio.getKm() != 0)
                km.setText(String.valueOf(annuncio.getKm()));

            if(annuncio.getIdTipoMoto()!=0) {
                objTipoMoto = db.getById(TipoMotoWS.class, annuncio.getIdTipoMoto());
                nomeTipoMoto.setText(objTipoMoto.getNomeTipoMoto());
            }

            // With no colour id, a stored colour name is still shown as plain text.
            // creaAnnuncioMoto writes that text back when no colour object is selected.
            if(annuncio.getIdColore()!=0) {
                objColore = db.getById(ColoreWS.class, annuncio.getIdColore());
                nomeColore.setText(objColore.getNomeColoreAuto());
            } else if(annuncio.getNomeColore()!=null)
                nomeColore.setText(annuncio.getNomeColore());

            if(annuncio.getCilindrata()!=0)
                cilindrata.setText(String.valueOf(annuncio.getCilindrata()));

            if(annuncio.getAnnotazioni()!=null)
                annotazioni.setText(annuncio.getAnnotazioni());

        } else {

            if(annuncio.getMarcaMoto()!=null){
                objMoto = annuncio.getMarcaMoto();
                nomeMarcaMoto.setText(objMoto.getNome());
                modelloMoto.setVisibility(View.VISIBLE);
            }

            if(annuncio.getModelloMoto()!=null){
                objModelloMoto = annuncio.getModelloMoto();
                nomeModelloMoto.setText(objModelloMoto.getNome());
            }

            if(annuncio.getTipoMoto()!=null){
                objTipoMoto = annuncio.getTipoMoto();
                nomeTipoMoto.setText(objTipoMoto.getNomeTipoMoto());
            }

            if(annuncio.getColore()!=null){
                objColore = annuncio.getColore();
                nomeColore.setText(objColore.getNomeColoreAuto());
            }

            if(annuncio.getAnno()!=0)
                anno.setText(String.valueOf(annuncio.getAnno()));

            if(annuncio.getKm()!=0)
                km.setText(String.valueOf(annuncio.getKm()));

            if(annuncio.getCilindrata()!=0)
                cilindrata.setText(String.valueOf(annuncio.getCilindrata()));

            if(annuncio.getAnnotazioni()!=null)
                annotazioni.setText(annuncio.getAnnotazioni());
        }
    }


    /**
     * Car section. It wires ten pick-list cards; the model card depends on the brand the same way
     * as in the motorbike section. Emission class, gearbox, fuel and colour share their filter
     * keys with the camper section.
     */
    private void filtroAuto() {
        nomeMetodo = "creaAnnuncioAuto";
        nomeMethodCheck = "controllaAnnuncioAuto";
        layout_2 = contenitore.findViewById(R.id.filtroAuto);
        layout_2.setVisibility(View.VISIBLE);
        marcaAuto=(CardView) contenitore.findViewById(R.id.marcaAuto);
        nomeMarcaAuto = (TextView) contenitore.findViewById(R.id.nomeMarcaAuto);
        modelloAuto = (CardView) contenitore.findViewById(R.id.modelloAuto);
        nomeModelloAuto = (TextView) contenitore.findViewById(R.id.nomeModelloAuto);
        classeEmissione = (CardView) contenitore.findViewById(R.id.classeEmissioneAuto);
        nomeClasseEmissione = (TextView) contenitore.findViewById(R.id.nomeclasseEmissioneAuto);
        tipoCambio = (CardView) contenitore.findViewById(R.id.tipoCambioAuto);
        nomeTipoCambio = (TextView) contenitore.findViewById(R.id.nomeTipoCambioAuto);
        colore = (CardView) contenitore.findViewById(R.id.coloreAuto);
        nomeColore = (TextView) contenitore.findViewById(R.id.nomeColoreAuto);
        metallizzato = (CheckBox) contenitore.findViewById(R.id.metallizzato);
        cilindri = (CardView) contenitore.findViewById(R.id.cilindri);
        numeroCilindri = (TextView) contenitore.findViewById(R.id.numeroCilindri);
        versione = (EditText) contenitore.findViewById(R.id.versioneAuto);
        tipoAuto = (CardView) contenitore.findViewById(R.id.tipoAuto);
        nomeTipoAuto = (TextView) contenitore.findViewById(R.id.nomeTipoAuto);
        garanziaMesi = (CardView) contenitore.findViewById(R.id.garanziaMesi);
        numeroGaranziaMesi = (TextView) contenitore.findViewById(R.id.numeroGaranziaMesi);
        usatoGarantito = (CheckBox) contenitore.findViewById(R.id.usatoGarantito);
        anno = (EditText) contenitore.findViewById(R.id.annoAuto);
        km = (EditText) contenitore.findViewById(R.id.kmAuto);
        tipoAlimentazione = (CardView) contenitore.findViewById(R.id.alimentazioneAuto);
        nomeTipoAlimentazione = (TextView) contenitore.findViewById(R.id.nomeAlimentazioneAuto);
        tipoCarrozzeria = (CardView) contenitore.findViewById(R.id.carrozzeriaAuto);
        nomeTipoCarrozzeria = (TextView) contenitore.findViewById(R.id.nomeCarrozzeriaAuto);
        kw = (EditText) contenitore.findViewById(R.id.kwAuto);
        cv = (EditText) contenitore.findViewById(R.id.cvAuto);
        annotazioni = (EditText) contenitore.findViewById(R.id.annotazioniAuto);
        // Stores the current brand under "marca_auto"; setMarcaAuto then clears any model already
        // picked.
        marcaAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"marcaAuto");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("marca_auto");
                    NavigationManager.getInstance(getActivity()).setMarcaAuto(objAuto);
                }
            }
        });
        // The model picker receives the selected brand, not a model, under the key "modello_auto".
        modelloAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"modelloAuto");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("modello_auto");
                    NavigationManager.getInstance(getActivity()).setMarcaAuto(objAuto);
                }
            }
        });
        classeEmissione.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"classeEmissione");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("classe_emissione");
                    NavigationManager.getInstance(getActivity()).setClasseEmissioneWS(objClasseEmissione);
                }
            }
        });
        tipoCambio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"tipoCambio");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("cambio_auto");
                    NavigationManager.getInstance(getActivity()).setCambio(objCambio);
                }
            }
        });
        tipoAlimentazione.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"tipoAlimentazione");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("carburante_auto");
                    NavigationManager.getInstance(getActivity()).setAlimentazione(objAlimentazione);
                }
            }
        });
        tipoCarrozzeria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"tipoCarrozzeria");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("carrozzeria_auto");
                    NavigationManager.getInstance(getActivity()).setCarrozzeria(objCarrozzeria);
                }
            }
        });
        colore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"colore");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("colore");
                    NavigationManager.getInstance(getActivity()).setColore(objColore);
                }
            }
        });
        // Filter keys "cilindri", "tipo_auto" and "garanzia_mesi" in this and the next two
        // listeners are used only by the car section.
        cilindri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"cilindri");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("cilindri");
                    NavigationManager.getInstance(getActivity()).setCilindri(objCilindri);
                }
            }
        });
        tipoAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"tipoAuto");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("tipo_auto");
                    NavigationManager.getInstance(getActivity()).setTipoAuto(objTipoAuto);
                }
            }
        });
        garanziaMesi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"garanziaMesi");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("garanzia_mesi");
                    NavigationManager.getInstance(getActivity()).setGaranziaMesi(objGaranziaMesi);
                }
            }
        });
        caricaAuto();
    }

    /**
     * Edit mode rebuilds every lookup from its id through DBStorage and derives the brand from the
     * model. A new ad reuses the objects stored on the Annuncio. Zero numbers and null strings
     * leave their fields blank in both branches.
     */
    private void caricaAuto(){

        if(modifica) {
            db = new DBStorage(getActivity());

            // Brand and model labels are filled only together, from the model, and the model card
            // is shown in the same step.
            if (annuncio.getIdModelloAuto() != 0) {
                objModelloAuto = db.getById(ModelloAuto.class, annuncio.getIdModelloAuto());
                objAuto = objModelloAuto.getMarca();
                modelloAuto.setVisibility(View.VISIBLE);
                nomeMarcaAuto.setText(objAuto.getNome());
                nomeModelloAuto.setText(objModelloAuto.getNome());
            }

            if (annuncio.getAnno() != 0)
                anno.setText(String.valueOf(annuncio.getAnno()));

            if (annuncio.getKm() != 0)
                km.setText(String.valueOf(annuncio.getKm()));

            if (annuncio.getIdTipoAlimentazione() != 0) {
                objAlimentazione = db.getById(TipoCarburanteWS.class, annuncio.getIdTipoAlimentazione());
                nomeTipoAlimentazione.setText(objAlimentazione.getNome());
            }

            if (annuncio.getKw() != 0)
                kw.setText(String.valueOf(annuncio.getKw()));

            if (annuncio.getCv() != 0)
                cv.setText(String.valueOf(annuncio.getCv()));

            if (annuncio.getAnnotazioni() != null)
                annotazioni.setText(annuncio.getAnnotazioni());

            if(annuncio.getIdClasseEmissione()!=0){
                objClasseEmissione = db.getById(ClasseEmissioneWS.class,annuncio.getIdClasseEmissione());
                nomeClasseEmissione.setText(objClasseEmissione.getNomeClasseEmissione());
            }

            if(annuncio.getIdTipoCambio()!=0){
                objCambio = db.getById(TipoCambioWS.class,annuncio.getIdTipoCambio());
                nomeTipoCambio.setText(objCambio.getNomeCambio());
            }

            if(annuncio.getIdTipoCarrozzeria()!=0){
                objCarrozzeria = db.getById(TipoCarrozzeriaWS.class,annuncio.getIdTipoCarrozzeria());
                nomeTipoCarrozzeria.setText(objCarrozzeria.getNomeCarrozzeriaAuto());
            }

            if(annuncio.getIdColore()!=0){
                objColore = db.getById(ColoreWS.class,annuncio.getIdColore());
                nomeColore.setText(objColore.getNomeColoreAuto());
            }

            // Only a true value touches the checkbox, so a false one keeps the layout's initial
            // state; usatoGarantito below follows the same rule.
            if(annuncio.isMetallizzato())
                metallizzato.setChecked(true);

            if(annuncio.getIdCilindri()!=0){
                objCilindri = db.getById(CilindriWS.class,annuncio.getIdCilindri());
                numeroCilindri.setText(objCilindri.getCilindriAuto());
            }

            if(annuncio.getIdGaranziaMesi()!=0){
                objGaranziaMesi = db.getById(GaranziaMesiAutoWS.class,annuncio.getIdGaranziaMesi());
                numeroGaranziaMesi.setText(objGaranziaMesi.getGaranziaMesi());
            }

            if(annuncio.isUsatoGarantito())
                usatoGarantito.setChecked(true);

            if(annuncio.getIdTipoAuto()!=0){
                objTipoAuto = db.getById(TipoAutoWS.class,annuncio.getIdTipoAuto());
                nomeTipoAuto.setText(objTipoAuto.getNomeTipoAuto());
            }

            if(annuncio.getVersione()!=null)
                versione.setText(annuncio.getVersione());

        } else {

            // Showing the model card as soon as a brand exists lets the user pick a model without
            // reselecting the brand.
            if(annuncio.getMarcaAuto()!=null){
                objAuto = annuncio.getMarcaAuto();
                nomeMarcaAuto.setText(objAuto.getNome());
                modelloAuto.setVisibility(View.VISIBLE);
            }

            if(annuncio.getModelloAuto()!=null){
                objModelloAuto = annuncio.getModelloAuto();
                nomeModelloAuto.setText(objModelloAuto.getNome());
            }

            if(annuncio.getClasseEmissione()!=null){
                objClasseEmissione = annuncio.getClasseEmissione();
                nomeClasseEmissione.setText(objClasseEmissione.getNomeClasseEmissione());
            }

            if(annuncio.getTipoCambio()!=null){
                objCambio = annuncio.getTipoCambio();
                nomeTipoCambio.setText(objCambio.getNomeCambio());
            }

            if(annuncio.getAnno()!=0)
                anno.setText(String.valueOf(annuncio.getAnno()));

            if(annuncio.getKm()!=0)
                km.setText(String.valueOf(annuncio.getKm()));

            if(annuncio.getTipoAlimentazione()!=null){
                objAlimentazione = annuncio.getTipoAlimentazione();
                nomeTipoAlimentazione.setText(objAlimentazione.getNome());
            }

            if(annuncio.getTipoCarrozzeria()!=null){
                objCarrozzeria = annuncio.getTipoCarrozzeria();
                nomeTipoCarrozzeria.setText(objCarrozzeria.getNomeCarrozzeriaAuto());
            }

            if(annuncio.getKw()!=0)
                kw.setText(String.valueOf(annuncio.getKw()));

            if(annuncio.getCv()!=0)
                cv.setText(String.valueOf(annuncio.getCv()));

            if(annuncio.getAnnotazioni()!=null)
                annotazioni.setText(annuncio.getAnnotazioni());

            if(annuncio.getColore()!=null){
                objColore = annuncio.getColore();
                nomeColore.setText(objColore.getNomeColoreAuto());
            }

            if(annuncio.isMetallizzato())
                metallizzato.setChecked(true);

            if(annuncio.getCilindri()!=null){
                objCilindri = annuncio.getCilindri();
                numeroCilindri.setText(objCilindri.getCilindriAuto());
            }

            if(annuncio.getVersione()!=null)
                versione.setText(annuncio.getVersione());

            if(annuncio.getTipoAuto()!=null){
                objTipoAuto = annuncio.getTipoAuto();
                nomeTipoAuto.setText(objTipoAuto.getNomeTipoAuto());
            }

            if(annuncio.getGaranziaMesi()!=null){
                objGaranziaMesi = annuncio.getGaranziaMesi();
                numeroGaranziaMesi.setText(objGaranziaMesi.getGaranziaMesi());
            }

            if(annuncio.isUsatoGarantito())
                usatoGarantito.setChecked(true);
        }
    }

    /**
     * Land section. It has one pick-list card for the land type, two area fields and a buildable
     * checkbox with its notes.
     */
    private void filtroTerreni() {
        nomeMetodo = "creaAnnuncioTerreni";
        nomeMethodCheck = "controllaAnnuncioTerreni";
        layout_2 = contenitore.findViewById(R.id.filtroTerreni);
        layout_2.setVisibility(View.VISIBLE);
        indirizzo = (EditText) contenitore.findViewById(R.id.indirizzoTerreni);
        tipoTerreno = (CardView) contenitore.findViewById(R.id.tipoTerreni);
        nomeTipoTerreno = (TextView) contenitore.findViewById(R.id.nomeTipoTerreni);
        metriQuadriTot = (EditText) contenitore.findViewById(R.id.metriQuadriTerreniTotale);
        accessori = (EditText) contenitore.findViewById(R.id.accessoriTerreni);
        metriQuadri = (EditText) contenitore.findViewById(R.id.metriQuadriTerreni);
        annotazioni = (EditText) contenitore.findViewById( R.id.annotazioniTerreni);
        edificabile = (CheckBox) contenitore.findViewById(R.id.edificabile);
        noteEdificabile = (EditText) contenitore.findViewById(R.id.noteEdificabile);

        tipoTerreno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"tipoTerreno");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("tipo_terreni");
                    NavigationManager.getInstance(getActivity()).setTipoTerreno(objTerreno);
                }
            }
        });
        caricaTerreni();
    }

    /**
     * Both modes fill the same text and number fields from the Annuncio. Only the land type
     * differs: edit mode looks it up by id through DBStorage, while a new ad reuses the stored
     * object.
     */
    private void caricaTerreni() {

        if(modifica) {
            db = new DBStorage(getActivity());
            if (annuncio.getIndirizzo() != null)
                indirizzo.setText(annuncio.getIndirizzo());

            if (annuncio.getIdTipoTerreno() != 0) {
                objTerreno = db.getById(TipoTerrenoWS.class, annuncio.getIdTipoTerreno());
                nomeTipoTerreno.setText(objTerreno.getNome());
            }

            if(annuncio.getMetriQuadriTotale()!=0)
                metriQuadriTot.setText(String.valueOf(annuncio.getMetriQuadriTotale()));

            if(annuncio.getAccessori()!=null)
                accessori.setText(annuncio.getAccessori());

            if(annuncio.getMetriQuadri()!=0)
                metriQuadri.setText(String.valueOf(annuncio.getMetriQuadri()));

            if(annuncio.getAnnotazioni()!=null)
                annotazioni.setText(annuncio.getAnnotazioni());

            if(annuncio.getNoteEdificabile()!=null)
                noteEdificabile.setText(annuncio.getNoteEdificabile());

            // The buildable flag is always copied, true or false, unlike the nullable fields
            // above.
            edificabile.setChecked(annuncio.isEdificabile());

        } else {
            if (annuncio.getIndirizzo() != null)
                indirizzo.setText(annuncio.getIndirizzo());

            if(annuncio.getTipoTerreno()!=null){
                objTerreno = annuncio.getTipoTerreno();
                nomeTipoTerreno.setText(objTerreno.getNome());
            }

            if(annuncio.getMetriQuadriTotale()!=0)
                metriQuadriTot.setText(String.valueOf(annuncio.getMetriQuadriTotale()));

            if(annuncio.getAccessori()!=null)
                accessori.setText(annuncio.getAccessori());

            if(annuncio.getMetriQuadri()!=0)
                metriQuadri.setText(String.valueOf(annuncio.getMetriQuadri()));

            if(annuncio.getAnnotazioni()!=null)
                annotazioni.setText(annuncio.getAnnotazioni());

            if(annuncio.getNoteEdificabile()!=null)
                noteEdificabile.setText(annuncio.getNoteEdificabile());

            edificabile.setChecked(annuncio.isEdificabile());
        }
    }

    /**
     * Business-transfer section. It has no pick list: the kind of transfer is free text, and the
     * address is required by controllaAnnuncioCessioni.
     */
    private void filtroCessioni() {
        nomeMetodo = "creaAnnuncioCessioni";
        nomeMethodCheck = "controllaAnnuncioCessioni";
        layout_2 = contenitore.findViewById(R.id.filtroCessioni);
        layout_2.setVisibility(View.VISIBLE);
        indirizzo = (EditText) contenitore.findViewById(R.id.indirizzoCessioni);
        tipo = (EditText) contenitore.findViewById(R.id.tipoCessioni);
        annotazioni = (EditText)contenitore.findViewById(R.id.annotazioniCessioni);
        caricaCessioni();
    }

    /**
     * Both modes fill address, transfer type and notes directly from the Annuncio; no lookup by id
     * is involved.
     */
    private void caricaCessioni(){
        if(modifica) {
            db = new DBStorage(getActivity());
            if(annuncio.getIndirizzo()!=null)
                indirizzo.setText(annuncio.getIndirizzo());

            if(annuncio.getTipoCessioni()!=null)
                tipo.setText(annuncio.getTipoCessioni());

            if(annuncio.getAnnotazioni()!=null)
                annotazioni.setText(annuncio.getAnnotazioni());

        } else {
            if(annuncio.getIndirizzo()!=null)
                indirizzo.setText(annuncio.getIndirizzo());

            if(annuncio.getTipoCessioni()!=null)
                tipo.setText(annuncio.getTipoCessioni());

            if(annuncio.getAnnotazioni()!=null)
                annotazioni.setText(annuncio.getAnnotazioni());
        }
    }

    /**
     * Commercial-premises section. It has one pick-list card for the premises type, keyed
     * "tipo_commerciali", plus address, area and notes.
     */
    private void filtroCommerciali() {
        nomeMetodo = "creaAnnuncioCommerciali";
        nomeMethodCheck = "controllaAnnuncioCommerciali";
        layout_2 = contenitore.findViewById(R.id.filtroCommerciali);
        layout_2.setVisibility(View.VISIBLE);
        indirizzo = (EditText) contenitore.findViewById(R.id.indirizzoCommerciali);
        tipoLocale = (CardView)contenitore.findViewById(R.id.tipoLocaleCommerciali);
        nomeTipoLocale = (TextView)contenitore.findViewById(R.id.nomeTipoLocaleCommerciali);
        metriQuadriTot = (EditText)contenitore.findViewById(R.id.metriQuadriCommerciali);
        annotazioni = (EditText)contenitore.findViewById(R.id.annotazioniCommerciali);
        tipoLocale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"tipoLocale");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("tipo_commerciali");
                    NavigationManager.getInstance(getActivity()).setTipoLocale(objLocale);
                }
            }
        });
        caricaCommerciali();
    }

    /**
     * In edit mode the premises object is looked up by id while its label shows the stored name.
     * Either one satisfies controllaAnnuncioCommerciali. A new ad reuses the TipoLocaleWS object
     * on the Annuncio.
     */
    private void caricaCommerciali(){

            if (modifica) {
                db = new DBStorage(getActivity());
                if (annuncio.getIndirizzo() != null)
                    indirizzo.setText(annuncio.getIndirizzo());

                if (annuncio.getIdTipoLocale() != 0) {
                    objLocale = db.getById(TipoLocaleWS.class, annuncio.getIdTipoLocale());
                    nomeTipoLocale.setText(annuncio.getNomeTipoLocale());
                }

                if (annuncio.getMetriQuadriTotale() != 0)
                    metriQuadriTot.setText(String.valueOf(annuncio.getMetriQuadriTotale()));

                if (annuncio.getAnnotazioni() != null)
                    annotazioni.setText(annuncio.getAnnotazioni());

            } else {
                if (annuncio.getIndirizzo() != null)
                    indirizzo.setText(annuncio.getIndirizzo());

                if (annuncio.getTipoLocale() != null) {
                    objLocale = annuncio.getTipoLocale();
                    nomeTipoLocale.setText(objLocale.getNome());
                }

                if (annuncio.getMetriQuadriTotale() != 0)
                    metriQuadriTot.setText(String.valueOf(annuncio.getMetriQuadriTotale()));

                if (annuncio.getAnnotazioni() != null)
                    annotazioni.setText(annuncio.getAnnotazioni());
            }
    }

    /**
     * Property section, shared by regular properties and holiday homes. It has pick lists for
     * property type and energy class, six amenity checkboxes each with a notes field, a cellar
     * option, and four extra checkboxes.
     */
    private void filtroImmobili() {
        nomeMetodo = "creaAnnuncioImmobili";
        nomeMethodCheck = "controllaAnnuncioImmobili";
        layout_2 = contenitore.findViewById(R.id.filtroImmobili);
        layout_2.setVisibility(View.VISIBLE);
        indirizzo = (EditText) contenitore.findViewById(R.id.indirizzoImmobili);
        tipoImmobile = (CardView)contenitore.findViewById(R.id.tipoImmobile);
        nomeTipoImmobile = (TextView)contenitore.findViewById(R.id.nomeTipoImmobile);
        metriQuadriTot = (EditText)contenitore.findViewById(R.id.metriQuadriImmobili);
        piano = (EditText)contenitore.findViewById(R.id.pianoImmobili);
        camere = (EditText)contenitore.findViewById(R.id.camereImmobili);
        servizi = (EditText)contenitore.findViewById(R.id.serviziImmobili);
        tipoClasseEnergetica = (CardView)contenitore.findViewById(R.id.classeEnergeticaImmobili);
        nomeTipoClasseEnergetica = (TextView)contenitore.findViewById(R.id.nomeClasseEnergeticaImmobili);
        conTerrazzo = (CheckBox) contenitore.findViewById(R.id.conTerrazzoImmobili);
        conBalcone = (CheckBox) contenitore.findViewById(R.id.conBalconeImmobili);
        conAscensore = (CheckBox) contenitore.findViewById(R.id.conAscensoreImmobili);
        conGarage = (CheckBox) contenitore.findViewById(R.id.conGarageImmobili);
        conPostoAuto = (CheckBox) contenitore.findViewById(R.id.conPostoAutoImmobili);
        conCantina = (CheckBox) contenitore.findViewById(R.id.conCantinaImmobili);
        conGiardino = (CheckBox) contenitore.findViewById(R.id.conGiardinoImmobili);
        noteTerrazzo = (EditText) contenitore.findViewById(R.id.noteTerrazzoImmobili);
        noteBalcone = (EditText) contenitore.findViewById(R.id.noteBalconeImmobili);
        noteAscensore = (EditText) contenitore.findViewById(R.id.noteAscensoreImmobili);
        noteGarage = (EditText) contenitore.findViewById(R.id.noteGarageImmobili);
        notePostoAuto = (EditText) contenitore.findViewById(R.id.notePostoAutoImmobili);
        noteCantina = (EditText) contenitore.findViewById(R.id.noteCantinaImmobili);
        noteGiardino = (EditText) contenitore.findViewById(R.id.noteGiardinoImmobili);
        layoutCantina = contenitore.findViewById(R.id.layoutCantina);

        // For holiday homes the extra options and the cellar row are hidden and the four extra
        // checkboxes are never bound. Every later use of them must stay inside a !casaVacanza
        // check.
        if(casaVacanza){
            contenitore.findViewById(R.id.layoutAggiuntivo).setVisibility(View.GONE);
            layoutCantina.setVisibility(View.GONE);
        } else {
            box = (CheckBox)contenitore.findViewById(R.id.conBoxImmobili);
            piscina = (CheckBox)contenitore.findViewById(R.id.conPiscinaImmobili);
            ariaCondizionata = (CheckBox)contenitore.findViewById(R.id.conAriaCondizionataImmobili);
            armadioMuro = (CheckBox)contenitore.findViewById(R.id.conArmadioImmobili);
        }

        tipoImmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"tipoImmobile");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("tipo_immobili");
                    NavigationManager.getInstance(getActivity()).setTipoImmobile(objImmobili);
                }
            }
        });
        tipoClasseEnergetica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick){
                    onClick=false;
                    clearFocus();
                    fragment.show(getActivity().getSupportFragmentManager(),"classeEnergetica");
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("classe_energetica");
                    NavigationManager.getInstance(getActivity()).setClasseEnergetica(objClasseEnergetica);
                }
            }
        });
        caricaImmobili();
    }

    /**
     * Fills the property fields. Edit mode rebuilds property type and energy class from their ids
     * through DBStorage, and a new ad reuses the objects on the Annuncio. Zero numbers are left
     * blank, so a stored floor of 0 shows an empty floor field.
     */
    private void caricaImmobili(){

        if(modifica){
            db = new DBStorage(getActivity());
            if(annuncio.getIndirizzo()!=null)
                indirizzo.setText(annuncio.getIndirizzo());

            if(annuncio.getIdTipoImmobile()!=0){
                objImmobili = db.getById(TipoImmobileWS.class,annuncio.getIdTipoImmobile());
                nomeTipoImmobile.setText(objImmobili.getNome());
            }

            if(annuncio.getMetriQuadriTotale()!=0)
                metriQuadriTot.setText(String.valueOf(annuncio.getMetriQuadriTotale()));

            if(annuncio.getPiano()!=0)
                piano.setText(String.valueOf(annuncio.getPiano()));

            if(annuncio.getNumeroCamere()!=0)
                camere.setText(String.valueOf(annuncio.getNumeroCamere()));

            if(annuncio.getNumeroServizi()!=0)
                servizi.setText(String.valueOf(annuncio.getNumeroServizi()));

            if(annuncio.getIdClasseEnergetica()!=0){
                objClasseEnergetica = db.getById(ClasseEnergeticaWS.class,annuncio.getIdClasseEnergetica());
                nomeTipoClasseEnergetica.setText(objClasseEnergetica.getNomeClasseEnergetica());
            }

            if(annuncio.getNoteTerrazzo()!=null)
                noteTerrazzo.setText(annuncio.getNoteTerrazzo());

            if(annuncio.getNoteBalcone()!=null)
                noteBalcone.setText(annuncio.getNoteBalcone());

            if(annuncio.getNoteAscensore()!=null)
                noteAscensore.setText(annuncio.getNoteAscensore());

            if(annuncio.getNoteGarage()!=null)
                noteGarage.setText(annuncio.getNoteGarage());

            if(annuncio.getNotePostoAuto()!=null)
                notePostoAuto.setText(annuncio.getNotePostoAuto());

            if(annuncio.getNoteGiardino()!=null)
                noteGiardino.setText(annuncio.getNoteGiardino());

            // These six flags are copied in both directions every time, so the checkboxes always
            // mirror the Annuncio.
            conTerrazzo.setChecked(annuncio.isConTerrazzo());
            conBalcone.setChecked(annuncio.isConBalcone());
            conAscensore.setChecked(annuncio.isConAscensore());
            conGarage.setChecked(annuncio.isConGarage());
            conPostoAuto.setChecked(annuncio.isConPostoAuto());
            conGiardino.setChecked(annuncio.isConGiardino());

            // Cellar and extra options are restored only for regular properties, matching the
            // views bound in filtroImmobili.
            if(!casaVacanza) {
                if (annuncio.getNoteCantina() != null)
                    noteCantina.setText(annuncio.getNoteCantina());

                conCantina.setChecked(annuncio.isConCantina());
                box.setChecked(annuncio.isConBox());
                piscina.setChecked(annuncio.isConPiscina());
                armadioMuro.setChecked(annuncio.isConArmadioMuro());
                ariaCondizionata.setChecked(annuncio.isConAriaCondizionata());
            }
        } else {
            if(annuncio.getIndirizzo()!=null)
                indirizzo.setText(annuncio.getIndirizzo());

            if(annuncio.getTipoImmobile()!=null){
                objImmobili = annuncio.getTipoImmobile();
                nomeTipoImmobile.setText(objImmobili.getNome());
            }

            if(annuncio.getMetriQuadriTotale()!=0)
                metriQuadriTot.setText(String.valueOf(annuncio.getMetriQuadriTotale()));

            if(annuncio.getPiano()!=0)
                piano.setText(String.valueOf(annuncio.getPiano()));

            if(annuncio.getNumeroCamere()!=0)
                camere.setText(String.valueOf(annuncio.getNumeroCamere()));

            if(annuncio.getNumeroServizi()!=0)
                servizi.setText(String.valueOf(annuncio.getNumeroServizi()));

            if(annuncio.getClasseEnergetica()!=null){
                objClasseEnergetica = annuncio.getClasseEnergetica();
                nomeTipoClasseEnergetica.setText(objClasseEnergetica.getNomeClasseEnergetica());
            }

            if(annuncio.getNoteTerrazzo()!=null)
                noteTerrazzo.setText(annuncio.getNoteTerrazzo());

            if(annuncio.getNoteBalcone()!=null)
                noteBalcone.setText(annuncio.getNoteBalcone());

            if(annuncio.getNoteAscensore()!=null)
                noteAscensore.setText(annuncio.getNoteAscensore());

            if(annuncio.getNoteGarage()!=null)
                noteGarage.setText(annuncio.getNoteGarage());

            if(annuncio.getNotePostoAuto()!=null)
                notePostoAuto.setText(annuncio.getNotePostoAuto());

            if(annuncio.getNoteGiardino()!=null)
                noteGiardino.setText(annuncio.getNoteGiardino());

            conTerrazzo.setChecked(annuncio.isConTerrazzo());
            conBalcone.setChecked(annuncio.isConBalcone());
            conAscensore.setChecked(annuncio.isConAscensore());
            conGarage.setChecked(annuncio.isConGarage());
            conPostoAuto.setChecked(annuncio.isConPostoAuto());
            conGiardino.setChecked(annuncio.isConGiardino());

            if(!casaVacanza) {
                if (annuncio.getNoteCantina() != null)
                    noteCantina.setText(annuncio.getNoteCantina());

                conCantina.setChecked(annuncio.isConCantina());
                box.setChecked(annuncio.isConBox());
                piscina.setChecked(annuncio.isConPiscina());
                armadioMuro.setChecked(annuncio.isConArmadioMuro());
                ariaCondizionata.setChecked(annuncio.isConAriaCondizionata());
            }
        }
    }

    /**
     * Called by every card listener before the dialog is shown, so no input field keeps focus
     * while a picker is open.
     */
    public void clearFocus() {
        View current = getActivity().getCurrentFocus();
        //If not null clear focus from unwanted view.
        if(current!=null) current.clearFocus();
    }

    /**
     * Runs the section's check found by reflection. The check also writes the form into the
     * Annuncio when it passes. Any reflective failure returns false, so the step reads as not
     * passed.
     */
    @Override
    public boolean controlla() {
        try {
            // The cast unboxes the Boolean returned by invoke. An exception inside the check or
            // its crea call arrives wrapped in InvocationTargetException, for example
            // Integer.parseInt rejecting "3000000000" because it exceeds 2147483647.
            return (boolean)methodCheck.invoke(this);
        } catch (IllegalAccessException e) {
            Log.e("ERRORE",e.getMessage());
            return false;
        } catch (InvocationTargetException e) {
            Log.e("ERRORE",e.toString());
            // Only failures raised inside the check show a toast; an access failure is just
            // logged.
            Toast.makeText(getActivity(), R.string.errore, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * This step never blocks closing.
     */
    @Override
    public boolean canClose() {
        return true;
    }

    /**
     * No field is required here, so the notes are always written and the check always passes.
     */
    private boolean controllaAltro(){
        creaAnnuncioAltro(true);
        return true;
    }

    /**
     * The flag is ignored, so the method writes the same way whether reached from controlla or
     * from indietro. An empty notes field keeps any earlier note on the Annuncio.
     */
    private void creaAnnuncioAltro(boolean controlloSuperato){
        if(!TextUtils.isEmpty(annotazioni.getText().toString()))
            annuncio.setAnnotazioni(annotazioni.getText().toString());
        NavigationManager.getInstance(getActivity()).setObjAnnuncio(annuncio);
    }


    /**
     * The sector is required only for a new ad. In edit mode the check passes even when no sector
     * is set.
     */
    private boolean controllaAnnuncioLavoro(){
        boolean controlloSuperato=true;

        if(objSettore==null&&!modifica){
            nomeSettore.setError(getString(R.string.error_field_required));
            scrollView.smoothScrollTo(0,nomeSettore.getTop());
            controlloSuperato=false;
        }

        // The crea method is always called with the outcome. It writes nothing when the check
        // failed, so no field, valid or not, reaches the Annuncio until every check passes.
        creaAnnuncioLavoro(controlloSuperato);
        return controlloSuperato;
    }

    /**
     * Writes only non-empty text fields. Clearing a field on screen therefore keeps the value
     * already on the Annuncio, while the experience flag is always overwritten.
     */
    private void creaAnnuncioLavoro(boolean controlloSuperato) {
        if(controlloSuperato) {
            if(!TextUtils.isEmpty(zona.getText().toString()))
                annuncio.setZona(zona.getText().toString());

            if(objSettore!=null) {
                annuncio.setIdSettore(objSettore.getIDSettore());
                annuncio.setNomeSettore(objSettore.getSettore());
                annuncio.setSettore(objSettore);
            }

            if(!TextUtils.isEmpty(mansione.getText().toString()))
                annuncio.setMansione(mansione.getText().toString());

            if(!TextUtils.isEmpty(figuraProfessionale.getText().toString()))
                annuncio.setFiguraProfessionale(figuraProfessionale.getText().toString());

            if(!TextUtils.isEmpty(titoloStudio.getText().toString()))
                annuncio.setTitoloStudio(titoloStudio.getText().toString());

            // parseInt throws NumberFormatException on non-numeric or out-of-range text. Through
            // controlla that surfaces as a toast, and through indietro it is only logged.
            if(!TextUtils.isEmpty(numeroPosti.getText().toString()))
                annuncio.setNumeroPosti(Integer.parseInt(numeroPosti.getText().toString()));

            if(!TextUtils.isEmpty(etaMin.getText().toString()))
                annuncio.setEtaMin(Integer.parseInt(etaMin.getText().toString()));

            if(!TextUtils.isEmpty(etaMax.getText().toString()))
                annuncio.setEtaMax(Integer.parseInt(etaMax.getText().toString()));

            if(!TextUtils.isEmpty(disponibilita.getText().toString()))
                annuncio.setDisponibilita(disponibilita.getText().toString());


            // Experience follows the selected radio button, so choosing senzaEsperienza writes
            // false back.
            annuncio.setConEsperienza(conEsperienza.isChecked());

            if(!TextUtils.isEmpty(annotazioni.getText().toString()))
                annuncio.setAnnotazioni(annotazioni.getText().toString());

            NavigationManager.getInstance(getActivity()).setObjAnnuncio(annuncio);
        }
    }

    /**
     * Fuel is the only required camper field. Either a selected object or a non-empty label
     * satisfies it, which also covers a label filled while editing.
     */
    private boolean controllaAnnuncioCamper(){
        boolean controlloSuperato=true;
        /*
          Controllo errori
         */
        if (objAlimentazione == null && TextUtils.isEmpty(nomeTipoAlimentazione.getText().toString())) {
            nomeTipoAlimentazione.setError(getString(R.string.error_field_required));
            scrollView.smoothScrollTo(0,nomeTipoAlimentazione.getTop());
            controlloSuperato=false;
        }
        creaAnnuncioCamper(controlloSuperato);
        return controlloSuperato;
    }

    /**
     * Each lookup is copied as a triple of id, name and object, and only when selected. Empty text
     * fields and unselected lookups keep the Annuncio's previous values.
     */
    private void creaAnnuncioCamper(boolean controlloSuperato) {
        //se i controlli vengono superati procedo al salvataggio
        if (controlloSuperato) {

            if(objColore!=null) {
                annuncio.setIdColore(objColore.getIDColoreAuto());
                annuncio.setNomeColore(objColore.getNomeColoreAuto());
                annuncio.setColore(objColore);
            }

            if(objCamper!=null) {
                annuncio.setIdTipoCamper(objCamper.getIDTipoCamper());
                annuncio.setNomeTipoCamper(objCamper.getNome());
                annuncio.setTipoCamper(objCamper);
            }

            if(objClasseEmissione!=null) {
                annuncio.setIdClasseEmissione(objClasseEmissione.getIDClasseEmissione());
                annuncio.setNomeClasseEmissione(objClasseEmissione.getNomeClasseEmissione());
                annuncio.setClasseEmissione(objClasseEmissione);
            }

            if(objCambio!=null) {
                annuncio.setIdTipoCambio(objCambio.getIDCambio());
                annuncio.setNomeTipoCambio(objCambio.getNomeCambio());
                annuncio.setTipoCambio(objCambio);
            }

            if(!TextUtils.isEmpty(anno.getText().toString()))
                annuncio.setAnno(Integer.parseInt(anno.getText().toString()));

            if(!TextUtils.isEmpty(km.getText().toString()))
                annuncio.setKm(Integer.parseInt(km.getText().toString()));

            if(objAlimentazione!=null) {
                annuncio.setIdTipoAlimentazione(objAlimentazione.getIDTipoAlimentazione());
                annuncio.setNomeTipoAlimentazione(objAlimentazione.getNome());
                annuncio.setTipoAlimentazione(objAlimentazione);
            }

            if(!TextUtils.isEmpty(kw.getText().toString()))
                annuncio.setKw(Integer.parseInt(kw.getText().toString()));

            if(!TextUtils.isEmpty(cv.getText().toString()))
                annuncio.setCv(Integer.parseInt(cv.getText().toString()));

            if(!TextUtils.isEmpty(annotazioni.getText().toString()))
                annuncio.setAnnotazioni(annotazioni.getText().toString());

            // Hands the updated Annuncio back to NavigationManager, which holds the same instance
            // it was read from.
            NavigationManager.getInstance(getActivity()).setObjAnnuncio(annuncio);
        }
    }

    /**
     * Both checks run independently. If boat type and engine type are both missing, both labels
     * get an error and the view ends scrolled to the engine type, since that scroll is issued
     * last.
     */
    private boolean controllaAnnuncioNautica(){
        boolean controlloSuperato=true;
        /*
          Controllo errori
         */
        if (objNautica == null && TextUtils.isEmpty(nomeTipoNautica.getText().toString())) {
            nomeTipoNautica.setError(getString(R.string.error_field_required));
            scrollView.smoothScrollTo(0,nomeTipoNautica.getTop());
            controlloSuperato=false;
        }
        if (objMotoreNautica == null && TextUtils.isEmpty(nomeTipoMotore.getText().toString())) {
            nomeTipoMotore.setError(getString(R.string.error_field_required));
            scrollView.smoothScrollTo(0,nomeTipoMotore.getTop());
            controlloSuperato=false;
        }
        creaAnnuncioNautica(controlloSuperato);
        return controlloSuperato;
    }

    /**
     * Brand and model are written only when their fields hold text; they stay empty in edit mode
     * because their row is hidden. Boat and engine types are written only when an object was
     * picked in this session or loaded for a new ad.
     */
    private void creaAnnuncioNautica(boolean controlloSuperato) {
        //se i controlli vengono superati procedo al salvataggio
        if (controlloSuperato) {

            if(!TextUtils.isEmpty(marca.getText().toString()))
                annuncio.setMarca(marca.getText().toString());

            if(!TextUtils.isEmpty(modello.getText().toString()))
                annuncio.setModello(modello.getText().toString());

            if(objNautica!=null) {
                annuncio.setIdTipoNautica(objNautica.getIDTipoNautica());
                annuncio.setNomeTipoNautica(objNautica.getNome());
                annuncio.setTipoNautica(objNautica);
            }

            if(!TextUtils.isEmpty(anno.getText().toString()))
                annuncio.setAnno(Integer.parseInt(anno.getText().toString()));

            if(!TextUtils.isEmpty(postiLetto.getText().toString()))
                annuncio.setNumeroPostiLetto(Integer.parseInt(postiLetto.getText().toString()));

            if(!TextUtils.isEmpty(metriNautica.getText().toString()))
                annuncio.setMetri(Integer.parseInt(metriNautica.getText().toString()));

            if(!TextUtils.isEmpty(numeroMotoriNautica.getText().toString()))
                annuncio.setNumeroMotori(Integer.parseInt(numeroMotoriNautica.getText().toString()));

            if(objMotoreNautica!=null){
                annuncio.setIdTipoMotore(objMotoreNautica.getIDTipoMotoreNautica());
                annuncio.setNomeTipoMotore(objMotoreNautica.getNome());
                annuncio.setTipoMotoreNautica(objMotoreNautica);
            }

            if(!TextUtils.isEmpty(marcaMotore.getText().toString()))
                annuncio.setMarcaMotore(marcaMotore.getText().toString());

            if(!TextUtils.isEmpty(modelloMotore.getText().toString()))
                annuncio.setModelloMotore(modelloMotore.getText().toString());

            if(!TextUtils.isEmpty(annoMotore.getText().toString()))
                annuncio.setAnnoMotore(Integer.parseInt(annoMotore.getText().toString()));

            if(!TextUtils.isEmpty(cavalliMotore.getText().toString()))
                annuncio.setCavalliMotore(Integer.parseInt(cavalliMotore.getText().toString()));

            if(!TextUtils.isEmpty(marcaMotoreAux.getText().toString()))
                annuncio.setMarcaMotoreAux(marcaMotoreAux.getText().toString());

            if(!TextUtils.isEmpty(modelloMotoreAux.getText().toString()))
                annuncio.setModelloMotoreAux(modelloMotoreAux.getText().toString());

            if(!TextUtils.isEmpty(annoMotoreAux.getText().toString()))
                annuncio.setAnnoMotoreAux(Integer.parseInt(annoMotoreAux.getText().toString()));

            if(!TextUtils.isEmpty(cavalliMotoreAux.getText().toString()))
                annuncio.setCavalliMotoreAux(Integer.parseInt(cavalliMotoreAux.getText().toString()));

            if(!TextUtils.isEmpty(annotazioni.getText().toString()))
                annuncio.setAnnotazioni(annotazioni.getText().toString());

            NavigationManager.getInstance(getActivity()).setObjAnnuncio(annuncio);
        }
    }

    /**
     * Brand and model are checked as a chain. With no brand only the brand label is flagged; the
     * model is flagged only once a brand exists. Type, colour and the other fields are optional.
     */
    private boolean controllaAnnuncioMoto(){
        boolean controlloSuperato=true;
        /*
          Controllo errori
         */
        if (objMoto == null) {
            nomeMarcaMoto.setError(getString(R.string.error_field_required));
            scrollView.smoothScrollTo(0,nomeMarcaMoto.getTop());
            controlloSuperato = false;
        } else if (objModelloMoto == null) {
            nomeModelloMoto.setError(getString(R.string.error_field_required));
            scrollView.smoothScrollTo(0,nomeModelloMoto.getTop());
            controlloSuperato = false;
        }

        creaAnnuncioMoto(controlloSuperato);

        return controlloSuperato;
    }

    /**
     * Writes brand, model, type and colour triples when selected, and parses year, kilometres and
     * engine size only from non-empty fields.
     */
    private void creaAnnuncioMoto(boolean flag) {

        if(flag){

            if(objMoto!=null){
                annuncio.setIdMarcaMoto(objMoto.getId());
                annuncio.setNomeMarcaMoto(objMoto.getNome());
                annuncio.setMarcaMoto(objMoto);
            }

            if(objModelloMoto!=null){
                annuncio.setIdModelloMoto(objModelloMoto.getId());
                annuncio.setNomeModelloMoto(objModelloMoto.getNome());
                annuncio.setModelloMoto(objModelloMoto);
            }

            if(objTipoMoto!=null){
                annuncio.setIdTipoMoto(objTipoMoto.getIDTipoMoto());
                annuncio.setNomeTipoMoto(objTipoMoto.getNomeTipoMoto());
                annuncio.setTipoMoto(objTipoMoto);
            }

            // Without a colour object, the label's text is kept as the colour name. This preserves
            // a free-text name restored in edit mode by caricaMoto.
            if(objColore!=null){
                annuncio.setIdColore(objColore.getIDColoreAuto());
                annuncio.setNomeColore(objColore.getNomeColoreAuto());
                annuncio.setColore(objColore);
            } else if(!TextUtils.isEmpty(nomeColore.getText().toString()))
                annuncio.setNomeColore(nomeColore.getText().toString());

            if(!TextUtils.isEmpty(anno.getText().toString()))
                annuncio.setAnno(Integer.parseInt(anno.getText().toString()));

            if(!TextUtils.isEmpty(km.getText().toString()))
                annuncio.setKm(Integer.parseInt(km.getText().toString()));

            if(!TextUtils.isEmpty(cilindrata.getText().toString()))
                annuncio.setCilindrata(Integer.parseInt(cilindrata.getText().toString()));

            if(!TextUtils.isEmpty(annotazioni.getText().toString()))
                annuncio.setAnnotazioni(annotazioni.getText().toString());

            NavigationManager.getInstance(getActivity()).setObjAnnuncio(annuncio);
        }
    }

    /**
     * Brand and model form an else-if chain, while fuel is checked separately. For example, with
     * no brand and no fuel both labels get errors, and the view ends scrolled to the fuel label
     * because that scroll runs last.
     */
    private boolean controllaAnnuncioAuto(){
        boolean controlloSuperato=true;
        /*
          Controllo errori
         */
        if (objAuto == null) {
            nomeMarcaAuto.setError(getString(R.string.error_field_required));
            scrollView.smoothScrollTo(0,nomeMarcaAuto.getTop());
            controlloSuperato = false;
        } else if (objModelloAuto == null) {
            nomeModelloAuto.setError(getString(R.string.error_field_required));
            scrollView.smoothScrollTo(0,nomeModelloAuto.getTop());
            controlloSuperato = false;
        }

        if (objAlimentazione == null && TextUtils.isEmpty(nomeTipoAlimentazione.getText().toString())) {
            nomeTipoAlimentazione.setError(getString(R.string.error_field_required));
            scrollView.smoothScrollTo(0,nomeTipoAlimentazione.getTop());
            controlloSuperato=false;
        }
        creaAnnuncioAuto(controlloSuperato);
        return controlloSuperato;
    }

    /**
     * Metallizzato and usatoGarantito always follow their checkboxes. Unticking them clears a
     * value already on the Annuncio.
     */
    private void creaAnnuncioAuto(boolean flag) {
        //se i controlli vengono superati procedo al salvataggio
        if (flag) {

            // Brand and model are written as separate triples; a brand change in setMarcaAuto has
            // already removed the old model from the Annuncio.
            if(objAuto!=null){
                annuncio.setIdMarcaAuto(objAuto.getId());
                annuncio.setNomeMarcaAuto(objAuto.getNome());
                annuncio.setMarcaAuto(objAuto);
            }

            if(objModelloAuto!=null){
                annuncio.setIdModelloAuto(objModelloAuto.getId());
                annuncio.setNomeModelloAuto(objModelloAuto.getNome());
                annuncio.setModelloAuto(objModelloAuto);
            }

            if(objClasseEmissione!=null) {
                annuncio.setIdClasseEmissione(objClasseEmissione.getIDClasseEmissione());
                annuncio.setNomeClasseEmissione(objClasseEmissione.getNomeClasseEmissione());
                annuncio.setClasseEmissione(objClasseEmissione);
            }

            if(objCambio!=null) {
                annuncio.setIdTipoCambio(objCambio.getIDCambio());
                annuncio.setNomeTipoCambio(objCambio.getNomeCambio());
                annuncio.setTipoCambio(objCambio);
            }

            if(!TextUtils.isEmpty(anno.getText().toString()))
                annuncio.setAnno(Integer.parseInt(anno.getText().toString()));

            if(!TextUtils.isEmpty(km.getText().toString()))
                annuncio.setKm(Integer.parseInt(km.getText().toString()));

            if(objAlimentazione!=null) {
                annuncio.setIdTipoAlimentazione(objAlimentazione.getIDTipoAlimentazione());
                annuncio.setNomeTipoAlimentazione(objAlimentazione.getNome());
                annuncio.setTipoAlimentazione(objAlimentazione);
            }

            if(objCarrozzeria!=null) {
                annuncio.setIdTipoCarrozzeria(objCarrozzeria.getIDCarrozzeriaAuto());
                annuncio.setNomeTipoCarrozzeria(objCarrozzeria.getNomeCarrozzeriaAuto());
                annuncio.setTipoCarrozzeria(objCarrozzeria);
            }

            if(!TextUtils.isEmpty(kw.getText().toString()))
                annuncio.setKw(Integer.parseInt(kw.getText().toString()));

            if(!TextUtils.isEmpty(cv.getText().toString()))
                annuncio.setCv(Integer.parseInt(cv.getText().toString()));

            if(objColore!=null){
                annuncio.setColore(objColore);
                annuncio.setNomeColore(objColore.getNomeColoreAuto());
                annuncio.setIdColore(objColore.getIDColoreAuto());
            }

            annuncio.setMetallizzato(metallizzato.isChecked());

            if(objCilindri!=null){
                annuncio.setCilindri(objCilindri);
                annuncio.setNumeroCilindri(objCilindri.getCilindriAuto());
                annuncio.setIdCilindri(objCilindri.getIDCilindriAuto());
            }

            if(!TextUtils.isEmpty(versione.getText().toString()))
                annuncio.setVersione(versione.getText().toString());

            if(objTipoAuto!=null){
                annuncio.setTipoAuto(objTipoAuto);
                annuncio.setNomeTipoAuto(objTipoAuto.getNomeTipoAuto());
                annuncio.setIdTipoAuto(objTipoAuto.getIDTipoAuto());
            }

            if(objGaranziaMesi!=null){
                annuncio.setGaranziaMesi(objGaranziaMesi);
                annuncio.setNumeroGaranziaMesi(objGaranziaMesi.getGaranziaMesi());
                annuncio.setIdGaranziaMesi(objGaranziaMesi.getIDGaranziaMesi());
            }

            annuncio.setUsatoGarantito(usatoGarantito.isChecked());

            if(!TextUtils.isEmpty(annotazioni.getText().toString()))
                annuncio.setAnnotazioni(annotazioni.getText().toString());

            NavigationManager.getInstance(getActivity()).setObjAnnuncio(annuncio);
        }
    }


    /**
     * The earlier error is cleared first, so a label flagged on a previous attempt loses its mark
     * once a land type is present.
     */
    private boolean controllaAnnuncioTerreni(){
        boolean controlloSuperato=true;
        /*
          Controllo errori
         */
        nomeTipoTerreno.setError(null);
        if (objTerreno == null && TextUtils.isEmpty(nomeTipoTerreno.getText().toString())) {
            nomeTipoTerreno.setError(getString(R.string.error_field_required));
            scrollView.smoothScrollTo(0,nomeTipoTerreno.getTop());
            controlloSuperato=false;
        }

        creaAnnuncioTerreni(controlloSuperato);
        return controlloSuperato;
    }

    /**
     * Writes the land fields from non-empty inputs only, except the buildable flag, which is
     * always overwritten from its checkbox.
     */
    private void creaAnnuncioTerreni(boolean flag){

        if(flag){

            if(!TextUtils.isEmpty(indirizzo.getText().toString()))
                annuncio.setIndirizzo(indirizzo.getText().toString());

            if(objTerreno!=null){
                annuncio.setTipoTerreno(objTerreno);
                annuncio.setNomeTipoTerreno(objTerreno.getNome());
                annuncio.setIdTipoTerreno(objTerreno.getIDTipoTerreno());
            }

            if(!TextUtils.isEmpty(metriQuadriTot.getText().toString()))
                annuncio.setMetriQuadriTotale(Integer.parseInt(metriQuadriTot.getText().toString()));

            if(!TextUtils.isEmpty(accessori.getText().toString()))
                annuncio.setAccessori(accessori.getText().toString());

            if(!TextUtils.isEmpty(metriQuadri.getText().toString()))
                annuncio.setMetriQuadri(Integer.parseInt(metriQuadri.getText().toString()));

            if(!TextUtils.isEmpty(annotazioni.getText().toString()))
                annuncio.setAnnotazioni(annotazioni.getText().toString());

            annuncio.setEdificabile(edificabile.isChecked());

            if(!TextUtils.isEmpty(noteEdificabile.getText().toString()))
                annuncio.setNoteEdificabile(noteEdificabile.getText().toString());

            NavigationManager.getInstance(getActivity()).setObjAnnuncio(annuncio);
        }
    }

    /**
     * The address is required. TextUtils.isEmpty treats only null or zero-length text as empty, so
     * an address of a single space passes.
     */
    private boolean controllaAnnuncioCessioni(){
        boolean controlloSuperato=true;
        /*
          Controllo errori
         */
        indirizzo.setError(null);
        if (TextUtils.isEmpty(indirizzo.getText().toString())) {
            indirizzo.setError(getString(R.string.error_field_required));
            scrollView.smoothScrollTo(0,indirizzo.getTop());
            controlloSuperato=false;
        }
        creaAnnuncioCessioni(controlloSuperato);
        return controlloSuperato;
    }

    /**
     * Writes address, transfer type and notes when each holds text; empty fields leave the
     * Annuncio unchanged.
     */
    private void creaAnnuncioCessioni(boolean flag){

        if(flag){

            if(!TextUtils.isEmpty(indirizzo.getText().toString()))
                annuncio.setIndirizzo(indirizzo.getText().toString());

            if(!TextUtils.isEmpty(tipo.getText().toString()))
                annuncio.setTipoCessioni(tipo.getText().toString());

            if(!TextUtils.isEmpty(annotazioni.getText().toString()))
                annuncio.setAnnotazioni(annotazioni.getText().toString());

            NavigationManager.getInstance(getActivity()).setObjAnnuncio(annuncio);
        }
    }

    /**
     * Both errors are cleared first, then the address and the premises type are checked
     * independently. The premises type is satisfied by a selected object or by the label filled
     * from the stored name in edit mode.
     */
    private boolean controllaAnnuncioCommerciali() {
        boolean controlloSuperato = true;
        /*
          Controllo errori
         */
        indirizzo.setError(null);
        nomeTipoLocale.setError(null);
        if (TextUtils.isEmpty(indirizzo.getText().toString())) {
            indirizzo.setError(getString(R.string.error_field_required));
            scrollView.smoothScrollTo(0, indirizzo.getTop());
            controlloSuperato = false;
        }

        if (objLocale == null && TextUtils.isEmpty(nomeTipoLocale.getText().toString())) {
            nomeTipoLocale.setError(getString(R.string.error_field_required));
            scrollView.smoothScrollTo(0,nomeTipoLocale.getTop());
            controlloSuperato=false;
        }

        creaAnnuncioCommerciali(controlloSuperato);
        return controlloSuperato;
    }

    /**
     * Copies the premises triple when an object is selected, and parses the total area only from
     * non-empty text.
     */
    private void creaAnnuncioCommerciali(boolean flag){

        if(flag){

            if(!TextUtils.isEmpty(indirizzo.getText().toString()))
                annuncio.setIndirizzo(indirizzo.getText().toString());

            if(objLocale!=null){
                annuncio.setTipoLocale(objLocale);
                annuncio.setNomeTipoLocale(objLocale.getNome());
                annuncio.setIdTipoLocale(objLocale.getIDTipoLocale());
            }

            if(!TextUtils.isEmpty(metriQuadriTot.getText().toString()))
                annuncio.setMetriQuadriTotale(Integer.parseInt(metriQuadriTot.getText().toString()));

            if(!TextUtils.isEmpty(annotazioni.getText().toString()))
                annuncio.setAnnotazioni(annotazioni.getText().toString());

            NavigationManager.getInstance(getActivity()).setObjAnnuncio(annuncio);
        }
    }

    /**
     * Address and property type are always required. Energy class is required only for a new ad,
     * so an edit with no class saved still passes. All three errors are cleared before checking.
     */
    private boolean controllaAnnuncioImmobili() {
        boolean controlloSuperato = true;
        /*
          Controllo errori
         */
        indirizzo.setError(null);
        nomeTipoImmobile.setError(null);
        nomeTipoClasseEnergetica.setError(null);
        if (TextUtils.isEmpty(indirizzo.getText().toString())) {
            indirizzo.setError(getString(R.string.error_field_required));
            scrollView.smoothScrollTo(0,indirizzo.getTop());
            controlloSuperato = false;
        }

        if (objImmobili == null && TextUtils.isEmpty(nomeTipoImmobile.getText().toString())) {
            nomeTipoImmobile.setError(getString(R.string.error_field_required));
            scrollView.smoothScrollTo(0,nomeTipoImmobile.getTop());
            controlloSuperato = false;
        }

        if (objClasseEnergetica == null && !modifica) {
            nomeTipoClasseEnergetica.setError(getString(R.string.error_field_required));
            scrollView.smoothScrollTo(0,nomeTipoClasseEnergetica.getTop());
            controlloSuperato = false;
        }

        creaAnnuncioImmobili(controlloSuperato);
        return controlloSuperato;
    }

    /**
     * Writes text and numbers only when non-empty but always overwrites the six amenity flags. The
     * cellar and extra flags are written only for regular properties, whose views are the only
     * ones bound.
     */
    private void creaAnnuncioImmobili(boolean flag){

        if(flag){

            if(!TextUtils.isEmpty(indirizzo.getText().toString()))
                annuncio.setIndirizzo(indirizzo.getText().toString());

            if(objImmobili!=null){
                annuncio.setTipoImmobile(objImmobili);
                annuncio.setNomeTipoImmobile(objImmobili.getNome());
                annuncio.setIdTipoImmobile(objImmobili.getIDTipoImmobile());
            }

            if(objClasseEnergetica!=null){
                annuncio.setClasseEnergetica(objClasseEnergetica);
                annuncio.setNomeClasseEnergetica(objClasseEnergetica.getNomeClasseEnergetica());
                annuncio.setIdClasseEnergetica(objClasseEnergetica.getIDClasseEnergetica());
            }

            if(!TextUtils.isEmpty(metriQuadriTot.getText().toString()))
                annuncio.setMetriQuadriTotale(Integer.parseInt(metriQuadriTot.getText().toString()));

            if(!TextUtils.isEmpty(piano.getText().toString()))
                annuncio.setPiano(Integer.parseInt(piano.getText().toString()));

            if(!TextUtils.isEmpty(camere.getText().toString()))
                annuncio.setNumeroCamere(Integer.parseInt(camere.getText().toString()));

            if(!TextUtils.isEmpty(servizi.getText().toString()))
                annuncio.setNumeroServizi(Integer.parseInt(servizi.getText().toString()));

            if(!TextUtils.isEmpty(noteTerrazzo.getText().toString()))
                annuncio.setNoteTerrazzo(noteTerrazzo.getText().toString());

            if(!TextUtils.isEmpty(noteBalcone.getText().toString()))
                annuncio.setNoteBalcone(noteBalcone.getText().toString());

            if(!TextUtils.isEmpty(noteAscensore.getText().toString()))
                annuncio.setNoteAscensore(noteAscensore.getText().toString());

            if(!TextUtils.isEmpty(noteGarage.getText().toString()))
                annuncio.setNoteGarage(noteGarage.getText().toString());

            if(!TextUtils.isEmpty(notePostoAuto.getText().toString()))
                annuncio.setNotePostoAuto(notePostoAuto.getText().toString());

            if(!TextUtils.isEmpty(noteGiardino.getText().toString()))
                annuncio.setNoteGiardino(noteGiardino.getText().toString());

            annuncio.setConTerrazzo(conTerrazzo.isChecked());
            annuncio.setConBalcone(conBalcone.isChecked());
            annuncio.setConAscensore(conAscensore.isChecked());
            annuncio.setConGarage(conGarage.isChecked());
            annuncio.setConPostoAuto(conPostoAuto.isChecked());
            annuncio.setConGiardino(conGiardino.isChecked());

            // The four extra checkboxes are null for holiday homes, so this guard must stay around
            // every access to them.
            if(!casaVacanza) {

                if (!TextUtils.isEmpty(noteCantina.getText().toString()))
                    annuncio.setNoteCantina(noteCantina.getText().toString());

                annuncio.setConCantina(conCantina.isChecked());
                annuncio.setConBox(box.isChecked());
                annuncio.setConAriaCondizionata(ariaCondizionata.isChecked());
                annuncio.setConPiscina(piscina.isChecked());
                annuncio.setConArmadioMuro(armadioMuro.isChecked());
            }

        NavigationManager.getInstance(getActivity()).setObjAnnuncio(annuncio);
        }
    }

    /**
     * Entry point after a picker dialog. It closes the dialog, re-enables the cards, applies the
     * choice stored under the current filter key, then empties every selection slot in
     * NavigationManager so no choice leaks into the next picker.
     */
    public void resumeFromDialog(){
        // Dismisses the same instance the card listener showed, or the one recovered in
        // onCreateView after recreation.
        fragment.dismiss();
        onClick=true;

        tipoFiltro = NavigationManager.getInstance(getActivity()).getTipoFiltro();
        // A null key, or one no case matches, applies nothing; the cleanup below still runs.
        if(tipoFiltro!=null){
            switch (tipoFiltro){
                case "tipo_terreni":
                    setTipoTerreno();
                    break;
                case "tipo_immobili":
                    setTipoImmobili();
                    break;
                case "tipo_commerciali":
                    setTipoLocale();
                    break;
                case "classe_energetica":
                    setClasseEnergetica();
                    break;
                case "settore":
                    setSettore();
                    break;
                case "tipo_camper":
                    setTipoCamper();
                    break;
                case "tipo_nautica":
                    setTipoNautica();
                    break;
                case "motore_nautica":
                    setTipoMotoreNautica();
                    break;
                case "classe_emissione":
                    setClasseEmissione();
                    break;
                case "cambio_auto":
                    setCambio();
                    break;
                case "carburante_auto":
                    setAlimentazione();
                    break;
                case "carrozzeria_auto":
                    setCarrozzeria();
                    break;
                case "marca_auto":
                    setMarcaAuto();
                    break;
                case "modello_auto":
                    setModelloAuto();
                    break;
                case "marca_moto":
                    setMarcaMoto();
                    break;
                case "modello_moto":
                    setModelloMoto();
                    break;
                case "tipo_moto":
                    setTipoMoto();
                    break;
                case "colore":
                    setColore();
                    break;
                case "cilindri":
                    setCilindri();
                    break;
                case "tipo_auto":
                    setTipoAuto();
                    break;
                case "garanzia_mesi":
                    setGaranziaMesi();
                    break;
            }
        }
        // Resets the key and every selection slot, including payment and price slots that no
        // listener in this class fills. The setter methods already cleared their own slot, so
        // clearing it again here is harmless.
        tipoFiltro= null;
        NavigationManager.getInstance(getActivity()).setTipoFiltro(null);
        NavigationManager.getInstance(getActivity()).setSettore(null);
        NavigationManager.getInstance(getActivity()).setMarcaMoto(null);
        NavigationManager.getInstance(getActivity()).setTipoMoto(null);
        NavigationManager.getInstance(getActivity()).setMarcaAuto(null);
        NavigationManager.getInstance(getActivity()).setModelloAuto(null);
        NavigationManager.getInstance(getActivity()).setModelloMoto(null);
        NavigationManager.getInstance(getActivity()).setCarrozzeria(null);
        NavigationManager.getInstance(getActivity()).setAlimentazione(null);
        NavigationManager.getInstance(getActivity()).setCambio(null);
        NavigationManager.getInstance(getActivity()).setTipoTerreno(null);
        NavigationManager.getInstance(getActivity()).setTipoLocale(null);
        NavigationManager.getInstance(getActivity()).setTipoImmobile(null);
        NavigationManager.getInstance(getActivity()).setClasseEnergetica(null);
        NavigationManager.getInstance(getActivity()).setTipoPagamento(null);
        NavigationManager.getInstance(getActivity()).setTipoPrezzo(null);
        NavigationManager.getInstance(getActivity()).setClasseEmissioneWS(null);
        NavigationManager.getInstance(getActivity()).setTipoNautica(null);
        NavigationManager.getInstance(getActivity()).setTipoMotoreNautica(null);
        NavigationManager.getInstance(getActivity()).setTipoCamper(null);
        NavigationManager.getInstance(getActivity()).setColore(null);
        NavigationManager.getInstance(getActivity()).setGaranziaMesi(null);
        NavigationManager.getInstance(getActivity()).setCilindri(null);
        NavigationManager.getInstance(getActivity()).setTipoAuto(null);
    }

    /**
     * Writes the form into the Annuncio with the flag forced to true, bypassing every
     * required-field check, so partial input is kept when leaving the step. A parse failure inside
     * crea is only logged.
     */
    @Override
    public void indietro() {
        try {
            method.invoke(this,true);
        } catch (IllegalAccessException e) {
            Log.e("ERRORE",e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e("ERRORE",e.toString());
        }
    }

    /**
     * Saves the form into the shared Annuncio on every state save. After recreation the carica
     * methods can then restore what the user had typed, reading it back from that Annuncio.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        indietro();
    }

    /**
     * Setter pattern shared by every method below: clear the label's error, take the choice the
     * dialog left in NavigationManager, show its name, then empty that slot. It expects the dialog
     * to have stored a choice before resumeFromDialog runs.
     */
    private void setCilindri(){
        numeroCilindri.setError(null);
        objCilindri = NavigationManager.getInstance(getActivity()).getCilindri();
        numeroCilindri.setText(objCilindri.getCilindriAuto());
        NavigationManager.getInstance(getActivity()).setCilindri(null);
    }

    /**
     * Stores the car type from the "tipo_auto" slot and shows its name.
     */
    private void setTipoAuto(){
        nomeTipoAuto.setError(null);
        objTipoAuto = NavigationManager.getInstance(getActivity()).getTipoAuto();
        nomeTipoAuto.setText(objTipoAuto.getNomeTipoAuto());
        NavigationManager.getInstance(getActivity()).setTipoAuto(null);
    }

    /**
     * Stores the warranty choice and shows its value in the months label.
     */
    private void setGaranziaMesi(){
        numeroGaranziaMesi.setError(null);
        objGaranziaMesi = NavigationManager.getInstance(getActivity()).getGaranziaMesi();
        numeroGaranziaMesi.setText(objGaranziaMesi.getGaranziaMesi());
        NavigationManager.getInstance(getActivity()).setGaranziaMesi(null);
    }

    /**
     * Shared by the camper, moto and auto sections, all of which bind their own nomeColore view to
     * the same field.
     */
    private void setColore(){
        nomeColore.setError(null);
        objColore = NavigationManager.getInstance(getActivity()).getColore();
        nomeColore.setText(objColore.getNomeColoreAuto());
        NavigationManager.getInstance(getActivity()).setColore(null);
    }

    /**
     * Setting a sector here clears the required-field error left by controllaAnnuncioLavoro.
     */
    private void setSettore(){
        nomeSettore.setError(null);
        objSettore = NavigationManager.getInstance(getActivity()).getSettore();
        nomeSettore.setText(objSettore.getSettore());
        NavigationManager.getInstance(getActivity()).setSettore(null);
    }

    private void setTipoCamper(){
        nomeTipoCamper.setError(null);
        objCamper = NavigationManager.getInstance(getActivity()).getTipoCamper();
        nomeTipoCamper.setText(objCamper.getNome());
        NavigationManager.getInstance(getActivity()).setTipoCamper(null);
    }

    private void setTipoMotoreNautica(){
        nomeTipoMotore.setError(null);
        objMotoreNautica = NavigationManager.getInstance(getActivity()).getTipoMotoreNautica();
        nomeTipoMotore.setText(objMotoreNautica.getNome());
        NavigationManager.getInstance(getActivity()).setTipoMotoreNautica(null);
    }

    private void setTipoNautica(){
        nomeTipoNautica.setError(null);
        objNautica = NavigationManager.getInstance(getActivity()).getTipoNautica();
        nomeTipoNautica.setText(objNautica.getNome());
        NavigationManager.getInstance(getActivity()).setTipoNautica(null);
    }

    private void setTipoMoto(){
        nomeTipoMoto.setError(null);
        objTipoMoto = NavigationManager.getInstance(getActivity()).getTipoMoto();
        nomeTipoMoto.setText(objTipoMoto.getNomeTipoMoto());
        NavigationManager.getInstance(getActivity()).setTipoMoto(null);
    }

    private void setModelloMoto(){
        nomeModelloMoto.setError(null);
        objModelloMoto = NavigationManager.getInstance(getActivity()).getModelloMoto();
        nomeModelloMoto.setText(objModelloMoto.getNome());
        NavigationManager.getInstance(getActivity()).setModelloMoto(null);
    }

    /**
     * A new brand makes any earlier model invalid. The model card is shown, the fragment's model
     * is cleared in both branches, and a model already saved on the Annuncio loses its object, id
     * and name, so controllaAnnuncioMoto will ask for a model again.
     */
    private void setMarcaMoto(){
        nomeMarcaMoto.setError(null);
        objMoto = NavigationManager.getInstance(getActivity()).getMarcaMoto();
        nomeMarcaMoto.setText(objMoto.getNome());
        NavigationManager.getInstance(getActivity()).setMarcaMoto(null);
        modelloMoto.setVisibility(View.VISIBLE);
        if(annuncio.getModelloMoto()!=null){
            annuncio.setModelloMoto(null);
            annuncio.setIdModelloMoto(0);
            annuncio.setNomeModelloMoto(null);
            objModelloMoto = null;
            nomeModelloMoto.setText(null);
        }else{
            objModelloMoto = null;
            nomeModelloMoto.setText(null);
        }
    }

    /**
     * Stores the body type picked under "carrozzeria_auto" and shows its name.
     */
    private void setCarrozzeria(){
        nomeTipoCarrozzeria.setError(null);
        objCarrozzeria = NavigationManager.getInstance(getActivity()).getCarrozzeria();
        nomeTipoCarrozzeria.setText(objCarrozzeria.getNomeCarrozzeriaAuto());
        NavigationManager.getInstance(getActivity()).setCarrozzeria(null);
    }

    /**
     * Shared by the camper and auto sections through the "carburante_auto" key. Once an object is
     * set, the fuel check in both sections passes.
     */
    private void setAlimentazione(){
        nomeTipoAlimentazione.setError(null);
        objAlimentazione = NavigationManager.getInstance(getActivity()).getAlimentazione();
        nomeTipoAlimentazione.setText(objAlimentazione.getNome());
        NavigationManager.getInstance(getActivity()).setAlimentazione(null);
    }
    /**
     * Shared by camper and auto through the "cambio_auto" key.
     */
    private void setCambio() {
        nomeTipoCambio.setError(null);
        objCambio = NavigationManager.getInstance(getActivity()).getCambio();
        nomeTipoCambio.setText(objCambio.getNomeCambio());
        NavigationManager.getInstance(getActivity()).setCambio(null);
    }

    /**
     * Shared by camper and auto through the "classe_emissione" key.
     */
    private void setClasseEmissione() {
        nomeClasseEmissione.setError(null);
        objClasseEmissione = NavigationManager.getInstance(getActivity()).getClasseEmissioneWS();
        nomeClasseEmissione.setText(objClasseEmissione.getNomeClasseEmissione());
        NavigationManager.getInstance(getActivity()).setClasseEmissioneWS(null);
    }

    /**
     * Stores the model chosen after a brand; setMarcaAuto clears it again whenever the brand
     * changes.
     */
    private void setModelloAuto(){
        nomeModelloAuto.setError(null);
        objModelloAuto = NavigationManager.getInstance(getActivity()).getModelloAuto();
        nomeModelloAuto.setText(objModelloAuto.getNome());
        NavigationManager.getInstance(getActivity()).setModelloAuto(null);
    }

    /**
     * Same reset as setMarcaMoto: a new brand shows the model card and drops any model held by the
     * fragment, along with any model already stored on the Annuncio, so a model must be picked
     * again.
     */
    private void setMarcaAuto(){
        nomeMarcaAuto.setError(null);
        objAuto = NavigationManager.getInstance(getActivity()).getMarcaAuto();
        nomeMarcaAuto.setText(objAuto.getNome());
        NavigationManager.getInstance(getActivity()).setMarcaAuto(null);
        modelloAuto.setVisibility(View.VISIBLE);
        if(annuncio.getModelloAuto()!=null){
            annuncio.setModelloAuto(null);
            annuncio.setIdModelloAuto(0);
            annuncio.setNomeModelloAuto(null);
            objModelloAuto = null;
            nomeModelloAuto.setText(null);
        }else{
            objModelloAuto = null;
            nomeModelloAuto.setText(null);
        }
    }

    /**
     * Stores the land type and clears the error set by controllaAnnuncioTerreni.
     */
    private void setTipoTerreno(){
        nomeTipoTerreno.setError(null);
        objTerreno = NavigationManager.getInstance(getActivity()).getTipoTerreno();
        nomeTipoTerreno.setText(objTerreno.getNome());
        NavigationManager.getInstance(getActivity()).setTipoTerreno(null);
    }

    /**
     * Stores the premises type; the label then shows the object's name rather than the stored name
     * used in edit mode.
     */
    private void setTipoLocale(){
        nomeTipoLocale.setError(null);
        objLocale = NavigationManager.getInstance(getActivity()).getTipoLocale();
        nomeTipoLocale.setText(objLocale.getNome());
        NavigationManager.getInstance(getActivity()).setTipoLocale(null);
    }

    /**
     * Once set, the energy-class requirement for new property ads is met.
     */
    private void setClasseEnergetica(){
        nomeTipoClasseEnergetica.setError(null);
        objClasseEnergetica = NavigationManager.getInstance(getActivity()).getClasseEnergetica();
        nomeTipoClasseEnergetica.setText(objClasseEnergetica.getNomeClasseEnergetica());
        NavigationManager.getInstance(getActivity()).setClasseEnergetica(null);
    }

    /**
     * Stores the property type under its own field name objImmobili and shows its name.
     */
    private void setTipoImmobili(){
        nomeTipoImmobile.setError(null);
        objImmobili = NavigationManager.getInstance(getActivity()).getTipoImmobile();
        nomeTipoImmobile.setText(objImmobili.getNome());
        NavigationManager.getInstance(getActivity()).setTipoImmobile(null);
    }
}
