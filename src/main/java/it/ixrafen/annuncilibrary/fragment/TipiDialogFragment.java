/*
 * Shows a non-cancellable dialog listing the values of one filter, picked by the filter-type
 * string kept in NavigationManager, for the search screen or for the ad-insertion steps.
 * onCreateDialog builds the view in init, shows the progress bar and lets switchTipo dispatch to
 * one loader per type. Many loaders read a list from the local DBStorage, a few call the SOAP web
 * service directly, and car and motorcycle brands are downloaded and stored together with their
 * models when Util.isDataTrascorsa reports true for their saved date, otherwise read from the db.
 * Each loader hands an adapter the calling fragment (null in search) and a list that, for many
 * types, starts with an id-0 "tutti"/"tutte" row in search, and brand lists also get a text box
 * that requeries the db by name. A call cut off by onPause is rerun in onResume, and the close
 * button clears the filter type and resumes whoever opened the dialog.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.SearchActivity;
import it.ixrafen.annuncilibrary.adapter.CambioAdapter;
import it.ixrafen.annuncilibrary.adapter.CarburanteAdapter;
import it.ixrafen.annuncilibrary.adapter.CarrozzeriaAdapter;
import it.ixrafen.annuncilibrary.adapter.CilindriAdapter;
import it.ixrafen.annuncilibrary.adapter.ClasseEmissioneAdapter;
import it.ixrafen.annuncilibrary.adapter.ClasseEnergeticaAdapter;
import it.ixrafen.annuncilibrary.adapter.GaranziaMesiAdapter;
import it.ixrafen.annuncilibrary.adapter.ImmobiliAdapter;
import it.ixrafen.annuncilibrary.adapter.LocaliAdapter;
import it.ixrafen.annuncilibrary.adapter.MarcheAutoAdapter;
import it.ixrafen.annuncilibrary.adapter.MarcheMotoAdapter;
import it.ixrafen.annuncilibrary.adapter.ModelliAutoAdapter;
import it.ixrafen.annuncilibrary.adapter.ModelliMotoAdapter;
import it.ixrafen.annuncilibrary.adapter.QuartieriAdapter;
import it.ixrafen.annuncilibrary.adapter.SettoreAdapter;
import it.ixrafen.annuncilibrary.adapter.TerreniAdapter;
import it.ixrafen.annuncilibrary.adapter.TipoAutoAdapter;
import it.ixrafen.annuncilibrary.adapter.TipoCamperAdapter;
import it.ixrafen.annuncilibrary.adapter.TipoColoreAdapter;
import it.ixrafen.annuncilibrary.adapter.TipoMotoAdapter;
import it.ixrafen.annuncilibrary.adapter.TipoMotoreNauticaAdapter;
import it.ixrafen.annuncilibrary.adapter.TipoNauticaAdapter;
import it.ixrafen.annuncilibrary.adapter.TipoPagamentoAdapter;
import it.ixrafen.annuncilibrary.adapter.TipoPrezzoAdapter;
import it.ixrafen.annuncilibrary.call.TipoFiltriCall;
import it.ixrafen.annuncilibrary.model.Citta;
import it.ixrafen.annuncilibrary.model.MarcaAuto;
import it.ixrafen.annuncilibrary.model.MarcaMoto;
import it.ixrafen.annuncilibrary.model.ModelloAuto;
import it.ixrafen.annuncilibrary.model.ModelloMoto;
import it.ixrafen.annuncilibrary.model.Quartiere;
import it.ixrafen.annuncilibrary.model.ws.attributes.CilindriWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ClasseEmissioneWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ClasseEnergeticaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ColoreWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.GaranziaMesiAutoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.MarcaAutoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.MarcaMotoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ModelloAutoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ModelloMotoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoAutoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCambioWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCamperWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarburanteWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarrozzeriaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoImmobileWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoLocaleWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoLocazioneWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoMotoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoMotoreNauticaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoNauticaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoPagamentoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoPrezzoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoSettoreWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoTerrenoWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.annuncilibrary.util.database.DBStorage;
import it.ixrafen.silibrary.util.Utility;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Dialogfragment per scegliere il valore di un filtro (ricerca o inserimento annuncio)
 */
public class TipiDialogFragment extends DialogFragment {

