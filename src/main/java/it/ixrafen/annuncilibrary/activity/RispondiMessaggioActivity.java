/*
 * Shows one contact message fetched from a SOAP service and lets the user send a reply to it. init
 * reads the user and the message header from NavigationManager and clears the header there.
 * recuperaMessaggio then calls "EstraiContatto", and when that ends without error, bindData parses
 * the returned XML into the text fields. callRispondi sends the reply through
 * "InviaRispostaContatto" and closes the screen on success. The flags onError, inviato and riavvia
 * link the callbacks to the lifecycle, so a call cancelled in onPause is run again in onResume and
 * an interrupted send is retried after recreation.
 */
package it.ixrafen.annuncilibrary.activity;

import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.call.RecuperaMessaggioCall;
import it.ixrafen.annuncilibrary.model.ws.conversations.MessaggioWS;
import it.ixrafen.annuncilibrary.model.ws.conversations.TestataMessaggioWS;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.request.RecuperaMessaggioRequest;
import it.ixrafen.annuncilibrary.request.RispondiMessaggioRequest;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

public class RispondiMessaggioActivity extends AppCompatActivity {

    public static final String DA_INVIARE = "da_inviare";
    public static final String TESTO_RISPOSTA = "risposta";
    /**
     * onError is set by the error callback and read and reset in onPostExecute. inviato is true
     * once a send has begun. riavvia marks a call cancelled by onPause.
     */
    private boolean onError = false, riavvia = false, inviato = false;
    private SOAPManager service;
    private UtenteWS utente;
    private TestataMessaggioWS testata;
    private MessaggioWS messaggio;

    // controlli
    private View layout_2;
    private ProgressBar progress;
    private TextView mittente, testoMessaggio, nomeAnnuncio;
    private EditText risposta;
    private Button send;
    private String xml;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rispondi_messaggio);

        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Rispondi");

        init();

//		SETUP "INIZIALE"
        if (savedInstanceState == null)
            recuperaMessaggio();
        else {
            // DA_INVIARE and TESTO_RISPOSTA are only written when a send was running at save time.
            // Otherwise inviato comes back false.
            inviato = savedInstanceState.getBoolean(DA_INVIARE);
            risposta.setText(savedInstanceState.getString(TESTO_RISPOSTA));
            // Both branches reload the message, because fields and xml are not kept in the Bundle.
            // A restored pending send is resent from the load callback.
            recuperaMessaggio();
        }
    }

    private void recuperaMessaggio() {
        RecuperaMessaggioRequest request = new RecuperaMessaggioRequest(testata.getIDContatto());
        RecuperaMessaggioCall call = new RecuperaMessaggioCall(String.class,
                request, "EstraiContatto");
        service.call(call, new JSoapCallback() {

            @Override
            public void onSuccess(Object result) {
                // The result is cast to String because the call was built with String.class.
                xml = (String) result;
            }

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                // After a good load, a pending send is started straight away with the progress bar
                // still shown. Otherwise the content is revealed. On error the flag is reset and
                // the content shown without bindData, so the fields keep their layout values.
                if (!onError) {
                    bindData();
                    if (inviato)
                        callRispondi();
                    else
                        showProgress(false);
                } else {
                    onError = false;
                    showProgress(false);
                }

            }

            @Override
            public void onError(JSoapError error, String description) {
                onError = true;
            }
        });
    }

    private void bindData() {
        // Reads xml, which the preceding onSuccess must already have set.
        messaggio = Util.parseXml(xml);
        mittente.setText(messaggio.getNomeContatto());
        testoMessaggio.setText(messaggio.getMessaggio());
        nomeAnnuncio.setText(messaggio.getAnnuncio());
    }

    private void init() {
        service = new SOAPManager(this);
        utente = NavigationManager.getInstance(getApplicationContext()).getUtente();
        testata = NavigationManager.getInstance(getApplicationContext()).getTestataMessaggio();
        // The header is cleared here and restored in onSaveInstanceState, so a recreated activity
        // can read it again in init.
        NavigationManager.getInstance(getApplicationContext()).setTestataMessaggio(null);

        layout_2 = findViewById(R.id.layout);
        progress = (ProgressBar) findViewById(R.id.progress);
        progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorSecondary), PorterDuff.Mode.SRC_IN);
        mittente = (TextView) findViewById(R.id.mittente);
        testoMessaggio = (TextView) findViewById(R.id.messaggio);
        nomeAnnuncio = (TextView) findViewById(R.id.annuncio);
        risposta = (EditText) findViewById(R.id.risposta);
        send = (Button) findViewById(R.id.buttonInvia);

        onClick();

        // Content stays hidden until the first load finishes.
        showProgress(true);
    }

    private void onClick() {
        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a zero-length text is refused. A reply of just spaces passes this check and
                // is sent.
                if (!TextUtils.isEmpty(risposta.getText().toString())) {
                    risposta.setError(null);
                    callRispondi();
                } else
                    risposta.setError(getString(R.string.error_field_required));
            }
        });
    }

    private void callRispondi() {
        showProgress(true);
        RispondiMessaggioRequest request = new RispondiMessaggioRequest(testata.getIDContatto(),
                utente.getIdCliente(), risposta.getText().toString());
        // The result type is null and onSuccess ignores the result. Success is judged only by the
        // absence of an error callback.
        RecuperaMessaggioCall call = new RecuperaMessaggioCall(null, request, "InviaRispostaContatto");
        service.call(call, new JSoapCallback() {

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onPreExecute() {
                // Setting inviato before the call runs lets onPause and onSaveInstanceState know
                // that a send, not a load, was interrupted.
                inviato = true;
            }

            @Override
            public void onPostExecute() {
                // On success the activity finishes. On failure the send state is reset so the user
                // can retry, and a short toast appears near the top, 300 pixels down.
                if (!onError)
                    finish();
                else {
                    onError = false;
                    inviato = false;
                    showProgress(false);
                    Toast toast = Toast.makeText(getApplicationContext(), "Qualcosa deve essere andato storto, riprovare!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 300);
                    toast.show();
                }

            }

            @Override
            public void onError(JSoapError error, String description) {
                onError = true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A running task is cancelled so it cannot call back into a paused screen, and riavvia
        // remembers to repeat it.
        if (service != null && service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            service.getAsyncTask().cancel(true);
            riavvia = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (riavvia) {
            riavvia = false;
            // Repeats whichever call was cancelled: the send if one had started, otherwise the
            // message load.
            if (inviato)
                callRispondi();
            else
                recuperaMessaggio();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cancelled task is only worth recording when it was a send, so that its text can be
        // resent after recreation.
        if (service != null && service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            service.getAsyncTask().cancel(true);
            if (inviato) {
                outState.putBoolean(DA_INVIARE, true);
                outState.putString(TESTO_RISPOSTA, risposta.getText().toString());
            }
        }
        // Returns the header to NavigationManager, undoing the clearing done in init.
        NavigationManager.getInstance(getApplicationContext()).setTestataMessaggio(testata);
    }

    // mostra la progress bar oppure il contenuto con i pulsanti
    private void showProgress(final boolean show) {
        // Content and buttons are always shown opposite to the progress bar.
        layout_2.setVisibility(show ? View.GONE : View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show)
            findViewById(R.id.layoutPulsanti).setVisibility(View.GONE);
        else
            findViewById(R.id.layoutPulsanti).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the header after the back handling, so it is not picked up later by another
        // screen.
        NavigationManager.getInstance(getApplicationContext()).setTestataMessaggio(null);
    }
}
