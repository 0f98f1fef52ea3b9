/*
 * Shows the logged-in user's own ads in a paged list loaded from a SOAP web service, or a login
 * prompt when NavigationManager holds no user. onCreateView builds the toolbar and then calls
 * init, which picks the layout and starts the first request through callElencoAnnunci.
 * caricaAnnunci appends each page to the shared annunci list; its callback builds the RecyclerView
 * on the first page and only notifies inserted rows on later ones. The scroll listener asks for
 * another page while the list size stays a multiple of 24. onPause cancels a running call and sets
 * riavvia so onResume can reissue it, and onActivityResult re-runs init after settings, login or
 * detail screens.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.Impostazioni;
import it.ixrafen.annuncilibrary.activity.Informazioni;
import it.ixrafen.annuncilibrary.activity.LoginActivity;
import it.ixrafen.annuncilibrary.activity.MainActivity;
import it.ixrafen.annuncilibrary.adapter.ListaAnnunciAdapter;
import it.ixrafen.annuncilibrary.call.ElencoAnnunciCall;
import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.request.ElencoAnnunciRequest;
import it.ixrafen.annuncilibrary.util.EndlessRecyclerViewScrollListener;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Classe Fragment GESTIONE LISTA ANNUNCI
 */
public class AnnunciFragment extends Fragment {

    /**
     * Request code for the login screen; a result code of 1 makes onActivityResult re-run init.
     */
    public final static int ANNUNCI = 3;
    /**
     * Request code for the settings screen, handled the same way as ANNUNCI in onActivityResult.
     */
    public static final int IMPOSTAZIONI = 97;
    private View contenitore;

    private UtenteWS utente;
    private ArrayList<AnnuncioListaWS> annunci;

    /**
     * Set by the web-service error callback, read and reset to false in onPostExecute of the same
     * call.
     */
    private boolean onError = false;
    /**
     * Set in onPause when a running call is cancelled; onResume clears it and reissues the
     * request.
     */
    private boolean riavvia = false;
    /**
     * One-shot gate used by canOpenDetail, reopened in onResume.
     */
    private boolean clickable = true;

    private ListaAnnunciAdapter adapter;

    private SOAPManager service;

    private RelativeLayout layoutOn;
    private RelativeLayout layoutOff;

    private ImageView gif;

    private RecyclerView listaAnnunci;
    private ProgressBar progress;
    private RelativeLayout noResult;

    private Button entra;

    private TextView testo;

    private ImageView image_no_result;

    //TOOLBAR
    private Toolbar toolbar;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        contenitore = inflater.inflate(R.layout.fragment_annunci, container, false);

        initToolbar();

        init();

