/*
 * Lets the user pick paid promotion options for an ad, shows a summary with the total, starts the
 * inherited PaymentActivityV4 payment flow with that total, and registers the purchase with the
 * web service once a transaction id arrives. onCreate either loads the price list through
 * callListino or, after recreation, takes it back from NavigationManager. conferma leads through
 * an optional CAP dialog to the summary dialog, whose Yes button calls onPaymentSubmit.
 * callRegistraPagamento reads listaIdListini, which only getIdListiniRiga fills, so that method
 * must run first; the restore path in onCreate calls it explicitly. onPause, onResume and
 * onSaveInstanceState cancel running SOAP tasks and restart them later.
 */
package it.ixrafen.annuncilibrary.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.adapter.ListinoAdapter;
import it.ixrafen.annuncilibrary.call.PaymentCall;
import it.ixrafen.annuncilibrary.model.ws.ads.ListinoWS;
import it.ixrafen.annuncilibrary.payments.AnnunciPaymentConfig;
import it.ixrafen.annuncilibrary.payments.AnnunciPaymentWSService;
import it.ixrafen.annuncilibrary.request.ListinoRequest;
import it.ixrafen.annuncilibrary.request.RegistraPagamentoV2Request;
import it.ixrafen.annuncilibrary.util.FontAlertDialog;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.ProgressDialogFactory;
import it.ixrafen.pagamenti.PaymentActivityV4;
import it.ixrafen.pagamenti.config.PaymentConfig;
import it.ixrafen.pagamenti.request.IdListinoRigaRequest;
import it.ixrafen.silibrary.util.PersistentDialogFragment;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Classe che gestisce la promozione a pagamento di un annuncio
 */
public class PromuoviAnnuncioNewActivity extends PaymentActivityV4 {

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate, mostly to resend an
     * interrupted payment registration.
     */
    public static final String RIAVVIA_PAGAMENTO = "riavvia_pagamento";
    public static final String ID_TRANSIZIONE = "id_transizione";
    public static final String CAP = "cap";
    public static final String TOTALE = "totale";
    public static final String TOTALE_IMPORTO = "totale_importo";

    ///////////////////////////////////////////////////////////////////
    //                      Variabili di istanza                     //
    ///////////////////////////////////////////////////////////////////

    private int idAnnuncio;
    /**
     * String ids of the selected price rows; null until getIdListiniRiga runs, and sent as-is by
     * callRegistraPagamento.
     */
    private ArrayList listaIdListini;
    /**
     * Transaction id received in confirmPayment; kept so an interrupted registration can be sent
     * again with the same id.
     */
    private String idTransizione;

    private RecyclerView listaOpzioni;
    private TextView nessunRisultato;
    private TextView totale;
    private View layoutTotale;

    private View layout;
    private ProgressBar progress;
    private ProgressDialog progressDialog;
    /**
     * service runs the price-list call; servicePayment is recreated on each registration and stays
     * null until the first one.
     */
    private SOAPManager service;
    private SOAPManager servicePayment;
    /**
     * Null until callListino succeeds or onCreate restores it from NavigationManager.
     */
    private ArrayList<ListinoWS> listini;

    /**
     * Stays empty unless the CAP dialog was confirmed; sent in the registration request.
     */
    private String cap = "";

    //permette di distinguere tra un errore e una risposta
    private boolean onError = false;
    /**
     * Set by onPause when it cancels a running call, so onResume knows which call to start again.
     */
    private boolean riavvia = false;
    private boolean riavviaPagamento = false;
    /**
     * Guards conferma against repeated taps; dialog buttons and onResume set it back to true.
     */
    private boolean onClick = true;
    /**
     * Rounded total of the selected options, set in creaDialogRiepilogo and used by both
     * getPaymentConfig and the registration request.
     */
    private double totaleImporto;

    //
    //                      Metodi dell'activity
    ///////////////////////////////////////////////////////////////////

