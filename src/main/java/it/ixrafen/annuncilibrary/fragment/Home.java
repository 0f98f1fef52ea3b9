/*
 * Fragment screen that loads pages of AnnuncioListaWS results through SOAP calls and shows them in
 * a RecyclerView, with a toolbar for word search, advanced search, sort order, saving searches and
 * switching display type. Filters live in four fields and pass to and from other activities
 * through the NavigationManager singleton: aggiornaToolbar copies them in, ricercaAvanzata turns
 * them into a request stored there and then clears them, and onPause and onSaveInstanceState write
 * them back. Results sit in the ListaAnnunci singleton; caricaDatiListaRisultati replaces or
 * extends that list and setListView rebuilds the adapter from it. A call still running when the
 * fragment pauses or saves state is cancelled and then repeated on resume or recreation.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.MainActivity;
import it.ixrafen.annuncilibrary.activity.RicercaParolaActivity;
import it.ixrafen.annuncilibrary.activity.SearchActivity;
import it.ixrafen.annuncilibrary.adapter.ListaAnnunciAdapter;
import it.ixrafen.annuncilibrary.call.HomeCall;
import it.ixrafen.annuncilibrary.call.RicercheCall;
import it.ixrafen.annuncilibrary.model.FiltroCategoria;
import it.ixrafen.annuncilibrary.model.Luogo;
import it.ixrafen.annuncilibrary.model.Ricerca;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.request.HomeRequest;
import it.ixrafen.annuncilibrary.request.RicercaAvanzataRequest;
import it.ixrafen.annuncilibrary.request.SalvaRicercaRequest;
import it.ixrafen.annuncilibrary.util.EndlessRecyclerViewScrollListener;
import it.ixrafen.annuncilibrary.util.ListaAnnunci;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.annuncilibrary.util.callback.Callback;
import it.ixrafen.annuncilibrary.util.database.DBStorage;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Home extends Fragment {

    private static final String TAG = "Warning";
    private Toolbar toolbar;
    private View contenitore;
    private TextView categoria;
    private TextView luogo;
    private TextView numeroRisultati;
    private TextView toolbarRicerca;
    private View ordina;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreateView; RIAVVIA and
     * CARICAMENTO_INIZIALE are written only when a running call was cancelled at save time.
     */
    public static final String HOME = "home";
    public static final String RIAVVIA = "riavvia";
    public static final String CARICAMENTO_INIZIALE = "caricamento_iniziale";
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; this class starts
     * only RICERCA_PAROLA and RICERCA_AVANZATA, and RICERCHE_SALVATE results are handled exactly
     * like RICERCA_AVANZATA ones.
     */
    public static final int RICERCA_PAROLA = 2;
    public static final int RICERCA_AVANZATA = 3;
    public static final int RICERCHE_SALVATE = 4;
    /**
     * Sort dialog shown by the ordina view and dismissed in chiudiDialog; onCreate reuses an
     * instance the FragmentManager already holds after recreation, so the dialog on screen and
     * this reference stay the same object.
     */
    private OrdinaDialog fragment;
    private ImageView stream;
    private ImageView list;
    private RecyclerView lista;
    private ListaAnnunciAdapter adapter;
    private LinearLayout ricerca;
    private AppBarLayout appBarCollapsible;
    private View ricerca_avanzata;
    private ProgressBar progress;
    private View nessunRisultato;
    /**
     * Sort choice as a string: "1" maps to ricercaAvanzata(true), "2" to ricercaAvanzata(false),
     * any other value to ricercaAvanzata(null). The Boolean ends up as the datePrice argument of
     * HomeRequest or RicercaAvanzataRequest.
     */
    private String ordinamento="0";
    private SOAPManager service;
    /**
     * True when no filter is set, selecting the "Home" call and NavigationManager's getRequest;
     * false selects "RicercaAvanzata_v1" and getRicercaAvanzataRequest. Saved in the bundle so a
     * restored fragment pages the same request.
     */
    private boolean home = true;
    /**
     * One-shot gate against opening two screens from fast repeated taps; cleared by the search
     * listeners and canOpenDetail, and set back to true in onResume and chiudiDialog.
     */
    private  boolean clickable=true;
    /**
     * Set in onPause when a running call was cancelled; onResume consumes it to repeat that call.
     */
    private boolean riavvia=false;
    /**
     * The four search filters. All four null means a plain home listing; any non-null value
     * switches ricercaAvanzata to the advanced request.
     */
    private String stringaRicerca;
    private Luogo objLuogo;
    private FiltroCategoria objCategoria;
    private HashMap<Integer, Object> mappaFiltri;
    private UtenteWS utente;
    /**
     * Set when the fragment arguments carry "avvia_ricerca_home", forcing a new search in
     * resumeSwitchFragment even if a stored list exists.
     */
    private boolean avviaRicerca = false;
    /**
     * Mirrors the initCall of the last call started, so a cancelled call is repeated as the same
     * kind: first page (replace list) or next page (append).
     */
    private boolean caricamentoIniziale = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh start creates a new sort dialog. On recreation the FragmentManager's fragments
        // are scanned and the last OrdinaDialog found is kept, so the restored dialog is reused
        // instead of a second instance being created.
        super.onCreate(savedInstanceState);
        if(savedInstanceState==null)
            fragment = new OrdinaDialog();
         else
            if(getFragmentManager() != null) {
                List<Fragment> list = getFragmentManager().getFragments();
                if(list != null && list.size() > 0) {
                    for (int i=0; i<list.size(); i++)
                      if(list.get(i) instanceof OrdinaDialog)
                         fragment = (OrdinaDialog) list.get(i);

                    // Fallback when the restored fragments held no OrdinaDialog.
                    if (this.fragment == null)
                        fragment = new OrdinaDialog();
                }
            }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contenitore = inflater.inflate(R.layout.fragment_home, container, false);
        // On a fresh start the display type is set from the tablet flag, -2 on tablets and -1
        // otherwise, before init, so the landscape list mode set there is kept.
        if (savedInstanceState == null) {
            if(getResources().getBoolean(R.bool.isTablet))
                NavigationManager.getInstance(getActivity()).setTipoVisualizzazione(-2);
            else
                NavigationManager.getInstance(getActivity()).setTipoVisualizzazione(-1);
        }
        init();
        if (savedInstanceState == null) {
            resumeSwitchFragment();
        }
        else {
            // On recreation aggiornaToolbar pulls the filters that onSaveInstanceState stored in
            // NavigationManager into the fields. The shared copies are then cleared, so only the
            // fields hold them until the next onPause or search.
            home = savedInstanceState.getBoolean(HOME);
            aggiornaToolbar();
            NavigationManager.getInstance(getActivity()).setMappaFiltri(null);
            NavigationManager.getInstance(getActivity()).setFiltroCategoria(null);
            NavigationManager.getInstance(getActivity()).setLuogo(null);
            NavigationManager.getInstance(getActivity()).setStringaRicerca(null);
            // RIAVVIA is stored only when a running call was cancelled while saving state; in that
            // case the page is requested again, as a first load or a later page, instead of
            // showing the stored list.
            if (savedInstanceState.getBoolean(RIAVVIA))
                caricaDatiListaRisultati(savedInstanceState.getBoolean(CARICAMENTO_INIZIALE));
            else
                setListView();
        }
        return contenitore;
    }

    /**
     * Fresh-start path: refresh the toolbar labels from NavigationManager, then either start a
     * search or show the list ListaAnnunci already holds.
     */
    private void resumeSwitchFragment() {
        aggiornaToolbar();

        // The "avvia_ricerca_home" argument is consumed by clearing the arguments, so it is read
        // only once.
        if (getArguments() != null && getArguments().get("avvia_ricerca_home") != null) {
            avviaRicerca = true;
            setArguments(null);
        }

        if(avviaRicerca)
            ricercaAvanzata(null);
        else {
            // A list kept in the ListaAnnunci singleton is shown without a new call; with none,
            // the first page is requested.
            if (ListaAnnunci.getInstance(getActivity()).getListaAnnunci() != null)
                setListView();
            else
                ricercaAvanzata(null);
        }
    }

    /**
     * Looks up the views and wires the listeners. Order matters: stream and list must exist before
     * toolbarOnClick colours them, and lista, stream and list must all exist before
     * dimensioniRecycler, which in landscape overrides the colours toolbarOnClick set.
     */
    private void init() {
        MobileAds.initialize(getActivity());
        utente = NavigationManager.getInstance(getActivity()).getUtente();
        service = new SOAPManager(getActivity());
        toolbar = (Toolbar) contenitore.findViewById(R.id.toolbar);
        appBarCollapsible = (AppBarLayout) contenitore.findViewById(R.id.appBarCollapsible);
        numeroRisultati = (TextView) contenitore.findViewById(R.id.risultati);
        ordina = contenitore.findViewById(R.id.layoutOrdinamento);
        stream = (ImageView) contenitore.findViewById(R.id.stream);
        list = (ImageView) contenitore.findViewById(R.id.lista);
        toolbarOnClick();
        lista = (RecyclerView) contenitore.findViewById(R.id.listView);
        dimensioniRecycler();
        progress = (ProgressBar) contenitore.findViewById(R.id.progress);
        nessunRisultato=contenitore.findViewById(R.id.nessunRisultato);
        ricerca=(LinearLayout) contenitore.findViewById(R.id.ricerca_layout);
        luogo=(TextView)contenitore.findViewById(R.id.luogo);
        categoria=(TextView)contenitore.findViewById(R.id.categoria);
        toolbarRicerca = (TextView)contenitore.findViewById(R.id.toolbarString);
        ricerca_avanzata=contenitore.findViewById(R.id.ricerca_avanzata);

        ricerca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current filters go into NavigationManager so RicercaParolaActivity can read
                // and edit them; on result code 1 onActivityResult reads them back through
                // aggiornaToolbar.
                if(clickable){
                    clickable=false;
                    Intent intent;
                    intent=new Intent(getActivity(), RicercaParolaActivity.class);
                    NavigationManager.getInstance(getActivity()).setMappaFiltri(mappaFiltri);
                    NavigationManager.getInstance(getActivity()).setFiltroCategoria(objCategoria);
                    NavigationManager.getInstance(getActivity()).setLuogo(objLuogo);
                    NavigationManager.getInstance(getActivity()).setStringaRicerca(stringaRicerca);
                    startActivityForResult(intent, RICERCA_PAROLA);
                }
            }
        });

        ordina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationManager.getInstance(getActivity()).setOrdinamento(ordinamento);
                // The current order goes into NavigationManager so the dialog can show it;
                // chiudiDialog reads the new choice back from there.
                fragment.show(getActivity().getSupportFragmentManager(), "Ordina");
            }
        });

        ricerca_avanzata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same handover as the word search, through NavigationManager, for SearchActivity;
                // the result arrives in onActivityResult as RICERCA_AVANZATA.
                if(clickable) {
                    clickable=false;
                    Intent intent;
                    intent = new Intent(getActivity(), SearchActivity.class);
                    startActivityForResult(intent, RICERCA_AVANZATA);
                    NavigationManager.getInstance(getActivity()).setMappaFiltri(mappaFiltri);
                    NavigationManager.getInstance(getActivity()).setFiltroCategoria(objCategoria);
                    NavigationManager.getInstance(getActivity()).setLuogo(objLuogo);
                    NavigationManager.getInstance(getActivity()).setStringaRicerca(stringaRicerca);
                }
            }
        });
    }

    /**
     * In landscape the list display type (-1) is forced and the list button highlighted. Both side
     * paddings are set to 15% of the screen width in pixels, e.g. a 1920 px wide screen gives 1920
     * / 10 * 1.5 = 288 px on each side; the bottom padding is 60 dp converted to pixels.
     */
    private void dimensioniRecycler() {
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            NavigationManager.getInstance(getActivity()).setTipoVisualizzazione(-1);
            list.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_selected_item));
            stream.setBackgroundColor(0);
            DisplayMetrics displayMetrics = new DisplayMetrics();

            if(getActivity().getWindowManager() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                float dpWidth = displayMetrics.widthPixels / 10.0f * 1.5f;
                int riempimento = (Math.round(dpWidth));
                lista.setPadding(riempimento, 0, riempimento, Math.round(Util.convertDpToPixel(60.0f, getActivity())));
            }
        }
    }

    /**
     * Takes the order chosen in the dialog from NavigationManager, clears it there, and reruns the
     * first-page search. Example: "2" calls ricercaAvanzata(false), while "0" calls
     * ricercaAvanzata(null).
     */
    public void chiudiDialog() {
        clickable=true;
        ordinamento=NavigationManager.getInstance(getActivity()).getOrdinamento();
        NavigationManager.getInstance(getActivity()).setOrdinamento(null);
        fragment.dismiss();
        if(ordinamento.equals("1"))
            ricercaAvanzata(true);
        else
            if(ordinamento.equals("2"))
                ricercaAvanzata(false);
            else
                ricercaAvanzata(null);
    }

    /**
     * Inflates R.menu.main and wires its items by index, so items 0 to 3 must stay in that order
     * in the menu resource. The display-type buttons are highlighted to match NavigationManager:
     * -1 marks the list button, -2 the stream button.
     */
    private void toolbarOnClick() {
        toolbar.inflateMenu(R.menu.main);
        Menu menu = toolbar.getMenu();
        if(NavigationManager.getInstance(getActivity()).getTipoVisualizzazione() == -1) {
            list.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_selected_item));
            stream.setBackgroundColor(0);
        } else if(NavigationManager.getInstance(getActivity()).getTipoVisualizzazione() == -2){
            stream.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_selected_item));
            list.setBackgroundColor(0);
        }
        // Switches to list display (-1). The first fully visible position is stored first so
        // setListView, which rebuilds the adapter, can scroll back to it.
        list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lista != null) {
                    NavigationManager.getInstance(getActivity()).setTipoVisualizzazione(-1);
                    list.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_selected_item));
                    stream.setBackgroundColor(0);
                    NavigationManager.getInstance(getActivity()).setPosizioneAnnunci(((LinearLayoutManager)lista.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
                    setListView();
                }
            }
        });

        stream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lista != null) {
                    // Same as the list button but for stream display (-2).
                    NavigationManager.getInstance(getActivity()).setTipoVisualizzazione(-2);
                    stream.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_selected_item));
                    list.setBackgroundColor(0);
                    NavigationManager.getInstance(getActivity()).setPosizioneAnnunci(((LinearLayoutManager) lista.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
                    setListView();
                }
            }
        });

        menu.getItem(0).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() { // Salva
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Saving needs a logged-in user and at least one filter. Otherwise an alert
                // explains why, and nothing is sent.
                if (utente != null) {
                    if (stringaRicerca == null && objLuogo == null && objCategoria == null && mappaFiltri == null) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                .setMessage(getString(R.string.impossibile_salvare))
                                .setTitle("Attenzione!")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false)
                                .create();
                        alertDialog.show();
                    } else {
                        // The server call runs through salvaRicerca, and a non-empty filter map is
                        // also written to the local DBStorage through Util.salvaFiltriMappa.
                        salvaRicerca();
                        DBStorage dbStorage = new DBStorage(getActivity());
                        if (mappaFiltri != null && mappaFiltri.size() != 0)
                            Util.salvaFiltriMappa(mappaFiltri, dbStorage);
                    }
                } else {
                    // Without a logged-in user, shared state is cleared and MainActivity is opened
                    // with NavigationManager's "login" extra, ending this activity.
                    azzera();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    NavigationManager.getInstance(getActivity()).setExtra("login");
                    startActivity(intent);
                    getActivity().finish();
                }
                // Returning false leaves the click unconsumed, so the menu's default item handling
                // still runs after this listener.
                return false;
            }
        });

        menu.getItem(1).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Clears shared filters and the stored list, sets the "login" extra in
                // NavigationManager and finishes the activity, without starting a new one here.
                azzera();
                NavigationManager.getInstance(getActivity()).setExtra("login");
                getActivity().finish();
                return false;
            }
        });

        menu.getItem(2).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() { // Azzera Ricerca
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                azzeraRicerca();
                return false;
            }
        });

        menu.getItem(3).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() { // Cancella cronologia ricerche
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                eliminaCronologiaRicerche();
                return false;
            }
        });
    }

    /**
     * Sends "SalvaRicerca" with the user id and the current filters. The callback's success flag
     * starts true and only onError clears it, so the snackbar in onPostExecute appears only when
     * no error was reported. Callers must ensure utente is not null.
     */
    private void salvaRicerca () {
        RicercheCall jsoapCall = new RicercheCall("SalvaRicerca",
                new SalvaRicercaRequest(utente.getIdCliente(), stringaRicerca, objLuogo, objCategoria, mappaFiltri), null);
        service.call(jsoapCall, new JSoapCallback() {
            boolean success = true;
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(JSoapError error, String ex) {
                success = false;
            }

            @Override
            public void onPostExecute() {
                if (success)
                    Snackbar.make(contenitore, "Ricerca salvata con successo!", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Lets another component open a detail screen at most once until clickable is reset: the first
     * call returns true and closes the gate, later calls return false until onResume.
     */
    public boolean canOpenDetail() {
        if(clickable) {
            clickable = false;
            return true;
        }
        return false;
    }

    /**
     * Deletes every Ricerca row from local storage; the list on screen is not touched.
     */
    private void eliminaCronologiaRicerche() {
        new DBStorage(getActivity()).deleteAll(Ricerca.class);
    }

    /**
     * Clears the filters and order, then reruns the search. With all filters null, ricercaAvanzata
     * builds a HomeRequest and clears NavigationManager's copies, so the later aggiornaToolbar
     * reads nulls and shows the default labels.
     */
    public void azzeraRicerca() {
        objLuogo=null;
        objCategoria=null;
        mappaFiltri=null;
        stringaRicerca=null;
        ordinamento="0";
        ricercaAvanzata(null);
        aggiornaToolbar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 means the started screen left new filters in NavigationManager;
        // aggiornaToolbar copies them into the fields before the search. A word search keeps the
        // current order, while an advanced or saved search resets it to "0".
        switch (requestCode) {
            case RICERCA_PAROLA:
                if(resultCode == 1) {
                    aggiornaToolbar();
                    if(ordinamento.equals("1"))
                        ricercaAvanzata(true);
                    else
                        if(ordinamento.equals("2"))
                            ricercaAvanzata(false);
                        else
                            ricercaAvanzata(null);
                }
                break;

            case RICERCA_AVANZATA:
            case RICERCHE_SALVATE:
                    if(resultCode == 1) {
                        aggiornaToolbar();
                        ordinamento="0";
                        ricercaAvanzata(null);
                    }
                break;

            // Request code ACTIVITY_DETTAGLIO only refreshes the shown rows, with no new call.
            case MainActivity.ACTIVITY_DETTAGLIO:
                aggiornaRecyclerView();
                break;

            default:
                break;
        }
    }

    /**
     * Copies all four filters from NavigationManager into the fields and updates the labels, so it
     * must run before ricercaAvanzata, which reads the fields. A luogo whose description is
     * "regione" shows only its name; any other, e.g. name "A" with description "B", shows "A (B)".
     * The category label reads the name from its entity cast to Rubrica.
     */
    private void aggiornaToolbar(){
        objLuogo=NavigationManager.getInstance(getActivity()).getLuogo();
        if(objLuogo!=null) {
            if (objLuogo.getDescrizione().equals("regione"))
                luogo.setText(objLuogo.getNome());
            else
                luogo.setText(objLuogo.getNome() + " (" + objLuogo.getDescrizione() + ")");
        }
        else
            luogo.setText(R.string.tutta_italia);
        objCategoria=NavigationManager.getInstance(getActivity()).getFiltroCategoria();
        mappaFiltri=NavigationManager.getInstance(getActivity()).getMappaFiltri();
        if(objCategoria!=null)
            categoria.setText(((Rubrica)objCategoria.getEntity()).getNome());
        else
            categoria.setText(R.string.tutte_categoria);
        stringaRicerca=NavigationManager.getInstance(getActivity()).getStringaRicerca();
        if(stringaRicerca!=null)
            toolbarRicerca.setText(stringaRicerca);
        else
            toolbarRicerca.setText(R.string.cerca_su);
    }

    /**
     * Starts a first-page search: resets the stored scroll position to 0, hides the list and app
     * bar behind the progress bar, and stores the new request in NavigationManager so later pages
     * and restarts reuse it with their offsets. The shared filter copies are then cleared; the
     * fields keep them.
     */
    private void ricercaAvanzata(Boolean datePrice){
        NavigationManager.getInstance(getActivity()).setPosizioneAnnunci(0);
        lista.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        appBarCollapsible.setVisibility(View.GONE);
        if(stringaRicerca == null && objLuogo==null && objCategoria==null && mappaFiltri==null) {
            home = true;
            NavigationManager.getInstance(getActivity()).setRequest(new HomeRequest(datePrice));
        }
        else {
            home = false;
            NavigationManager.getInstance(getActivity()).setRicercaAvanzataRequest(new RicercaAvanzataRequest(
                    stringaRicerca, objLuogo, objCategoria, mappaFiltri, datePrice));
        }
        NavigationManager.getInstance(getActivity()).setLuogo(null);
        NavigationManager.getInstance(getActivity()).setMappaFiltri(null);
        NavigationManager.getInstance(getActivity()).setFiltroCategoria(null);
        NavigationManager.getInstance(getActivity()).setStringaRicerca(null);
        caricaDatiListaRisultati(true);
    }

    /**
     * initCall true replaces the ListaAnnunci list and rebuilds the view; false appends a page.
     * The "Home" and "RicercaAvanzata_v1" branches differ only in the request used and in the
     * detached check in onPostExecute.
     */
    private void caricaDatiListaRisultati(final boolean initCall) {
        caricamentoIniziale = initCall;
        if(home) {
            HomeCall jsoapCall = new HomeCall(NavigationManager.getInstance(getActivity()).getRequest(), "Home");
            service.call(jsoapCall, new Callback() {
                int aggiunti;
                @Override
                public void onSuccess(Object result) {
                    ArrayList<AnnuncioListaWS> nuovaLista = (ArrayList<AnnuncioListaWS>) result;
                    // a null slot every 25 items
                    if(nuovaLista.size() != 0 && nuovaLista.get(0) != null){
                        for(int i = 0; i < nuovaLista.size(); i++)
                            if(i % 25 == 0)
                                nuovaLista.add(i, null);
                     }

                    // Counts the null slots too, so it matches the rows added to the adapter; it
                    // stays 0 if onSuccess never ran.
                    aggiunti = nuovaLista.size();
                    if(initCall)
                        ListaAnnunci.getInstance(getActivity()).setListaAnnunci(nuovaLista);
                    else
                        ListaAnnunci.getInstance(getActivity()).addItems(nuovaLista);
                }

                @Override
                public void onPostExecute() {
                    // For a next page only the appended tail is announced: with 53 rows before and
                    // 27 added, the range starts at 80 - 27 = 53. With no adapter yet, a full
                    // rebuild is done instead.
                    if(initCall)
                        setListView();
                    else
                        if(adapter == null)
                             setListView();
                        else
                             adapter.notifyItemRangeInserted(ListaAnnunci.getInstance(getActivity()).getListaAnnunci().size() - aggiunti, aggiunti);
                }
            });
        }
        else {
            HomeCall jsoapCall = new HomeCall(NavigationManager.getInstance(getActivity()).getRicercaAvanzataRequest(), "RicercaAvanzata_v1");
            service.call(jsoapCall, new Callback() {
                int aggiunti;
                @Override
                public void onSuccess(Object result) {
                    // Same null-slot insertion and count as the home branch.
                    ArrayList<AnnuncioListaWS> nuovaLista = (ArrayList<AnnuncioListaWS>) result;
                    if(nuovaLista.size() != 0 && nuovaLista.get(0) != null){
                         for(int i = 0; i < nuovaLista.size(); i++)
                            if(i % 25 == 0)
                                nuovaLista.add(i, null);
                    }

                    aggiunti = nuovaLista.size();
                    if (initCall)
                        ListaAnnunci.getInstance(getActivity()).setListaAnnunci(nuovaLista);
                    else
                        ListaAnnunci.getInstance(getActivity()).addItems(nuovaLista);
                }

                @Override
                public void onPostExecute() {
                    // UI updates are skipped when the fragment is no longer attached to an
                    // activity.
                    if(getActivity() != null) {
                        if (initCall)
                            setListView();
                        else
                            if(adapter == null)
                                setListView();
                            else
                                adapter.notifyItemRangeInserted(ListaAnnunci.getInstance(getActivity()).getListaAnnunci().size() - aggiunti, aggiunti);
                    }
                }
            });
        }
    }

    /**
     * Opens the URI held in the annuncio_sicuro string resource with an ACTION_VIEW intent; the
     * view argument is not used.
     */
    public void annuncioSicuro(View v){
       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.annuncio_sicuro))));
    }

    /**
     * Rebuilds the RecyclerView from the ListaAnnunci list with a new layout manager and adapter.
     * Earlier scroll listeners are removed so only one pagination listener calls
     * caricaDatiListaRisultati.
     */
    private void setListView(){
        lista = (RecyclerView) contenitore.findViewById(R.id.listView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        lista.setLayoutManager(layoutManager);

        lista.clearOnScrollListeners();
        lista.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int firstVisibleItemPosition, int visibleItemCount, RecyclerView view) {
                // Another page is requested only when the list size, null slots included, is a
                // multiple of 25; otherwise the adapter is told the list has ended. The offset is
                // set on whichever request matches the home flag.
                if(ListaAnnunci.getInstance(getActivity()).getListaAnnunci().size() % 25 == 0) {
                    if(home)
                        NavigationManager.getInstance(getActivity()).getRequest().setOffset(visibleItemCount - firstVisibleItemPosition);
                    else
                        NavigationManager.getInstance(getActivity()).getRicercaAvanzataRequest().setOffset(visibleItemCount - firstVisibleItemPosition);

                    caricaDatiListaRisultati(false);
                } else
                    adapter.setFine(true);
            }
        });

        progress.setVisibility(View.GONE);
        appBarCollapsible.setVisibility(View.VISIBLE);
        if (ListaAnnunci.getInstance(getActivity()).getListaAnnunci() != null && ListaAnnunci.getInstance(getActivity()).getListaAnnunci().size() != 0) {
            nessunRisultato.setVisibility(View.GONE);
            lista.setVisibility(View.VISIBLE);
            // Index 1 is read because index 0 holds the inserted null slot; the count is taken
            // from the server's total, not from the list size.
            numeroRisultati.setText(ListaAnnunci.getInstance(getActivity()).getListaAnnunci().get(1).getTotalCountRicerca() + " risultati");
            // Each non-null item's favourite flag is recomputed from NavigationManager's favourite
            // ids, so changes made elsewhere show after a rebuild.
            for(AnnuncioListaWS annuncioListaWS : ListaAnnunci.getInstance(getActivity()).getListaAnnunci()) {
                if(annuncioListaWS != null) {
                    if (NavigationManager.getInstance(getActivity()).getIdAnnunciPreferiti() != null && NavigationManager.getInstance(getActivity()).getIdAnnunciPreferiti().contains(annuncioListaWS.getIDAnnuncio()))
                        annuncioListaWS.setPreferito(true);
                    else
                        annuncioListaWS.setPreferito(false);
                }
            }

            adapter = new ListaAnnunciAdapter(getActivity(), ListaAnnunci.getInstance(getActivity()).getListaAnnunci(), false, false);
            // Fewer than 25 rows means one short page, so the adapter is marked as ended right
            // away.
            if(ListaAnnunci.getInstance(getActivity()).getListaAnnunci().size() < 25)
               adapter.setFine(true);
            else
               adapter.setFine(false);

            lista.setAdapter(adapter);
            // Restores the position saved by onPause or the display buttons; ricercaAvanzata sets
            // it to 0, so new searches open at the top.
            int  posizioneAnnunci = NavigationManager.getInstance(getActivity()).getPosizioneAnnunci();
            if(posizioneAnnunci != 0)
                lista.scrollToPosition(posizioneAnnunci);
        }
        else {
            // Empty or missing list: show the no-results view and a zero count.
            nessunRisultato.setVisibility(View.VISIBLE);
            lista.setVisibility(View.GONE);
            numeroRisultati.setText("0 risultati");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the scroll position and writes the filters back to NavigationManager, where
        // recreation and the search screens read them.
        if(lista != null && lista.getLayoutManager() != null)
            NavigationManager.getInstance(getActivity()).setPosizioneAnnunci(((LinearLayoutManager)lista.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        NavigationManager.getInstance(getActivity()).setMappaFiltri(mappaFiltri);
        NavigationManager.getInstance(getActivity()).setFiltroCategoria(objCategoria);
        NavigationManager.getInstance(getActivity()).setLuogo(objLuogo);
        NavigationManager.getInstance(getActivity()).setStringaRicerca(stringaRicerca);
        // A running call is cancelled on pause and riavvia makes onResume reload the interrupted page.
        if(service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            service.getAsyncTask().cancel(true);
            riavvia=true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the selected items in NavigationManager and reopens the click gate. If onPause
        // cancelled a call, the same call is repeated with the request and offset still held in
        // NavigationManager.
        NavigationManager.getInstance(getActivity()).setAnnuncio(null);
        NavigationManager.getInstance(getActivity()).setAnnuncioPreferito(null);
        clickable=true;
        if(riavvia){
            riavvia=false;
            if(service!=null)
                caricaDatiListaRisultati(caricamentoIniziale);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Besides cancelling a running call, records that it must be repeated and whether it was a
        // first page; onCreateView reads both keys along with HOME.
        if(service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            service.getAsyncTask().cancel(true);
            outState.putBoolean(RIAVVIA, true);
            outState.putBoolean(CARICAMENTO_INIZIALE, caricamentoIniziale);
        }
        outState.putBoolean(HOME, home);
        NavigationManager.getInstance(getActivity()).setMappaFiltri(mappaFiltri);
        NavigationManager.getInstance(getActivity()).setFiltroCategoria(objCategoria);
        NavigationManager.getInstance(getActivity()).setLuogo(objLuogo);
        NavigationManager.getInstance(getActivity()).setStringaRicerca(stringaRicerca);
    }


    /**
     * Redraws every row from the adapter's current data without reloading; does nothing before an
     * adapter is set.
     */
    public void aggiornaRecyclerView() {
        if (lista != null && lista.getAdapter() != null)
            lista.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Shared state is kept only when the activity is being recreated for a configuration
        // change, so onCreateView can restore the filters and list; otherwise it is cleared.
        if (getActivity() == null || !getActivity().isChangingConfigurations())
            azzera();
        super.onDestroy();
    }

    /**
     * Clears the shared filters and the stored result list; the fields and the view are left as
     * they are.
     */
    public void azzera() {
        NavigationManager.getInstance(getActivity()).setLuogo(null);
        NavigationManager.getInstance(getActivity()).setMappaFiltri(null);
        NavigationManager.getInstance(getActivity()).setFiltroCategoria(null);
        NavigationManager.getInstance(getActivity()).setStringaRicerca(null);
        ListaAnnunci.getInstance(getActivity()).setListaAnnunci(null);
    }
}