        return contenitore;
    }

    /**
     * Prepara la richiesta di elenco annunci
     */
    private void callElencoAnnunci() {
        // A new request built from the user's client id replaces any earlier one in
        // NavigationManager, so the paging restarts from the request's initial page.
        NavigationManager.getInstance(getActivity()).setElencoAnnunciRequest(new ElencoAnnunciRequest(utente.getIdCliente()));
        caricaAnnunci();
    }

    /**
     * Effettua la chiamata al web service per ricevere la lista annunci
     */
    private void caricaAnnunci() {
        // Taking the size before the call lets the callback insert only the new rows: with 24 rows
        // shown and a 24-row page returned, the range is (24, 24).
        final int inizio = annunci.size();
        ElencoAnnunciCall call = new ElencoAnnunciCall(NavigationManager.getInstance(getActivity()).getElencoAnnunciRequest());
        service.call(call, new JSoapCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    // The result is cast to a collection of AnnuncioListaWS and appended; a null
                    // result leaves the list unchanged.
                    annunci.addAll((Collection<? extends AnnuncioListaWS>) result);
                }
            }

            @Override
            public void onError(JSoapError error, String msg) {
                onError = true;
            }

            @Override
            public void onPostExecute() {
                if (!onError) {
                    // A null adapter means this is the first page, either at start or after init
                    // reset it.
                    if (adapter == null) {
                        AnnunciFragment.this.initListaAnnunci();
                    } else {
                        // Runs after every later page; the start index is the list size taken
                        // before the call, and the count is the number of rows onSuccess appended.
                        adapter.notifyItemRangeInserted(inizio, annunci.size() - inizio);
                    }
                } else {
                    // The flag is cleared so the next call starts without a stale error.
                    onError = false;
                    showProgress(false);
                    // After an error on a later page the rows already shown stay; only a failed
                    // first page swaps the list for the empty view.
                    if (adapter == null) {
                        listaAnnunci.setVisibility(View.GONE);
                        noResult.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Inizializza il RecyclerView
     */
    private void initListaAnnunci() {
        // A first response with no rows shows the empty view instead of the list.
        if (annunci != null && annunci.size() != 0) {
            // The callback may arrive after the fragment lost its activity; then nothing is built.
            if (getActivity() != null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                listaAnnunci.setLayoutManager(layoutManager);

                // Removing old listeners keeps a rebuilt list from firing load requests twice per
                // scroll.
                listaAnnunci.clearOnScrollListeners();
                listaAnnunci.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        // pagine da 24 annunci: se l'ultima è piena ne chiedo un'altra
                        if (annunci.size() % 24 == 0) {
                            // With 48 rows, 48 % 24 is 0 so the page counter advances and another
                            // page is loaded; with 50 rows the remainder is 2 and no request is
                            // made.
                            NavigationManager.getInstance(getActivity()).getElencoAnnunciRequest().nextPage();
                            caricaAnnunci();
                        } else {
                            // A short last page marks the adapter with setFine(true) instead of
                            // requesting more.
                            adapter.setFine(true);
                        }
                    }
                });

                // The adapter gets the same annunci list that caricaAnnunci keeps appending to.
                adapter = new ListaAnnunciAdapter(AnnunciFragment.this.getActivity(), annunci, true, false);
                listaAnnunci.setAdapter(adapter);
                noResult.setVisibility(View.GONE);

                showProgress(false);
            }

        } else {
            showProgress(false);
            listaAnnunci.setVisibility(View.GONE);
            noResult.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Controlla se è possibile aprire il dettaglio
     */
    public boolean canOpenDetail() {
        // The first call returns true and closes the gate, so later calls return false until
        // onResume sets clickable back to true.
        if (clickable) {
            clickable = false;
            return true;
        }
        return false;
    }

    /**
     * Inizializza la toolbar
     */
    private void initToolbar() {
        // initToolbar must run before init, because toolbarOnClick reads this toolbar's menu.
        toolbar = (Toolbar) contenitore.findViewById(R.id.toolbar);
        toolbar.setSubtitle("Area riservata");
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.text_shadow_white));
        toolbar.inflateMenu(R.menu.options);

        Menu menu = toolbar.getMenu();
        // Menu item 0 opens settings and item 1 the information screen, following the order in
        // R.menu.options.
        menu.getItem(0).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem menuItem) {
                // Started for a result with IMPOSTAZIONI so a result code of 1 rebuilds the
                // screen.
                startActivityForResult(new Intent(getActivity(), Impostazioni.class), IMPOSTAZIONI);
                return true;
            }
        });

        menu.getItem(1).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                final Intent intent = new Intent(getActivity(), Informazioni.class);
                startActivity(intent);
                return true;
            }
        });

    }

    /**
     * Inizializza la view Effettua le query al webservice per caricare la lista annunci
     */
    private void init() {
        // A fresh list on each call, since init also runs again from onActivityResult.
        annunci = new ArrayList<>();

        // The stored user decides between the ads layout and the login layout below.
        utente = NavigationManager.getInstance(getActivity()).getUtente();

        layoutOff = (RelativeLayout) contenitore.findViewById(R.id.layoutOff);
        layoutOn = (RelativeLayout) contenitore.findViewById(R.id.layoutOn);

        if (utente != null) {
            //SETTO LA VISIBILITA' DEL LAYOUT
            layoutOn.setVisibility(View.VISIBLE);
            layoutOff.setVisibility(View.GONE);

            //SETTO IL SOAPMANAGER
            service = new SOAPManager(getActivity());

            //RISULTATI
            progress = (ProgressBar) contenitore.findViewById(R.id.progress);
            noResult = (RelativeLayout) contenitore.findViewById(R.id.nessunRisultato);
            //CONFIGURO LA GRAFICA PER LA NESSUN RISULTATO
            image_no_result = (ImageView) contenitore.findViewById(R.id.imageResult);
            //immagine mostrata solo in verticale
            if (getResources().getConfiguration().orientation == 1) {
                image_no_result.setVisibility(View.VISIBLE);
            }
            noResult.setVisibility(View.GONE);

            progress.getIndeterminateDrawable().setColorFilter(ContextCompat
                    .getColor(getActivity(), R.color.colorSecondary), PorterDuff.Mode.SRC_IN);

            //LISTA ANNUNCI
            listaAnnunci = (RecyclerView) contenitore.findViewById(R.id.listaAnnunci);
            // Clearing the adapter makes the next onPostExecute build a new list rather than
            // insert into the old one.
            adapter = null;

            //SETTO LE DIMENSIONI DEL RECYCLER
            dimensioniRecycler();

            // Both menu items stay visible for a logged-in user.
            toolbarOnClick(true);

            // The spinner replaces the list until the first response arrives.
            showProgress(true);

            //CHIAMO IL CALL
            callElencoAnnunci();

        } else {
            //SETTO LA VISIBILITA' DEL LAYOUT
            layoutOff.setVisibility(View.VISIBLE);
            layoutOn.setVisibility(View.GONE);
            layoutOff.setBackgroundColor(getActivity().getResources()
                    .getColor(R.color.text_shadow_white));

            // Hides the settings item while keeping the information item.
            toolbarOnClick(false);

            testo = (TextView) contenitore.findViewById(R.id.testo);

            //BOTTONE ENTRA-REGISTRATI
            entra = (Button) contenitore.findViewById(R.id.entra);
            entra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // Login opens for a result with ANNUNCI; a result code of 1 re-runs init,
                    // which reads the user again.
                    startActivityForResult(intent, ANNUNCI);
                }
            });
            //CONFIGURO LA GRAFICA PER L'ENTRA
            //gif mostrata solo in verticale
            if (getResources().getConfiguration().orientation == 1) {
                // The animated image is loaded only in portrait (orientation 1).
                gif = (ImageView) contenitore.findViewById(R.id.gif);
                Glide.with(getActivity().getApplicationContext())
                        .asGif()
                        .load(R.drawable.customer_area)
                        .into(gif);
            }

        }

    }

    /**
     * Setta le dimensioni del recyclerview
     */
    private void dimensioniRecycler() {
        //CASO ORIZZONTALE
        if(getResources().getConfiguration().orientation == 2) {
            // Orientation 2 is landscape; there the list is narrowed by side padding.
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            if (getActivity().getWindowManager() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                // Each side gets 15% of the screen width: 1080 px wide gives 1080 / 10 * 1.5 = 162
                // px.
                final int screenWidth = Math.round(displayMetrics.widthPixels / 10.0f * 1.5f);

                // Top and bottom padding are 5 dp and 60 dp, converted to pixels with the Facebook
                // SDK application context.
                listaAnnunci.setPadding(screenWidth,
                        Math.round(Util.convertDpToPixel(5.0f, FacebookSdk.getApplicationContext())),
                        screenWidth,
                        Math.round(Util.convertDpToPixel(60.0f, FacebookSdk.getApplicationContext())));
            }
        }

    }

    /**
     * Sets ToolBar onClick
     * if Bool == TRUE -> On
     * if Bool == FALSE -> Off
     */
    private void toolbarOnClick(final boolean bool){
        Menu menu = toolbar.getMenu();
        if(bool){
            // Item 0 follows the flag while item 1 is visible in both branches.
            menu.getItem(0).setVisible(true);
            menu.getItem(1).setVisible(true);
        } else {
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(true);
        }
    }

    /**
     * Effettua controlli per il progress
     */
    private void showProgress(final boolean b) {
        // The list and the spinner are never both visible.
        listaAnnunci.setVisibility(b ? View.GONE : View.VISIBLE);
        progress.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Se va in background viene cancellato il thread e settato riavvia a true
     */
    @Override
    public void onPause() {
        super.onPause();
        // Only the logged-in branch of init creates the service, so both checks guard the
        // logged-out state.
        if (utente != null && service != null) {
            if (service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                service.getAsyncTask().cancel(true);
                // Marks the cancelled call so onResume can repeat it.
                riavvia = true;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMPOSTAZIONI) {
            if (resultCode == 1) {
                // A settings result of 1 rebuilds the whole screen with the current user.
                init();
            }

        } else if (requestCode == ANNUNCI) {
            if (resultCode == 1) {
                init();
            }
        } else if (requestCode == MainActivity.ACTIVITY_DETTAGLIO) {
            // Returning from the detail screen always reloads, whatever the result code.
            init();
        }
    }

    /**
     * Se riavvia è true allora richiama la chiamata
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reopens the detail gate closed by canOpenDetail.
        clickable = true;
        if (utente != null) {
            // Clears the ad selected in NavigationManager when the list comes back.
            NavigationManager.getInstance(getActivity()).setAnnuncio(null);
            if (riavvia) {
                riavvia = false;
                // Repeats the interrupted page when rows are already shown, otherwise starts
                // again with a new first-page request.
                if (adapter != null) {
                    caricaAnnunci();
                } else {
                    callElencoAnnunci();
                }
            }
        }
    }

    /**
     * Cancella il thread se esiste
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (utente != null && service != null) {
            if (service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                // Unlike onPause this cancels without setting riavvia, so onResume does not repeat
                // the call on that account.
                service.getAsyncTask().cancel(true);
            }
        }
    }

}
