/*
 * Lets the user type a search string or pick a stored past search, then hands the chosen text,
 * place, category filter and filter map back through NavigationManager and closes. onCreate wires
 * the text field, then fillAdapter takes the current filters out of NavigationManager, clearing
 * them there. It then builds a list whose first row mirrors the typed text, followed by the stored
 * searches. Pressing back or saving state puts the taken filters back unchanged. doRicercaAvanzata
 * writes the chosen ones and returns RESULT_FIRST_USER.
 */
package it.ixrafen.annuncilibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.adapter.RicercaStringaAdapter;
import it.ixrafen.annuncilibrary.model.FiltroCategoria;
import it.ixrafen.annuncilibrary.model.Luogo;
import it.ixrafen.annuncilibrary.model.Ricerca;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.annuncilibrary.util.database.DBStorage;

import java.util.ArrayList;
import java.util.HashMap;

public class RicercaParolaActivity extends AppCompatActivity {

    private DBStorage db;
    private Luogo luogo;
    private FiltroCategoria filtroCategoria;
    private HashMap<Integer, Object> mappaFiltri;
    private RicercaStringaAdapter adapter;
    private ArrayList<Ricerca> ricerche;
    private EditText stringa_ricerca;
    private boolean avviaRicerca = false;
    private String extra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ricerca_parola);

        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // inizializzaRicerca runs first so that stringa_ricerca exists for the requestFocus below.
        // fillAdapter must have run before any text change, because the watcher reads ricerche and
        // adapter.
        inizializzaRicerca();
        fillAdapter();

        stringa_ricerca.requestFocus();
    }

    private void inizializzaRicerca() {

        Intent intent = getIntent();
        if (intent != null) {
            // Only the value "newHome" matters later: doRicercaAvanzata then opens
            // ListaAnnunciActivity before finishing.
            extra = intent.getStringExtra("newHome");
        }

        stringa_ricerca = (EditText) findViewById(R.id.stringa_ricerca);
        stringa_ricerca.setCursorVisible(true);

        stringa_ricerca.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At least two characters are needed. Typing "ab" puts "ab" into the first row and
                // enables Enter. Deleting back to "a" resets the row to the "Tutti i risultati"
                // label and disables it.
                if (s.length() > 1) {
                    ricerche.get(0).setRicerca(s.toString());
                    adapter.notifyDataSetChanged();
                    avviaRicerca = true;
                } else {
                    ricerche.get(0).setRicerca("Tutti i risultati");
                    adapter.notifyDataSetChanged();
                    avviaRicerca = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        stringa_ricerca.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key of a hardware keyboard. Returning false while
                // avviaRicerca is off leaves the key to the default handling.
                if ((actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_NULL) && avviaRicerca) {
                    doRicercaAvanzata(ricerche.get(0), false);
                    return true;
                }
                return false;
            }
        });

    }

    private void fillAdapter() {
        db = new DBStorage(getApplicationContext());

        filtroCategoria = NavigationManager.getInstance(getApplicationContext()).getFiltroCategoria();
        mappaFiltri = NavigationManager.getInstance(getApplicationContext()).getMappaFiltri();
        luogo = NavigationManager.getInstance(getApplicationContext()).getLuogo();

        // The values are taken over by this activity. Every exit path (back, state save, search)
        // writes them back, so clearing them here keeps them from lingering if none of those runs.
        NavigationManager.getInstance(getApplicationContext()).setFiltroCategoria(null);
        NavigationManager.getInstance(getApplicationContext()).setMappaFiltri(null);
        NavigationManager.getInstance(getApplicationContext()).setLuogo(null);

        ricerche = new ArrayList<Ricerca>();

        // metto un "fake" per l'apertura editText
        ricerche.add(new Ricerca(null, luogo, filtroCategoria, mappaFiltri));

        // Stored searches are loaded sorted on their "data" field with the flag true. They follow
        // the editable row, so a null or empty result leaves only that row.
        ArrayList<Ricerca> mie = (ArrayList<Ricerca>) db.getAllOrdered(Ricerca.class, "data", true);

        if ((mie != null) && (!mie.isEmpty()))
            ricerche.addAll(mie);

        // The adapter receives this activity as well as the list it draws.
        adapter = new RicercaStringaAdapter(ricerche, this);
        RecyclerView view = (RecyclerView) findViewById(R.id.listRicerche);
        view.setAdapter(adapter);
        view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        NavigationManager.getInstance(getApplicationContext()).setMappaFiltri(mappaFiltri);
        NavigationManager.getInstance(getApplicationContext()).setFiltroCategoria(filtroCategoria);
        NavigationManager.getInstance(getApplicationContext()).setLuogo(luogo);
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        NavigationManager.getInstance(getApplicationContext()).setMappaFiltri(mappaFiltri);
        NavigationManager.getInstance(getApplicationContext()).setFiltroCategoria(filtroCategoria);
        NavigationManager.getInstance(getApplicationContext()).setLuogo(luogo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        // Returns false even after handling the home button.
        return false;
    }

    /**
     * DaRicercaPrecedente true means successiva is a stored search whose filters are rebuilt from
     * the database. False means it is the typed row, combined with the filters currently held.
     */
    public void doRicercaAvanzata(Ricerca successiva, boolean DaRicercaPrecedente) {

        if (DaRicercaPrecedente) {
            luogo = Util.reverseLoadingLuogo(db, successiva);
            filtroCategoria = Util.reverseLoadingCategoria(db, successiva);
            // The filter map is rebuilt with the category loaded on the line above, so these two
            // lines must stay in this order.
            mappaFiltri = Util.reverseLoadingMappa(db, successiva, filtroCategoria);
            NavigationManager.getInstance(getApplicationContext()).setStringaRicerca(successiva.getRicerca());
        } else {
            // Submitting the untouched label clears the search string and saves nothing.
            if (successiva.getRicerca().equals("Tutti i risultati"))
                NavigationManager.getInstance(getApplicationContext()).setStringaRicerca(null);
            else {
                // A new search is stored with the current filters. A non-empty filter map is also
                // saved on its own.
                Ricerca ricerca = new Ricerca(successiva.getRicerca(), luogo, filtroCategoria, mappaFiltri);
                db.salvaRicerca(ricerca);
                if ((mappaFiltri != null) && (mappaFiltri.size() != 0))
                    Util.salvaFiltriMappa(mappaFiltri, db);
                NavigationManager.getInstance(getApplicationContext()).setStringaRicerca(successiva.getRicerca());
            }

        }

        NavigationManager.getInstance(getApplicationContext()).setLuogo(luogo);
        NavigationManager.getInstance(getApplicationContext()).setFiltroCategoria(filtroCategoria);
        NavigationManager.getInstance(getApplicationContext()).setMappaFiltri(mappaFiltri);
        // RESULT_FIRST_USER tells the caller that new values are waiting in NavigationManager,
        // while onBackPressed reports RESULT_CANCELED.
        setResult(RESULT_FIRST_USER);
        if (extra != null && extra.equals("newHome")) {
            Intent intent = new Intent(getApplicationContext(), ListaAnnunciActivity.class);
            startActivity(intent);
        }

        finish();
    }

}