    //raffiguro l'alert dialog
    private AlertDialog.Builder builder;
    /**
     * Hidden while a load is running and shown by showProgress(false) once a loader has set its
     * adapter; every loader adds a divider decoration, a vertical LinearLayoutManager and its
     * adapter here.
     */
    private RecyclerView recycler;
    /**
     * Always the opposite of recycler in visibility, switched only through showProgress.
     */
    private ProgressBar progress;
    //indica se la call è andata in errore
    private boolean onError = false;
    //indica se la call è stata killata
    private boolean riavvia = false;
    // adapter
    private MarcheAutoAdapter adapterAuto;
    /**
     * adapterAuto and adapterMoto are kept as fields because the watcher in ricercaRapida refills
     * the auto or moto list and then calls notifyDataSetChanged on the adapter built from it.
     */
    private MarcheMotoAdapter adapterMoto;
    //view
    private View view;
    /**
     * Local store for the filter lists: elenco reads all rows of a class, store saves a downloaded
     * list, queryLike backs the brand search box.
     */
    private DBStorage db;
    //filtro per la ricerca rapida di marche auto o moto
    private EditText filtro;
    //fragment chiamante
    private CheckAnnuncioInterface annuncioFragment;
    //array di tipi
    private ArrayList<MarcaAuto> auto;
    /**
     * auto and moto are cleared and refilled by the brand search watcher, so they must be the
     * lists the brand adapters were built from.
     */
    private ArrayList<MarcaMoto> moto;
    private ArrayList<GaranziaMesiAutoWS> garanzaMesi;
    private ArrayList<TipoAutoWS> tipiAuto;
    private ArrayList<ClasseEnergeticaWS> classiEnergetiche;
    private ArrayList<TipoCambioWS> listaCambi;
    private ArrayList<TipoImmobileWS> immobili;
    private ArrayList<TipoLocazioneWS> locazioni;
    private ArrayList<TipoSettoreWS> settori;
    private ArrayList<TipoMotoWS> tipiDiMoto;
    private ArrayList<TipoCarburanteWS> carburanti;
    private ArrayList<TipoCarrozzeriaWS> carrozzerie;
    private ArrayList<ColoreWS> colori;
    private ArrayList<TipoTerrenoWS> terreni;
    private ArrayList<TipoLocaleWS> locali;
    private ArrayList<TipoMotoreNauticaWS> tipiMotoriNautica;
    private ArrayList<TipoNauticaWS> tipiNautica;
    private ArrayList<TipoCamperWS> tipiCamper;
    private ArrayList<ClasseEmissioneWS> classiEmissione;
    private ArrayList<TipoPagamentoWS> pagamenti;
    private ArrayList<TipoPrezzoWS> prezzi;
    // liste restituite dal web service
    private ArrayList<ModelloAutoWS> modelliAuto;
    /**
     * marcheDiAuto and marcheDiMoto hold the raw brand lists from the service only until they are
     * passed to db.store; the shown brand lists are read back from the db as MarcaAuto and
     * MarcaMoto.
     */
    private ArrayList<MarcaAutoWS> marcheDiAuto;
    private ArrayList<ModelloMotoWS> modelliMoto;
    private ArrayList<MarcaMotoWS> marcheDiMoto;
    private ArrayList<Quartiere> quartieri;
    private ArrayList<CilindriWS> cilindri;
    /**
     * Holds the SOAPManager of the latest call; loadModelli and loadMarcaModelliMoto reuse the one
     * set by the brand call before them, and onPause and onSaveInstanceState inspect its AsyncTask
     * to cancel a running call.
     */
    private SOAPManager service;

