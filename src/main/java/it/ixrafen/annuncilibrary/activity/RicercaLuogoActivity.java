/*
 * Lets the user search places in the local database while typing and stores the chosen place in
 * NavigationManager for the caller. Text of three or more characters refills the shared list with
 * either place or city matches, depending on the from_profilo extra, and the adapter is then told
 * to redraw; shorter text empties the list. Pressing Done or Enter picks the first match, and
 * finish() turns any stored place into a RESULT_FIRST_USER result.
 */
package it.ixrafen.annuncilibrary.activity;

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
import it.ixrafen.annuncilibrary.adapter.RicercaLuogoAdapter;
import it.ixrafen.annuncilibrary.model.Luogo;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.database.DBStorage;

import java.util.ArrayList;

public class RicercaLuogoActivity extends AppCompatActivity {

    private DBStorage db;
    private EditText ricercaLuogo;
    private RicercaLuogoAdapter adapter;
    /**
     * This is the same list object the adapter was built with. It is only cleared and refilled in
     * place, so the adapter keeps seeing the current rows.
     */
    private ArrayList listaLuoghi;
    /**
     * When true, typing queries cities through doQueryCitta instead of doQueryLuoghi.
     */
    private boolean fromProfilo=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ricerca_luogo);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        db = new DBStorage(getApplicationContext());
        fromProfilo = getIntent().getBooleanExtra("from_profilo", false);
        ricercaLuogo=findViewById(R.id.stringa_ricerca);
        ricercaLuogo.setCursorVisible(true);
        ricercaLuogo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query runs only past two characters: "Rom" runs a query, while "Ro" just
                // clears the list.
                if(s.length()>2) {
                    listaLuoghi.clear();
                    if(!fromProfilo)
                        db.doQueryLuoghi(listaLuoghi, s.toString());
                    else
                        db.doQueryCitta(listaLuoghi, s.toString());
                    adapter.notifyDataSetChanged();
                }else{
                    listaLuoghi.clear();
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ricercaLuogo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is what Enter delivers, so both the keyboard's Done action and Enter
                // select a result.
                if ((actionId == EditorInfo.IME_ACTION_DONE)||(actionId == EditorInfo.IME_NULL)) {
                    // With no matches the action is not consumed and the screen stays open.
                    if(listaLuoghi != null && listaLuoghi.size() > 0) {
                        Luogo l = new Luogo(listaLuoghi.get(0));
                        NavigationManager.getInstance(getApplicationContext()).setLuogo(l);
                        finish();
                        return true;
                    }
                }
                return false;
            }
        });
        // The list and adapter are created here, before the user can type, so the text listener
        // always finds them.
        fillAdapter();
        ricercaLuogo.requestFocus();
    }

    private void fillAdapter(){
        listaLuoghi=new ArrayList();
        adapter =new RicercaLuogoAdapter(listaLuoghi,this);
        RecyclerView view = findViewById(R.id.listLuoghi);
        view.setAdapter(adapter);
        view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The result is only upgraded when a place is stored. Otherwise any result set earlier is
        // kept, such as RESULT_CANCELED from onBackPressed.
        if(NavigationManager.getInstance(getApplicationContext()).getLuogo()!=null){
            setResult(RESULT_FIRST_USER);
        }
        super.finish();
    }
}
