package it.ixrafen.annuncilibrary.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.call.RecuperaPasswordCall;
import it.ixrafen.annuncilibrary.request.RecuperaPassRequest;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

/**
 * Classe che gestisce l'attivita' di recupera password
 */
public class RecuperaPasswordActivity extends AppCompatActivity {

    /**
     * Bundle keys: the typed email and whether the recovery call was running when state was saved.
     */
    public static final String RIAVVIA_TASK = "riavvia";
    public static final String EMAIL = "email";

    ///////////////////////////////////////////////////////////////////
    //                      Variabili di istanza                     //
    ///////////////////////////////////////////////////////////////////

    private EditText email;
    private Button inviaPassword;
    private SOAPManager service;

    //permette di distinguere tra un errore e una risposta
    private boolean onError = false;
    private boolean riavvia = false;

    ///////////////////////////////////////////////////////////////////
    //                      Metodi dell'activity                     //
    ///////////////////////////////////////////////////////////////////

    /**
     * Permette di gestire lo stato dell'activity imposta il layout e configura tutti gli
     * elementi grafici
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recupera_password);

        //attiva la toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //richiama il metodo di inizializzazione
        init();

        //ripristina lo stato dell'activity
        if (savedInstanceState != null) {
            //ripristina il salvataggio della text
            email.setText((String) savedInstanceState.get(EMAIL));
            //se era in corso la chiamata al soapmanager la fa ripartire
            if (savedInstanceState.getBoolean(RIAVVIA_TASK))
                callRecuperaPassword(email.getText().toString());
        }
    }

    /**
     * Metodo per l'inizializzazione dei componenti
     */
    private void init() {
        //istanzia un nuovo SOAPManager
        service = new SOAPManager(this);

        //mappa tutti gli elementi del layout
        email = (EditText) findViewById(R.id.email);
        inviaPassword = (Button) findViewById(R.id.inviaPassword);
        inviaPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailString = email.getText().toString();
                // The button does nothing for an empty or invalid email; the user gets no message.
                if (!TextUtils.isEmpty(emailString) && isEmailValid(emailString)) {
                    callRecuperaPassword(emailString);
                }
            }
        });
    }

    /**
     * Permette di effettuare una chiamata al metodo recuperapassword con una passrequest che
     * permette di passare l'email
     */
    private void callRecuperaPassword(String email) {
        //richiede la chiamata utilizzando la passRequest e la recuperpasswordcall
        RecuperaPassRequest passRequest = new RecuperaPassRequest(email);

        RecuperaPasswordCall recuperaPasswordCall = new RecuperaPasswordCall(passRequest);
        service.call(recuperaPasswordCall, new JSoapCallback() {
            @Override
            public void onPreExecute() {
                // The "check your mail" toast is shown before the outcome is known, including on
                // restarts after pause.
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.controlla_mail), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 300);
                toast.show();
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onError(JSoapError error, String error_string) {
                onError = true;
            }

            @Override
            public void onPostExecute() {
                if (!onError) {
                    // On success the activity closes at once; on error it stays open with the
                    // email kept for another try.
                    finish();
                } else {
                    onError = false;
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.errore_password), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 300);
                    toast.show();
                }
            }
        });
    }

    /**
     * Funzione per la validazione dell'email
     */
    private boolean isEmailValid(String email) {
        // Only checks for an "@"; "a@" passes and the server decides the rest.
        return email.contains("@");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    /**
     * Metodo che interrompe la chiamata al WS se era in esecuzione
     * e segna che va riavviata
     */
    @Override
    protected void onPause() {
        super.onPause();
        // A running call is cancelled on pause and sent again from onResume with the current field
        // text.
        if (service != null && service.getAsyncTask() != null) {

            if (service.getAsyncTask().getStatus() == android.os.AsyncTask.Status.RUNNING) {
                service.getAsyncTask().cancel(true);
                //sta recuperando la password
                riavvia = true;
            }
        }
    }

    /**
     * Metodo che riavvia la chiamata al WS nel caso in cui fosse stata interrotta
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (riavvia) {
            riavvia = false;
            callRecuperaPassword(email.getText().toString());
        }
    }


    /**
     * Metodo che permette di salvare lo stato dell'activity
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty email is not saved; the restore then gets null and clears the field.
        if (!TextUtils.isEmpty(email.getText().toString())) {
            //inserisce in outState con l'id della constants l'email di riferimento per il recupero
            outState.putString(EMAIL, email.getText().toString());
        }
        if (service != null && service.getAsyncTask() != null) {
            if (service.getAsyncTask().getStatus() == android.os.AsyncTask.Status.RUNNING) {
                // Cancelled here too, so a call running at recreation is sent again by onCreate,
                // not by onResume.
                service.getAsyncTask().cancel(true);
                //va riavviato
                outState.putBoolean(RIAVVIA_TASK, true);
            }
        }
        if (riavvia) {
            outState.putBoolean(RIAVVIA_TASK, true);
        }
    }
}
