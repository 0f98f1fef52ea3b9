/*
 * Base fragment for the messages screen. It inflates its layout, sets the toolbar subtitle, loads
 * the user and checks login through subclass hooks. A logged-in user sees a spinner while a SOAP
 * call, defined by the subclass and run through sm, fetches the chats; onPostExecute then builds
 * the list or shows the no-result panel. A logged-out user sees a panel whose button calls
 * onClickEntra. A running call is cancelled on pause and on state saving, and a call cancelled on
 * pause is restarted on resume.
 */
package it.ixrafen.messaggi.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.messaggi.R;
import it.ixrafen.messaggi.adapter.AbstractElencoChatAdapter;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public abstract class AbstractMessaggiFragment extends Fragment {

    protected AbstractElencoChatAdapter adapter;
    /**
     * init calls setService before the first fetch, and callRecuperaMessaggi dereferences sm, so
     * sm must be set by then.
     */
    protected SOAPManager sm;

    private Toolbar toolbar;
    private View contenitore;
    private RecyclerView listaMessaggi;
    private ProgressBar progress;
    private RelativeLayout noResult;
    protected ImageView image_no_result;
    protected ImageView gif;

    private RelativeLayout layoutOn;
    private RelativeLayout layoutOff;
    private Button entra;

    /**
     * Set by the error callback and read and reset in onPostExecute, so each call starts with the
     * flag cleared.
     */
    private boolean onError = false;
    /**
     * Marks a fetch cancelled in onPause, so that onResume restarts it exactly once.
     */
    private boolean riavvia = false;

    /**
     * onActivityResult re-runs init only when resultCode equals this value, 1.
     */
    public static final int RESULT_OK = 1;
    public static final int MESSAGGI = 2;

    abstract protected void defineAdapter();
    abstract protected void onCallSuccess(Object response);
    abstract protected WsCallInterface defineCallInterface();
    abstract protected void recuperaUtente();
    abstract protected boolean isLoggedIn();
    abstract protected void setService();
    abstract protected void definisciGif();
    abstract protected boolean isListChatfilled();
    abstract protected void onClickEntra();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contenitore = inflater.inflate(R.layout.abstract_fragment_messaggi, container, false);
        initToolbar();
        init();
        return contenitore;
    }


    private void initToolbar() {
        toolbar = contenitore.findViewById(R.id.toolbar);
        toolbar.setSubtitle("Messaggi");
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.text_shadow_white));
    }


    private void init() {
        layoutOff = contenitore.findViewById(R.id.layoutOff);
        layoutOn = contenitore.findViewById(R.id.layoutOn);

        // recuperaUtente runs before isLoggedIn, so whatever it loads is available to the login
        // check.
        recuperaUtente();
        if(isLoggedIn()){
            layoutOn.setVisibility(View.VISIBLE);
            layoutOff.setVisibility(View.GONE);

            setService();

            progress = (ProgressBar) contenitore.findViewById(R.id.progress);
            noResult = (RelativeLayout) contenitore.findViewById(R.id.nessunRisultato);
            image_no_result = (ImageView) contenitore.findViewById(R.id.imageResult);
            // The empty-state image is made visible only in portrait. In landscape it keeps the
            // visibility set by the layout.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                image_no_result.setVisibility(View.VISIBLE);
            noResult.setVisibility(View.GONE);
            progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorSecondary), PorterDuff.Mode.SRC_IN);
            listaMessaggi = (RecyclerView)contenitore.findViewById(R.id.messaggi);
            // This must follow the lookup of listaMessaggi, because showProgress sets that view's
            // visibility.
            showProgress(true);
            callRecuperaMessaggi();
        } else {
            layoutOff.setVisibility(View.VISIBLE);
            layoutOn.setVisibility(View.GONE);
            layoutOff.setBackgroundColor(getActivity().getResources().getColor(R.color.text_shadow_white));
            entra = contenitore.findViewById(R.id.entra);
            entra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   onClickEntra();
                }
            });
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                gif = contenitore.findViewById(R.id.gif);
                definisciGif();
            }
        }
    }

    protected void callRecuperaMessaggi() {

        defineCallInterface();
        sm.call(defineCallInterface(), new JSoapCallback() {

            @Override
            public void onPreExecute() {}

            @Override
            public void onSuccess(Object response) {
                // The response is only handed to the subclass. initRecycler later relies on
                // isListChatfilled and defineAdapter to use whatever the subclass kept.
                onCallSuccess(response);
            }

            @Override
            public void onError(JSoapError jSoapError, String msg) {
                onError = true;
            }

            @Override
            public void onPostExecute() {

                // On failure the flag is reset before the list is hidden and the no-result panel
                // shown, so the next call does not inherit it.
                if (!onError)
                    initRecycler();
                else {
                    onError = false;
                    showProgress(false);
                    listaMessaggi.setVisibility(View.GONE);
                    noResult.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initRecycler() {

        // The subclass decides between the list and the empty panel. On the list path,
        // showProgress(false) makes the list visible again.
        if(isListChatfilled()){
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            listaMessaggi.setLayoutManager(layoutManager);
            // defineAdapter must assign the adapter field here, because setAdapter reads it on the
            // next line.
            defineAdapter();
            listaMessaggi.setAdapter(adapter);
            noResult.setVisibility(View.GONE);
            showProgress(false);

        }else{
            showProgress(false);
            listaMessaggi.setVisibility(View.GONE);
            noResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list and the spinner are toggled opposite each other: true shows the spinner and hides
     * the list, false does the reverse.
     */
    private void showProgress(boolean load) {
        listaMessaggi.setVisibility(load ? View.GONE : View.VISIBLE);
        progress.setVisibility(load ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result equal to this class's RESULT_OK re-runs init, which repeats the login
        // check and, when logged in, the fetch.
        if(resultCode == RESULT_OK)
            init();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(isLoggedIn()){
            // riavvia is set only when a task was actually running, so onResume refetches only
            // after an interrupted fetch.
            if(sm != null && sm.getAsyncTask() != null && sm.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING){
                sm.getAsyncTask().cancel(true);
                riavvia = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isLoggedIn()){
            if(riavvia){
                riavvia = false;
                callRecuperaMessaggi();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(isLoggedIn()){
            // Unlike onPause, this does not set riavvia, so this cancellation on its own does not
            // schedule a refetch.
            if(sm != null && sm.getAsyncTask() != null && sm.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING){
                sm.getAsyncTask().cancel(true);
            }
        }
    }
}
