/*
 * Shows the logged-in user's saved searches, or a login prompt when NavigationManager has no user.
 * init picks the layout; with a user it starts the "ElencoRicerche" SOAP call, whose callback
 * decodes each row's JSON parameters and fills the RecyclerView or shows the empty state.
 * eliminaRicerca sends "RimuoviRicerca" on a second SOAPManager and reloads the list when it
 * succeeds. Running tasks are cancelled in onPause and restarted in onResume through the riavvia
 * flags, and a deletion cut off by onSaveInstanceState is replayed from the Bundle in
 * onCreateView.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.LoginActivity;
import it.ixrafen.annuncilibrary.adapter.RicercaAdapter;
import it.ixrafen.annuncilibrary.call.RicercheCall;
import it.ixrafen.annuncilibrary.model.FiltroCategoria;
import it.ixrafen.annuncilibrary.model.Luogo;
import it.ixrafen.annuncilibrary.model.Ricerca;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.request.ElencoRicercheRequest;
import it.ixrafen.annuncilibrary.request.EliminaRicercaRequest;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.annuncilibrary.util.database.DBStorage;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RicercheFragment extends Fragment
{
    /**
     * Request code for the login screen, matched again in onActivityResult.
     */
    public static final int RICERCHE = 27;

    /**
     * Bundle key for the id of a deletion that must be replayed after recreation.
     */
    public static final String ID_RICERCA = "id_ricerca";

    private View contenitore;
    private ArrayList<Ricerca> listaRicerche;
    private RecyclerView ricerche;
    private ProgressBar progress;
    private RicercaAdapter adapter;
    private RelativeLayout noResult;
    private ImageView image_no_result;
    private TextView testo;
    private Button entra;
    private ImageView gif;
    private RelativeLayout layoutOn;
    private RelativeLayout layoutOff;
    /**
     * Listing and deletion each have their own manager, so the lifecycle methods can cancel and
     * restart either task on its own.
     */
    private SOAPManager service;
    private SOAPManager serviceElimina;
    private UtenteWS utente;
    /**
     * Id of the last deletion requested, reused by onResume and onSaveInstanceState to repeat it.
     */
    private int idRicerca;
    private Luogo luogo;
    private FiltroCategoria filtroCategoria;
    private HashMap<Integer, Object> mappaFiltri;

    /**
     * Shared between the listing callback's onError and onPostExecute; reset at the start of every
     * listing call.
     */
    private boolean onError = false;
    /**
     * Set in onPause when a task was cancelled and consumed by onResume, which clears them before
     * restarting the task.
     */
    private boolean riavvia = false;
    private boolean riavviaElimina = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contenitore = inflater.inflate(R.layout.fragment_ricerche, container, false);
        // A deletion interrupted by saving state is replayed here, after init.
        if(savedInstanceState != null)
        {
            if(savedInstanceState.getBoolean("riavvia"))
            {
                idRicerca = savedInstanceState.getInt(ID_RICERCA);
                // Fields such as utente, service and ricerche are set only in init, so it runs
                // first.
                init();
                // If the user is gone by the time the view is recreated, the saved deletion is
                // dropped.
                if(utente != null)
                    eliminaRicerca(idRicerca);
            }
            else
                init();
        }
        else
        {
            init();
        }
        return contenitore;
    }

    private void init()
    {

        // Every other method checks this value, so a null user means no SOAP managers or list
        // views are ever set up.
        utente = NavigationManager.getInstance(getActivity()).getUtente();
        layoutOff = contenitore.findViewById(R.id.layoutOff);
        layoutOn = contenitore.findViewById(R.id.layoutOn);

        if(utente != null)
        {
            layoutOn.setVisibility(View.VISIBLE);
            layoutOff.setVisibility(View.GONE);

            service = new SOAPManager(getActivity());
            serviceElimina = new SOAPManager(getActivity());
            progress = contenitore.findViewById(R.id.progress);
            noResult = contenitore.findViewById(R.id.nessunRisultato);
            image_no_result = contenitore.findViewById(R.id.imageResult);

            // The no-result image is only made visible in portrait; in landscape it keeps the
            // layout's visibility.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                image_no_result.setVisibility(View.VISIBLE);

            noResult.setVisibility(View.GONE);

            progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorSecondary), PorterDuff.Mode.SRC_IN);
            ricerche = contenitore.findViewById(R.id.ricerche);

            dimensioniRecycler();

            // showProgress dereferences ricerche and progress, so both must be found above before
            // this call.
            showProgress(true);
            callRicerche();
        }
        else
        {
            layoutOff.setVisibility(View.VISIBLE);
            layoutOn.setVisibility(View.GONE);
            testo = contenitore.findViewById(R.id.testo);

            entra = contenitore.findViewById(R.id.entra);
            entra.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // The login result comes back to onActivityResult under RICERCHE.
                    startActivityForResult(intent, RICERCHE);
                }
            });

            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                gif = contenitore.findViewById(R.id.gif);
                // The animated image is loaded only in portrait, through the application context.
                Glide.with(getActivity().getApplicationContext()).asGif().load(R.drawable.search_gif).into(gif);
            }
        }
    }

    private void callRicerche()
    {
        onError = false;
        RicercheCall call = new RicercheCall("ElencoRicerche", new ElencoRicercheRequest(utente.getIdCliente()), Ricerca.class);
        service.call(call, new JSoapCallback()
        {

            @Override
            public void onPreExecute()
            {

            }

            @Override
            public void onSuccess(Object object)
            {
                // Only stored here; the list is read in onPostExecute, which skips it after an
                // error.
                listaRicerche = (ArrayList<Ricerca>) object;
            }

            @Override
            public void onError(JSoapError jSoapError, String message)
            {
                onError = true;
            }

            @Override
            public void onPostExecute()
            {
                if(onError)
                {
                    onError = false;
                    showProgress(false);
                    Snackbar.make(contenitore, "Ops, qualcosa è andato storto. Riprovare!", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // A null list and an empty list both lead to the no-result view.
                if(listaRicerche != null && listaRicerche.size() > 0)
                {
                    // each saved search carries its full parameters as JSON
                    for(int i = 0; i < listaRicerche.size(); i++)
                    {
                        // The decoded object lacks the two ids, so they are copied from the server
                        // row; a row with IDRicerca 5 becomes a decoded Ricerca that also has
                        // IDRicerca 5, stored back at the same index.
                        Ricerca r = new Gson().fromJson(listaRicerche.get(i).getParametri(), Ricerca.class);
                        r.setIDInserzionista(listaRicerche.get(i).getIDInserzionista());
                        r.setIDRicerca(listaRicerche.get(i).getIDRicerca());
                        listaRicerche.set(i, r);
                    }
                    // The adapter gets this fragment as well as the decoded list and the activity.
                    adapter = new RicercaAdapter(listaRicerche, getActivity(), RicercheFragment.this);
                    ricerche.setAdapter(adapter);
                    ricerche.setLayoutManager(new LinearLayoutManager(getActivity()));
                    showProgress(false);
                    noResult.setVisibility(View.GONE);
                }
                else
                {
                    showProgress(false);
                    // Hiding the list after showProgress(false) made it visible leaves only the
                    // empty-state view.
                    ricerche.setVisibility(View.GONE);
                    noResult.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void eliminaRicerca(int idRicerca)
    {
        this.idRicerca = idRicerca;
        showProgress(true);
        // Unlike the listing call, no result class is passed here; onSuccess ignores whatever
        // comes back.
        RicercheCall call = new RicercheCall("RimuoviRicerca", new EliminaRicercaRequest(utente.getIdCliente(), idRicerca), null);
        serviceElimina.call(call, new JSoapCallback()
        {

            // A new callback is made for each deletion, so every attempt starts as successful and
            // only onError flips it.
            private boolean success = true;

            @Override
            public void onPreExecute()
            {

            }

            @Override
            public void onSuccess(Object object)
            {

            }

            @Override
            public void onError(JSoapError jSoapError, String message)
            {
                success = false;
            }

            @Override
            public void onPostExecute()
            {
                if(success)
                {
                    // The list is reloaded from the server instead of removing the row locally;
                    // the spinner from showProgress(true) stays up until the listing's
                    // onPostExecute hides it.
                    callRicerche();
                }
                else
                {
                    showProgress(false);
                    Snackbar.make(contenitore, "Ops, qualcosa è andato storto. Riprovare!", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void doRicercaAvanzata(Ricerca ricerca)
    {
        // Rebuilds the place, category and filter map stored in a saved search and hands them to
        // NavigationManager; it starts no search itself.
        DBStorage db = new DBStorage(getActivity());

        luogo = Util.reverseLoadingLuogo(db, ricerca);
        filtroCategoria = Util.reverseLoadingCategoria(db, ricerca);
        // The category is read first because the filter map is built from it.
        mappaFiltri = Util.reverseLoadingMappa(db, ricerca, filtroCategoria);

        // "Tutti i risultati" is turned into a null keyword; any other keyword is passed on as it
        // is.
        NavigationManager.getInstance(getActivity()).setStringaRicerca(ricerca.getParolaChiave().equals("Tutti i risultati") ? null : ricerca.getParolaChiave());
        NavigationManager.getInstance(getActivity()).setLuogo(luogo);
        NavigationManager.getInstance(getActivity()).setFiltroCategoria(filtroCategoria);
        NavigationManager.getInstance(getActivity()).setMappaFiltri(mappaFiltri);
    }

    private void dimensioniRecycler()
    {
        // Only landscape gets extra padding; in portrait the layout's padding is left alone.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            DisplayMetrics metrics = new DisplayMetrics();

            if(getActivity().getWindowManager() != null)
            {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);


                // Side padding is 15% of the screen width: on a screen 1920 px wide it is 1920 /
                // 10 * 1.5 = 288 px on each side, leaving 1344 px for the list.
                int padding = Math.round(((float)metrics.widthPixels / 10f) * 1.5f);
                // Top padding is 5 dp and bottom padding 50 dp, converted to pixels and rounded.
                ricerche.setPadding(padding, Math.round(Util.convertDpToPixel(5, getActivity())), padding, Math.round(Util.convertDpToPixel(50, getActivity())));
            }
        }
    }

    private void showProgress(final boolean show)
    {
        // Exactly one of the list and the spinner is visible after each call.
        ricerche.setVisibility(show ? View.GONE : View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the login request leads to a reload; any other result leaves the
        // login prompt showing.
        if(requestCode == RICERCHE && resultCode == 1)
        {
            if(getFragmentManager() != null)
            {
                // Every RicercheFragment in the manager, this one included, runs init again; init
                // reads the user from NavigationManager again, so the logged-in layout replaces
                // the prompt.
                List<Fragment> fragments = getFragmentManager().getFragments();
                if(fragments != null && fragments.size() > 0)
                {
                    for(int i = 0; i< fragments.size(); i++)
                    {
                        if(fragments.get(i) instanceof RicercheFragment)
                            ((RicercheFragment)fragments.get(i)).init();
                    }
                }
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Without a user no SOAP managers exist, so there is nothing to cancel.
        if(utente != null)
        {
            if(service != null && service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING)
            {
                // The listing task is interrupted and the flag makes onResume start it again.
                service.getAsyncTask().cancel(true);
                riavvia = true;
            }

            if(serviceElimina != null && serviceElimina.getAsyncTask() != null && serviceElimina.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING)
            {
                // idRicerca is still set from the interrupted call, so onResume can repeat the
                // same deletion.
                serviceElimina.getAsyncTask().cancel(true);
                riavviaElimina = true;
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(utente != null)
        {
            if(riavvia)
            {
                riavvia = false;
                callRicerche();
            }

            // Both tasks can be restarted in one resume; each checks and clears its own flag.
            if(riavviaElimina)
            {
                riavviaElimina = false;
                eliminaRicerca(idRicerca);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // serviceElimina is created together with service in init, so checking service alone is
        // enough to use both below.
        if(utente != null && service != null)
        {
            if(service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING)
                service.getAsyncTask().cancel(true);

            // a pending deletion is resumed when the view is recreated
            if(serviceElimina.getAsyncTask() != null && serviceElimina.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING)
            {
                serviceElimina.getAsyncTask().cancel(true);
                // Stored as a serializable Boolean and Integer, read back in onCreateView with
                // getBoolean and getInt.
                outState.putSerializable("riavvia", true);
                outState.putSerializable(ID_RICERCA, idRicerca);
            }
        }
    }

}
