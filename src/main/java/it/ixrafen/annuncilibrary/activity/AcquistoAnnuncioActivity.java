/*
 * Runs the purchase of an ad. It reads the ad's price, asks the user to confirm it, and passes the
 * rounded total to the inherited payment flow through onPaymentSubmit. When confirmPayment
 * delivers a transaction id, it registers the payment with a SOAP web service and shows a success
 * or error dialog that closes the activity. The overrides supply the payment configuration, the
 * web service and the price-list rows, and they handle the confirm, error and cancel outcomes. If
 * the registration call is still running when the activity pauses or saves its state, the call is
 * cancelled and rerun on resume or on recreation.
 */
package it.ixrafen.annuncilibrary.activity;

import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.call.PaymentCall;
import it.ixrafen.annuncilibrary.payments.AnnunciPaymentConfig;
import it.ixrafen.annuncilibrary.payments.AnnunciPaymentWSService;
import it.ixrafen.annuncilibrary.request.RegistraPagamentoV2Request;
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

public class AcquistoAnnuncioActivity extends PaymentActivityV4 {

    // Costanti valori identificatori
    public static final String TOTALE="totale";
    /**
     * Bundle key that onSaveInstanceState sets when it cancels a running registration call;
     * onCreate reads it to decide whether to send the registration again.
     */
    public static final String RIAVVIA_PAGAMENTO = "riavvia_pagamento";
    /**
     * Bundle key for the transaction id saved next to RIAVVIA_PAGAMENTO, because
     * callRegistraPagamento must send that same id again.
     */
    public static final String ID_TRANSIZIONE = "id_transizione";

    // Oggetti utilizzati
    private double totaleImporto;
    private ProgressBar progress;
    private boolean onClick=true;
    private boolean riavvia=false;
    private ProgressDialog progressDialog;
    /**
     * Read from NavigationManager in init and written back in onSaveInstanceState so the ad stays
     * selected across recreation; finish resets the stored value to 0.
     */
    private int idAnnuncio;
    private ArrayList listaIdListini;
    /**
     * Set by onPause when it cancels a running registration; onResume reads it once and clears it.
     */
    private boolean riavviaPagamento=false;
    /**
     * Comes from confirmPayment or from the saved Bundle, and is sent to the service as the
     * transaction reference.
     */
    private String idTransizione;
    /**
     * Set by the SOAP error callback and read in onPostExecute to pick the result dialog; it is
     * reset there so a later call starts without a stale error.
     */
    private boolean onError;
    /**
     * Kept as a field so onPause and onSaveInstanceState can check whether its current task is
     * still running.
     */
    private SOAPManager servicePayment;

    /************************************************************************************************/

