/*
 * Shows a two-column staggered grid of audio ad listings, loaded over SOAP either as a default
 * feed or as a filtered search, and asks for further pages as the user scrolls. Results are kept
 * in the shared ListaAnnunci instance, and filters and requests pass through the shared
 * NavigationManager, so both outlive this fragment's views. The home flag picks which of the two
 * requests held by NavigationManager is sent. caricaDatiListaRisultati then replaces or extends
 * the shared list, and setListView rebuilds the grid from it. A call still running at pause or
 * state saving is cancelled and flagged, so onResume or onCreateView can repeat it.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.MainActivity;
import it.ixrafen.annuncilibrary.adapter.ListaAnnunciAudioAdapter;
import it.ixrafen.annuncilibrary.call.HomeSelfreshCall;
import it.ixrafen.annuncilibrary.call.RicercheCall;
import it.ixrafen.annuncilibrary.model.FiltroCategoria;
import it.ixrafen.annuncilibrary.model.Luogo;
import it.ixrafen.annuncilibrary.model.Ricerca;
import it.ixrafen.annuncilibrary.model.ws.ads.DtoAudioAnnuncioLista;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.request.HomeSelfreshRequest;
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

public class HomeSelfresh extends Fragment {

    /**
     * Bundle keys written by onSaveInstanceState and read back by onCreateView.
     */
    public static final String HOME = "home";
    public static final String RIAVVIA = "riavvia";
    public static final String CARICAMENTO_INIZIALE = "caricamento_iniziale";
    public static final int RICERCA_PAROLA = 2;
    public static final int RICERCA_AVANZATA = 3;
    public static final int RICERCHE_SALVATE = 4;
    private static final String TAG = "Warning";

    /**
     * One-shot gate: the first call returns true and closes the gate, and later calls return false
     * until onResume sets clickable back to true.
     */
    public boolean canOpenDetail() {
        if (clickable) {
            clickable = false;
            return true;
        }
        return false;
    }

    /**
     * Only azzeraRicerca touches this in the shown code, setting it back to "0".
     */
    private String ordinamento = "0";

    private ListaAnnunciAudioAdapter adapter;
    private ProgressBar progress;
    private RecyclerView lista;
    private View nessunRisultato;

    /**
     * Chooses the request sent: true sends the request from getRequestSelfresh, false sends the
     * one from getRicercaAvanzataRequest. ricercaAvanzata sets it, and it is saved under HOME.
     */
    private boolean home = true;
    private boolean clickable = true;
    /**
     * Set by onPause when it cancels a running call; onResume clears it and repeats the load.
     */
    private boolean riavvia = false;
    private boolean avviaRicerca = false;

    private ImageView list;

    private TextView categoria;

    private SwipeRefreshLayout swipeRefreshLayout;

    private String stringaRicerca;

    private FiltroCategoria objCategoria;
    private Luogo objLuogo;
    private HashMap<Integer, Object> mappaFiltri;

    private Toolbar toolbar;

    private View contenitore;

    private SOAPManager service;

    private UtenteWS utente;

    /**
     * On recreation, onCreate reuses an OrdinaDialog already held by the fragment manager instead
     * of making a second one.
     */
    private OrdinaDialog fragment;

    /**
     * Remembers whether the last load replaced or appended, so a cancelled load can be repeated in
     * the same mode.
     */
    private boolean caricamentoIniziale = true;

    public HomeSelfresh() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no saved state a new dialog is made. After recreation the fragment manager is
        // searched, and the last OrdinaDialog it holds is kept.
        if (savedInstanceState == null) {
            fragment = new OrdinaDialog();
        } else {
            if (getFragmentManager() != null) {
                List fragments = getFragmentManager().getFragments();
                if (fragments != null && fragments.size() > 0) {
                    for (int i = 0; i < fragments.size(); i++){
                        if(fragments.get(i) instanceof OrdinaDialog){
                            fragment = (OrdinaDialog) fragments.get(i);
                        }
                    }
                    if (fragment == null) {
                        fragment = new OrdinaDialog();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code ACTIVITY_DETTAGLIO is the only result handled here. It redraws the rows in
        // place without reloading data.
        if (requestCode == MainActivity.ACTIVITY_DETTAGLIO){
            aggiornaRecyclerView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contenitore = inflater.inflate(R.layout.fragment_home_selfresh, container, false);
        init();
        // On a first start the display type is set by the isTablet resource: -2 for tablets, -1
        // otherwise. This runs after init, so toolbarOnClick has already coloured the list icon
        // from the previous value, and it overrides the -1 that dimensioniRecycler sets in
        // landscape.
        if (savedInstanceState == null) {
            if (getResources().getBoolean(R.bool.isTablet)) {
                NavigationManager.getInstance(getActivity()).setTipoVisualizzazione(-2);
            } else {
                NavigationManager.getInstance(getActivity()).setTipoVisualizzazione(-1);
            }
            resumeSwitchFragment();
        } else {
            // After recreation the filter slots in NavigationManager are cleared without being
            // read into the fields. The data then comes either from a repeated load, with the mode
            // saved under CARICAMENTO_INIZIALE, or from the shared list that setListView shows.
            home = savedInstanceState.getBoolean(HOME);
            NavigationManager.getInstance(getActivity()).setMappaFiltri(null);
            NavigationManager.getInstance(getActivity()).setFiltroCategoria(null);
            NavigationManager.getInstance(getActivity()).setLuogo(null);
            NavigationManager.getInstance(getActivity()).setStringaRicerca(null);
            if (savedInstanceState.getBoolean(RIAVVIA)) {
                caricaDatiListaRisultati(savedInstanceState.getBoolean(CARICAMENTO_INIZIALE));
            } else {
                setListView();
            }
        }
        return contenitore;
    }

    /**
     * A non-null "avvia_ricerca_home" argument forces a fresh search. The arguments are then set
     * to null, so the request is used only once. Without it, a shared list that already exists is
     * shown again rather than fetched.
     */
    private void resumeSwitchFragment() {
        if (getArguments() != null && getArguments().get("avvia_ricerca_home") != null) {
            avviaRicerca = true;
            setArguments(null);
        }
        if (avviaRicerca) {
            ricercaAvanzata(null);
        } else {
            if (ListaAnnunci.getInstance(getActivity()).getListaAnnunciAudio() != null) {
                setListView();
            } else {
                ricercaAvanzata(null);
            }
        }
    }

    /**
     * primaApertura is passed unchanged to RicercaAvanzataRequest; every caller in this class
     * passes null. The saved scroll position is reset to 0, so setListView will not scroll the new
     * results.
     */
    private void ricercaAvanzata(Boolean primaApertura) {
        NavigationManager.getInstance(getActivity()).setPosizioneAnnunci(0);
        lista.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        // The filters handed over through NavigationManager are read into the fields, as Home
        // does, so the request below and the writes in onPause keep them.
        stringaRicerca = NavigationManager.getInstance(getActivity()).getStringaRicerca();
        objLuogo = NavigationManager.getInstance(getActivity()).getLuogo();
        objCategoria = NavigationManager.getInstance(getActivity()).getFiltroCategoria();
        mappaFiltri = NavigationManager.getInstance(getActivity()).getMappaFiltri();
        // The default feed is used only when all four filters are null. Any single one, such as a
        // search string alone, builds an advanced request instead.
        if (stringaRicerca == null && objLuogo == null && objCategoria == null && mappaFiltri == null) {
            home = true;
            NavigationManager.getInstance(getActivity()).setRequestSelfresh(new HomeSelfreshRequest());
        } else {
            home = false;
            NavigationManager
                    .getInstance(getActivity())
                    .setRicercaAvanzataRequest(
                            new RicercaAvanzataRequest(
                                    stringaRicerca,
                                    objLuogo,
                                    objCategoria,
                                    mappaFiltri,
                                    primaApertura));
        }
        // The slots are cleared after the request has been built, so a later call does not use the
        // same hand-over again; the fields still hold the values.
        NavigationManager.getInstance(getActivity()).setLuogo(null);
        NavigationManager.getInstance(getActivity()).setMappaFiltri(null);
        NavigationManager.getInstance(getActivity()).setFiltroCategoria(null);
        NavigationManager.getInstance(getActivity()).setStringaRicerca(null);
        caricaDatiListaRisultati(true);
    }

    /**
     * The order matters: toolbar and list must be found before toolbarOnClick adds their
     * listeners, and lista must be found before dimensioniRecycler sets its padding.
     */
    private void init() {
        MobileAds.initialize(getActivity());
        utente = NavigationManager.getInstance(getActivity()).getUtente();
        service = new SOAPManager(getActivity());
        toolbar = (Toolbar) contenitore.findViewById(R.id.toolbar);
        list = (ImageView) contenitore.findViewById(R.id.lista);
        toolbarOnClick();
        swipeRefreshLayout = (SwipeRefreshLayout) contenitore
                .findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary, R.color.colorPrimaryDark);
        lista = (RecyclerView) contenitore.findViewById(R.id.listView);
        dimensioniRecycler();
        progress = (ProgressBar) contenitore.findViewById(R.id.progress);
        nessunRisultato = contenitore.findViewById(R.id.nessunRisultato);
        categoria = (TextView) contenitore.findViewById(R.id.categoria);
    }

    /**
     * In landscape, lista gets side padding of 15% of the screen width on each side, plus 60 dp at
     * the bottom. Example: a 1920 px wide display gives round(1920 / 10 × 1.5) = 288 px left and
     * right. Portrait leaves the padding as it is.
     */
    private void dimensioniRecycler() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            NavigationManager.getInstance(getActivity()).setTipoVisualizzazione(-1);
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity().getWindowManager() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                float scalar = (float) width;
                float columnWidth = scalar / 10.0F * 1.5F;
                int padding = Math.round(columnWidth);
                lista.setPadding(padding, 0, padding, Math.round(Util.convertDpToPixel(60.0F, getActivity())));
            }
        }
    }

    private void toolbarOnClick() {
        toolbar.inflateMenu(R.menu.main);
        Menu menu = toolbar.getMenu();
        // The list icon is shaded grey for type -1 and transparent for -2. Any other value leaves
        // its background unchanged.
        if (NavigationManager.getInstance(getActivity()).getTipoVisualizzazione() == -1) {
            list.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_selected_item));
        } else if (NavigationManager.getInstance(getActivity()).getTipoVisualizzazione() == -2){
            list.setBackgroundColor(Color.TRANSPARENT);
        }
        list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the grid is rebuilt, the first fully visible position in the first span
                // is stored, so setListView can scroll back to it.
                if (lista != null) {
                    NavigationManager
                            .getInstance(getActivity())
                            .setTipoVisualizzazione(-1);
                    list.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_selected_item));
                    NavigationManager
                            .getInstance(getActivity())
                            .setPosizioneAnnunci(((StaggeredGridLayoutManager) lista
                                    .getLayoutManager())
                                    .findFirstCompletelyVisibleItemPositions(null)[0]);
                    setListView();
                }
            }
        });
        // Saving needs a logged-in user and at least one filter. If there is no user, the "login"
        // extra is set and the activity is finished. If there are no filters, a dialog says the
        // search can't be saved. Otherwise the search is sent to the server, and a non-empty
        // filter map is also stored in the local database.
        menu.getItem(0).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (utente != null) {
                            if (stringaRicerca == null && objLuogo == null && objCategoria == null && mappaFiltri == null) {
                                new AlertDialog.Builder(getActivity())
                                        .setMessage(
                                                getString(R.string.impossibile_salvare))
                                        .setTitle("Attenzione!")
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setCancelable(false)
                                        .create().show();
                            } else {
                                salvaRicerca();
                                DBStorage dbStorage = new DBStorage(getActivity());
                                if (mappaFiltri != null && mappaFiltri.size() != 0) {
                                   Util.salvaFiltriMappa(mappaFiltri, dbStorage);
                                }
                            }
                        } else {
                            NavigationManager.getInstance(getActivity()).setExtra("login");
                            getActivity().finish();
                        }
                        // Returning false leaves the menu click unconsumed.
                        return false;
                    }
                });
        menu.getItem(1).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        NavigationManager.getInstance(getActivity()).setExtra("login");
                        getActivity().finish();
                        return false;
                    }
                });
        // Only the fields are reset here. Nothing is reloaded, and NavigationManager gets the
        // cleared values only when onPause writes them.
        menu.getItem(2).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        azzeraRicerca();
                        return false;
                    }
                });

        // Deletes every locally stored Ricerca row and does not contact the server.
        menu.getItem(3).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                eliminaCronologiaRicerche();
                return false;
            }
        });
    }

    /**
     * The saved search is built from the current field values. The snackbar appears only if
     * onError was not called before onPostExecute, as tracked by the callback's success flag.
     */
    private void salvaRicerca() {
        RicercheCall ricercheCall = new RicercheCall("SalvaRicerca",
                new SalvaRicercaRequest(utente.getIdCliente(),
                        stringaRicerca,
                        objLuogo,
                        objCategoria,
                        mappaFiltri),
                null);
        service.call(ricercheCall, new JSoapCallback() {
            boolean success = true;
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(JSoapError error, String message) {
                success = false;
            }

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                if(success) {
                    Snackbar.make(contenitore, "Ricerca salvata con successo!", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void eliminaCronologiaRicerche() {
        DBStorage dbStorage = new DBStorage(getActivity());
        dbStorage.deleteAll(Ricerca.class);
    }

    private void azzeraRicerca() {
        objLuogo = null;
        objCategoria = null;
        mappaFiltri = null;
        stringaRicerca = null;
        ordinamento = "0";
    }

    /**
     * primaApertura true replaces the shared list and rebuilds the grid. False appends the
     * returned page and tells the adapter about the new rows only. A null result counts as zero
     * new items.
     */
    private void caricaDatiListaRisultati(final boolean primaApertura) {
        caricamentoIniziale = primaApertura;
        if (home) {
            // Example of an appending load: with 25 items shown and a page of 25 returned, the
            // list grows to 50 and notifyItemRangeInserted(25, 25) is called. If no adapter exists
            // yet, the whole grid is built instead.
            service.call(new HomeSelfreshCall(NavigationManager.getInstance(getActivity()).getRequestSelfresh()), new Callback() {
                private int nuovi = 0;

                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(Object result) {
                    ArrayList<DtoAudioAnnuncioLista> dtoAudioAnnuncioListaArrayList = (ArrayList<DtoAudioAnnuncioLista>) result;
                    nuovi = dtoAudioAnnuncioListaArrayList != null ? dtoAudioAnnuncioListaArrayList.size() : 0;
                    if (primaApertura) {
                        ListaAnnunci.getInstance(getActivity()).setListaAnnunciAudio(dtoAudioAnnuncioListaArrayList);
                    } else {
                        ListaAnnunci.getInstance(getActivity()).addItemsAudio(dtoAudioAnnuncioListaArrayList);
                    }
                }

                @Override
                public void onPostExecute() {
                    if (primaApertura) {
                        setListView();
                        // Stops the pull-to-refresh spinner only after a replacing load, since the
                        // refresh listener starts a replacing load.
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        if (adapter == null) {
                            setListView();
                        } else {
                            // This runs after onSuccess has appended the new page to the shared
                            // list, and it announces the items that page added.
                            adapter.notifyItemRangeInserted(ListaAnnunci.getInstance(getActivity()).getListaAnnunciAudio().size() - nuovi, nuovi);
                        }
                    }
                }
            });
        } else {
            // Same flow with the advanced-search request. Here onPostExecute skips all view work
            // when the fragment is no longer attached to an activity.
            service.call(new HomeSelfreshCall(NavigationManager.getInstance(getActivity()).getRicercaAvanzataRequest()), new Callback() {
                private int nuovi = 0;
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(Object result) {
                    ArrayList<DtoAudioAnnuncioLista> dtoAudioAnnuncioListaArrayList = (ArrayList<DtoAudioAnnuncioLista>) result;
                    nuovi = dtoAudioAnnuncioListaArrayList != null ? dtoAudioAnnuncioListaArrayList.size() : 0;
                    if (primaApertura) {
                        ListaAnnunci.getInstance(getActivity()).setListaAnnunciAudio(dtoAudioAnnuncioListaArrayList);
                    } else {
                        ListaAnnunci.getInstance(getActivity()).addItemsAudio(dtoAudioAnnuncioListaArrayList);
                    }
                }

                @Override
                public void onPostExecute() {
                    if (getActivity() != null) {
                        if (primaApertura) {
                            setListView();
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            if (adapter == null) {
                                setListView();
                            } else {
                                adapter.notifyItemRangeInserted(ListaAnnunci.getInstance(getActivity()).getListaAnnunciAudio().size() - nuovi, nuovi);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the URL held in the annuncio_sicuro string resource with an ACTION_VIEW intent. The
     * view argument is not used.
     */
    public void annuncioSicuro(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.annuncio_sicuro)));
        startActivity(intent);
    }

    @SuppressWarnings("ConstantConditions")
    private void setListView() {
        // The scroll listener and refresh listener are replaced each time the list is rebuilt.
        lista = (RecyclerView) contenitore.findViewById(R.id.listView);
        // Each rebuild creates a new two-column vertical staggered grid, so the paging listener is
        // bound to the layout manager now in use.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        lista.setLayoutManager(staggeredGridLayoutManager);
        lista.clearOnScrollListeners();
        lista.addOnScrollListener(new EndlessRecyclerViewScrollListener(staggeredGridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Another page is asked for only when the list size is a multiple of 25, meaning
                // the last page came back full. Example: 50 items request offset 50, while 37
                // items mark the adapter as finished.
                if (ListaAnnunci.getInstance(getActivity()).getListaAnnunciAudio().size() % 25 == 0) {
                    if (home) {
                        // The offset is the scroll listener's total item count (the list has no
                        // extra slots). With 50 items the next request starts at offset 50.
                        NavigationManager.getInstance(getActivity()).getRequestSelfresh().setOffset(totalItemsCount);
                    } else {
                        NavigationManager.getInstance(getActivity()).getRicercaAvanzataRequest().setOffset(totalItemsCount);
                    }
                    caricaDatiListaRisultati(false);
                } else {
                    adapter.setFine(true);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts the active request from offset 0 and replaces the
                // shared list.
                if (home) {
                    NavigationManager.getInstance(getActivity()).getRequestSelfresh().setOffset(0);
                } else {
                    NavigationManager.getInstance(getActivity()).getRicercaAvanzataRequest().setOffset(0);
                }
                caricaDatiListaRisultati(true);
            }
        });
        progress.setVisibility(View.GONE);
        // A null or empty shared list shows the no-results view and hides the grid.
        if (ListaAnnunci.getInstance(getActivity()).getListaAnnunciAudio() != null
                && ListaAnnunci.getInstance(getActivity()).getListaAnnunciAudio().size() != 0) {
            nessunRisultato.setVisibility(View.GONE);
            lista.setVisibility(View.VISIBLE);
            // Each item's favourite flag is set again from the favourite IDs in NavigationManager.
            // If that set is null, every item is marked as not a favourite.
            for (DtoAudioAnnuncioLista item : ListaAnnunci.getInstance(getActivity()).getListaAnnunciAudio()) {
                if (item != null) {
                    if (NavigationManager.getInstance(getActivity()).getIdAnnunciPreferiti() != null &&
                            NavigationManager.getInstance(getActivity()).getIdAnnunciPreferiti().contains(item.getIDAnnuncio())) {
                        item.setPreferito(true);
                    } else {
                        item.setPreferito(false);
                    }
                }
            }
            adapter = new ListaAnnunciAudioAdapter(getActivity(), ListaAnnunci.getInstance(getActivity()).getListaAnnunciAudio(), false, false);
            // Fewer than 25 items means only one short page exists, so the adapter starts in its
            // finished state.
            if (ListaAnnunci.getInstance(getActivity()).getListaAnnunciAudio().size() < 25) {
                adapter.setFine(true);
            } else {
                adapter.setFine(false);
            }
            lista.setAdapter(adapter);
            int posizioneAnnunci = NavigationManager.getInstance(getActivity()).getPosizioneAnnunci();
            // Position 0 is treated as "no saved position", so nothing is scrolled.
            if (posizioneAnnunci != 0) {
                lista.scrollToPosition(posizioneAnnunci);
            }
        } else {
            nessunRisultato.setVisibility(View.VISIBLE);
            lista.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the first fully visible position in the first span, so the next setListView can
        // scroll back to it.
        if(lista != null && lista.getLayoutManager() != null) {
            NavigationManager
                    .getInstance(getActivity())
                    .setPosizioneAnnunci(((StaggeredGridLayoutManager) lista
                            .getLayoutManager())
                            .findFirstCompletelyVisibleItemPositions(null)[0]);
        }
        // Writes the current filters back to NavigationManager, where ricercaAvanzata or another
        // screen can read them after this fragment pauses.
        NavigationManager.getInstance(getActivity()).setMappaFiltri(mappaFiltri);
        NavigationManager.getInstance(getActivity()).setFiltroCategoria(objCategoria);
        NavigationManager.getInstance(getActivity()).setLuogo(objLuogo);
        NavigationManager.getInstance(getActivity()).setStringaRicerca(stringaRicerca);
        // A call still running when the fragment pauses is cancelled. riavvia then makes onResume
        // repeat that load, a first load or a later page, because the cancelled results never
        // reach the list.
        if (service.getAsyncTask() != null &&
                service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            service.getAsyncTask().cancel(true);
            riavvia = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the selected ad and favourite ad in NavigationManager and reopens the detail gate
        // used by canOpenDetail.
        NavigationManager.getInstance(getActivity()).setAnnuncio(null);
        NavigationManager.getInstance(getActivity()).setAnnuncioPreferito(null);
        clickable = true;
        if (riavvia) {
            riavvia = false;
            // Repeats the load cancelled in onPause, using the mode recorded in
            // caricamentoIniziale.
            if (service != null) {
                caricaDatiListaRisultati(caricamentoIniziale);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // A running call is cancelled. RIAVVIA and the load mode are saved, so onCreateView can
        // repeat the load after recreation. HOME is always saved, so the same request type is
        // chosen again.
        if (service.getAsyncTask() != null &&
                service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            service.getAsyncTask().cancel(true);
            savedInstanceState.putBoolean(RIAVVIA, true);
            savedInstanceState.putBoolean(CARICAMENTO_INIZIALE, caricamentoIniziale);
        }
        savedInstanceState.putBoolean(HOME, home);
        NavigationManager.getInstance(getActivity()).setMappaFiltri(mappaFiltri);
        NavigationManager.getInstance(getActivity()).setFiltroCategoria(objCategoria);
        NavigationManager.getInstance(getActivity()).setLuogo(objLuogo);
        NavigationManager.getInstance(getActivity()).setStringaRicerca(stringaRicerca);
    }

    /**
     * Called after the detail screen returns. It redraws all rows from the shared list, and does
     * nothing if no adapter is set.
     */
    public void aggiornaRecyclerView() {
        if (lista != null && lista.getAdapter() != null) {
            lista.getAdapter().notifyDataSetChanged();
        }
    }
}
