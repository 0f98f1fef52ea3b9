/*
 * Final step of the ad-insertion flow: it shows two text links that open URLs from string
 * resources, plus an acceptance checkbox, and sends the shared Annuncio to a SOAP service when the
 * user publishes. onClickPubblica requires the checkbox to be checked. It then calls
 * pubblicaAnnuncio, which resolves a subcategory id, shows the progress view and dispatches to one
 * per-category method. Each per-category method builds a create or an edit request depending on
 * the "modifica" intent extra. All calls share the onError, onClick and canClose flags; each
 * onPostExecute either closes the activity through chiudi or restores the form for another
 * attempt. A running call is cancelled on pause or on state saving, then restarted on resume or on
 * recreation.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.InserisciAnnuncio;
import it.ixrafen.annuncilibrary.call.GestioneAnnuncioCall;
import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.request.CreaAbitazioneRequest;
import it.ixrafen.annuncilibrary.request.CreaAltroRequest;
import it.ixrafen.annuncilibrary.request.CreaAutoRequest;
import it.ixrafen.annuncilibrary.request.CreaCamperRequest;
import it.ixrafen.annuncilibrary.request.CreaCasaVacanzaRequest;
import it.ixrafen.annuncilibrary.request.CreaCessioniRequest;
import it.ixrafen.annuncilibrary.request.CreaCommercialeRequest;
import it.ixrafen.annuncilibrary.request.CreaLavoroRequest;
import it.ixrafen.annuncilibrary.request.CreaMotoRequest;
import it.ixrafen.annuncilibrary.request.CreaNauticaRequest;
import it.ixrafen.annuncilibrary.request.CreaTerreniRequest;
import it.ixrafen.annuncilibrary.request.ModificaAbitazioneRequest;
import it.ixrafen.annuncilibrary.request.ModificaAltroRequest;
import it.ixrafen.annuncilibrary.request.ModificaAutoRequest;
import it.ixrafen.annuncilibrary.request.ModificaCamperRequest;
import it.ixrafen.annuncilibrary.request.ModificaCasaVacanzaRequest;
import it.ixrafen.annuncilibrary.request.ModificaCessioniRequest;
import it.ixrafen.annuncilibrary.request.ModificaCommercialeRequest;
import it.ixrafen.annuncilibrary.request.ModificaLavoroRequest;
import it.ixrafen.annuncilibrary.request.ModificaMotoRequest;
import it.ixrafen.annuncilibrary.request.ModificaNauticaRequest;
import it.ixrafen.annuncilibrary.request.ModificaTerreniRequest;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

/**
 * Host of the last step; through CheckAnnuncioInterface the activity asks it whether it may close,
 * whether it validates and what to do on back.
 */
public class AnnuncioStep4 extends Fragment implements CheckAnnuncioInterface {

    /**
     * Bundle key written by onSaveInstanceState only when a running call was cancelled, and read
     * in onCreateView to restart that call.
     */
    public static final String RIAVVIA = "riavvia";

    /**
     * Ids matched in pubblicaAnnuncio against the resolved subcategory id; the values are not
     * contiguous, and any id not listed here, including 0 from a Rubrica, falls to the default
     * branch and goes to annuncioAltro.
     */
    public static final int IMMOBILI = 1;
    public static final int TERRENI = 2;
    public static final int ATTIVITA_COMMERCIALI = 3;
    public static final int ATTIVITA_COMMERCIALI_CESSIONI_E_RILIEVI = 4;
    public static final int AUTO = 5;
    public static final int NAUTICA = 6;
    public static final int CAMPER = 7;
    public static final int LAVORO = 8;
    public static final int MOTO = 19;
    public static final int CASE_VACANZE = 21;

    private TextView informativa;
    private TextView condizioni;
    private CheckBox accetta;
    /**
     * Root view inflated in onCreateView; every findViewById in init goes through it, so init must
     * run only after inflation.
     */
    private View contenitore;
    /**
     * Shown in place of layout_2 while a call runs; showProgress keeps exactly one of the two
     * visible.
     */
    private ProgressBar progress;
    private View layout_2;

    /**
     * One-shot tap guard shared by both links and the publish action: the first tap clears it and
     * later taps are ignored until onResume, a missing checkbox, or a failed call sets it back to
     * true.
     */
    private boolean onClick = true;
    /**
     * Set only by a callback's onError and read in the matching onPostExecute, which resets it to
     * false so the next attempt starts clean; all per-category calls share this one field.
     */
    private boolean onError = false;