    /** Chiamata quando viene creata l'attività
     *  Inizializzo le istanze di classe e riprendo il saved instance state
     *  @param savedInstanceState          Stato precedente dell'attività
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acquisto_annuncio);
        // init runs before the state branch because callRegistraPagamento, which the branch may
        // call at once, needs idAnnuncio.
        init();

        // Controllo lo stato dell'applicazione
        if (savedInstanceState!=null){
            // Resume effettuato in seguito a crash o cambio configurazione durante il pagamento
            if(savedInstanceState.getBoolean(RIAVVIA_PAGAMENTO)){
                // The saved flag only exists if a registration was cut off; without the
                // transaction id nothing is resent.
                idTransizione= savedInstanceState.getString(ID_TRANSIZIONE);
                if(idTransizione!=null){
                    totaleImporto = savedInstanceState.getDouble(TOTALE);
                    getIdListiniRiga();
                    // Riprendo la registrazione del pagamento interrotta
                    callRegistraPagamento();
                }
            }
        }else{
            // Primo avvio dell'applicazione
            creaDialogoRiepilogo();
        }
    }

    /** Inizializzo le istanze di classe
     */
    private void init(){
        // Expects NavigationManager to already hold the selected ad; the id is taken once here and
        // reused for the registration.
        idAnnuncio=NavigationManager.getInstance(getApplicationContext()).getAnnuncio().getIDAnnuncio();
        // Inizializzo la progress bar
        progress=(ProgressBar) findViewById(R.id.progress);
        // Cambia il colore della progress bar
        progress.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(this,R.color.colorSecondary),
                PorterDuff.Mode.SRC_IN);
        showProgress(true);

    }

    /**
     * Metodo utilizzato per nascondere e visualizzare la progress bar
     * @param state     Valore: true/false
     */
    private void showProgress(boolean state){
        progress.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    /** Metodo utilizzato per riepilogare la transazione
     */
    private void creaDialogoRiepilogo(){

        // Recupero il prezzo dell'annuncio
        double prezzo=Double.parseDouble(NavigationManager.getInstance(getApplicationContext()).getAnnuncio().getPrezzo().replace(",","."));

        // Arrotondo il prezzo
        prezzo=Math.round( prezzo*100.0 ) / 100.0;
        // The price string uses a comma decimal, so it is converted before parsing and rounded to
        // cents; for example "12,3456" becomes 12.3456, then 1234.56 rounds to 1235, giving 12.35.
        totaleImporto=prezzo;
        DecimalFormat df = new DecimalFormat("0.00");
        // The "0.00" pattern always shows two decimals, so 12.5 is shown as 12.50, with the
        // separator taken from the default locale.
        String message = "Totale " + df.format(totaleImporto)+" €"+ "\n" + "Vuoi procedere con l'acquisto?";
        PersistentDialogFragment persistentDialogFragment = new PersistentDialogFragment();
        persistentDialogFragment.setOnClickListener(  new PersistentDialogFragment.YesNoListener() {
            public void onYesClick() {
               // Uses totaleImporto, which was set just above, so the payment charges the same
               // rounded amount the dialog showed.
               onPaymentSubmit(totaleImporto);
                onClick=true;
            }
            public void onNoClick() {
                onClick=true;
                finish();
            }
        });
        Bundle bundleValori=new Bundle();
        bundleValori.putString("YesNoDialog.Title","Attenzione");
        bundleValori.putString("YesNoDialog.Message",message);
        persistentDialogFragment.setArguments(bundleValori);
        // Not cancelable, so the user must answer yes or no; "no" closes the activity.
        persistentDialogFragment.setCancelable(false);
        persistentDialogFragment.show(getSupportFragmentManager(), "tag2");
    }


    @Override
    public PaymentConfig getPaymentConfig() {
        // Built from the customer id and totaleImporto, so it reflects whatever total was set
        // before the payment started.
        AnnunciPaymentConfig annunciPaymentConfig= new AnnunciPaymentConfig(String.valueOf(NavigationManager.getInstance(getApplicationContext()).getUtente().getIdCliente()), totaleImporto);
        return annunciPaymentConfig;
    }

    @Override
    public SOAPManager getWSService() {
        AnnunciPaymentWSService  annunciPaymentWSService=new AnnunciPaymentWSService(getApplicationContext());
        return annunciPaymentWSService;
    }

    @Override
    public void confirmPayment(String s) {
        // Stored in the field so that a registration interrupted by onPause or a state save can be
        // resent with the same id.
        idTransizione=s;
        // Identificativo della transiizone recuperato
        callRegistraPagamento();
    }

    @Override
    public void onPaymentError(String s) {
       // Errore con la transazione
        PersistentDialogFragment persistentDialogFragment = new PersistentDialogFragment();
        // Any payment error leaves the purchase after the user taps OK; there is no retry from
        // here.
        persistentDialogFragment.setOnClickListener( (PersistentDialogFragment.OKListener) () -> {
            finish();
        });
        Bundle bundleValori=new Bundle();
        bundleValori.putString("YesNoDialog.Title","Attenzione");
        bundleValori.putString("YesNoDialog.Message","Si è verificato un problema con la transazione. Verificare che i dati di pagamento siano corretti e riprovare.");
        persistentDialogFragment.setArguments(bundleValori);
        persistentDialogFragment.setCancelable(false);
        persistentDialogFragment.show(getSupportFragmentManager(), "tag3");
    }

    @Override
    public IdListinoRigaRequest getIdListiniRiga() {
        // The list is rebuilt on every call and kept in the field, because callRegistraPagamento
        // sends the same list.
        listaIdListini= new ArrayList();

        // Inserisco all'interno dell'oggetto la lista degli id listini
        listaIdListini.add(String.valueOf(55));
        IdListinoRigaRequest idListineRequest= new IdListinoRigaRequest();
        idListineRequest.setItem(listaIdListini);
        return idListineRequest;
    }

    @Override
    public void onPaymentCancelled() {
        // Utente ha deciso di annullare l'acquisto
        finish();
    }

    /************************************************************************************************/

    /**
     * Chiamata SOAP per la registrazione del pagamento
     */
    private void callRegistraPagamento(){

        // A new manager is made for each call, so onPause and onSaveInstanceState always check the
        // task of the latest registration.
        servicePayment = new SOAPManager(this);

        // The amount goes back to comma notation through String.valueOf, which does not pad
        // decimals: 12.35 becomes "12,35" and 12.5 becomes "12,5".
        RegistraPagamentoV2Request  registraPagamentoV2Request = new RegistraPagamentoV2Request(
                idAnnuncio,
                listaIdListini,
                "",
                NavigationManager.getInstance(getApplicationContext()).getUtente().getEmail(),
                "",
                idTransizione,
                String.valueOf(totaleImporto).replace(".",","),
                true
                );

        // Chiamata al webservice di registrazione del pagamento
        servicePayment.call (new PaymentCall ("RegistraPagamento_v1",registraPagamentoV2Request,null), new JSoapCallback() {
            @Override
            public void onSuccess(Object response) {
                String result =response.toString();
            }

            @Override
            public void onError(JSoapError errorHandler, String message) {
                // Only records the failure; the dialog is chosen later in onPostExecute.
                onError=true;
            }

            @Override
            public void onPreExecute() {
                // Lancio il progress bar a video
                progressDialog = ProgressDialogFactory.newInstance(AcquistoAnnuncioActivity.this, getString (R.string.attenderePrego));
                // A modal progress dialog is shown while the registration runs and is dismissed at
                // the end of onPostExecute.
                progressDialog.show ();
            }

            @Override
            public void onPostExecute() {
                // Each branch shows one non-cancelable dialog whose OK button finishes the
                // activity.
                if(!onError){

                   PersistentDialogFragment persistentDialogFragment= new PersistentDialogFragment();

                    persistentDialogFragment.setOnClickListener( (PersistentDialogFragment.OKListener) () -> {
                        finish();
                    });

                    Bundle bundle= new Bundle();
                    bundle.putString("YesNoDialog.Title","Attenzione");
                    bundle.putString("YesNoDialog.Message","Il tuo acquisto è stato completato con successo e sarà processato a breve. Grazie per aver scelto i nostri servizi. ");
                    persistentDialogFragment.setArguments(bundle);
                    persistentDialogFragment.setCancelable(false);
                    persistentDialogFragment.show(getSupportFragmentManager(),"tag4");

                }else{
                    // Cleared before the error dialog so that a later registration does not
                    // inherit this failure.
                    onError=false;
                    PersistentDialogFragment persistentDialogFragment= new PersistentDialogFragment();
                    persistentDialogFragment.setOnClickListener( (PersistentDialogFragment.OKListener) () -> {
                        finish();
                    });
                    Bundle bundle= new Bundle();
                    bundle.putString("YesNoDialog.Title","Attenzione");
                    bundle.putString("YesNoDialog.Message","Si è verificato un errore riprovare più tardi.");
                    persistentDialogFragment.setArguments(bundle);
                    persistentDialogFragment.setCancelable(false);
                    persistentDialogFragment.show(getSupportFragmentManager(),"tag5");

                }
                // Dismissed only after the result dialog has been queued, so the screen is covered
                // by a dialog the whole time.
                progressDialog.dismiss ();
            }
        });
    }

    /************************************************************************************************/

    /**Metodo utilizzato per catturare eventi esterni all'applicazione
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Only a task that is still running is cancelled, with interruption allowed, and it is
        // marked for onResume to resend.
        if ( servicePayment != null && servicePayment.getAsyncTask()!=null && servicePayment.getAsyncTask().getStatus()== AsyncTask.Status.RUNNING){
            servicePayment.getAsyncTask().cancel(true);
            if (progressDialog != null) progressDialog.dismiss();
            riavviaPagamento=true;
        }
    }

    /**
     * Salvataggio dei campi
     * @param outState  Bundle raccoglitore
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The same cancellation as in onPause, but the flag and transaction id go into the Bundle
        // so onCreate can resend after the activity is recreated.
        if ( servicePayment != null && servicePayment.getAsyncTask() != null && servicePayment.getAsyncTask().getStatus()== AsyncTask.Status.RUNNING){
            servicePayment.getAsyncTask().cancel(true);
            if (progressDialog != null) progressDialog.dismiss();
            outState.putBoolean(RIAVVIA_PAGAMENTO,true);
            outState.putString(ID_TRANSIZIONE,idTransizione);
            outState.putDouble(TOTALE,totaleImporto);
        }

        // Puts the ad id back into NavigationManager so init finds the same ad after recreation.
        NavigationManager.getInstance(getApplicationContext()).setIdAnnuncio(idAnnuncio);
    }

    /** Metodo utilizzato per tornare dall'attività che ho aperto
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Riabilito il click
        onClick=true;

        // Se la registrazione del pagamento è stata interrotta la rilancio
        if(riavviaPagamento){
            // Cleared before the call so the registration is resent only once per interruption.
            riavviaPagamento=false;
            callRegistraPagamento();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the selected ad whenever the activity closes, whether through a dialog,
        // cancellation or the back button.
        NavigationManager.getInstance(getApplicationContext()).setIdAnnuncio(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is handled exactly like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                // APP ICON CLICK
                onBackPressed();
        }

        // Returns false even after handling the home button.
        return false;
    }

    @Override
    public void onBackPressed() {
        // finish runs after the default back handling so that the override above also clears the
        // ad id.
        super.onBackPressed();
        finish();
    }

}