    /**
     * Permette di gestire lo stato dell'activity imposta il layout e configura tutti gli
     * elementi grafici
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promuovi_annuncio);

        //attiva la toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //richiama il metodo di inizializzazione
        init();

        // On recreation, the list comes from NavigationManager, where onSaveInstanceState left it,
        // and is then cleared there so a later screen does not pick it up.
        if (savedInstanceState != null) {
            listini = NavigationManager.getInstance(getApplicationContext()).getListini();
            NavigationManager.getInstance(getApplicationContext()).setListini(null);
            checkListini();
            totale.setText(savedInstanceState.getString(TOTALE));
            //Se il salvataggio è avvenuto durante una chiamata al pagamento
            if (savedInstanceState.getBoolean(RIAVVIA_PAGAMENTO)) {
                idTransizione = savedInstanceState.getString(ID_TRANSIZIONE);
                cap = savedInstanceState.getString(CAP);
                //richiama il restore della chiamata al pagamento
                if (idTransizione != null) {
                    totaleImporto = savedInstanceState.getDouble(TOTALE_IMPORTO);
                    // Rebuilds listaIdListini from the selection flags of the restored list before
                    // the request reads it.
                    getIdListiniRiga();
                    callRegistraPagamento();
                }
            }
        } else {
            // Fresh start: the progress bar set by init stays visible until the list call ends.
            callListino();
        }

    }

    /**
     * Permette di effettuare una chiamata alla lista dei listini.
     */

