/*
 * Shows the paid promotion options for one ad, lets the user pick some, charges their summed price
 * through the PayPal SDK, and then registers the purchase with a SOAP service. Control runs from
 * onCreate through init and callListino (or a restored list) to checkListini, which fills the
 * list. Then it runs from the confirm button through a confirmation dialog to acquisto, the PayPal
 * screen and onActivityResult. Two chained tasks there obtain a token and a transaction id before
 * callRegistraPagamento. The ad id and the option list pass in and out through the
 * NavigationManager singleton so they survive activity recreation. onPause, onResume and
 * onSaveInstanceState cancel SOAP calls still in flight and start them again.
 */
package it.ixrafen.annuncilibrary.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.adapter.ListinoAdapter;
import it.ixrafen.annuncilibrary.call.PaymentCall;
import it.ixrafen.annuncilibrary.model.ws.ads.ListinoWS;
import it.ixrafen.annuncilibrary.request.ListinoRequest;
import it.ixrafen.annuncilibrary.request.RegistraPagamentoRequest;
import it.ixrafen.annuncilibrary.util.ConfermaPagamentoAsyncTask;
import it.ixrafen.annuncilibrary.util.FontAlertDialog;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.PayPalTokenAsynkTask;
import it.ixrafen.annuncilibrary.util.ProgressDialogFactory;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * The confirm button is expected to call conferma(View), since that method is public and takes the
 * clicked View.
 */
public class PromuoviAnnuncio extends AppCompatActivity {
    /**
     * Keys used in the saved-state bundle: the shown total text, the pending transaction id, and a
     * flag telling onCreate to resend the payment registration.
     */
    public static final String TOTALE = "totale";
    public static final String ID_TRANSIZIONE = "id_transizione";
    public static final String RIAVVIA_PAGAMENTO = "riavvia_pagamento";

    /**
     * A single static configuration shared by every instance; it is put into both the
     * PayPalService intent and the PaymentActivity intent.
     */
    private static PayPalConfiguration config = new PayPalConfiguration()
            .environment("live")
            .clientId("YOUR_PAYPAL_CLIENT_ID");

    private View layout_2, layoutTotale;
    private TextView nessunRisultato, totale;
    private ProgressBar progress;

    private SOAPManager service, servicePayment;
    private ArrayList<ListinoWS> listini;
    private RecyclerView listaOpzioni;

