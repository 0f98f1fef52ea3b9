/*
 * Registers a new account, either with email and password or, when NavigationManager holds a
 * pending social user, with that user's provider and access token. init() wires the form,
 * avviaRegistrazione() validates it and copies the accepted values into the string fields, and
 * callRegistrazione() sends the matching request through SOAPManager. When the request ends, a
 * thank-you dialog or an error toast is shown. A request still running when the activity pauses or
 * saves state is cancelled, then sent again on resume or on recreation, using the saved strings
 * and the riavvia flags.
 */
package it.ixrafen.annuncilibrary.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.call.RegistrazioneCall;
import it.ixrafen.annuncilibrary.model.UtenteRegistrazione;
import it.ixrafen.annuncilibrary.request.RegistrazioneReq;
import it.ixrafen.annuncilibrary.request.RegistrazioneSocialReq;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

public class RegistrazioneActivity extends AppCompatActivity {

    private EditText email;
    private EditText password;
    private EditText confermaPassword;
    private CheckBox check1;
    private CheckBox check2;
    private CheckBox check3;
    private Button avanza;
    private TextView condizioniGenerali;
    private TextView informativaPrivacy;
    /**
     * Non-null only when a social registration is pending. It switches the form to social mode,
     * where the password fields are hidden and not validated, and it selects the social request in
     * callRegistrazione().
     */
    private UtenteRegistrazione utente;
    private View layoutPassoword;
    private View layout_2;
    private ProgressBar progress;
    private SOAPManager service;
    /**
     * Set by the callback's onError and read and reset in its onPostExecute, so one request's
     * failure is carried to the point where the result is shown.
     */
    private boolean onError=false;
    /**
     * These hold the values captured at successful validation, or restored from the bundle.
     * callRegistrazione() sends these rather than the live field text, so a restarted request
     * repeats exactly what was validated.
     */
    private String stringEmail;
    private String stringPass;
    private String stringConfirmPass;
    /**
     * Set in onPause when a running request is cancelled; onResume consumes it to send the request
     * again.
     */
    private boolean riavvia=false;

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate.
     */
    public static final String RIAVVIA = "riavvia";
    public static final String EMAIL = "email";
    public static final String PASSWORD = "pass";
    public static final String CONFERMA_PASSWORD = "pass2";
    public static final String CHECK2 = "check2";
    public static final String CHECK3 = "check3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrazione);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Registrati");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();
        // Restoring runs after init(), so the restored text overrides any email that init() filled
        // in from utente.
        if (savedInstanceState != null) {
            stringEmail = (String) savedInstanceState.get(EMAIL);
            stringPass = (String) savedInstanceState.get(PASSWORD);
            stringConfirmPass = (String) savedInstanceState.get(CONFERMA_PASSWORD);
            email.setText(stringEmail);
            password.setText(stringPass);
            confermaPassword.setText(stringConfirmPass);
            check2.setChecked(savedInstanceState.getBoolean(CHECK2));
            check3.setChecked(savedInstanceState.getBoolean(CHECK3));
            // A request was cancelled while state was being saved. It had passed validation, which
            // requires check1, so the box is ticked again before the request is resent.
            if(savedInstanceState.getBoolean(RIAVVIA)){
                check1.setChecked(true);
                callRegistrazione();
            }
        }
    }

    private void init(){
        service=new SOAPManager(RegistrazioneActivity.this);
        // The pending social user is read once and then cleared, so a later registration does not
        // reuse it. onSaveInstanceState stores it back so that a recreated activity finds it
        // again.
        utente= NavigationManager.getInstance(getApplicationContext()).getUtenteRegistrazione();
        NavigationManager.getInstance(getApplicationContext()).setUtenteRegistrazione(null);
        layout_2=findViewById(R.id.layout);
        progress = findViewById(R.id.progress);
        progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorSecondary), PorterDuff.Mode.SRC_IN);
        email=findViewById(R.id.email);
        if(utente!=null)
            email.setText(utente.getEmail());
        layoutPassoword=findViewById(R.id.layoutPassword);
        // In social mode there is no password to enter, so the whole password block is hidden.
        layoutPassoword.setVisibility(utente!=null?View.GONE:View.VISIBLE);
        password=findViewById(R.id.password);
        confermaPassword=findViewById(R.id.confermaPassword);
        check1=findViewById(R.id.CheckCondizioni);
        check2=findViewById(R.id.CheckCondizioni2);
        check3=findViewById(R.id.CheckCondizioni3);
        condizioniGenerali = (TextView) findViewById(R.id.condizioniUso);
        condizioniGenerali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.condizioniUtilizzoString)));
                startActivity(browserIntent);
            }
        });
        informativaPrivacy = (TextView) findViewById(R.id.informativaPrivacy);
        informativaPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.informativaPrivacyString)));
                startActivity(browserIntent);
            }
        });
        avanza=findViewById(R.id.buttonRegistra);
        avanza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
                avviaRegistrazione();
            }
        });
    }

    public void clearFocus() {
        View view=getCurrentFocus();
        if(view!=null)
            view.clearFocus();
    }

    /**
     * Clears old errors, then checks every field instead of stopping at the first failure, so all
     * problems are marked at once. The email must be non-empty and contain "@". In password mode
     * the password must be longer than four characters and the confirmation must equal it. check1
     * is always required.
     */
    private void avviaRegistrazione(){
        email.setError(null);
        password.setError(null);
        confermaPassword.setError(null);
        check1.setError(null);
        boolean valida=true;
        if (TextUtils.isEmpty(email.getText().toString())) {
            email.setError(getString(R.string.error_field_required));
            valida=false;
        }
        else if (!isEmailValid(email.getText().toString())) {
            email.setError(getString(R.string.error_invalid_email));
            valida=false;
        }
        if(utente==null){
            if (TextUtils.isEmpty(password.getText().toString())) {
                password.setError(getString(R.string.error_field_required));
                valida=false;
            }
            else if (!isPasswordValid(password.getText().toString())) {
                password.setError(getString(R.string.error_invalid_password));
                valida=false;
            }
            if (TextUtils.isEmpty(confermaPassword.getText().toString())) {
                confermaPassword.setError(getString(R.string.error_field_required));
                valida=false;
            }
            else if (!confermaPassword.getText().toString().equals(password.getText().toString())) {
                confermaPassword.setError(getString(R.string.error_incorrect_password));
                valida=false;
            }
        }
        if(!check1.isChecked()) {
            check1.setError("Spunta obbligatoria");
            valida=false;
        }
        // Only a fully valid form is captured into the string fields and sent.
        if(valida){
            stringEmail = email.getText().toString();
            stringPass = password.getText().toString();
            stringConfirmPass = confermaPassword.getText().toString();
            callRegistrazione();
        }
    }

    private void callRegistrazione(){
        RegistrazioneCall call;
        // The social request takes its email from utente rather than from the field. Both requests
        // always send true for the first consent, with check2 and check3 as they currently stand.
        if(utente != null){
            RegistrazioneSocialReq regSocialReq=new RegistrazioneSocialReq(utente.getEmail(),utente.getProvider(),utente.getAccessToken(),true,check2.isChecked(),check3.isChecked());
            call=new RegistrazioneCall("RegistrazioneSocial",regSocialReq);
        }else{
            RegistrazioneReq regReq=new RegistrazioneReq(stringEmail,stringPass,true,check2.isChecked(),check3.isChecked());
            call=new RegistrazioneCall("Registrazione",regReq);
        }
        service.call(call, new JSoapCallback() {
            @Override
            public void onSuccess(Object response) {
            }
            @Override
            public void onError(JSoapError jSoapError, String s) {
                onError = true;
            }

            @Override
            public void onPreExecute() {
                showProgress(true);
            }

            @Override
            public void onPostExecute() {
                // The success path shows a dialog whose Ok button closes the activity.
                if (!onError) {
                    showProgress(false);
                    final AlertDialog dialog = new AlertDialog.Builder(RegistrazioneActivity.this)
                            .setMessage(RegistrazioneActivity.this.getString(R.string.ancora_un_attimo))
                            .setTitle("Grazie per esserti registrato!")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    NavigationManager.getInstance(getApplicationContext()).setUtenteRegistrazione(null);
                                    RegistrazioneActivity.this.finish();
                                }
                            })
                            .create();
                    dialog.show();
                }
                else{
                    // Reset so the next request starts without the previous failure.
                    onError = false;
                    showProgress(false);
                    Toast toast = Toast.makeText(getApplicationContext(), "Email già in uso o Account non confermato!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP, 0, 500);
                    toast.show();
                }
            }
        });
    }

    private void showProgress(final boolean show) {
        layout_2.setVisibility(show ? View.GONE : View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        NavigationManager.getInstance(getApplicationContext()).setUtenteRegistrazione(utente);
        // Cancelling here and flagging RIAVVIA lets onCreate resend after recreation, instead of
        // the result being lost with the old activity.
        if(service!=null&&service.getAsyncTask()!=null&&service.getAsyncTask().getStatus()== AsyncTask.Status.RUNNING) {
            service.getAsyncTask().cancel(true);
            outState.putBoolean(RIAVVIA, true);
        }
        if(riavvia)
            outState.putBoolean(RIAVVIA, true);
        outState.putString(EMAIL, stringEmail);
        outState.putString(PASSWORD, stringPass);
        outState.putString(CONFERMA_PASSWORD, stringConfirmPass);
        outState.putBoolean(CHECK2, check2.isChecked());
        outState.putBoolean(CHECK3, check3.isChecked());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same cancellation as in onSaveInstanceState, but the resend is deferred to onResume of
        // this same instance.
        if(service!=null&&service.getAsyncTask()!=null&&service.getAsyncTask().getStatus()== AsyncTask.Status.RUNNING) {
            service.getAsyncTask().cancel(true);
            riavvia = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (riavvia) {
            riavvia=false;
            callRegistrazione();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops the pending social user so that leaving with back does not carry it into a later
        // registration.
        NavigationManager.getInstance(getApplicationContext()).setUtenteRegistrazione(null);
    }

    private boolean isEmailValid(String email) {
        // Only checks for an "@": "a@b" passes and "ab" fails.
        return email.contains("@");
    }

    private boolean isPasswordValid(String password) {
        // Length must exceed four: "abcd" fails and "abcde" passes.
        return password.length() > 4;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up calls finish() directly rather than onBackPressed, so the pending social user is
        // cleared from NavigationManager here.
        if(item.getItemId()==android.R.id.home) {
            NavigationManager.getInstance(getApplicationContext()).setUtenteRegistrazione(null);
            finish();
        }
        return false;
    }
}
