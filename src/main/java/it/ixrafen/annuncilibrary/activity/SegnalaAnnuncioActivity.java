/*
 * Runs a two-step flow for reporting an ad: SegnalaAnnuncio1 is shown first, and step2 replaces it
 * with SegnalaAnnuncio2 on the back stack. inviaSegnalazione builds the report from the chosen
 * reason and the typed text and sends it with the user's email through SegnalaCall. A dialog then
 * shows the outcome and closes the activity. The ad id and the reason survive recreation through
 * the Bundle, and a call cancelled by pausing or saving is sent again in onResume.
 */
package it.ixrafen.annuncilibrary.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.call.SegnalaCall;
import it.ixrafen.annuncilibrary.fragment.SegnalaAnnuncio1;
import it.ixrafen.annuncilibrary.fragment.SegnalaAnnuncio2;
import it.ixrafen.annuncilibrary.request.SegnalaRequest;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.silibrary.util.Utility;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

public class SegnalaAnnuncioActivity extends AppCompatActivity {

    public static final String MOTIVAZIONE_SCELTA = "motivazione_scelta";
    public static final String IDANNUNCIO = "idannuncio";
    private String motivazione = "";
    private SOAPManager service;
    /**
     * successo is false until onSuccess runs, so a call that ends without either callback counts
     * as a failure.
     */
    private boolean successo, riavvia = false;
    private int idAnnuncio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_segnala_annuncio);

        service = new SOAPManager(this);

        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, new SegnalaAnnuncio1()).commit();
            // A missing extra leaves idAnnuncio at 0.
            idAnnuncio = getIntent().getIntExtra(IDANNUNCIO, 0);

        } else {
            idAnnuncio = savedInstanceState.getInt(IDANNUNCIO);
            motivazione = savedInstanceState.getString(MOTIVAZIONE_SCELTA);
            // Restoring riavvia lets onResume of the recreated activity resend a report that was
            // cancelled during the save.
            riavvia = savedInstanceState.getBoolean("riavvia");
        }
    }

    public void step2() {
        // The reason is read from this activity's intent rather than passed in, so it must be on
        // the intent under MOTIVAZIONE_SCELTA before step2 is called. inviaSegnalazione
        // upper-cases it.
        motivazione = getIntent().getStringExtra(MOTIVAZIONE_SCELTA);
        SegnalaAnnuncio2 frag = new SegnalaAnnuncio2();
        // addToBackStack lets back return to the first step instead of leaving.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, frag).addToBackStack(null).commit();
    }

    public void inviaSegnalazione(View view) {
        // The reason "spam" with the text "vende falso" gives "- SPAM - vende falso". The text
        // field is looked up in the activity, so the second step must be on screen. The view
        // argument is not used, and onResume passes null.
        String testo = "- " + motivazione.toUpperCase() + " - "
                + ((TextView) findViewById(R.id.editTestoSegnalazione)).getText().toString();
        SegnalaRequest request = new SegnalaRequest(idAnnuncio,
                NavigationManager.getInstance(this.getApplicationContext()).getUtente().getEmail(), testo);
        service.call(new SegnalaCall(request), new JSoapCallback() {

            @Override
            public void onSuccess(Object result) {
                successo = true;
            }

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                // Both outcomes close the activity when OK is tapped. Only the success dialog
                // cannot be dismissed in any other way.
                if (successo) {
                    Dialog alertDialog = new AlertDialog.Builder(SegnalaAnnuncioActivity.this)
                            .setCancelable(false)
                            .setMessage(getString(R.string.segnalazione_inviata))
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                            return;
                                        }
                                    }).create();
                    alertDialog.show();
                    Utility.doKeepDialog(alertDialog);

                } else {
                    Dialog alertDialog = new AlertDialog.Builder(SegnalaAnnuncioActivity.this)
                            .setMessage(getString(R.string.errore_invio_segnalazione))
                            .setTitle(R.string.attenzione)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                            return;
                                        }
                                    }).create();
                    alertDialog.show();
                    Utility.doKeepDialog(alertDialog);
                }
            }

            @Override
            public void onError(JSoapError error, String description) {
                successo = false;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(IDANNUNCIO, idAnnuncio);
        outState.putString(MOTIVAZIONE_SCELTA, motivazione);
        // A running call is cancelled and flagged before riavvia is written, so the flag saved
        // below includes it.
        if (service != null && service.getAsyncTask() != null
                && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            service.getAsyncTask().cancel(true);
            riavvia = true;
        }
        outState.putBoolean("riavvia", riavvia);
        // super is called after the puts, with all values already in outState.
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling on pause keeps the callback from showing a dialog over a paused screen.
        // riavvia makes onResume send the same report again.
        if (service != null && service.getAsyncTask() != null
                && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            service.getAsyncTask().cancel(true);
            riavvia = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (riavvia) {
            riavvia = false;
            inviaSegnalazione(null);
        }
    }
}
