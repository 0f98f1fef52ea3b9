/*
 * Shows the signed-in user's saved ads in a RecyclerView, or a login prompt with an animated heart
 * when NavigationManager holds no user. When NavigationManager has an ad waiting to be favourited,
 * init first sends a SetPreferito request. After that request ends, whatever its outcome, it loads
 * the list with GetPreferiti. Each SOAP callback records its result in onSuccess or onError and
 * only touches views in onPostExecute. onPause cancels running tasks and sets flags so onResume
 * reissues them. onSaveInstanceState cancels tasks without setting those flags.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.LoginActivity;
import it.ixrafen.annuncilibrary.activity.MainActivity;
import it.ixrafen.annuncilibrary.adapter.ListaAnnunciAdapter;
import it.ixrafen.annuncilibrary.call.PreferitiCall;
import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.request.InserzionistaRequest;
import it.ixrafen.annuncilibrary.request.PreferitoRequest;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.util.ArrayList;
import java.util.List;

public class SalvatiFragment extends Fragment {

    /**
     * Request code passed to startActivityForResult when opening LoginActivity, and matched again
     * in onActivityResult to refresh the Preferiti fragments.
     */
    public static final int SALVATI = 17;
    private View contenitore;
    private UtenteWS utente;
    private RecyclerView annunciSalvati;
    private RelativeLayout noResult;
    private ProgressBar progress;
    /**
     * Written by the GetPreferiti onError callback and read in onPostExecute. It is reset there so
     * one failure does not make later loads look failed too.
     */
    private boolean onError = false;
    private RelativeLayout layoutOff;
    private RelativeLayout layoutOn;
    private TextView testo;
    private Button entra;
    /**
     * Set only when onPause cancels a running GetPreferiti task; onResume clears it and calls
     * callSalvati again.
     */
    private boolean riavvia = false;
    /**
     * Same as riavvia, but for a cancelled SetPreferito task, which onResume restarts through
     * callAggiungiPreferito.
     */
    private boolean riavviaPreferito = false;
    /**
     * Replaced by each successful GetPreferiti result and read by initListaAnnunci once
     * onPostExecute runs.
     */
    private ArrayList<AnnuncioListaWS> annunci;
    private SOAPManager service;
    private SOAPManager servicePreferito;
    private ImageView image_no_result;
    private ImageView gif;
    /**
     * Gate used by canOpenDetail: it starts true and is set back to true on every onResume.
     */
    private boolean clickable = true;

    public SalvatiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contenitore = inflater.inflate(R.layout.fragment_salvati, container, false);

        init();

        return contenitore;
    }

    private void init() {

        // The user is read once per view creation. Both the branch here and the later checks in
        // onPause and onResume use this captured value.
        utente = NavigationManager.getInstance(getActivity()).getUtente();

        layoutOff = contenitore.findViewById(R.id.layoutOff);
        layoutOn = contenitore.findViewById(R.id.layoutOn);
        if (utente != null) {

            layoutOn.setVisibility(View.VISIBLE);
            layoutOff.setVisibility(View.GONE);

            service = new SOAPManager(getActivity());

            progress = contenitore.findViewById(R.id.progress);
            noResult = contenitore.findViewById(R.id.nessunRisultato);
            image_no_result = contenitore.findViewById(R.id.imageResult);
            // The no-result image is made visible only in portrait; in landscape it keeps whatever
            // visibility the layout gives it.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                image_no_result.setVisibility(View.VISIBLE);
            noResult.setVisibility(View.GONE);

            progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(),
                    R.color.colorSecondary), PorterDuff.Mode.SRC_IN);

            annunciSalvati = contenitore.findViewById(R.id.salvati);
            dimensioniRecycler();

            // The progress bar is shown before any request. Every finishing path, in
            // initListaAnnunci and in the error branch of callSalvati, hides it again.
            showProgress(true);

            // A pending favourite must be stored before the list loads, so that the new ad appears
            // in the GetPreferiti result.
            if(NavigationManager.getInstance(getActivity()).getAnnuncioPreferito() != null)
                callAggiungiPreferito();
            else
                callSalvati();
        }
        else{

            layoutOff.setVisibility(View.VISIBLE);
            layoutOn.setVisibility(View.GONE);

            layoutOff.setBackgroundColor(getActivity().getResources().getColor(R.color.text_shadow_white));

            testo = contenitore.findViewById(R.id.testo);
            entra = contenitore.findViewById(R.id.entra);
            entra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // The login result comes back through onActivityResult with requestCode
                    // SALVATI.
                    startActivityForResult(intent, SALVATI);
                }
            });
            // The GIF is loaded only in portrait, so in landscape the gif field stays null.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                gif = contenitore.findViewById(R.id.gif);

                Glide.with(getActivity().getApplicationContext()).asGif().load(R.drawable.cuore).into(gif);
            }
        }
    }

    private void callAggiungiPreferito() {

        // The request is sent only when the saved-id list exists and has at most 50 entries. With
        // 50 ids it is sent; with 51, or a null list, the else branch shows a toast and only
        // reloads the list.
        if(NavigationManager.getInstance(getActivity()).getIdAnnunciPreferiti() != null
                && NavigationManager.getInstance(getActivity()).getIdAnnunciPreferiti().size() <= 50) {

            PreferitoRequest req = new PreferitoRequest(NavigationManager.
                    getInstance(getActivity()).getUtente().getIdCliente(), NavigationManager.
                    getInstance(getActivity()).getAnnuncioPreferito().getIDAnnuncio());

            PreferitiCall call = new PreferitiCall("SetPreferito", req, true);

            // A separate SOAPManager is kept in servicePreferito so that onPause and
            // onSaveInstanceState can cancel this task independently of the list load in service.
            servicePreferito = new SOAPManager(getActivity());
            servicePreferito.call(call, new JSoapCallback() {

                // Per-request flag that carries the outcome from onSuccess or onError into
                // onPostExecute.
                boolean errore = false;

                @Override
                public void onSuccess(Object result) {
                    errore = false;
                }

                @Override
                public void onError(JSoapError error, String rawResponse) {
                    errore = true;
                }

                @Override
                public void onPreExecute() {
                    // Holding the orientation fixed while the request runs keeps a sensor rotation
                    // from recreating the activity in the middle of the call.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                }

                @Override
                public void onPostExecute() {
                    if (!errore) {
                        // Orientation is unlocked when the request ends, after success or error.
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                        // The id is added to the local saved set before the pending ad is cleared,
                        // because the id is read from that pending ad.
                        NavigationManager.getInstance(getActivity()).addAnnuncioPreferito(
                                NavigationManager.getInstance(getActivity()).getAnnuncioPreferito().getIDAnnuncio());

                        // Clearing the pending ad stops init from sending SetPreferito again the
                        // next time the view is created.
                        NavigationManager.getInstance(getActivity()).setAnnuncioPreferito(null);

                        callSalvati();
                    } else {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        Toast.makeText(getActivity(), "Si è verificato un errore, riprovare.", Toast.LENGTH_LONG).show();
                        // On failure the pending ad is not cleared, so the next init tries
                        // SetPreferito again. The list is still loaded in the meantime.
                        callSalvati();
                    }
                }
            });
        }
        else {
            Toast.makeText(getActivity(), "Impossibile aggiungere l'annuncio ai preferiti", Toast.LENGTH_LONG).show();
            // The pending ad is left set here as well; only a successful SetPreferito clears it.
            callSalvati();
        }
    }

    private void callSalvati() {

        // Asks the service for the favourites of the captured user; utente is non-null on every
        // path that reaches here.
        PreferitiCall call = new PreferitiCall("GetPreferiti", new InserzionistaRequest(utente.getIdCliente()), false);

        service.call(call, new JSoapCallback() {
            @Override
            public void onSuccess(Object result) {

                // The result is cast unchecked to an ArrayList of AnnuncioListaWS.
                annunci = (ArrayList<AnnuncioListaWS>) result;

                // Every returned ad is flagged as favourite before the adapter receives it.
                for(AnnuncioListaWS a : annunci)
                    a.setPreferito(true);
            }

            @Override
            public void onError(JSoapError error, String rawResponse) {
                onError = true;
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {

                // On success, initListaAnnunci decides between the list and the empty view and
                // hides the progress bar itself.
                if(!onError) {

                    initListaAnnunci();
                }
                else {

                    onError = false;
                    showProgress(false);
                    annunciSalvati.setVisibility(View.GONE);
                    noResult.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Returns true once, then false until onResume resets clickable. For example, two quick taps
     * give true and then false, so only one detail screen opens per resume.
     */
    public boolean canOpenDetail() {

        if (clickable) {

            clickable = false;

            return true;
        }
        else{

            return false;
        }
    }

    private void initListaAnnunci() {

        // A null or empty result shows the no-result view instead of an empty list.
        if (annunci != null && annunci.size() != 0) {

            // The saved-id store in Util is rebuilt from the list just loaded.
            Util.rigeneraIdAnnunciSalvati(getActivity(), annunci);

            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            annunciSalvati.setLayoutManager(llm);
            ListaAnnunciAdapter adapter = new ListaAnnunciAdapter(getActivity(), annunci, false, true);
            annunciSalvati.setAdapter(adapter);

            noResult.setVisibility(View.GONE);

            // showProgress(false) also makes the RecyclerView visible, undoing the hide done by
            // showProgress(true) or by an earlier empty load.
            showProgress(false);
        }
        else{

            // The order matters here: showProgress(false) makes the list visible, and the next
            // line hides it again.
            showProgress(false);
            annunciSalvati.setVisibility(View.GONE);
            noResult.setVisibility(View.VISIBLE);
        }
    }

    private void dimensioniRecycler() {

        // Side padding is added only in landscape; in portrait the layout's own padding stays.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            DisplayMetrics metrics = new DisplayMetrics();

            if (getActivity().getWindowManager() != null) {

                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // Each side gets 15% of the screen width. For example, a width of 1920 px gives
                // 1920 / 10 × 1.5 = 288 px.
                int padding = Math.round(((metrics.widthPixels / (float) 10)) * 1.5f);

                // The top padding is 5 dp and the bottom padding is 50 dp, both converted to
                // pixels.
                annunciSalvati.setPadding(padding, Math.round(Util.convertDpToPixel(5f, getActivity())),
                        padding, Math.round(Util.convertDpToPixel(50f, getActivity())));
            }
        }
    }

    /**
     * Shows either the progress bar or the list, never both.
     */
    private void showProgress(boolean show) {
        //il div "results" è nascosto se show è true
        annunciSalvati.setVisibility(show ? View.GONE : View.VISIBLE);
        //il div progress è visibile(mostrato) se show è true
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();

        if(utente != null) {

            // A cancelled task is flagged so that onResume can rerun it; a task that has already
            // finished is not flagged.
            if (service != null && service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                service.getAsyncTask().cancel(true);
                riavvia = true;
            }

            if(servicePreferito != null && servicePreferito.getAsyncTask() != null
                    && servicePreferito.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING){
                servicePreferito.getAsyncTask().cancel(true);
                riavviaPreferito = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-enables canOpenDetail each time the fragment returns to the foreground.
        clickable = true;

        if(utente != null) {

            // The current ad in NavigationManager is cleared on every resume while a user is
            // present.
            NavigationManager.getInstance(getActivity()).setAnnuncio(null);

            if (riavvia) {
                riavvia = false;
                callSalvati();
            }

            // If both flags are set, both requests run. The SetPreferito callback then calls
            // callSalvati once more when it ends.
            if (riavviaPreferito) {
                riavviaPreferito = false;
                callAggiungiPreferito();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == SALVATI){

            // Only RESULT_FIRST_USER from the login screen triggers init on each Preferiti
            // fragment held by this FragmentManager.
            if(resultCode == Activity.RESULT_FIRST_USER && getFragmentManager() != null){

                List<Fragment> fragments = getFragmentManager().getFragments();

                if(fragments != null && fragments.size() > 0) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.get(i) instanceof Preferiti)
                            ((Preferiti) fragments.get(i)).init();
                    }
                }
            }
        }
        else if (requestCode == MainActivity.ACTIVITY_DETTAGLIO){
            // The list is reloaded whenever a request with code MainActivity.ACTIVITY_DETTAGLIO
            // returns, whatever its resultCode.
            callSalvati();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Running tasks are cancelled here without setting riavvia or riavviaPreferito, so
        // onResume will not restart them.
        if(utente != null) {

            if(service != null && service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING)
                service.getAsyncTask().cancel(true);

            if(servicePreferito != null && servicePreferito.getAsyncTask() != null
                    && servicePreferito.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING)
                servicePreferito.getAsyncTask().cancel(true);
        }
    }
}