    /**
     * Order matters: init must run first because it inflates the view, assigns recycler, progress
     * and filtro used by showProgress and the loaders, and attaches the view and button to builder
     * before create() is called. Database loaders fill the list before the dialog is returned,
     * while web-service loaders fill it later from their callbacks.
     */
    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        // builder is a field so that init can set the view and the close button on it before it is
        // turned into the dialog.
        builder = new AlertDialog.Builder(getActivity());
        init();
        showProgress(true);
        switchTipo();
        return builder.create();
    }

    /**
     * Runs once per onCreateDialog and dereferences getActivity() and getFragmentManager()
     * straight away, so the fragment must be attached when the dialog is created.
     */
    private void init(){
        // db storage
        db = new DBStorage(getActivity());
        //gravo la view
        view = getActivity().getLayoutInflater().inflate(R.layout.layout_filtro_tipo, null);
        //recycler view
        recycler = view.findViewById(R.id.lista);
        //settiamo la combinazione cromatica del progresso
        progress = view.findViewById(R.id.progress);
        // SRC_IN keeps the shape and alpha of the spinner drawable and replaces its colour with
        // colorSecondary.
        final int colorSecondary = ContextCompat.getColor(getActivity(), R.color.colorSecondary);
        progress.getIndeterminateDrawable().
                setColorFilter(colorSecondary, PorterDuff.Mode.SRC_IN);
        filtro = view.findViewById(R.id.filtro);
        // The search box starts GONE; only the car and motorcycle brand lists make it visible
        // through ricercaRapida.
        filtro.setVisibility(View.GONE);
        //setto la view
        builder.setView(view)
            //listeners bottoni
                .setPositiveButton(R.string.chiudi, new DialogInterface.OnClickListener() {
                    // Setting the dialog as not cancellable leaves this button as the only way
                    // out, so every exit goes through one of the three branches that clear the
                    // filter type and resume the caller.
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                        // The dialog is dismissed first, then control returns to the activity or
                        // fragment that opened it.
                        dialog.dismiss();
                        //se sono nella ricerca
                        if (getActivity() instanceof SearchActivity){
                            // In search the SearchActivity itself is resumed and annuncioFragment
                            // is not used, since init leaves it null there.
                            NavigationManager.getInstance(getActivity()).setTipoFiltro(null);
                            ((SearchActivity) getActivity()).resume();
                            //caso in cui chiudo il modulare dalla prima scheda
                        } else if (NavigationManager.getInstance(getActivity()).getTipoFiltro().equals("quartiere")){
                            // The type is compared before it is cleared, because reading it after
                            // setTipoFiltro(null) would make equals throw a NullPointerException.
                            // A "quartiere" dialog returns to AnnuncioStep2, every other type to
                            // AnnuncioStep3; if annuncioFragment is not of that class the cast
                            // throws ClassCastException.
                            NavigationManager.getInstance(getActivity()).setTipoFiltro(null);
                            ((AnnuncioStep2) annuncioFragment).resumeFromDialog();
                        } else {
                            //caso in cui chiudo il modulare dalla 2 scheda
                            NavigationManager.getInstance(getActivity()).setTipoFiltro(null);
                            ((AnnuncioStep3)annuncioFragment).resumeFromDialog();
                        }
                    }
                });
        //dialog not cancellable
        setCancelable(false);
        //se ho delle fragments
        List<Fragment> fragments = getFragmentManager().getFragments();
        // annuncioFragment stays null in SearchActivity or when the manager holds at most one
        // fragment, and the loaders treat null as search mode by prepending the id-0
        // "tutti"/"tutte" row. Otherwise the second-to-last fragment is taken: with three
        // fragments, index 1. A fragment there that does not implement CheckAnnuncioInterface
        // makes the cast throw.
        if (fragments != null && fragments.size() > 1 && !(getActivity() instanceof SearchActivity)){
            //la fragment chiamante è la penultima
            annuncioFragment = (CheckAnnuncioInterface) fragments.get(fragments.size()-2);
        }
    }

    /**
     * Metodo per richiamare il metodo adatto
     */
    private void switchTipo(){
        //faccio qualcosa in relazione al tipo di filtro scelto
        switch (NavigationManager.getInstance(getActivity()).getTipoFiltro()){
            // The switch works on a String, so a null filter type throws a NullPointerException,
            // and a type matching no case starts no loader and leaves the progress bar visible.
            case "marca_auto":
                //se siamo su un'altra data
                if (Util.isDataTrascorsa(getActivity(), "data_salvataggio_auto")){
                    // When isDataTrascorsa reports true for "data_salvataggio_auto", brands and
                    // models are downloaded and stored; loadModelli writes the current date under
                    // that same key only after both succeed, so later openings read brands from
                    // the db until the check reports true again.
                    loadMarcaAuto();
                } else {
                    retrieveMarcaAuto();
                }
                break;
            case "marca_moto":
                //se siamo su un'altra data
                if (Util.isDataTrascorsa(getActivity(), "data_salvataggio_moto")){
                    // Same scheme for motorcycles under "data_salvataggio_moto", whose date is
                    // written by loadMarcaModelliMoto after brands and models are both stored.
                    loadMarcaMoto();
                } else {
                    retrieveMarcaMoto();
                }
                break;
            case "modello_auto":
                // Models come from the brand already held in NavigationManager, not from the db,
                // so a brand must have been chosen before this type is opened.
                loadModelliAuto();
                break;
            case "tipo_auto":
                loadTipoAuto();
                break;
            case "carrozzeria_auto":
                loadCarrozzeria();
                break;
            case "tipo_commerciali":
                // The "tipo_commerciali" type is served by the shop-type list of loadTipoLocale.
                loadTipoLocale();
                break;
            case "carburante_auto":
                loadCarburante();
                break;
            case "cilindri":
                loadCilindri();
                break;
            case "colore":
                loadColori();
                break;
            case "tipo_moto":
                loadTipoMoto();
                break;
            case "modello_moto":
                loadModelliMoto();
                break;
            case "cambio_auto":
                loadCambio();
                break;
            case "classe_energetica":
                loadClasseEnergetica();
                break;
            case "tipo_immobili":
                loadTipoImmobile();
                break;
            case "tipo_terreni":
                loadTipoTerreno();
                break;
            case "quartiere":
                // Neighbourhoods come from the city currently set as luogo in NavigationManager.
                loadQuartieri();
                break;
            case "tipo_locazione":
                loadTipiLocazione();
                break;
            case "settore":
                loadSettore();
                break;
            case "garanzia_mesi":
                loadGaranziaMesi();
                break;
            case "tipo_prezzo":
                loadTipoPrezzo();
                break;
            case "tipo_nautica":
                loadTipoNautica();
                break;
            case "motore_nautica":
                loadTipoMotoreNautica();
                break;
            case "tipo_camper":
                loadTipoCamper();
                break;
            case "classe_emissione":
                loadClasseEmissione();
                break;
            case "tipo_pagamento":
                loadTipoPagamento();
                break;
        }
    }

    /**
     * Carica in recycler le cilindrate salvate nel db
     */
    private void loadCilindri() {
        // The elenco result is cast to a raw ArrayList, so its elements are not checked against
        // CilindriWS here; unlike the "tutti" loaders, no extra row is added in search.
        cilindri = (ArrayList) db.elenco(CilindriWS.class);
        CilindriAdapter adapter = new CilindriAdapter(getActivity(), annuncioFragment, cilindri);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Every loader repeats these steps: divider, vertical layout manager, adapter, then
        // showProgress(false) to swap the spinner for the list.
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Carica in recycler i colori salvati nel db
     */
    private void loadColori() {
        // Colours are read straight from the db with no "tutti" row, in search as well as in
        // insertion.
        colori = (ArrayList) db.elenco(ColoreWS.class);
        TipoColoreAdapter adapter = new TipoColoreAdapter(getActivity(), annuncioFragment, colori);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Boat types are requested from the web service through TipoFiltriCall("TipoNautica") and
     * never stored, so every opening makes a network call. The hooks share the onError field:
     * onError sets it and onPostExecute reads it to decide between showing the list and only
     * hiding the spinner.
     */
    private void loadTipoNautica () {
        //call del web service
        service = new SOAPManager(getActivity());
        service.call(new TipoFiltriCall("TipoNautica", TipoNauticaWS.class), new JSoapCallback() {
            @Override
            public void onPreExecute () {

            }

            @Override
            public void onSuccess (Object o) {
                // The unchecked cast expects the call to yield an ArrayList of TipoNauticaWS; a
                // different type fails here with ClassCastException.
                tipiNautica = (ArrayList<TipoNauticaWS>) o;
            }

            @Override
            public void onError (JSoapError error, String URL) {
                onError = true;
            }

            @Override
            public void onPostExecute () {
                // On success the adapter is built from the list set in onSuccess; on failure
                // nothing is set on the recycler, which becomes visible with no adapter.
                if (!onError){
                    TipoNauticaAdapter adapter = new TipoNauticaAdapter(getActivity(), annuncioFragment, tipiNautica);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
                    recycler.setLayoutManager(layoutManager);
                    recycler.setAdapter(adapter);
                    showProgress(false);
                } else {
                    // The flag is reset so that the next call, for example the one rerun by
                    // onResume, is not taken as failed.
                    onError = false;
                    showProgress(false);
                }
            }
        });
    }

    /**
     * Metodo per chiamare il WS relativo alla classe TipoMotoreNauticaWS
     */
    private void loadTipoMotoreNautica () {
        //call del web service
        service = new SOAPManager(getActivity());
        // Same web-service pattern as loadTipoNautica, with the "TipoMotoreNautica" call mapped to
        // TipoMotoreNauticaWS.
        service.call(new TipoFiltriCall("TipoMotoreNautica", TipoMotoreNauticaWS.class), new JSoapCallback() {
            @Override
            public void onPreExecute () {

            }

            @Override
            public void onSuccess (Object o) {
                // Unchecked cast of the service result; the list is read only in onPostExecute,
                // after onError has had the chance to flag a failure.
                tipiMotoriNautica = (ArrayList<TipoMotoreNauticaWS>) o;
            }

            @Override
            public void onError (JSoapError error, String URL) {
                onError = true;
            }

            @Override
            public void onPostExecute () {
                if (!onError){
                    // The adapter is built only on the success path, so tipiMotoriNautica is the
                    // list just received.
                    TipoMotoreNauticaAdapter adapter = new TipoMotoreNauticaAdapter(getActivity(), annuncioFragment, tipiMotoriNautica);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
                    recycler.setLayoutManager(layoutManager);
                    recycler.setAdapter(adapter);
                    showProgress(false);
                } else {
                    // Reset for the next call; the recycler is shown empty.
                    onError = false;
                    showProgress(false);
                }
            }
        });
    }

    /**
     * Price types come from the "TipoPrezzoImmobiliare" call mapped to TipoPrezzoWS, with no local
     * copy and no "tutti" row.
     */
    private void loadTipoPrezzo () {
        //call del web service
        service = new SOAPManager(getActivity());
        service.call(new TipoFiltriCall("TipoPrezzoImmobiliare", TipoPrezzoWS.class), new JSoapCallback() {
            @Override
            public void onPreExecute () {

            }

            @Override
            public void onSuccess (Object o) {
                // Unchecked cast; a wrong result type throws ClassCastException here.
                prezzi = (ArrayList<TipoPrezzoWS>) o;
            }

            @Override
            public void onError (JSoapError error, String URL) {
                onError = true;
            }

            @Override
            public void onPostExecute () {
                // Shows the price types only if onError was not set during this call.
                if (!onError){
                    TipoPrezzoAdapter adapter = new TipoPrezzoAdapter(getActivity(), annuncioFragment, prezzi);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
                    recycler.setLayoutManager(layoutManager);
                    recycler.setAdapter(adapter);
                    showProgress(false);
                } else {
                    // Cleared so that a later call on this dialog starts with no failure recorded.
                    onError = false;
                    showProgress(false);
                }
            }
        });
    }

    /**
     * Payment types come from the "TipoPagamentoImmobiliare" call mapped to TipoPagamentoWS,
     * following the same success and failure handling as the other web-service loaders.
     */
    private void loadTipoPagamento () {
        //call del web service
        service = new SOAPManager(getActivity());
        service.call(new TipoFiltriCall("TipoPagamentoImmobiliare", TipoPagamentoWS.class), new JSoapCallback() {
            @Override
            public void onPreExecute () {

            }

            @Override
            public void onSuccess (Object o) {
                // Unchecked cast of the service result into the pagamenti field read by
                // onPostExecute.
                pagamenti = (ArrayList<TipoPagamentoWS>) o;
            }

            @Override
            public void onError (JSoapError error, String URL) {
                onError = true;
            }

            @Override
            public void onPostExecute () {
                // On failure the spinner is hidden and the list stays without an adapter.
                if (!onError){
                    TipoPagamentoAdapter adapter = new TipoPagamentoAdapter(getActivity(), annuncioFragment, pagamenti);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
                    recycler.setLayoutManager(layoutManager);
                    recycler.setAdapter(adapter);
                    showProgress(false);
                } else {
                    // Reset for the next call.
                    onError = false;
                    showProgress(false);
                }
            }
        });
    }

    /**
     * Carica in recycler le classi di emissione salvate nel db
     */
    private void loadClasseEmissione () {
        // Emission classes are read from the db with no "tutti" row.
        classiEmissione = (ArrayList) db.elenco(ClasseEmissioneWS.class);
        ClasseEmissioneAdapter adapter = new ClasseEmissioneAdapter(getActivity(), annuncioFragment, classiEmissione);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Carica in recycler i tipi di camper salvati nel db
     */
    private void loadTipoCamper() {
        // Camper types are read from the db with no "tutti" row.
        tipiCamper = (ArrayList) db.elenco(TipoCamperWS.class);
        TipoCamperAdapter adapter = new TipoCamperAdapter(getActivity(), annuncioFragment, tipiCamper);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Carica in recycler le classi energetiche salvate nel db
     */
    private void loadClasseEnergetica() {
        // The db rows are copied into a new ArrayList through addAll instead of a cast, so the
        // field holds an ArrayList of ClasseEnergeticaWS.
        classiEnergetiche = new ArrayList<>();
        classiEnergetiche.addAll(db.elenco(ClasseEnergeticaWS.class));
        ClasseEnergeticaAdapter adapter = new ClasseEnergeticaAdapter(getActivity(), annuncioFragment, classiEnergetiche);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Carica in recycler i settori salvati nel db
     */
    private void loadSettore() {
        // In search an id-0 row labelled R.string.tutti comes before the db rows: three stored
        // sectors give four rows in search and three when inserting an ad.
        settori = new ArrayList<>();
        if (annuncioFragment == null){
            settori.add(new TipoSettoreWS(0, getString(R.string.tutti)));
        }
        settori.addAll(db.elenco(TipoSettoreWS.class));
        SettoreAdapter adapter = new SettoreAdapter(getActivity(), annuncioFragment, settori);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Tipo locazione: nessun elenco da caricare
     */
    private void loadTipiLocazione() {
    }

    /**
     * Carica in recycler i mesi di garanzia salvati nel db
     */
    private void loadGaranziaMesi() {
        // Warranty months are read from the db with no "tutti" row.
        garanzaMesi = (ArrayList) db.elenco(GaranziaMesiAutoWS.class);
        GaranziaMesiAdapter adapter = new GaranziaMesiAdapter(getActivity(), annuncioFragment, garanzaMesi);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Carica in recycler i tipi di cambio salvati nel db
     */
    private void loadCambio() {
        // In search the id-0 "tutti" row goes first, followed by every stored gearbox type.
        listaCambi = new ArrayList<>();
        if (annuncioFragment == null){
            listaCambi.add(new TipoCambioWS(0, getString(R.string.tutti)));
        }
        listaCambi.addAll(db.elenco(TipoCambioWS.class));
        CambioAdapter adapter = new CambioAdapter(getActivity(), annuncioFragment, listaCambi);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Load del object tipo immobile
     */
    private void loadTipoImmobile() {
        // In search the id-0 "tutti" row goes first, followed by every stored property type.
        immobili = new ArrayList<>();
        if (annuncioFragment == null){
            immobili.add(new TipoImmobileWS(0, getString(R.string.tutti)));
        }
        immobili.addAll(db.elenco(TipoImmobileWS.class));
        ImmobiliAdapter adapter = new ImmobiliAdapter(getActivity(), annuncioFragment, immobili);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Carica in recycler i tipi di locale salvati nel db
     */
    private void loadTipoLocale() {
        // Serves the "tipo_commerciali" filter; in search the id-0 "tutti" row comes first.
        locali = new ArrayList<>();
        if (annuncioFragment == null){
            locali.add(new TipoLocaleWS(0, getString(R.string.tutti)));
        }
        locali.addAll(db.elenco(TipoLocaleWS.class));
        LocaliAdapter adapter = new LocaliAdapter(getActivity(), annuncioFragment, locali);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Carica in recycler i tipi di terreno salvati nel db
     */
    private void loadTipoTerreno() {
        // In search the id-0 "tutti" row comes before the stored land types.
        terreni = new ArrayList<>();
        if (annuncioFragment == null){
            terreni.add(new TipoTerrenoWS(0, getString(R.string.tutti)));
        }
        terreni.addAll(db.elenco(TipoTerrenoWS.class));
        TerreniAdapter adapter = new TerreniAdapter(getActivity(), annuncioFragment, terreni);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Metodo per chiamare il WS relativo alla classe MarcaAutoWS per poi caricare le marche
     */
    private void loadMarcaAuto() {
        //call del web service
        storeMarcaModelloAuto();
    }

    /**
     * Carica le marche delle auto
     */
    private void storeMarcaModelloAuto () {
        // Creates the SOAPManager that loadModelli reuses. Brands are stored first and models are
        // requested only after that succeeds, so a failed brand call stops the chain before any
        // model call.
        service = new SOAPManager(getActivity());
        service.call(new TipoFiltriCall("TipoMarcaAuto", MarcaAutoWS.class), new JSoapCallback() {
            @Override
            public void onPreExecute () {

            }

            @Override
            public void onSuccess (Object o) {
                // Unchecked cast of the downloaded brands, kept until onPostExecute stores them.
                marcheDiAuto = (ArrayList<MarcaAutoWS>) o;
            }

            @Override
            public void onError (JSoapError error, String URL) {
                onError = true;
            }

            @Override
            public void onPostExecute () {
                if (!onError){
                    // Brands are saved before models are requested; the chained loadModelli call
                    // reuses the same service.
                    db.store(marcheDiAuto, "CASE AUTOMOBILISTICHE SALVATE");
                    loadModelli();
                } else {
                    onError = false;
                    // On failure the chain ends here: no models are requested, no date is saved,
                    // and the list is shown without an adapter.
                    showProgress(false);
                }
            }
        });
    }

    /**
     * Metodo per caricare i modelli di auto,
     * chiamato in sequenza dopo il salvataggio delle marche
     */
    private void loadModelli () {
        // Reuses the service created by storeMarcaModelloAuto, so it must only run after that
        // call; invoked with no prior call, service would be null.
        service.call(new TipoFiltriCall("TipoModelloAuto", ModelloAutoWS.class), new JSoapCallback() {
            @Override
            public void onPreExecute () {

            }

            @Override
            public void onSuccess (Object o) {
                // Unchecked cast of the downloaded models, stored in onPostExecute.
                modelliAuto = (ArrayList<ModelloAutoWS>) o;
            }

            @Override
            public void onError (JSoapError error, String URL) {
                onError = true;
            }

            @Override
            public void onPostExecute () {
                if (!onError){
                    //salvo il ws
                    db.store(modelliAuto, "MODELLI SALVATI");
                    //reperisco tutte le marche
                    auto = new ArrayList<>();
                    // The shown list is rebuilt from the db as MarcaAuto rather than from the
                    // downloaded MarcaAutoWS, with the id-0 "tutte" row first in search.
                    if (annuncioFragment == null){
                        auto.add(new MarcaAuto(0, getString(R.string.tutte)));
                    }
                    auto.addAll(db.elenco(MarcaAuto.class));
                    adapterAuto = new MarcheAutoAdapter(getActivity(), annuncioFragment, auto);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
                    recycler.setLayoutManager(layoutManager);
                    recycler.setAdapter(adapterAuto);
                    //apro la funzionalità di ricerca rapida
                    ricercaRapida(true);
                    // The spinner is hidden only at the end of the chain, so it stays visible
                    // across both the brand and the model calls.
                    showProgress(false);
                    // The save date is written only on this success path, after brands and models
                    // are both stored; it is the value that switchTipo's isDataTrascorsa check
                    // reads.
                    Utility.savePreferences(getContext(), "data_salvataggio_auto", new Date());
                } else {
                    onError = false;
                    showProgress(false);
                }
            }
        });
    }

    /**
     * Carica in recycler le marche di auto
     */
    private void retrieveMarcaAuto() {
        // Builds the same brand list as the end of loadModelli, straight from the db with no
        // network call, and also turns on the search box.
        auto = new ArrayList<>();
        if (annuncioFragment == null){
            auto.add(new MarcaAuto(0, getString(R.string.tutte)));
        }
        auto.addAll(db.elenco(MarcaAuto.class));
        adapterAuto = new MarcheAutoAdapter(getActivity(), annuncioFragment, auto);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapterAuto);
        ricercaRapida(true);
        showProgress(false);
    }

    /**
     * Carica in recycler i tipi di carburante salvati nel db
     */
    private void loadCarburante () {
        // In search the id-0 "tutti" row comes before the stored fuel types.
        carburanti = new ArrayList<>();
        if (annuncioFragment == null){
            carburanti.add(new TipoCarburanteWS(0, getString(R.string.tutti)));
        }
        carburanti.addAll(db.elenco(TipoCarburanteWS.class));
        CarburanteAdapter adapter = new CarburanteAdapter(getActivity(), annuncioFragment, carburanti);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Carica in recycler i quartieri della città selezionata
     */
    private void loadQuartieri() {
        // Requires a luogo in NavigationManager whose entity is a Citta; any other entity makes
        // the cast throw. Its neighbourhood list is passed to the adapter as it is, with no
        // "tutti" row.
        Citta citta = (Citta) NavigationManager.getInstance(getActivity()).getLuogo().getEntity();
        quartieri = citta.getQuartieri();
        QuartieriAdapter adapter = new QuartieriAdapter(getActivity(), annuncioFragment, quartieri);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Carica in recycler i tipi di carrozzeria salvati nel db
     */
    private void loadCarrozzeria() {
        // In search an id-0 row labelled R.string.tutte (not tutti) comes first.
        carrozzerie = new ArrayList<>();
        if (annuncioFragment == null){
            carrozzerie.add(new TipoCarrozzeriaWS(0, getString(R.string.tutte)));
        }
        carrozzerie.addAll(db.elenco(TipoCarrozzeriaWS.class));
        CarrozzeriaAdapter adapter = new CarrozzeriaAdapter(getActivity(), annuncioFragment, carrozzerie);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Carica in recycler i modelli della marca auto selezionata
     */
    private void loadModelliAuto() {
        // For example, a chosen brand with five models yields six rows in search, "tutti" with id
        // 0 first, and five when inserting an ad.
        ArrayList<ModelloAuto> car = new ArrayList<>();
        if (annuncioFragment == null){
            car.add(new ModelloAuto(0, getString(R.string.tutti)));
        }
        // getMarcaAuto() must return the brand chosen in the brand step; a null brand throws a
        // NullPointerException here.
        car.addAll(NavigationManager.getInstance(getActivity()).getMarcaAuto().getModelli());
        ModelliAutoAdapter adapter = new ModelliAutoAdapter(getActivity(), annuncioFragment, car);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Carica in recycler i tipi di auto salvati nel db
     */
    private void loadTipoAuto() {
        // Car types are read from the db with no "tutti" row.
        tipiAuto = (ArrayList) db.elenco(TipoAutoWS.class);
        TipoAutoAdapter adapter = new TipoAutoAdapter(getActivity(), annuncioFragment, tipiAuto);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Carica in recycler i tipi di moto salvati nel db
     */
    private void loadTipoMoto() {
        // In search an id-0 row labelled R.string.tutte leads the stored motorcycle types.
        tipiDiMoto = new ArrayList<>();
        if (annuncioFragment == null){
            tipiDiMoto.add(new TipoMotoWS(0, getString(R.string.tutte)));
        }
        tipiDiMoto.addAll(db.elenco(TipoMotoWS.class));
        TipoMotoAdapter adapter = new TipoMotoAdapter(getActivity(), annuncioFragment, tipiDiMoto);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Carica in recycler i modelli della marca moto selezionata
     */
    private void loadModelliMoto() {
        // Built like loadModelliAuto: id-0 "tutti" row in search, then the models of the brand
        // held by NavigationManager, which must not be null.
        ArrayList<ModelloMoto> mot = new ArrayList<>();
        if (annuncioFragment == null){
            mot.add(new ModelloMoto(0, getString(R.string.tutti)));
        }
        mot.addAll(NavigationManager.getInstance(getActivity()).getMarcaMoto().getModelli());
        ModelliMotoAdapter adapter = new ModelliMotoAdapter(getActivity(), annuncioFragment, mot);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * Metodo per salvare le marche di moto
     */
    private void loadMarcaMoto() {
        // Downloads and stores the motorcycle brands, then chains to loadMarcaModelliMoto, which
        // reuses this SOAPManager; a failure here stops before any model call.
        service = new SOAPManager(getActivity());
        service.call(new TipoFiltriCall("TipoMarcaMoto", MarcaMotoWS.class), new JSoapCallback() {
            @Override
            public void onPreExecute () {

            }

            @Override
            public void onSuccess (Object o) {
                // Unchecked cast of the downloaded brands, stored in onPostExecute.
                marcheDiMoto = (ArrayList<MarcaMotoWS>) o;
            }

            @Override
            public void onError (JSoapError error, String URL) {
                onError = true;
            }

            @Override
            public void onPostExecute () {
                if (!onError){
                    //salvo il ws
                    db.store(marcheDiMoto, "MARCHE MOTO SALVATE");
                    loadMarcaModelliMoto();
                } else {
                    onError = false;
                    showProgress(false);
                }
            }
        });
    }

    /**
     * Metodo per caricare i modelli di moto,
     * chiamato in sequenza dopo il salvataggio delle marche
     */
    private void loadMarcaModelliMoto () {
        // Reuses the service set by loadMarcaMoto, so it must only run after that call.
        service.call(new TipoFiltriCall("TipoModelloMoto", ModelloMotoWS.class), new JSoapCallback() {
            @Override
            public void onPreExecute () {

            }

            @Override
            public void onSuccess (Object o) {
                // Unchecked cast of the downloaded motorcycle models.
                modelliMoto = (ArrayList<ModelloMotoWS>) o;
            }

            @Override
            public void onError (JSoapError error, String URL) {
                onError = true;
            }

            @Override
            public void onPostExecute () {
                if (!onError){
                    // Models are stored, then the brand list is rebuilt from the db as MarcaMoto
                    // with the "tutte" row in search.
                    db.store(modelliMoto, "MODELLI SALVATI");
                    moto = new ArrayList<>();
                    if (annuncioFragment == null){
                        moto.add(new MarcaMoto(0, getString(R.string.tutte)));
                    }
                    //reperisco tutte le marche
                    moto.addAll(db.elenco(MarcaMoto.class));
                    adapterMoto = new MarcheMotoAdapter(getActivity(), annuncioFragment, moto);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
                    recycler.setLayoutManager(layoutManager);
                    recycler.setAdapter(adapterMoto);
                    //apro la funzionalità di ricerca rapida
                    ricercaRapida(false);
                    // The spinner is hidden only once both motorcycle calls have finished.
                    showProgress(false);
                    // The date is saved only after both brands and models are stored; a failure in
                    // either call leaves the old date, so the download is tried again next time.
                    Utility.savePreferences(getContext(), "data_salvataggio_moto", new Date());
                } else {
                    onError = false;
                    showProgress(false);
                }
            }
        });
    }

    /**
     * Carica in recyclerView le marche di moto
     */
    private void retrieveMarcaMoto() {
        // Builds the same motorcycle brand list from the db without calling the service, then
        // turns on the search box.
        moto = new ArrayList<>();
        if (annuncioFragment == null){
            moto.add(new MarcaMoto(0, getString(R.string.tutte)));
        }
        moto.addAll(db.elenco(MarcaMoto.class));
        adapterMoto = new MarcheMotoAdapter(getActivity(), annuncioFragment, moto);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapterMoto);
        ricercaRapida(false);
        showProgress(false);
    }

    /**
     * Metodo per la ricerca rapida di auto o moto
     * @param isAuto true se auto, false altrimenti
     */
    private void ricercaRapida (final boolean isAuto) {
        //apro la possibilità di fare una ricerca rapida
        filtro.setVisibility(View.VISIBLE);
        // The watcher captures isAuto, so each dialog filters either the car or the motorcycle
        // list, matching the brand list just loaded.
        filtro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                //se sono su auto
                if (isAuto){
                    // Non-empty text runs a LIKE query on "nome". Empty text restores the full
                    // list from the db, together with the "tutte" entry added at load time in
                    // search.
                    if (s.length() > 0){
                        //rifaccio il find like
                        auto.clear();
                        // The typed text is matched against the "nome" column; matches replace the
                        // whole list and carry no "tutte" row, so typing "a" in search drops the
                        // id-0 row until the box is emptied.
                        auto.addAll(db.queryLike("nome", s.toString(), MarcaAuto.class));
                        adapterAuto.notifyDataSetChanged();
                    } else {
                        auto.clear();
                        if (annuncioFragment == null){
                            auto.add(new MarcaAuto(0, getString(R.string.tutte)));
                        }
                        auto.addAll(db.elenco(MarcaAuto.class));
                        adapterAuto.notifyDataSetChanged();
                    }
                } else {
                    if (s.length() > 0){
                        //rifaccio il find like
                        moto.clear();
                        // Same LIKE query on "nome" for motorcycle brands; the moto list is
                        // refilled and the adapter notified.
                        moto.addAll(db.queryLike("nome", s.toString(), MarcaMoto.class));
                        adapterMoto.notifyDataSetChanged();
                    } else {
                        moto.clear();
                        if (annuncioFragment == null){
                            moto.add(new MarcaMoto(0, getString(R.string.tutte)));
                        }
                        // The full db list is reloaded, with "tutte" first in search, matching
                        // what retrieveMarcaMoto showed at the start.
                        moto.addAll(db.elenco(MarcaMoto.class));
                        adapterMoto.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged (Editable s) {

            }
        });
    }

    /**
     * Metodo per settare la visibilità del progress
     * @param show true se visibile altrimenti no
     */
    private void showProgress (boolean show) {
        // Both views use GONE, so the hidden one takes no space; true shows only the spinner and
        // false shows only the list.
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        recycler.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Only a call whose AsyncTask is RUNNING is cancelled, and cancel(true) lets the running
     * thread be interrupted; riavvia then asks onResume to rerun the load. A finished or still
     * pending task is left as it is.
     */
    @Override
    public void onPause () {
        super.onPause();
        if (service != null){
            // service.getAsyncTask() is checked for null first, since a SOAPManager may exist
            // before its task does.
            if (service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING){
                service.getAsyncTask().cancel(true);
                // Set only when a running call was cancelled, so a pause during a db-only list
                // never causes a reload.
                riavvia = true;
            }
        }
    }

    /**
     * Only a load interrupted by onPause is repeated, and the filter type still in
     * NavigationManager decides which one; riavvia is reset here, so later resumes do not
     * reload again.
     */
    @Override
    public void onResume () {
        // switchTipo reruns the whole loader for the current type, including the brand download
        // and db store chain for brands.
        super.onResume();
        if (riavvia){
            riavvia = false;
            switchTipo();
        }
    }

    /**
     * Cancels a running call just as onPause does but does not set riavvia, so this cancellation
     * on its own does not make onResume reload.
     */
    @Override
    public void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        if (service != null){
            if (service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING){
                // cancel(true) lets the running thread be interrupted.
                service.getAsyncTask().cancel(true);
            }
        }


    }
}
