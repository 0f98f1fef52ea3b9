/*
 * Shows the categories stored in the local database as one flat list, in which each category is
 * followed by its rubriche, each row wrapped in a FiltroCategoria. The list is built synchronously
 * in onCreate, so the progress bar shown by avviaProgressBar() is hidden again within that same
 * call. On close, finish() returns RESULT_FIRST_USER only when the screen was not left with back
 * and NavigationManager holds a category filter.
 */
package it.ixrafen.annuncilibrary.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.adapter.RicercaCategoriaAdapter;
import it.ixrafen.annuncilibrary.model.Categoria;
import it.ixrafen.annuncilibrary.model.FiltroCategoria;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.database.DBStorage;

import java.util.ArrayList;
import java.util.List;

public class RicercaCategoriaActivity extends AppCompatActivity {

    private ArrayList<FiltroCategoria> listaCategorie;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    /**
     * Set both by back and by the Up button, which routes through onBackPressed, so finish()
     * treats both as cancellation.
     */
    private boolean backPressed=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ricerca_categoria);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Categoria");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        avviaProgressBar();
        fillAdapter();
    }

    private void fillAdapter(){
        listaCategorie=new ArrayList<>();
        caricaCategorie(listaCategorie);
    }

    private void caricaRecyclerView(){
        RicercaCategoriaAdapter adapter=new RicercaCategoriaAdapter(listaCategorie,this);
        RecyclerView lista=findViewById(R.id.listCategorie);
        lista.addItemDecoration(new DividerItemDecoration(lista.getContext(), DividerItemDecoration.VERTICAL));
        lista.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        lista.setAdapter(adapter);
    }

    private void caricaCategorie(List dest) {
        DBStorage db = new DBStorage(getApplicationContext());
        // The double cast through a raw ArrayList changes the element type without a checked
        // conversion. It throws ClassCastException if elenco does not return an ArrayList.
        List<Categoria> list = (ArrayList<Categoria>) (ArrayList) db.elenco(Categoria.class);
        // A category with two rubriche adds three rows: the category itself, then each rubrica in
        // order.
        for (Categoria cat : list) {
            dest.add(new FiltroCategoria(cat));
            for(Rubrica rub:cat.getRubriche()){
                dest.add(new FiltroCategoria(rub));
            }
        }
        // The progress bar is hidden and the view attached only once the list is complete, so the
        // adapter never sees a partial list.
        progressBar.setVisibility(View.GONE);
        caricaRecyclerView();
    }

    private void avviaProgressBar(){
        progressBar = findViewById(R.id.progress);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorSecondary), PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        backPressed=true;
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void finish() {
        if(backPressed){
            // Back or Up always cancels, even if a filter was stored in NavigationManager.
            setResult(RESULT_CANCELED);
        }else if(NavigationManager.getInstance(getApplicationContext()).getFiltroCategoria()!= null){
            setResult(RESULT_FIRST_USER);
        }else{
            setResult(RESULT_CANCELED);
        }
        super.finish();
    }
}