    private void callListino() {
        ListinoRequest listinoRequest = new ListinoRequest(
                NavigationManager.getInstance(getApplicationContext()).getUtente().getIdCliente(),
                idAnnuncio
        );

        PaymentCall call = new PaymentCall("ElencoListino_v1", listinoRequest, ListinoWS.class);
        service.call(call, new JSoapCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(Object result) {
                // The cast relies on PaymentCall being built with ListinoWS.class as the result
                // type.
                listini = (ArrayList<ListinoWS>) result;
            }

            @Override
            public void onError(JSoapError error, String error_string) {
                // The flag tells onPostExecute which path to take; it is reset there so the next
                // call starts clean.
                onError = true;
            }

            @Override
            public void onPostExecute() {
                // On success checkListini hides the progress bar; on error only the progress bar
                // is hidden and no list or empty message is shown.
                if (!onError)
                    checkListini();
                else {
                    onError = false;
                    showProgress(false);
                }
            }
        });
    }

    private void checkListini() {
        // Both branches end with the progress bar hidden, because initListini also calls
        // showProgress(false).
        if (listini == null || listini.isEmpty()) {
            showProgress(false);
            listaOpzioni.setVisibility(View.GONE);
            nessunRisultato.setVisibility(View.VISIBLE);
        } else {
            initListini();
        }
    }

    /**
     * Metodo per l'inizializzazione della lista dei listini
     */
    private void initListini() {
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(getApplicationContext());
        listaOpzioni.setLayoutManager(myLayoutManager);
        ListinoAdapter adapter = new ListinoAdapter(this, listini);
        listaOpzioni.setAdapter(adapter);
        showProgress(false);
        // The total panel, hidden by init, appears only once a non-empty list is bound.
        layoutTotale.setVisibility(View.VISIBLE);
    }

    /**
     * Metodo per l'inizializzazione dei componenti
     */
    private void init() {
        // The ad id is read and then reset to 0 in NavigationManager; onSaveInstanceState writes
        // it back so a recreated activity finds it again.
        idAnnuncio = NavigationManager.getInstance(getApplicationContext()).getIdAnnuncio();
        NavigationManager.getInstance(getApplicationContext()).setIdAnnuncio(0);

        //istanzia un nuovo SOAPManager
        service = new SOAPManager(this);

        //layout principale, alternato alla progress bar
        layout = findViewById(R.id.layout);

        //progress bar
        progress = (ProgressBar) findViewById(R.id.progress);
        progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorSecondary), PorterDuff.Mode.SRC_IN);

        nessunRisultato = (TextView) findViewById(R.id.nessunRisultato);

        listaOpzioni = (RecyclerView) findViewById(R.id.listaOpzioni);

        layoutTotale = findViewById(R.id.layoutTotale);
        totale = (TextView) findViewById(R.id.totale);
        // Starting text for the total; the panel stays hidden until initListini.
        totale.setText("Totale: 0,00 €");
        layoutTotale.setVisibility(View.GONE);

        showProgress(true);
    }


    /**
     * Mostra il progress bar in caso di bisogno.
     * Nasconde/mostra il progress bar e la maschera.
     */
    private void showProgress(boolean show) {
        // The main layout and the progress bar are never visible together.
        layout.setVisibility(show ? View.GONE : View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Metodo richiamato dal button Conferma
     */
    public void conferma(View view) {
        // onClick stays false until a dialog button or onResume resets it, so a double tap cannot
        // open two dialogs.
        if (onClick) {
            onClick = false;
            boolean pagamento = false;
            for (ListinoWS listino : listini) {
                // Any selected option with payment type id 15 makes the CAP dialog appear before
                // the summary.
                if (listino.isSelezionato() && listino.getIDTipoPagamento() == 15) {
                    pagamento = true;
                }
            }
            if (pagamento)
                creaDialogRichiestaCAP();
            else {
                // Clears a CAP typed earlier so it is not sent with an order that does not need
                // it.
                cap = "";
                creaDialogRiepilogo();
            }
        }
    }

    private void creaDialogRiepilogo() {
        totaleImporto = 0;
        DecimalFormat df = new DecimalFormat("0.00");
        String dialogMessage = "Hai selezionato:";
        for (ListinoWS listino : listini) {
            if (listino.isSelezionato()) {
                dialogMessage += "\n- " + listino.getDescrizione();
                // Prices arrive as strings; Double.parseDouble needs a dot as decimal separator
                // and throws NumberFormatException otherwise.
                totaleImporto += Double.parseDouble(listino.getPrezzo());
            }
        }

        // Rounds to cents to remove floating-point noise: prices "0.10" and "0.20" sum to
        // 0.30000000000000004, which becomes 0.3.
        totaleImporto = Math.round(totaleImporto * 100.0) / 100.0;

        // A zero total, whether nothing is selected or only free options are, shows just a warning
        // and re-enables the button.
        if (totaleImporto == 0) {
            PersistentDialogFragment persDialog = new PersistentDialogFragment();
            persDialog.setOnClickListener(new PersistentDialogFragment.OKListener() {
                @Override
                public void onOKClick() {
                    onClick = true;
                }
            });

            Bundle bundle = new Bundle();
            bundle.putString("YesNoDialog.Title", "Attenzione");
            bundle.putString("YesNoDialog.Message", "Devi selezionare almeno un'opzione.");

            persDialog.setArguments(bundle);
            persDialog.setCancelable(false);
            persDialog.show(getSupportFragmentManager(), "tag");
        } else {
            // DecimalFormat("0.00") always prints two decimals, so 7.5 becomes "7.50", with the
            // separator of the default locale.
            dialogMessage += "\n\nTotale " + df.format(totaleImporto) + " €\n" + "Vuoi procedere con l'acquisto?";

            PersistentDialogFragment persDialog = new PersistentDialogFragment();
            persDialog.setOnClickListener(new PersistentDialogFragment.YesNoListener() {
                @Override
                public void onYesClick() {
                    // Starts the inherited payment flow with the rounded total; onClick is reset
                    // right after.
                    onPaymentSubmit(totaleImporto);
                    onClick = true;
                }

                @Override
                public void onNoClick() {
                    onClick = true;
                }
            });

            Bundle bundle = new Bundle();
            bundle.putString("YesNoDialog.Title", "Attenzione");
            bundle.putString("YesNoDialog.Message", dialogMessage);

            persDialog.setArguments(bundle);
            persDialog.setCancelable(false);
            persDialog.show(getSupportFragmentManager(), "tag2");
        }

    }

    private void creaDialogRichiestaCAP() {
        // Inflated with a null parent because the dialog supplies its own container.
        final View view = getLayoutInflater().inflate(R.layout.dialog_richiesta_cap, null);

        new FontAlertDialog(this)
                .setMessage("Hai richiesto di inviare il tuo annuncio via email. Inserisci il CAP:")
                .setView(view)
                .setNegativeButton("Annulla", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onClick = true;
                    }
                })
                .setPositiveButton("Conferma", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText editCap = view.findViewById(R.id.editCap);
                        // The CAP is taken exactly as typed; no format check is done here, so an
                        // empty value is accepted.
                        cap = editCap.getText().toString();
                        creaDialogRiepilogo();
                    }
                })
                .setCancelable(false)
                .show();
    }

    //
    //              Metodi relativi alla gestione del pagamento


    @Override
    public PaymentConfig getPaymentConfig() {
        // Built from the client id and the current totaleImporto, so the total must already be
        // computed by creaDialogRiepilogo.
        return new AnnunciPaymentConfig(String.valueOf(NavigationManager.getInstance(getApplicationContext()).getUtente().getIdCliente()), totaleImporto);
    }

    @Override
    public SOAPManager getWSService() {
        return new AnnunciPaymentWSService(getApplicationContext());
    }

    @Override
    public void confirmPayment(String s) {
        // Stores the id before registering so onSaveInstanceState can save it if the call is
        // interrupted.
        idTransizione = s;
        callRegistraPagamento();
    }

    @Override
    public void onPaymentError(String s) {
        // Any payment error shows a blocking dialog whose OK button closes the activity.
        PersistentDialogFragment persDialog = new PersistentDialogFragment();
        persDialog.setOnClickListener(new PersistentDialogFragment.OKListener() {
            @Override
            public void onOKClick() {
                finish();
            }
        });

        Bundle bundle = new Bundle();
        bundle.putString("YesNoDialog.Title", "Attenzione");
        bundle.putString("YesNoDialog.Message", "Si è verificato un problema con la transazione. Verificare che i dati di pagamento siano corretti e riprovare.");

        persDialog.setArguments(bundle);
        persDialog.setCancelable(false);
        persDialog.show(getSupportFragmentManager(), "tag3");
    }

    /**
     * A cancelled payment leaves the screen as it is; onClick was already reset when the summary's
     * Yes was pressed.
     */
    @Override
    public void onPaymentCancelled() {

    }

    @Override
    public IdListinoRigaRequest getIdListiniRiga() {
        // Rebuilt on every call from the current selection flags, with each row id turned into a
        // string.
        listaIdListini = new ArrayList<>();
        for (ListinoWS listino : listini) {
            if (listino.isSelezionato()) {
                listaIdListini.add(String.valueOf(listino.getIDListinoRiga()));
            }
        }
        IdListinoRigaRequest idListinoRiga = new IdListinoRigaRequest();
        idListinoRiga.setItem(listaIdListini);

        return idListinoRiga;
    }


    private void callRegistraPagamento() {
        // A new manager per call, so onPause and onSaveInstanceState always check the latest task.
        servicePayment = new SOAPManager(this);

        RegistraPagamentoV2Request registraPagamentoRequest = new RegistraPagamentoV2Request(
                idAnnuncio,
                listaIdListini,
                "",
                NavigationManager.getInstance(getApplicationContext()).getUtente().getEmail(),
                cap,
                idTransizione,
                String.valueOf(totaleImporto).replace(".", ","),
                false
        );

        PaymentCall call = new PaymentCall("RegistraPagamento_v1", registraPagamentoRequest, null);
        servicePayment.call(call, new JSoapCallback() {
            @Override
            public void onPreExecute() {
                // Created here and dismissed in onPostExecute; onPause and onSaveInstanceState
                // also dismiss it when they cancel the task.
                progressDialog = ProgressDialogFactory.newInstance(PromuoviAnnuncioNewActivity.this, getString(R.string.attenderePrego));
                progressDialog.show();
            }

            @Override
            public void onSuccess(Object result) {
                // The result is not used; success is judged only by the absence of an error.
                result.toString();
            }

            @Override
            public void onError(JSoapError error, String error_string) {
                onError = true;
            }

            @Override
            public void onPostExecute() {
                // Success shows a confirmation whose OK button closes the activity; on error the
                // flag is reset and no message is shown.
                if (!onError) {
                    PersistentDialogFragment persDialog = new PersistentDialogFragment();
                    persDialog.setOnClickListener(new PersistentDialogFragment.OKListener() {
                        @Override
                        public void onOKClick() {
                            finish();
                        }
                    });

                    Bundle bundle = new Bundle();
                    bundle.putString("YesNoDialog.Title", "Attenzione");
                    bundle.putString("YesNoDialog.Message", "Il tuo acquisto è stato completato con successo e sarà processato a breve. Grazie per aver scelto i nostri servizi. ");

                    persDialog.setArguments(bundle);
                    persDialog.setCancelable(false);
                    persDialog.show(getSupportFragmentManager(), "tag4");
                } else
                    onError = false;
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Metodo che interrompe la chiamata al WS se era in esecuzione
     * e segna che va riavviata
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only a running list call is cancelled; riavvia makes onResume start callListino again.
        if (service != null && service.getAsyncTask() != null)
            if (service.getAsyncTask().getStatus() == android.os.AsyncTask.Status.RUNNING) {
                service.getAsyncTask().cancel(true);
                riavvia = true;
            }

        // The dialog is dismissed here because the cancelled task is not relied on to reach
        // onPostExecute.
        if (servicePayment != null && servicePayment.getAsyncTask() != null)
            if (servicePayment.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                servicePayment.getAsyncTask().cancel(true);
                if (progressDialog != null) progressDialog.dismiss();
                riavviaPagamento = true;
            }

    }

    /**
     * Metodo che riavvia la chiamata al WS nel caso in cui fosse stata interrotta
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables Conferma in case a dialog was left open when the activity was paused.
        onClick = true;
        if (riavvia) {
            riavvia = false;
            callListino();
        }
        if (riavviaPagamento) {
            riavviaPagamento = false;
            // Resends the registration with the stored transaction id, cap and total.
            callRegistraPagamento();
        }
    }


    /**
     * Metodo che permette di salvare lo stato dell'activity
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A running list call is cancelled and nothing is stored; otherwise the list goes to
        // NavigationManager instead of the bundle, along with the total text.
        if (service != null) {
            if (service.getAsyncTask() != null
                    && service.getAsyncTask().getStatus() == android.os.AsyncTask.Status.RUNNING)
                service.getAsyncTask().cancel(true);
            else {
                NavigationManager.getInstance(getApplicationContext()).setListini(listini);
                outState.putString(TOTALE, totale.getText().toString());
            }
        }
        // A running registration is cancelled, and the flag plus the values the request needs are
        // saved so onCreate can resend it.
        if (servicePayment != null && servicePayment.getAsyncTask() != null)
            if (servicePayment.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                servicePayment.getAsyncTask().cancel(true);
                if (progressDialog != null) progressDialog.dismiss();
                outState.putBoolean(RIAVVIA_PAGAMENTO, true);
                outState.putString(ID_TRANSIZIONE, idTransizione);
                outState.putString(CAP, cap);
                outState.putDouble(TOTALE_IMPORTO, totaleImporto);

            }
        // Writes back the ad id that init cleared, so onCreate can read it after recreation.
        NavigationManager.getInstance(getApplicationContext()).setIdAnnuncio(idAnnuncio);
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the shared ad id so the next screen does not find a stale value.
        NavigationManager.getInstance(getApplicationContext()).setIdAnnuncio(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back; the method still returns false in every case.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }
}
