/*
 * Runs the step of the ad form that edits title, description, price, city, neighbourhood and the
 * seek/offer choice. init reads the Annuncio held in NavigationManager and fills the fields,
 * looking up city and neighbourhood names by id in DBStorage. The city is chosen in
 * RicercaLuogoActivity and the neighbourhood in a TipiDialogFragment; the onClick flag blocks a
 * second picker until a result, resumeFromDialog or onResume. creaAnnuncio writes the fields back
 * into the same Annuncio: controlla calls it only after the required fields pass, while indietro
 * and onSaveInstanceState call it without checks.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.RicercaLuogoActivity;
import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.Citta;
import it.ixrafen.annuncilibrary.model.Luogo;
import it.ixrafen.annuncilibrary.model.Quartiere;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.database.DBStorage;

import java.util.List;

public class AnnuncioStep2 extends Fragment implements CheckAnnuncioInterface {

    /**
     * Request code for the city search; only a result code of 1 reads the chosen city.
     */
    public static final int LUOGO = 97;

    //VIEW
    private View contenitore, comune, quartiere;

    private TextView nomeComune, nomeQuartiere;
    private Quartiere objQuartiere;
    private Citta city;
    private EditText titolo, prezzo, descrizione;
    private RadioButton cerco, offro;

    private ScrollView scrollView;

    //OGGETTO ANNUNCIO
    private Annuncio annuncio;

    //MODIFICA
    private boolean modifica = false;
    /**
     * Cleared when a picker opens so further taps are ignored until it is set true again.
     */
    private boolean onClick = true;

    /**
     * The neighbourhood dialog, reused across recreation when the fragment manager still holds it.
     */
    private DialogFragment fragment;

    private DBStorage db;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        contenitore = inflater.inflate(R.layout.fragment_annuncio_step2, container, false);

        //INIZIALIZZO
        init();

        //CREO IL DIALOG FRAGMENT
        if (savedInstanceState == null) {
            // On a first creation this replaces any dialog showQuartieri created during init.
            fragment = new TipiDialogFragment();
        } else {
            // On recreation the last fragment in the manager is reused if it is a
            // TipiDialogFragment; with no fragments listed, the value left by init is kept.
            final List<Fragment> listaFragment = getFragmentManager().getFragments();
            if (listaFragment != null && listaFragment.size() > 0) {
                if (listaFragment.get(listaFragment.size() - 1) instanceof TipiDialogFragment) {
                    fragment = (DialogFragment) listaFragment.get(listaFragment.size() - 1);
                } else {
                    fragment = new TipiDialogFragment();
                }
            }
        }

        return contenitore;
    }

    /**
     * INIZIALIZZO
     */
    private void init() {

        //PRENDO GLI OGGETTI
        scrollView = contenitore.findViewById(R.id.scrollView);

        titolo = contenitore.findViewById(R.id.titolo);
        prezzo = contenitore.findViewById(R.id.prezzo);
        descrizione = contenitore.findViewById(R.id.descrizione);

        nomeComune = contenitore.findViewById(R.id.nomeCitta);
        comune = contenitore.findViewById(R.id.citta);

        nomeQuartiere = contenitore.findViewById(R.id.nomeQuartiere);
        quartiere = contenitore.findViewById(R.id.quartiere);

        cerco = contenitore.findViewById(R.id.cerco);
        offro = contenitore.findViewById(R.id.offro);

        db = new DBStorage(getActivity());

        //MODIFICA
        if (getActivity() != null && getActivity().getIntent() != null) {
            // The "modifica" intent extra defaults to false when absent.
            modifica = getActivity().getIntent().getBooleanExtra("modifica", false);
        }


        // setDati reads this object directly, so NavigationManager must already hold an ad.
        annuncio = NavigationManager.getInstance(getActivity()).getObjAnnuncio();
        setDati();

        onClick();

    }

    /**
     * Setta i dati relativi all'annuncio
     */
    private void setDati() {
        //SE NON E' NULLO IL TITOLO
        if (annuncio.getTitolo() != null && !annuncio.getTitolo().equals("")) {
            titolo.setText(annuncio.getTitolo());
        }

        //SE NON E' NULLA LA DESCRIZIONE
        if (annuncio.getDescrizione() != null && !annuncio.getDescrizione().equals("")) {
            descrizione.setText(annuncio.getDescrizione());
        }

        //SE NON E' NULLO IL PREZZO
        if (annuncio.getPrezzo() != null && !annuncio.getPrezzo().equals("")) {
            // The stored price is written back as text; an empty string is skipped like null.
            prezzo.setText(String.valueOf(annuncio.getPrezzo()));
        }

        //SE IL COMUNE NON E' NULLO
        if (annuncio.getIdCitta() != 0) {
            // An id of 0 means no city; otherwise the city is loaded from the database and decides
            // whether the neighbourhood row is shown.
            city = db.getById(Citta.class, annuncio.getIdCitta());
            nomeComune.setText(city.getNome());
            showQuartieri();
        }

        //SE IL QUARTIERE NON E' NULLO
        if (annuncio.getIdQuartiere() != 0) {
            // An id of 0 means no neighbourhood.
            objQuartiere = db.getById(Quartiere.class, annuncio.getIdQuartiere());
            nomeQuartiere.setText(objQuartiere.getNome());
        }

        // Both radio buttons come from the single isCerco value, so exactly one is checked.
        cerco.setChecked(annuncio.isCerco());
        offro.setChecked(!annuncio.isCerco());

    }

    /**
     * Mostra i quartieri
     */
    private void showQuartieri() {
        //CONTROLLO LA CATEGORIA DELLA RUBRICA
        if (db.getById(Rubrica.class, Integer.valueOf(annuncio.getIdRubrica())).getCategoria().getId() == 1) {
            //SE NON E' NULLO
            if (city.getQuartieri() != null &&
                    city.getQuartieri().size() > 0) {
                //SE C'e' ALMENO UN QUARTIERE LO INIZIALIZZO
                quartiere.setVisibility(View.VISIBLE);
                // The neighbourhood row and a new dialog appear only for a listing whose category
                // id is 1 and whose city has at least one neighbourhood.
                fragment = new TipiDialogFragment();
            } else {
                quartiere.setVisibility(View.GONE);
            }
        } else {
            // Listings in other categories never show the neighbourhood row.
            quartiere.setVisibility(View.GONE);
        }
    }

    /**
     * Vari onClick per gli altri intent
     */
    private void onClick() {
        //COMUNE
        comune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (onClick) {
                    // The flag stays false until onResume, after the search activity returns.
                    onClick = false;
                    clearFocus();
                    //SETTI L'EXTRA
                    final Intent intent = new Intent(getActivity(), RicercaLuogoActivity.class);
                    // The "from_profilo" extra is passed to the search activity.
                    intent.putExtra("from_profilo", true);

                    startActivityForResult(intent, LUOGO);
                }
            }
        });

        //QUARTIERE
        quartiere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (onClick) {
                    onClick = false;
                    clearFocus();
                    //SETTO L'OGGETTO
                    fragment.show(getActivity().getSupportFragmentManager(), "quartiere");
                    // The filter type "quartiere" is what resumeFromDialog checks; the current
                    // city and neighbourhood are stored so the dialog can read them.
                    NavigationManager.getInstance(getActivity()).setTipoFiltro("quartiere");
                    NavigationManager.getInstance(getActivity()).setLuogo(new Luogo(city));
                    NavigationManager.getInstance(getActivity()).setQuartiere(objQuartiere);
                }
            }
        });
    }

    /**
     * Effettua il resume sui click
     */
    public void resumeFromDialog() {
        // Called from outside when the dialog finishes; it closes the dialog and accepts taps
        // again.
        fragment.dismiss();
        onClick = true;
        if (NavigationManager.getInstance(getActivity()).getTipoFiltro() != null) {
            final String tipo = NavigationManager.getInstance(getActivity()).getTipoFiltro();
            // Only the "quartiere" filter type reads a neighbourhood back.
            if (tipo.equals("quartiere")) {
                setQuartiere();
            }
        }
    }

    /**
     * Imposta il quartiere
     */
    private void setQuartiere() {
        // The neighbourhood chosen in the dialog is read from NavigationManager.
        objQuartiere = NavigationManager.getInstance(getActivity()).getQuartiere();
        nomeQuartiere.setText(objQuartiere.getNome());
    }

    /**
     * Toglie il focus
     */
    public void clearFocus() {
        final View view = getActivity().getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //RISULTATO 1 -> OTTENGO IL COMUNE
        //ALTRIMENTI -> NULLA
        if (requestCode == LUOGO) {
            if (resultCode == 1) {
                // Other result codes leave the city unchanged.
                recuperaComune();
            }
        }
    }

    /**
     * Recupera il Comune con la relativa grafica
     */
    private void recuperaComune() {
        //SETTO L'ERRORE A NULL
        nomeComune.setError(null);

        //SETTO IL COMUNE
        city = (Citta) NavigationManager.getInstance(getActivity()).getLuogo().getEntity();

        //SETTO A NULL
        NavigationManager.getInstance(getActivity()).setLuogo(null);
        // A new city drops the old neighbourhood, since it belonged to the previous city.
        objQuartiere = null;
        nomeQuartiere.setText("");

        //SETTO IL TESTO
        nomeComune.setText(city.getNome());

        // Row visibility is recomputed for the new city.
        showQuartieri();
    }

    @Override
    public boolean controlla() {
        //BOOL
        boolean cancel = false;

        //TITOLO
        if (TextUtils.isEmpty(titolo.getText().toString())) {
            titolo.setError(getString(R.string.error_field_required));
            cancel = true;
            // Each failed field scrolls the view, so the last failing field wins: with title and
            // city empty, the view ends at the city.
            scrollView.smoothScrollTo(0, titolo.getTop());
        }

        //DESCRIZIONE
        if (TextUtils.isEmpty(descrizione.getText().toString())) {
            descrizione.setError(getString(R.string.error_field_required));
            cancel = true;
            scrollView.smoothScrollTo(0, descrizione.getTop());
        }

        //COMUNE
        if (TextUtils.isEmpty(nomeComune.getText().toString())) {
            nomeComune.setError(getString(R.string.error_field_required));
            cancel = true;
            scrollView.smoothScrollTo(0, nomeComune.getTop());
        }

        //SE E' PRESENTE UN ERRORE
        if (cancel) {
            // creaAnnuncio(false) writes nothing, so a failed check leaves the stored ad as it
            // was.
            creaAnnuncio(false);
        } else {
            //NO -> CREO
            creaAnnuncio(true);
        }

        // True only when title, description and city are all filled; the price is optional.
        return !cancel;
    }

    @Override
    public boolean canClose() {
        // This step never blocks closing.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        onClick = true;
    }

    @Override
    public void indietro() {
        // Going back saves the fields without validating them.
        creaAnnuncio(true);
    }

    /**
     * Crea l'annuncio una volta finiti i controlli
     */
    private void creaAnnuncio(final boolean bool) {
        //BOOL -> TRUE
        if (bool) {
            annuncio.setTitolo(titolo.getText().toString());
            annuncio.setDescrizione(descrizione.getText().toString());

            // An empty price clears the price stored on the ad.
            if (!TextUtils.isEmpty(prezzo.getText().toString())) {
                annuncio.setPrezzo(prezzo.getText().toString());
            } else {
                annuncio.setPrezzo(null);
            }

            if (city != null) {
                annuncio.setIdCitta(city.getId());
                annuncio.setComune(city);
            } else {
                // Without a city the id is 0, while the city object stored earlier on the ad is
                // left as it was.
                annuncio.setIdCitta(0);
            }

            // Without a chosen neighbourhood the one stored on the ad is cleared.
            if (objQuartiere != null) {
                annuncio.setIdQuartiere(objQuartiere.getId());
                annuncio.setNomeQuartiere(objQuartiere.getNome());
                annuncio.setQuartiere(objQuartiere);
            } else {
                annuncio.setIdQuartiere(0);
                annuncio.setNomeQuartiere(null);
                annuncio.setQuartiere(null);
            }

            //SETTIAMO L'ANNUNCIO IN MODO TALE POSSO PASSARE IL FRAGMENT E FARE IL CHECK
            annuncio.setNomeComune(nomeComune.getText().toString());
            annuncio.setCerco(cerco.isChecked());
            annuncio.setOffro(offro.isChecked());

            // The edited object is stored back so the other steps see the changes.
            NavigationManager.getInstance(getActivity()).setObjAnnuncio(annuncio);
        }
    }

    /**
     * Salva i dati dell'annuncio
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current field values are saved into the ad before the state is kept.
        creaAnnuncio(true);
    }

}