    /**
     * Sum of the prices of the selected options, recomputed on each conferma and read later by
     * getThingToBuy.
     */
    private double totaleImporto;
    /**
     * Transaction id taken from the payment confirmation task; it is sent by callRegistraPagamento
     * and saved across recreation.
     */
    private String idTransizione;
    private ProgressDialog progressDialog;
    /**
     * onError is shared by both SOAP callbacks and is reset in their onPostExecute; riavvia and
     * riavviaPagamento are set in onPause; onClick blocks repeated taps on confirm.
     */
    private boolean onError = false, riavvia = false, riavviaPagamento = false, onClick = true;
    private int idAnnuncio;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promuovi_annuncio);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();

        // On recreation the list comes from the singleton rather than the network, and the
        // singleton copy is then cleared.
        if (savedInstanceState != null) {
            listini = NavigationManager.getInstance(getApplicationContext()).getListini();
            NavigationManager.getInstance(getApplicationContext()).setListini(null);
            checkListini();

            totale.setText(savedInstanceState.getString(TOTALE));

            // The flag is only written when a registration call was cancelled mid-flight, so the
            // call is sent again with the saved transaction id.
            if (savedInstanceState.getBoolean(RIAVVIA_PAGAMENTO)) {
                idTransizione = savedInstanceState.getString(ID_TRANSIZIONE);
                if (idTransizione != null) {
                    callRegistraPagamento();
                }
            }
        } else {
            callListino();
        }
    }

    private void callListino() {
        // The request pairs the logged-in user's customer id with the ad id read in init.
        ListinoRequest request = new ListinoRequest(NavigationManager.getInstance(getApplicationContext()).getUtente().getIdCliente(), idAnnuncio);

        service.call(new PaymentCall("ElencoListino_v1", request, ListinoWS.class), new JSoapCallback() {
            @Override
            public void onSuccess(Object results) {
                // The callback hands back an untyped result, which is cast to the option list
                // here.
                listini = (ArrayList<ListinoWS>) results;
            }

            @Override
            public void onError(JSoapError error, String webError) {
                onError = true;
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                // On failure the spinner is hidden, but layoutTotale stays gone because
                // checkListini is skipped.
                if (!onError) {
                    checkListini();
                } else {
                    onError = false;
                    showProgress(false);
                }
            }
        });
    }

    private void checkListini() {
        // A null list (never loaded) and an empty one both show the no-results message instead of
        // the list.
        if (listini == null || listini.isEmpty()) {
            showProgress(false);

            listaOpzioni.setVisibility(View.GONE);
            nessunRisultato.setVisibility(View.VISIBLE);
        } else {
            initListini();
        }
    }

    private void initListini() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        listaOpzioni.setLayoutManager(layoutManager);

        // The adapter receives this same list instance, and conferma and callRegistraPagamento
        // read isSelezionato from its items.
        ListinoAdapter adapter = new ListinoAdapter(this, listini);
        listaOpzioni.setAdapter(adapter);

        showProgress(false);
        layoutTotale.setVisibility(View.VISIBLE);
    }

    private void init() {
        // The ad id is read once and zeroed in the singleton; onSaveInstanceState writes it back
        // so a recreated activity can read it again.
        idAnnuncio = NavigationManager.getInstance(getApplicationContext()).getIdAnnuncio();
        NavigationManager.getInstance(getApplicationContext()).setIdAnnuncio(0);

        service = new SOAPManager(this);
        layout_2 = findViewById(R.id.layout);
        progress = findViewById(R.id.progress);

        progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorSecondary),
                PorterDuff.Mode.SRC_IN);

        nessunRisultato = findViewById(R.id.nessunRisultato);
        listaOpzioni = findViewById(R.id.listaOpzioni);
        layoutTotale = findViewById(R.id.layoutTotale);
        totale = findViewById(R.id.totale);

        // Initial label; onCreate replaces it with the saved text when restoring.
        totale.setText("Totale: 0,00 €");

        layoutTotale.setVisibility(View.GONE);

        // The spinner stays up until the list callback or a restore calls showProgress(false).
        showProgress(true);
    }

    /**
     * Swaps the content layout and the spinner, so only one is visible at a time.
     */
    private void showProgress(boolean show) {
        layout_2.setVisibility(show ? View.GONE : View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void conferma(View view) {
        // The guard is cleared here and set again by every dialog button and by onResume, so a
        // second tap while a dialog is open does nothing.
        if (onClick) {
            onClick = false;
            totaleImporto = 0;

            // DecimalFormat uses the default locale, so 7.5 prints as "7,50" under an Italian
            // locale.
            DecimalFormat format = new DecimalFormat("0.00");

            String descrizioneOpzioni = "Hai selezionato:";

            // Example: selected prices "5.00" and "2.50" give totaleImporto 7.5. A price that is
            // not a number makes parseDouble throw NumberFormatException.
            for (ListinoWS ls : listini) {
                if (ls.isSelezionato()) {
                    descrizioneOpzioni += "\n" + "- " + ls.getDescrizione();
                    totaleImporto += Double.parseDouble(ls.getPrezzo());
                }
            }

            String nuovaStringa;

            // The check is on the sum, so selected options whose prices add up to 0 are treated
            // the same as no selection.
            if (totaleImporto == 0) {
                new FontAlertDialog(this)
                        .setMessage("Devi selezionare almeno un'opzione.")
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                onClick = true;
                            }
                        })
                        .setCancelable(false)
                        .show();
            } else {
                nuovaStringa = descrizioneOpzioni + "\n" + "\n" + "Totale " + format.format(totaleImporto) + " €" + "\n" + "Vuoi procedere con l'acquisto?";

                new FontAlertDialog(this)
                        .setMessage(nuovaStringa)
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                onClick = true;
                            }
                        })
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // acquisto only launches the PayPal screen; the outcome arrives
                                // later in onActivityResult.
                                acquisto();
                                onClick = true;
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        }
    }

    public void acquisto() {

        // A sale intent asks PayPal to capture the payment at once.
        PayPalPayment thingToBuy = getThingToBuy(PayPalPayment.PAYMENT_INTENT_SALE);

        // The PayPal service is started with the shared configuration before the payment screen is
        // opened.
        Intent intent = new Intent(getApplicationContext(), PayPalService.class);

        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);

        startService(intent);

        Intent intentPayment = new Intent(getApplicationContext(), PaymentActivity.class);

        intentPayment.putExtra("com.paypal.android.sdk.paypalConfiguration", config);

        intentPayment.putExtra("com.paypal.android.sdk.payment", thingToBuy);

        // Request code 3 is the one onActivityResult checks for.
        startActivityForResult(intentPayment, 3);
    }

    private PayPalPayment getThingToBuy(String paymentIntent) {
        // The double goes through String.valueOf before becoming a BigDecimal, so 7.5 becomes
        // "7.5" and then exactly 7.5 EUR.
        return new PayPalPayment(new BigDecimal(String.valueOf(totaleImporto)), "EUR", "Servizi di promozione annuncio",
                paymentIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 3 with RESULT_OK and a non-null confirmation continues; a cancelled or
        // failed payment leaves the screen as it was.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                if (resultCode == RESULT_OK) {
                    PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                    if (confirm != null) {
                        try {
                            Log.i("stringa", confirm.toJSONObject().toString(4));
                            // The payment id is read from the "response" object of the
                            // confirmation JSON; a missing key raises JSONException, which is
                            // caught and logged below.
                            String id = confirm.toJSONObject().getJSONObject("response").get("id").toString();

                            // Two tasks run in sequence: the token task finishes, then the
                            // confirmation task uses the payment id and that access token. Its
                            // transaction id is stored before registration is sent.
                            PayPalTokenAsynkTask pAst = new PayPalTokenAsynkTask(this);
                            pAst.setOnFinishedListener(new PayPalTokenAsynkTask.OnFinishedListener() {
                                @Override
                                public void onFinished() {
                                    ConfermaPagamentoAsyncTask confermaPag = new ConfermaPagamentoAsyncTask(PromuoviAnnuncio.this, id, pAst.getAccessToken());

                                    confermaPag.setOnFinishedListener(new ConfermaPagamentoAsyncTask.OnFinishedListener() {
                                        @Override
                                        public void onFinished() {
                                            idTransizione = confermaPag.getDtoPagamento().getIdTransazione();

                                            callRegistraPagamento();
                                        }
                                    });

                                    confermaPag.execute();
                                }
                            });
                            pAst.execute();

                        } catch (JSONException e) {
                            Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                        }
                    }
                }

            }
        }
    }

    private void callRegistraPagamento() {
        // A new manager for each call, so the lifecycle methods always inspect the latest
        // registration task.
        servicePayment = new SOAPManager(this);

        // Collects the ids of the selected options, parsing each with Integer.valueOf; a
        // non-numeric id throws NumberFormatException.
        ArrayList<Integer> idListini = new ArrayList<>();
        for (ListinoWS ls : listini) {
            if (ls.isSelezionato()) {
                idListini.add(Integer.valueOf(ls.getIDListinoRiga()));
            }
        }

        // The registration carries the ad id, the selected option ids, the transaction id and the
        // user's email.
        RegistraPagamentoRequest request = new RegistraPagamentoRequest(idAnnuncio, idListini, idTransizione, NavigationManager.getInstance(getApplicationContext()).getUtente().getEmail());

        // No result class is given and onSuccess does nothing; success is judged only by onError
        // staying false.
        servicePayment.call(new PaymentCall("RegistraPagamento", request, null), new JSoapCallback() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onError(JSoapError error, String webError) {
                onError = true;
            }

            @Override
            public void onPreExecute() {
                // A modal wait dialog covers the call and is dismissed in onPostExecute on both
                // outcomes.
                progressDialog = ProgressDialogFactory.newInstance(PromuoviAnnuncio.this, getString(R.string.attenderePrego));
                progressDialog.show();
            }

            @Override
            public void onPostExecute() {
                if (!onError) {
                    // Pressing Ok closes the activity through the overridden finish, which also
                    // clears the ad id.
                    new FontAlertDialog(PromuoviAnnuncio.this)
                            .setMessage("Il tuo acquisto è stato completato con successo e sarà processato a breve. Grazie per aver scelto i nostri servizi. ")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                } else {
                    // On failure the flag is only reset, and no message is shown.
                    onError = false;
                }

                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A running listing or registration task is cancelled when the activity leaves the
        // foreground, and a flag records that it must be started again in onResume.
        if (service != null && service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            service.getAsyncTask().cancel(true);
            riavvia = true;
        }

        if (servicePayment != null && servicePayment.getAsyncTask() != null && servicePayment.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            servicePayment.getAsyncTask().cancel(true);
            riavviaPagamento = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables the confirm button in case a dialog was interrupted.
        onClick = true;

        if (riavvia) {
            callListino();
        }

        if (riavviaPagamento) {
            callRegistraPagamento();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // If the listing call is still running it is cancelled and nothing is saved; otherwise the
        // list goes to the singleton and the total text goes into the bundle.
        if (service != null) {
            if (service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                service.getAsyncTask().cancel(true);
            } else {
                NavigationManager.getInstance(getApplicationContext()).setListini(listini);
                outState.putString(TOTALE, totale.getText().toString());
            }
        }

        // An interrupted registration is cancelled and marked, together with its transaction id,
        // so that onCreate can resend it.
        if (servicePayment != null && servicePayment.getAsyncTask() != null && servicePayment.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            servicePayment.getAsyncTask().cancel(true);

            outState.putBoolean(RIAVVIA_PAGAMENTO, true);
            outState.putString(ID_TRANSIZIONE, idTransizione);
        }

        // Restores the ad id that init zeroed, so the recreated activity reads the same ad.
        NavigationManager.getInstance(getApplicationContext()).setIdAnnuncio(idAnnuncio);
    }

    @Override
    public void finish() {
        super.finish();
        // Zeroing the id means the next opening of this screen does not reuse this ad.
        NavigationManager.getInstance(getApplicationContext()).setIdAnnuncio(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow behaves like the back button.
                onBackPressed();
                break;
        }

        return false;
    }
}
