/*
 * Sends a message about an ad through a SOAP "InserisciContatto" call built from three form
 * fields. init fills the fields from the logged-in user or from draft values left in the
 * NavigationManager singleton, takes the ad id from it, and then clears those values there. If the
 * activity is paused while the call runs, onPause cancels it and onResume sends it again;
 * onSaveInstanceState puts the drafts back in NavigationManager and the id and a resend flag in
 * the bundle, so a recreated activity can refill the form and resend. A successful call closes the
 * screen; a failed one shows a snackbar and keeps the form.
 */
package it.ixrafen.annuncilibrary.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.call.MessaggioCall;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.request.InviaMessaggioRequest;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

public class MessaggioActivity extends AppCompatActivity {

    private SOAPManager service;
    private UtenteWS utente;
    private View layout_2;
    private EditText email, messaggio, nome;
    private Button inviaMessaggio;
    /**
     * Read only in onPostExecute to choose between closing and showing the retry snackbar.
     */
    private boolean onError = false;
    /**
     * Marks a call cancelled by onPause so onResume can start it again.
     */
    private boolean riavvia = false;
    /**
     * Ad the message refers to; comes from NavigationManager, or from the bundle after recreation.
     */
    private int idAnnuncio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messaggio);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();
        // init has already zeroed the id in NavigationManager, so the saved value is needed here;
        // without the key the id init read is kept.
        if (savedInstanceState != null)
            idAnnuncio = savedInstanceState.getInt("idAnnuncio", idAnnuncio);

        // Resends at once when the previous instance had a call in flight.
        if (savedInstanceState != null && savedInstanceState.getBoolean("riavvia"))
            sendMessage();

    }


    private void init() {
        service = new SOAPManager(this);
        utente = NavigationManager.getInstance(getApplicationContext()).getUtente();
        layout_2 = findViewById(R.id.layout);
        email = findViewById(R.id.email);
        nome = findViewById(R.id.nome);
        messaggio = findViewById(R.id.messaggio);
        inviaMessaggio = findViewById(R.id.buttonInvia);
        inviaMessaggio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllaCampi())
                    sendMessage();
            }
        });
        // The logged-in user's email and name take precedence over any drafts.
        if (utente != null) {
            email.setText(utente.getEmail());
            nome.setText(utente.getNome());
        } else {
            if (NavigationManager.getInstance(getApplicationContext()).getEmailMessaggio() != null)
                email.setText(NavigationManager.getInstance(getApplicationContext()).getEmailMessaggio());
            if (NavigationManager.getInstance(getApplicationContext()).getNomeMessaggio() != null)
                nome.setText(NavigationManager.getInstance(getApplicationContext()).getNomeMessaggio());
        }
        if (NavigationManager.getInstance(getApplicationContext()).getTestoMessaggio() != null)
            messaggio.setText(NavigationManager.getInstance(getApplicationContext()).getTestoMessaggio());
        // Read then reset together with the drafts, so a later opening of this screen does not
        // inherit them.
        idAnnuncio = NavigationManager.getInstance(getApplicationContext()).getIdAnnuncio();

        NavigationManager.getInstance(getApplicationContext()).setIdAnnuncio(0);
        NavigationManager.getInstance(getApplicationContext()).setEmailMessaggio(null);
        NavigationManager.getInstance(getApplicationContext()).setNomeMessaggio(null);
        NavigationManager.getInstance(getApplicationContext()).setTestoMessaggio(null);
    }

    private void sendMessage() {
        onError = false;
        // The request carries the ad id and the field texts exactly as typed.
        InviaMessaggioRequest request = new InviaMessaggioRequest(
                idAnnuncio, nome.getText().toString(), email.getText().toString(),
                messaggio.getText().toString(), 0, 0);
        MessaggioCall messaggioCall = new MessaggioCall("InserisciContatto", request);
        service.call(messaggioCall, new JSoapCallback() {
            @Override
            public void onPreExecute() {
                Toast.makeText(MessaggioActivity.this, getString(R.string.attendere), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(JSoapError error, String message) {
                // Set on failure; reset at the start of each send.
                onError = true;
            }

            @Override
            public void onPostExecute() {
                if (!onError)
                    finish();
                else
                    Snackbar.make(layout_2, "Invio non riuscito, riprovare!", Snackbar.LENGTH_SHORT).show();
            }

        });
    }

    private boolean controllaCampi() {
        boolean valid = true;
        if (email.getText().toString().equals("")) {
            email.setError(getString(R.string.error_field_required));
            valid = false;
        } else if (!email.getText().toString().contains("@") || email.getText().length() <= 5) {
            email.setError(getString(R.string.error_invalid_email));
            valid = false;
        }

        if (nome.getText().toString().equals("")) {
            nome.setError(getString(R.string.error_field_required));
            valid = false;
        } else if (nome.getText().length() <= 2) {
            nome.setError(getString(R.string.error_incorrect));
            valid = false;
        }

        if (messaggio.getText().toString().equals("")) {
            messaggio.setError(getString(R.string.error_field_required));
            valid = false;
        }

        return valid;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back; false is returned in every case.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (service != null)
            if (service.getAsyncTask() != null)
                if (service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                    // cancel(true) may interrupt the running task; riavvia lets onResume resend
                    // it.
                    service.getAsyncTask().cancel(true);
                    riavvia = true;
                }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Drafts stored by onSaveInstanceState were already read in init if the activity was
        // recreated, so they are dropped here.
        NavigationManager.getInstance(getApplicationContext()).setEmailMessaggio(null);
        NavigationManager.getInstance(getApplicationContext()).setNomeMessaggio(null);
        NavigationManager.getInstance(getApplicationContext()).setTestoMessaggio(null);

        if (riavvia) {
            riavvia = false;
            sendMessage();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("idAnnuncio", idAnnuncio);
        // Non-empty texts go to the NavigationManager singleton rather than the bundle, to be read
        // back by init.
        if (!email.getText().toString().equals(""))
            NavigationManager.getInstance(getApplicationContext()).setEmailMessaggio(email.getText().toString());
        if (!nome.getText().toString().equals(""))
            NavigationManager.getInstance(getApplicationContext()).setNomeMessaggio(nome.getText().toString());
        if (!messaggio.getText().toString().equals(""))
            NavigationManager.getInstance(getApplicationContext()).setTestoMessaggio(messaggio.getText().toString());

        // onPause normally runs first and already cancels the task; this branch covers a task
        // still marked RUNNING, and riavvia one that onPause cancelled.
        if (service != null)
            if (service.getAsyncTask() != null)
                if (service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                    service.getAsyncTask().cancel(true);
                    outState.putBoolean("riavvia", true);
                }
        if (riavvia)
            outState.putBoolean("riavvia", true);
    }

}