    /**
     * Set in onPause when a running call was cancelled, so onResume knows to publish again.
     */
    private boolean riavvia = false;

    /**
     * Read once in init from the host intent; it selects the Modifica request and operation
     * instead of the Crea one in every per-category method.
     */
    private boolean modifica = false;

    /**
     * Reported by canClose(); it is false from a call's onPreExecute to its onPostExecute, so the
     * host can refuse to close during a request.
     */
    private boolean canClose = true;

    /**
     * The same instance is read here and cleared from NavigationManager in chiudi, so after a
     * successful call the manager no longer holds the ad.
     */
    private Annuncio annuncio;

    /**
     * Created in init; onPause and onSaveInstanceState inspect its current AsyncTask to decide
     * whether a call was interrupted.
     */
    private SOAPManager service;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        contenitore = inflater.inflate(R.layout.fragment_annuncio_step4, container, false);
        // init must run before pubblicaAnnuncio, because it loads annuncio and service and finds
        // the views that showProgress toggles.
        init();

        // Recreated fragment: when the previous instance cancelled a running call while saving
        // state, the publish restarts at once. For example, a call cancelled during a
        // configuration change stores RIAVVIA true, and the new instance calls pubblicaAnnuncio
        // here.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(RIAVVIA)) {
                pubblicaAnnuncio();
            }
        }

        return contenitore;
    }

    /**
     * inizializza i campi
     */
    private void init() {
        // Missing extra defaults to false, which means a new ad is created rather than an existing
        // one edited.
        modifica = getActivity().getIntent().getBooleanExtra("modifica", false);
        // The ad data is taken from the NavigationManager singleton bound to the host activity,
        // not from fragment arguments.
        annuncio = NavigationManager.getInstance(getActivity()).getObjAnnuncio();
        // A new SOAPManager is created on every view creation; each per-category method issues its
        // call through this instance.
        service = new SOAPManager(getActivity());
        informativa = contenitore.findViewById(R.id.informativaPrivacy);
        condizioni = contenitore.findViewById(R.id.condizioniGenerali);
        accetta = contenitore.findViewById(R.id.accetta);

        layout_2 = contenitore.findViewById(R.id.layout);
        progress = contenitore.findViewById(R.id.progress);
        // Tints the indeterminate spinner with colorSecondary; SRC_IN keeps the drawable's shape
        // and alpha and replaces only its colour.
        progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorSecondary), PorterDuff.Mode.SRC_IN);

        informativa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap clears onClick before opening the link, so repeated taps on either
                // link or on publish are ignored until onResume restores the flag on return.
                if(onClick) {
                    onClick = false;
                    // ACTION_VIEW on a URI parsed from a string resource lets the system pick the
                    // app that shows it.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.informativaPrivacyString)));
                    startActivity(i);
                }
            }
        });

        condizioni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the same onClick guard as the other link, so only one of the two can be
                // opened per return to this screen.
                if(onClick) {
                    onClick = false;
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.condizioniUtilizzoString)));
                    startActivity(i);
                }
            }
        });

        accetta.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Clears the error that onClickPubblica sets on the checkbox, on any change of its
                // state in either direction.
                accetta.setError(null);
            }
        });
    }

    /**
     * click pubblica annuncio
     */
    public void onClickPubblica() {
        // Ignores the tap while another action holds the guard, for example a call in progress or
        // a link just opened.
        if(onClick) {
            onClick = false;
            if (accetta.isChecked()) {
                // onClick stays false from here on; only a failed call's onPostExecute or onResume
                // sets it back, which blocks a second publish while the first is running.
                pubblicaAnnuncio();
            } else {
                // Unchecked box: the error is shown on the checkbox and the guard is released so
                // the user can check it and tap again.
                accetta.setError(getString(R.string.error_field_required));
                onClick = true;
            }
        }
    }

    /**
     * Guard so the toast is skipped when the fragment has no activity.
     */
    private void showError() {
        if(getActivity() != null)
            Toast.makeText(getActivity(), getString(R.string.errore), Toast.LENGTH_LONG).show();
    }

    /**
     * seleziona la tipologia e avvia il servizio corrispondente
     */
    private void pubblicaAnnuncio() {
        // 0 is treated as "no subcategory" by the checks below.
        int id_sottocat = 0;
        // Edit mode uses the ad's own subcategory id, and an id of 0 aborts with an error toast
        // before any progress is shown.
        if(modifica) {
            if (annuncio.getIdSottocategoria() == 0) {
                showError();
                onClick = true;
                return;
            }
            id_sottocat = annuncio.getIdSottocategoria();
        } else {
            // When creating, a Rubrica on the ad takes precedence and its id is used without a
            // zero check; a 0 there reaches the switch and goes to annuncioAltro through the
            // default branch.
            if(annuncio.getRubrica() != null) {
                id_sottocat = ((Rubrica) annuncio.getRubrica()).getIdSottocategoria();
            } else {
                if(annuncio.getIdSottocategoria() == 0) {
                    showError();
                    onClick = true;
                    return;
                }
                id_sottocat = annuncio.getIdSottocategoria();
            }
        }

        // The progress view is shown before dispatch; each branch starts a call whose
        // onPostExecute hides it again on failure, or closes the screen on success.
        showProgress(true);
        // Example: an id of 19 runs annuncioMoto, 21 runs annuncioCaseVacanza, and an unlisted id
        // such as 9 runs annuncioAltro.
        switch(id_sottocat) {
            case IMMOBILI:
                annuncioImmobili();
                break;
            case TERRENI:
                annuncioTerreni();
                break;
            case ATTIVITA_COMMERCIALI:
                annuncioCommerciali();
                break;
            case ATTIVITA_COMMERCIALI_CESSIONI_E_RILIEVI:
                annuncioCessioni();
                break;
            case AUTO:
                annuncioAuto();
                break;
            case NAUTICA:
                annuncioNautica();
                break;
            case CAMPER:
                annuncioCamper();
                break;
            case LAVORO:
                annuncioLavoro();
                break;
            case MOTO:
                annuncioMoto();
                break;
            case CASE_VACANZE:
                annuncioCaseVacanza();
                break;
            default:
                annuncioAltro();
                break;
        }
    }

    /**
     * call di annuncio case vacanza
     */
    private void annuncioCaseVacanza() {
        // Every per-category method follows this shape: the same Annuncio is wrapped in a Modifica
        // or Crea request, and each request is sent under its own operation name through
        // GestioneAnnuncioCall.
        if(modifica) {
            ModificaCasaVacanzaRequest r = new ModificaCasaVacanzaRequest(annuncio);
            // onError only raises the flag; the outcome is decided in onPostExecute, which runs
            // for both success and failure.
            service.call(new GestioneAnnuncioCall("ModificaAnnuncioCaseVacanze", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    // Marks the screen as busy so canClose() reports false while the request is in
                    // flight.
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    // No error recorded: chiudi sets result 1 and finishes the activity. On
                    // failure the flag is cleared for the next attempt, the publish guard is
                    // released, and the form returns without any message.
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    // Runs in both outcomes, so the host may close again once the call has ended.
                    canClose = true;
                }

                // The returned object is ignored; success is detected only by the absence of an
                // onError callback before onPostExecute.
                @Override
                public void onSuccess(Object object) {

                }
            });
        } else {
            // Create path for the same subcategory; it differs from the edit path only in the
            // request class and the operation name.
            CreaCasaVacanzaRequest r = new CreaCasaVacanzaRequest(annuncio);
            service.call(new GestioneAnnuncioCall("CreaAnnuncioCaseVacanze", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    // Same busy marker as in the edit branch; canClose stays false until
                    // onPostExecute.
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        // The form is shown again and the host's button state is restored through
                        // showProgress(false).
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        }
    }

    /**
     * call di annuncio altro
     */
    private void annuncioAltro() {
        // Fallback for every subcategory id without its own case in pubblicaAnnuncio.
        if(modifica) {
            ModificaAltroRequest r = new ModificaAltroRequest(annuncio);
            service.call(new GestioneAnnuncioCall("ModificaAnnuncioAltro", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    // Unlike the other edit calls, a failure here also opens a dialog, and its
                    // only button calls chiudi; an edit that fails in this category therefore
                    // still closes the activity with result 1 once the user taps Ok.
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);

                        // The dialog is built after showProgress(false), so the restored form is
                        // visible behind it.
                        AlertDialog b = new AlertDialog.Builder(getActivity())
                                .setMessage(getString(R.string.opzione_non_disponibile))
                                .setTitle(getString(R.string.spiacenti))
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        chiudi();
                                    }
                                })
                                .create();
                        b.show();
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        } else {
            // Create path of the fallback category; a failure here shows no dialog and leaves the
            // user on the form to retry.
            CreaAltroRequest r = new CreaAltroRequest(annuncio);
            service.call(new GestioneAnnuncioCall("CreaAnnuncioAltro_v1", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    // Same success and failure handling as the other create calls: chiudi on
                    // success, restored form on error.
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        }
    }

    /**
     * call di annuncio lavoro
     */
    private void annuncioLavoro() {
        // Same flow as annuncioCaseVacanza, sent with the Lavoro request classes; edit and create
        // call differently named operations.
        if(modifica) {
            ModificaLavoroRequest r = new ModificaLavoroRequest(annuncio);
            service.call(new GestioneAnnuncioCall("ModificaAnnuncioLavoro_v1", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    // A failure leaves the screen open and re-enables publish; success closes it
                    // through chiudi.
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        } else {
            // Create variant for this subcategory, using the same shared flags and callbacks.
            CreaLavoroRequest r = new CreaLavoroRequest(annuncio);
            service.call(new GestioneAnnuncioCall("CreaAnnuncioLavoro_v2", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        }
    }

    /**
     * call di annuncio camper
     */
    private void annuncioCamper() {
        // Same flow as annuncioCaseVacanza, sent with the Camper request classes and their own
        // edit and create operations.
        if(modifica) {
            ModificaCamperRequest r = new ModificaCamperRequest(annuncio);
            service.call(new GestioneAnnuncioCall("ModificaCamperCaravan_v1", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    // On success the activity is finished through chiudi; otherwise the form and
                    // the guard are restored.
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        } else {
            // Create variant; only the request type and the operation name differ from the edit
            // branch.
            CreaCamperRequest r = new CreaCamperRequest(annuncio);
            service.call(new GestioneAnnuncioCall("CreaCamperCaravan_v2", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        }
    }

    /**
     * call di annuncio nautica
     */
    private void annuncioNautica() {
        // Same flow as annuncioCaseVacanza, sent with the Nautica request classes.
        if(modifica) {
            ModificaNauticaRequest r = new ModificaNauticaRequest(annuncio);
            service.call(new GestioneAnnuncioCall("ModificaNautico", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    // Success closes the screen; failure resets onError and re-enables the publish
                    // action.
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        } else {
            // Create variant of the same subcategory.
            CreaNauticaRequest r = new CreaNauticaRequest(annuncio);
            service.call(new GestioneAnnuncioCall("CreaNautico_v1", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        }
    }

    /**
     * call di annuncio moto
     */
    private void annuncioMoto() {
        // Same flow as annuncioCaseVacanza, reached for subcategory id 19 and sent with the Moto
        // request classes.
        if(modifica) {
            ModificaMotoRequest r = new ModificaMotoRequest(annuncio);
            service.call(new GestioneAnnuncioCall("ModificaAnnuncioMoto", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    // Success closes the screen; failure restores the form for a retry.
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        } else {
            // Create variant; only the request type and the operation name differ from the edit
            // branch.
            CreaMotoRequest r = new CreaMotoRequest(annuncio);
            service.call(new GestioneAnnuncioCall("CreaAnnuncioMoto_v1", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        }
    }

    /**
     * call di annuncio auto
     */
    private void annuncioAuto() {
        // Same flow as annuncioCaseVacanza, sent with the Auto request classes.
        if(modifica) {
            ModificaAutoRequest r = new ModificaAutoRequest(annuncio);
            service.call(new GestioneAnnuncioCall("ModificaAutoMoto_v2", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    // Success closes the screen; failure restores the form for a retry.
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        } else {
            // Create variant; only the request type and the operation name differ from the edit
            // branch.
            CreaAutoRequest r = new CreaAutoRequest(annuncio);
            service.call(new GestioneAnnuncioCall("CreaAutoMoto_v3", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        }
    }

    /**
     * call di annuncio terreni
     */
    private void annuncioTerreni() {
        // Same flow as annuncioCaseVacanza, sent with the Terreni request classes.
        if(modifica) {
            ModificaTerreniRequest r = new ModificaTerreniRequest(annuncio);
            service.call(new GestioneAnnuncioCall("ModificaTerreno_v2", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    // Success closes the screen; failure restores the form for a retry.
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        } else {
            // Create variant; only the request type and the operation name differ from the edit
            // branch.
            CreaTerreniRequest r = new CreaTerreniRequest(annuncio);
            service.call(new GestioneAnnuncioCall("CreaTerreno_v3", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;
                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        }
    }

    /**
     * call di annuncio cessione e rilievi
     */
    private void annuncioCessioni() {
        // Same flow as annuncioCaseVacanza, reached for subcategory id 4 and sent with the
        // Cessioni request classes.
        if(modifica) {
            ModificaCessioniRequest r = new ModificaCessioniRequest(annuncio);
            service.call(new GestioneAnnuncioCall("ModificaAziendaCessioneRilievo_v2", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    // Success closes the screen; failure restores the form for a retry.
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        } else {
            // Create variant; only the request type and the operation name differ from the edit
            // branch.
            CreaCessioniRequest r = new CreaCessioniRequest(annuncio);
            service.call(new GestioneAnnuncioCall("CreaAziendaCessioneRilievo_v3", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        }
    }

    /**
     * call di annuncio commerciali
     */
    private void annuncioCommerciali() {
        // Same flow as annuncioCaseVacanza, reached for subcategory id 3 and sent with the
        // Commerciale request classes.
        if(modifica) {
            ModificaCommercialeRequest r = new ModificaCommercialeRequest(annuncio);
            service.call(new GestioneAnnuncioCall("ModificaLocaleCommerciale_v2", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    // Success closes the screen; failure restores the form for a retry.
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        } else {
            // Create variant; only the request type and the operation name differ from the edit
            // branch.
            CreaCommercialeRequest r = new CreaCommercialeRequest(annuncio);
            service.call(new GestioneAnnuncioCall("CreaLocaleCommerciale_v3", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        }
    }

    /**
     * call di annuncio immobili
     */
    private void annuncioImmobili() {
        // Same flow as annuncioCaseVacanza, reached for subcategory id 1 and sent with the
        // Abitazione request classes.
        if(modifica) {
            ModificaAbitazioneRequest r = new ModificaAbitazioneRequest(annuncio);
            service.call(new GestioneAnnuncioCall("ModificaAbitazione_v2", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    // Success closes the screen; failure restores the form for a retry.
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        } else {
            // Create variant; only the request type and the operation name differ from the edit
            // branch.
            CreaAbitazioneRequest r = new CreaAbitazioneRequest(annuncio);
            service.call(new GestioneAnnuncioCall("CreaAbitazione_v3", r), new JSoapCallback() {
                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPreExecute() {
                    canClose = false;
                }

                @Override
                public void onPostExecute() {
                    if(!onError)
                        chiudi();
                    else {
                        onError = false;

                        onClick = true;
                        showProgress(false);
                    }

                    canClose = true;
                }

                @Override
                public void onSuccess(Object object) {

                }
            });
        }
    }

    /**
     * chiude l'activity
     */
    private void chiudi() {
        // The result is set before finish so the activity that started this one receives result
        // code 1; both steps are skipped when the fragment is detached.
        if(getActivity() != null) {
            getActivity().setResult(1);
            getActivity().finish();
        }
        // Runs even when the activity is gone, clearing the shared ad so it is not reused after
        // publishing.
        NavigationManager.getInstance(getActivity()).setObjAnnuncio(null);
    }

    /**
     * mostra il progress e nasconde il layout
     * @param b true per mostrare il progress
     */
    private void showProgress(boolean b) {
        // GONE rather than INVISIBLE, so the hidden view takes no space; for any b, exactly one of
        // the form and the spinner is visible.
        layout_2.setVisibility(b ? View.GONE : View.VISIBLE);
        progress.setVisibility(b ? View.VISIBLE : View.GONE);

        // Passes the same flag to the host's nascondiFab; the cast requires the host to be
        // InserisciAnnuncio, and any other host would throw ClassCastException here.
        if(getActivity() != null)
            ((InserisciAnnuncio) getActivity()).nascondiFab(b);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Releases the tap guard each time the screen returns, for example after a link opened in
        // another app.
        onClick = true;

        // Restarts a publish that onPause cancelled while it was running.
        if(riavvia) {
            riavvia = false;
            pubblicaAnnuncio();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a task in the RUNNING state is cancelled; a finished or not-yet-started task is
        // left alone, and riavvia is not set.
        if(service != null && service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            service.getAsyncTask().cancel(true);
            riavvia = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same check as onPause, but the restart flag is stored in the Bundle so that a recreated
        // instance republishes from onCreateView.
        if(service != null && service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            service.getAsyncTask().cancel(true);

            outState.putBoolean(RIAVVIA, true);
        }
        if(riavvia)
            outState.putBoolean(RIAVVIA, true);
    }

    /**
     * Queried by the host before closing; it is false only while a call is between onPreExecute
     * and onPostExecute.
     */
    @Override
    public boolean canClose() {
        return canClose;
    }

    @Override
    public boolean controlla() {
        return true;
    }

    @Override
    public void indietro() {

    }
}
