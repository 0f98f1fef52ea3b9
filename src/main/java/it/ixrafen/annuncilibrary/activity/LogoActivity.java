/*
 * Runs the startup screen. onCreate fetches Firebase Remote Config, and its completion leads to
 * checkForUpdates, which either blocks with an update dialog or goes on to avviaTask. avviaTask
 * chooses a full reload of reference data, when the aggiornamento_eseguito flag is missing or the
 * last completed load is over 30 days old, or else only a favourites refresh. A full reload resets
 * the shared CallListener and starts four SOAP chains (filters, places, categories, favourites)
 * over one ConnectionPoolHandle, storing results in DBStorage. Each chain reports to onFinish,
 * which saves the load date and opens MainActivity once CallListener signals completion; onPause
 * cancels running tasks and onResume restarts the load.
 */
package it.ixrafen.annuncilibrary.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.call.CategoriaCall;
import it.ixrafen.annuncilibrary.call.CittaCall;
import it.ixrafen.annuncilibrary.call.PreferitiCall;
import it.ixrafen.annuncilibrary.call.ProvinciaCall;
import it.ixrafen.annuncilibrary.call.QuartieriCall;
import it.ixrafen.annuncilibrary.call.RegioneCall;
import it.ixrafen.annuncilibrary.call.TipoFiltriCall;
import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.CilindriWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ClasseEmissioneWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ClasseEnergeticaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ColoreWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.GaranziaMesiAutoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoAutoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCambioWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCamperWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarburanteWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarrozzeriaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoImmobileWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoLocaleWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoMotoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoSettoreWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoTerrenoWS;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.request.InserzionistaRequest;
import it.ixrafen.annuncilibrary.util.CallListener;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.annuncilibrary.util.callback.Callback;
import it.ixrafen.annuncilibrary.util.database.DBStorage;
import it.ixrafen.silibrary.util.Utility;
import it.ixrafen.silibrary.util.VersionCheckerAsyncTask;
import it.ixrafen.wslibrary.ConnectionPoolHandle;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * La classe <code>LogoActivity</code> gestisce la inizializzazione della applicazione.
 */
public class LogoActivity extends AppCompatActivity {

