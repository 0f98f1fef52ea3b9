/*
 * Changes the logged-in user's password through a SOAP "Modifica" call built from the old and new
 * password fields. A tap on the button validates both fields, hides the form behind a progress
 * spinner and starts the call; success returns RESULT_FIRST_USER and closes, failure shows the
 * form again with a toast. A call running when the activity pauses is cancelled and sent again in
 * onResume, and onSaveInstanceState stores both fields and a resend flag so a recreated activity
 * refills them and resends.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.call.ModificaDatiCall;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.request.ModificaDatiRequest;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

public class ModificaPassword extends AppCompatActivity {

    private View layout_2;
    private ProgressBar progress;
    private EditText vecchiaPass, nuovaPass;
    private Button modificaCredenziali;
    private UtenteWS utente;
    /**
     * Bundle keys for the old and new password fields.
     */
    public static final String PASSWORD = "pass1";
    public static final String PASSWORD_NEW = "pass2";
    private boolean onError = false;
    private SOAPManager service;
    private boolean riavvia = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifica_password);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("La tua password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();

        // A resend from here runs without switching to the progress view.
        if (savedInstanceState != null) {
            vecchiaPass.setText(savedInstanceState.getString(PASSWORD));
            nuovaPass.setText(savedInstanceState.getString(PASSWORD_NEW));
            if (savedInstanceState.getBoolean("riavvia"))
                callModificaPassword();
        }

    }

    private void init() {
        utente = NavigationManager.getInstance(getApplicationContext()).getUtente();
        service = new SOAPManager(this);
        layout_2 = findViewById(R.id.layout);
        progress = findViewById(R.id.progress);
        // Tints the indeterminate spinner with colorSecondary.
        progress.getIndeterminateDrawable().
                setColorFilter(ContextCompat.getColor(this, R.color.colorSecondary),
                        PorterDuff.Mode.SRC_IN);
        vecchiaPass = findViewById(R.id.password);
        nuovaPass = findViewById(R.id.nuovaPassword);
        modificaCredenziali = findViewById(R.id.modificaPassword);
        modificaCredenziali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPasswordCorrect()) {
                    showProgress(true);
                    callModificaPassword();
                }
            }
        });
    }

    /**
     * Form and spinner are always shown one at a time.
     */
    private void showProgress(boolean show) {
        layout_2.setVisibility(show ? View.GONE : View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void callModificaPassword() {
        // Builds the request from the current user, a null second argument, both passwords and
        // true.
        ModificaDatiRequest request = new ModificaDatiRequest(utente, null, vecchiaPass.getText().toString(),
                nuovaPass.getText().toString(), true);
        ModificaDatiCall modificaDatiCall = new ModificaDatiCall("Modifica", request);
        service.call(modificaDatiCall, new JSoapCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(JSoapError error, String message) {
                onError = true;
            }

            @Override
            public void onPostExecute() {
                if (!onError) {
                    // RESULT_FIRST_USER signals the change to the screen that started this one.
                    setResult(RESULT_FIRST_USER);
                    finish();
                } else {
                    // Reset here so the next attempt starts clean.
                    onError = false;
                    ModificaPassword.this.showProgress(false);
                    Toast toast = Toast.makeText(getApplicationContext(), "Qualcosa deve essere andato storto, riprovare!", Toast.LENGTH_SHORT);
                    // Places the toast near the top of the screen, 300 pixels down.
                    toast.setGravity(Gravity.TOP, 0, 300);
                    toast.show();
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (service != null)
            if (service.getAsyncTask() != null)
                if (service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                    // cancel(true) may interrupt the task; riavvia makes onResume send the same
                    // request again.
                    service.getAsyncTask().cancel(true);
                    riavvia = true;
                }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (riavvia) {
            riavvia = false;
            callModificaPassword();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A task still running when the state is saved is cancelled and recorded for resending, as
        // is one that onPause already cancelled.
        if (service != null)
            if (service.getAsyncTask() != null)
                if (service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                    service.getAsyncTask().cancel(true);
                    outState.putBoolean("riavvia", true);
                }
        if (riavvia)
            outState.putBoolean("riavvia", true);
        outState.putString(PASSWORD, vecchiaPass.getText().toString());
        outState.putString(PASSWORD_NEW, nuovaPass.getText().toString());
    }

    /**
     * The old password only has to be non-empty; the new one must also pass isPasswordValid. Both
     * fields are checked so each error is shown.
     */
    private boolean isPasswordCorrect() {
        boolean valid = true;
        if (TextUtils.isEmpty(vecchiaPass.getText().toString())) {
            vecchiaPass.setError(getString(R.string.error_field_required));
            valid = false;
        }
        if (TextUtils.isEmpty(nuovaPass.getText().toString())) {
            nuovaPass.setError(getString(R.string.error_field_required));
            valid = false;
        } else if (!isPasswordValid(nuovaPass.getText().toString())) {
            nuovaPass.setError(getString(R.string.error_invalid_password));
            valid = false;
        }
        return valid;
    }

    private boolean isPasswordValid(String password) {
        // More than four characters: "abcd" is rejected, "abcde" accepted.
        return password.length() > 4;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back; false is returned in every case.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return false;
    }
}