    /**
     * Set in updateRemoteConfig and read only after its fetch has completed, in checkForUpdates.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Shows the waiting GIF during a full load and is hidden in onFinish just before MainActivity
     * starts.
     */
    private ImageView load;
    /**
     * One SOAPManager per chain, recreated each time its chain method runs, so onPause can reach
     * the task each one is running and cancel it.
     */
    private SOAPManager serviceFiltri;
    private SOAPManager serviceLuoghi;
    private SOAPManager servicePreferiti;
    private SOAPManager serviceCategorie;
    /**
     * Created anew by each loadDati and passed to every SOAPManager created after it.
     */
    private ConnectionPoolHandle connectionPoolHandle;
    private VersionCheckerAsyncTask mAtChecker;
    /**
     * Set by onPause only when it cancels a running task; onResume clears it and restarts the
     * whole load.
     */
    private boolean riavvia = false;
    /**
     * Local store that receives every list downloaded by the filter, places and categories chains.
     */
    private DBStorage db;
    /**
     * Each of these four flags is set by the error handler of the final call of its chain, true
     * only for a server error, and cleared again in that call's onPostExecute so it does not carry
     * over into the next load.
     */
    private boolean onErrorLuoghi = false;
    private boolean onErrorPreferiti = false;
    private boolean onErrorCategorie = false;
    private boolean onErrorFiltri = false;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_logo);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        load = findViewById(R.id.load);
        // Created before any load starts, so every chain callback can store into it.
        db = new DBStorage(getApplicationContext());

        // Notification channels are created only on a launch that Utility.isPrimoAvvio reports as
        // the first one.
        if (Utility.isPrimoAvvio(getApplicationContext()))
            Util.createNotificationChannels(getApplicationContext());

        // The rest of startup continues from the remote config completion listener, so nothing
        // loads before the fetch has either finished or failed.
        updateRemoteConfig();

    }

    private void updateRemoteConfig() {

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // fetchAndActivate fetches the remote values and activates them in a single task; its
        // Boolean result tells whether newly fetched values were activated.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // The Boolean result is only logged; it does not change what happens
                            // next.
                            boolean updated = task.getResult();
                            Log.d("LOG", "Config params updated." + updated);

                        } else {
                            Log.d("LOG", "Config params fetch failed.");
                        }
                        // Called on failure as well, so a failed fetch does not block startup;
                        // checkForUpdates then reads whatever values remote config already holds.
                        checkForUpdates();
                    }
                });
    }

    private void checkForUpdates() {
        // Both versions are compared as decimal numbers. With a remote minimum of 2.5 and a
        // version name "2.4", 2.5 > 2.4 and the dialog appears, while "2.5" or "2.6" go on; "2.10"
        // reads as 2.1 and counts as older than 2.5. The version name must parse as one decimal,
        // since Double.parseDouble throws on a form such as "2.4.1".
        if (Double.valueOf(this.mFirebaseRemoteConfig.getDouble("secondamano_min_version")) > Double.parseDouble(Utility.getVersionName(getApplicationContext()))) {
            // The dialog cannot be dismissed, so the user must either open the store or close the
            // app; startup does not continue from this branch.
            new AlertDialog.Builder(this).setMessage(getString(R.string.aggiornamento_disponibile))
                    .setTitle(getString(R.string.aggiornamento))
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            updateAppVersion();
                        }
                    }).setNegativeButton("No, grazie", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }).setCancelable(false).create().show();

        } else {
            // Reached when the installed version is at least the remote minimum.
            checkSupportedAndroidVersion();
        }
    }

    /**
     * Performs no check of its own and goes straight on to avviaTask.
     */
    private void checkSupportedAndroidVersion() {
        this.avviaTask();
    }

    /**
     * Opens the store page of the package named by R.string.package_name, then removes the
     * aggiornamento_eseguito flag so the next launch takes avviaTask's full-load branch, and
     * closes this screen.
     */
    private void updateAppVersion() {
        Utility.apriPlayStore(this, getString(R.string.package_name));
        Utility.deletePreferences(this.getApplicationContext(), "aggiornamento_eseguito");
        finish();
    }

    /**
     * Il metodo carica i dati e avvia la <code>MainActivity</code> alla fine del processo di caricamento.
     * Se l'utente non è collegato ad internet permette di avviare l'app con l'ultimo caricamento salvato.
     */
    final void avviaTask() {


        // The flag is missing on a launch where it was never saved, or after updateAppVersion has
        // removed it.
        String flag = (String) Utility.loadPreferences(this.getApplicationContext(), "aggiornamento_eseguito", String.class);

        if (flag != null) {
            // With the flag set, a full load happens only when isDataTrascorsa reports the last
            // completed load as missing or over 30 days old. Otherwise only favourites are
            // refreshed, and callPreferiti(false) opens MainActivity itself without going through
            // onFinish or CallListener.
            if (isDataTrascorsa()) {
                loading();
                loadDati();
            } else {
                callPreferiti(false);
            }
        } else {
            loading();
            loadDati();
            // The flag is saved right after the load is started, not when it completes, so a load
            // that is cut short still leaves it set and the next launch decides by isDataTrascorsa
            // alone.
            Utility.savePreferences(getApplicationContext(), "aggiornamento_eseguito", "aggiornamento_eseguito");
        }
    }

    private void loading() {
        // Glide decodes the drawable as an animated GIF into the load view, where it plays until
        // onFinish hides the view.
        Glide.with(getApplicationContext()).asGif().load(R.drawable.waiting).into(load);
    }

    /**
     * Il metodo carica i dati e avvia la <code>MainActivity</code> alla fine del processo di caricamento.
     * Se l'utente non è collegato ad internet permette di avviare l'app con l'ultimo caricamento salvato.
     */
    private void loadDati() {

        // The shared counter is reset before any chain starts, so this round counts its four
        // reports from zero.
        azzera();


        // A fresh handle for each load, shared by the managers that the chains create below.
        connectionPoolHandle = new ConnectionPoolHandle(this);

        if (!isNetworkAvailable(getApplicationContext())) {
            // Without a network, the dialog asks the user whether to go on: "Si" starts the same
            // four calls as the connected branch, and "No" closes the activity.
            final AlertDialog ad2 = (new AlertDialog.Builder(LogoActivity.this))
                    .setMessage(getString(it.ixrafen.wslibrary.R.string.errore_connessione))
                    .setTitle("Attenzione!")
                    .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callFiltri();
                            callLuoghi();
                            callCategorie();
                            callPreferiti(true);

                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create();
            // Not cancellable, so the load waits for an explicit answer.
            ad2.setCancelable(false);
            ad2.show();
        } else {
            // The four chains start without waiting for one another, and each reports to onFinish
            // once. callPreferiti gets true so that it reports to onFinish instead of opening
            // MainActivity itself.
            callFiltri();
            callLuoghi();
            callCategorie();
            callPreferiti(true);

        }
    }

    /**
     * Primes the shared CallListener for a full load, with the counter back at 0 and 4 expected
     * reports, one for each chain that loadDati starts. The number must change along with the
     * count of chains that call onFinish.
     */
    private void azzera() {
        CallListener.getInstance().setContatore(0);
        CallListener.getInstance().setnCall(4);
    }

    /**
     * Downloads regions, then provinces, cities and neighbourhoods, in that order on one
     * SOAPManager. Each step stores its list in db and only then starts the next step from
     * onSuccess, so a failure leaves the earlier levels stored and skips the later ones.
     */
    private void callLuoghi() {
        serviceLuoghi = new SOAPManager(this, connectionPoolHandle);

        // If an intermediate step fails, the chain stops there and never reaches the final
        // onPostExecute; PassoIntermedio then reports completion unless a retry follows.
        serviceLuoghi.call(new RegioneCall(), new PassoIntermedio() {

            @Override
            public void onSuccess(Object object) {
                // The result is cast to a raw ArrayList; a result of another type would throw
                // ClassCastException here.
                db.store((ArrayList) object, "REGIONI SALVATE CORRETTAMENTE");

                serviceLuoghi.call(new ProvinciaCall(), new PassoIntermedio() {

                    @Override
                    public void onSuccess(Object object) {
                        db.store((ArrayList) object, "PROVINCE SALVATE CORRETTAMENTE");

                        serviceLuoghi.call(new CittaCall(), new PassoIntermedio() {

                            @Override
                            public void onSuccess(Object object) {
                                db.store((ArrayList) object, "CITTA' SALVATE CORRETTAMENTE");

                                // The last step uses a plain Callback, so its onPostExecute,
                                // rather than a PassoIntermedio, reports the end of the chain.
                                serviceLuoghi.call(new QuartieriCall(), new Callback() {

                                    @Override
                                    public void onSuccess(Object object) {
                                        db.store((ArrayList) object, "QUARTIERI' SALVATI CORRETTAMENTE");
                                    }

                                    @Override
                                    public void onError(JSoapError jSoapError, String message) {
                                        // Only a server error gets the retry dialog, whose retry
                                        // reports completion; after any other error the places
                                        // chain counts as finished in this load.
                                        onErrorLuoghi = jSoapError == JSoapError.SERVER_ERROR;
                                    }

                                    @Override
                                    public void onPostExecute() {
                                        Log.v("POST EXECUTE", "LUOGHI");
                                        // The flag is cleared so the next load starts clean. A
                                        // chain waiting for its retry does not report to onFinish.
                                        if (onErrorLuoghi)
                                            onErrorLuoghi = false;
                                        else
                                            onFinish();

                                    }
                                });
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * A single call whose result goes to storeFiltriCategorie rather than store; this one callback
     * alone reports the categories chain to onFinish.
     */
    private void callCategorie() {
        serviceCategorie = new SOAPManager(this, connectionPoolHandle);

        serviceCategorie.call(new CategoriaCall(), new Callback() {

            @Override
            public void onSuccess(Object object) {
                // The list is stored only on success; after an error, db keeps whatever categories
                // it held before.
                db.storeFiltriCategorie((ArrayList) object, "FILTRI CATEGORIE CORRETTAMENTE SALVATI");
            }

            @Override
            public void onError(JSoapError jSoapError, String message) {
                onErrorCategorie = jSoapError == JSoapError.SERVER_ERROR;
            }

            @Override
            public void onPostExecute() {

                // The flag is reset for the next load. Categories waiting for their retry are not
                // counted as finished; after any other error they are.
                if (onErrorCategorie)
                    onErrorCategorie = false;
                else
                    onFinish();
            }
        });
    }

    /**
     * Downloads 15 filter lists in a fixed order on one SOAPManager, from TipoImmobile to
     * TipoSettore. Each of the first 14 is a PassoIntermedio that stores its list and starts the
     * next call from onSuccess. Each TipoFiltriCall gets a service operation name and the WS class
     * for that list. A new list belongs before the final TipoSettore call, which must stay a plain
     * Callback.
     */
    private void callFiltri() {
        serviceFiltri = new SOAPManager(this, connectionPoolHandle);

        serviceFiltri.call(new TipoFiltriCall("TipoImmobile", TipoImmobileWS.class), new PassoIntermedio() {

                    @Override
                    public void onSuccess(Object object) {
                        // Storing comes before the next call, so lists already received stay in db
                        // if a later step fails.
                        db.store((ArrayList) object, "TIPI IMMOBILE SALVATI CORRETTAMENTE");
                        serviceFiltri.call(new TipoFiltriCall("TipoAlimentazione", TipoCarburanteWS.class), new PassoIntermedio() {

                                    @Override
                                    public void onSuccess(Object object) {
                                        db.store((ArrayList) object, "TIPI CARBURANTE SALVATI CORRETTAMENTE");
                                        serviceFiltri.call(new TipoFiltriCall("TipoCambio", TipoCambioWS.class), new PassoIntermedio() {

                                                    @Override
                                                    public void onSuccess(Object object) {
                                                        db.store((ArrayList) object, "TIPI CAMBIO SALVATI CORRETTAMENTE");
                                                        serviceFiltri.call(new TipoFiltriCall("TipoColoreAuto", ColoreWS.class), new PassoIntermedio() {

                                                                    @Override
                                                                    public void onSuccess(Object object) {
                                                                        db.store((ArrayList) object, "COLORI SALVATI CORRETTAMENTE");
                                                                        serviceFiltri.call(new TipoFiltriCall("getListGaranziaMesiAuto", GaranziaMesiAutoWS.class), new PassoIntermedio() {

                                                                                    @Override
                                                                                    public void onSuccess(Object object) {
                                                                                        db.store((ArrayList) object, "GARANZIA SALVATE CORRETTAMENTE");
                                                                                        serviceFiltri.call(new TipoFiltriCall("getListCilindriAuto", CilindriWS.class), new PassoIntermedio() {

                                                                                                    @Override
                                                                                                    public void onSuccess(Object object) {
                                                                                                        db.store((ArrayList) object, "CILINDRI SALVATI CORRETTAMETNE");
                                                                                                        serviceFiltri.call(new TipoFiltriCall("getListTipoAuto", TipoAutoWS.class), new PassoIntermedio() {

                                                                                                                    @Override
                                                                                                                    public void onSuccess(Object object) {
                                                                                                                        db.store((ArrayList) object, "TIPI AUTO SALVATI CORRETTAMENTE");
                                                                                                                        serviceFiltri.call(new TipoFiltriCall("TipoClasseEmissione", ClasseEmissioneWS.class), new PassoIntermedio() {

                                                                                                                                    @Override
                                                                                                                                    public void onSuccess(Object object) {
                                                                                                                                        db.store((ArrayList) object, "CLASSI EMISSIONE SALVATE CORRETTAMENTE");
                                                                                                                                        serviceFiltri.call(new TipoFiltriCall("TipoCarrozzeria", TipoCarrozzeriaWS.class), new PassoIntermedio() {

                                                                                                                                                    @Override
                                                                                                                                                    public void onSuccess(Object object) {
                                                                                                                                                        db.store((ArrayList) object, "CARROZZERIE SALVATE CORRETTAMENTE");
                                                                                                                                                        serviceFiltri.call(new TipoFiltriCall("TipoMoto", TipoMotoWS.class), new PassoIntermedio() {

                                                                                                                                                                    @Override
                                                                                                                                                                    public void onSuccess(Object object) {
                                                                                                                                                                        db.store((ArrayList) object, "TIPI MOTO SALVATI CORRETTAMENTE");
                                                                                                                                                                        serviceFiltri.call(new TipoFiltriCall("TipoCamper", TipoCamperWS.class), new PassoIntermedio() {

                                                                                                                                                                                    @Override
                                                                                                                                                                                    public void onSuccess(Object object) {
                                                                                                                                                                                        db.store((ArrayList) object, "TIPI CAMPER SALVATI CORRETTAMENTE");
                                                                                                                                                                                        serviceFiltri.call(new TipoFiltriCall("TipoLocale", TipoLocaleWS.class), new PassoIntermedio() {

                                                                                                                                                                                                    @Override
                                                                                                                                                                                                    public void onSuccess(Object object) {
                                                                                                                                                                                                        db.store((ArrayList) object, "LOCALI SALVATI CORRETTAMENTE");
                                                                                                                                                                                                        serviceFiltri.call(new TipoFiltriCall("TipoClasseEnergetica", ClasseEnergeticaWS.class), new PassoIntermedio() {

                                                                                                                                                                                                                    @Override
                                                                                                                                                                                                                    public void onSuccess(Object object) {
                                                                                                                                                                                                                        db.store((ArrayList) object, "CLASSI ENERGETICHE SALVATE CORRETTAMENTE");
                                                                                                                                                                                                                        serviceFiltri.call(new TipoFiltriCall("TipoTerreno", TipoTerrenoWS.class), new PassoIntermedio() {

                                                                                                                                                                                                                                    @Override
                                                                                                                                                                                                                                    public void onSuccess(Object object) {
                                                                                                                                                                                                                                        db.store((ArrayList) object, "TERRENI SALVATI CORRETTAMENTE");
                                                                                                                                                                                                                                        // The earlier calls are PassoIntermedio; this last
                                                                                                                                                                                                                                        // one reports the completion of the filter chain
                                                                                                                                                                                                                                        // from its onPostExecute.
                                                                                                                                                                                                                                        serviceFiltri.call(new TipoFiltriCall("TipoSettore", TipoSettoreWS.class), new Callback() {

                                                                                                                                                                                                                                                    @Override
                                                                                                                                                                                                                                                    public void onSuccess(Object object) {
                                                                                                                                                                                                                                                        db.store((ArrayList) object, "SETTORI SALVATI CORRETTAMENTE");
                                                                                                                                                                                                                                                    }

                                                                                                                                                                                                                                                    @Override
                                                                                                                                                                                                                                                    public void onError(JSoapError jSoapError, String message) {
                                                                                                                                                                                                                                                        onErrorFiltri = jSoapError == JSoapError.SERVER_ERROR;
                                                                                                                                                                                                                                                    }

                                                                                                                                                                                                                                                    @Override
                                                                                                                                                                                                                                                    public void onPostExecute() {
                                                                                                                                                                                                                                                        Log.v("POST EXECUTE", "FILTRI");
                                                                                                                                                                                                                                                        // The flag is reset so the next load starts clean. A
                                                                                                                                                                                                                                                        // filter chain waiting for its retry does not call onFinish.
                                                                                                                                                                                                                                                        if (onErrorFiltri)
                                                                                                                                                                                                                                                            onErrorFiltri = false;
                                                                                                                                                                                                                                                        else
                                                                                                                                                                                                                                                            onFinish();

                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                });
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                });
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                });
                                                                                                                                                                                                    }
                                                                                                                                                                                                });
                                                                                                                                                                                    }
                                                                                                                                                                                });
                                                                                                                                                                    }
                                                                                                                                                                });
                                                                                                                                                    }
                                                                                                                                                });
                                                                                                                                    }
                                                                                                                                });
                                                                                                                    }
                                                                                                                });
                                                                                                    }
                                                                                                });
                                                                                    }
                                                                                });
                                                                    }
                                                                });
                                                    }
                                                });
                                    }
                                });
                    }
                }
        );
    }


    /**
     * Richiama i servizi di recupero degli annunci premuti come preferiti da parte dell'utente.
     * Se è stata eseguita la login da parte dell'utente l'id dell'utente viene memorizzato all'interno del <code>NavigationManager</code>.
     */
    private void callPreferiti(final boolean updating) {
        // The saved user is reloaded first, so the check below sees the user stored in preferences
        // rather than one left from an earlier run.
        recuperaUtente();
        servicePreferiti = new SOAPManager(this, connectionPoolHandle);

        // With no user there is no call. When updating is true, this chain reports to onFinish
        // straight away; when it is false, MainActivity opens and this screen closes.
        if (NavigationManager.getInstance(getApplicationContext()).getUtente() != null) {
            // Favourites are requested for the stored user's getIdCliente.
            servicePreferiti.call(new PreferitiCall("GetPreferiti", new InserzionistaRequest(NavigationManager.getInstance(getApplicationContext()).getUtente().getIdCliente()), false), new Callback() {

                // Holds the result from onSuccess until onPostExecute. It stays null when
                // onSuccess is not called, and that null is what rigeneraIdAnnunciSalvati then
                // receives.
                ArrayList<AnnuncioListaWS> list = null;

                @Override
                public void onSuccess(Object object) {
                    list = (ArrayList) object;
                }

                @Override
                public void onError(JSoapError jSoapError, String message) {
                    // Only a server error gets the retry dialog, whose retry goes on from here.
                    onErrorPreferiti = jSoapError == JSoapError.SERVER_ERROR;
                }

                @Override
                public void onPostExecute() {
                    Log.v("POST EXECUTE", "PREFERITI");
                    if (onErrorPreferiti)
                        onErrorPreferiti = false;
                    else {
                        // Runs after a success and after any non-server error. It rebuilds the
                        // saved-ad ids from list before either reporting to onFinish (full load)
                        // or opening MainActivity (favourites-only path).
                        Util.rigeneraIdAnnunciSalvati(getApplicationContext(), list);
                        if (updating)
                            onFinish();
                        else {
                            avviaMain();
                            // finish follows avviaMain so this screen leaves the back stack once
                            // MainActivity has been started.
                            finish();
                        }
                    }
                }
            });
        } else {
            if (updating)
                onFinish();
            else {
                avviaMain();
                finish();
            }

        }

    }

    /**
     * Callback of a step that is not the last of its chain: the next step is called from its
     * onSuccess. A server error gets ConnectionPoolHandle's retry dialog, whose retry resumes the
     * chain from this step; any other error ends the chain here, and it counts as finished.
     */
    private abstract class PassoIntermedio extends Callback {
        /**
         * False until an error other than SERVER_ERROR arrives; each step builds its own instance,
         * so the flag describes that step only.
         */
        private boolean interrotto;

        @Override
        public void onError(JSoapError jSoapError, String message) {
            // The base Callback error handling still runs before the flag is set.
            super.onError(jSoapError, message);
            interrotto = jSoapError != JSoapError.SERVER_ERROR;
        }

        @Override
        public void onPostExecute() {
            // After a success this does nothing, because the call started from onSuccess now
            // carries the chain and its own callback reports the end.
            if (interrotto)
                onFinish();
        }
    }

    /**
     * Called once by each chain, and it does its work only when the shared CallListener answers
     * true. It then saves the date that isDataTrascorsa reads, hides the waiting GIF, opens
     * MainActivity and closes this screen. Because the date is saved only here, an unfinished load
     * leaves the previous date in place.
     */
    private void onFinish() {
        if (CallListener.getInstance().onFinish()) {

            Utility.savePreferences(getApplicationContext(), "inizializationDate", new Date());
            load.setVisibility(View.INVISIBLE);
            avviaMain();
            finish();
        }
    }

    private void avviaMain() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // Extras of the launching intent are forwarded only when its flags equal exactly NEW_TASK
        // | CLEAR_TOP. One more flag bit, such as SINGLE_TOP, makes the comparison false, and
        // MainActivity starts without them.
        if (this.getIntent().getFlags() == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)) {
            Intent appLinkIntent = this.getIntent();
            if (appLinkIntent.getExtras() != null) {
                intent.putExtras(appLinkIntent.getExtras());
            }
        }
        startActivity(intent);
    }


    /**
     * Il metodo memorizza nel <code>NavigationManager</code> l'utente se è stato memorizzato all'interno del file SharedPreferences.
     */
    private void recuperaUtente() {
        // The value saved under "UTENTE" replaces whatever user NavigationManager held, so the
        // check in callPreferiti follows the stored login.
        NavigationManager.getInstance(getApplicationContext()).setUtente((UtenteWS) Utility.loadPreferences(getApplicationContext(), "UTENTE", UtenteWS.class));

        // Only the presence of a stored "social" value is tested, not whether it is true; without
        // one, the social-login state is left as it was.
        if (Utility.loadPreferences(getApplicationContext(), "social", boolean.class) != null)
            NavigationManager.getInstance(getApplicationContext()).setLoginSocial(true);
    }

    /**
     * True when no load has completed yet or the last one is more than 30 days old; avviaTask uses
     * this to choose between a full load and a favourites-only refresh.
     */
    public boolean isDataTrascorsa() {
        Date initDate = (Date) Utility.loadPreferences(getApplicationContext(), "inizializationDate", Date.class);

        if (initDate == null)
            return true;

        Calendar date = Calendar.getInstance();
        date.setTime(initDate);
        // Adding to DAY_OF_YEAR rolls over into later months and years. A load saved on day 0 at
        // 10:00 gives a limit of day 30 at 10:00, and the method returns true only once the
        // current time is past it.
        date.add(Calendar.DAY_OF_YEAR, 30);


        return date.getTime().before(Calendar.getInstance().getTime());


    }


    /**
     * Il metodo ferma il caricamento quando la activity va in pausa.
     */
    @Override
    protected void onPause() {
        // Cancels, with interruption, each chain's task that is RUNNING at pause time and sets
        // riavvia so onResume restarts the load. A task that is pending or already finished is
        // left alone and sets nothing.
        super.onPause();
        if (serviceLuoghi != null) {
            if (serviceLuoghi.getAsyncTask() != null) {
                if (serviceLuoghi.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                    serviceLuoghi.getAsyncTask().cancel(true);
                    riavvia = true;
                }
            }
        }

        if (serviceCategorie != null) {
            if (serviceCategorie.getAsyncTask() != null) {
                if (serviceCategorie.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                    serviceCategorie.getAsyncTask().cancel(true);
                    riavvia = true;
                }
            }
        }
        if (serviceFiltri != null) {
            if (serviceFiltri.getAsyncTask() != null) {
                if (serviceFiltri.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                    serviceFiltri.getAsyncTask().cancel(true);
                    riavvia = true;
                }
            }
        }

        if (servicePreferiti != null) {
            if (servicePreferiti.getAsyncTask() != null) {
                if (servicePreferiti.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                    servicePreferiti.getAsyncTask().cancel(true);
                    riavvia = true;
                }
            }
        }

    }

    /**
     * A null context counts as offline. Otherwise there must be an active network, since
     * getActiveNetworkInfo returns null without one, and it must report itself connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Also runs on the first resume, where riavvia is still false. The flag is cleared before
        // loadDati, which resets the counter and restarts all four chains from their first step,
        // including any that had already finished.
        if (riavvia) {
            riavvia = false;
            loadDati();
        }
    }
}
