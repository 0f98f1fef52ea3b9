/*
 * Shows saved searches, each with a fixed favourite icon, its keyword, and the name of its
 * section. The section name is fetched from the local DBStorage by the search's rubric id, with
 * "Tutte le categorie" shown when no record comes back. Tapping a row first hands that search to
 * the RicercheFragment through doRicercaAvanzata, then has the host MainActivity run
 * eseguiRicerca. The delete icon only forwards the search id to the fragment's eliminaRicerca.
 * Removing the row and refreshing the list are left to the fragment.
 */
package it.ixrafen.annuncilibrary.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.MainActivity;
import it.ixrafen.annuncilibrary.fragment.RicercheFragment;
import it.ixrafen.annuncilibrary.model.Ricerca;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.util.database.DBStorage;

import java.util.ArrayList;

public class RicercaAdapter extends RecyclerView.Adapter<RicercaAdapter.ViewHolder> {

    private ArrayList<Ricerca> ricerche;
    private Activity activity;
    private RicercheFragment fragment;
    private DBStorage db;

    /**
     * The list parameter is a raw ArrayList, so any list is accepted at compile time. Its elements
     * are read as Ricerca when binding.
     */
    public RicercaAdapter(ArrayList  r, Activity a, RicercheFragment f) {
        ricerche = r;
        activity = a;
        fragment = f;
        // One DBStorage is created per adapter and reused for every section lookup during binding.
        db = new DBStorage(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_list_ricerche, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        // The icon is the same favourite drawable for every row.
        viewHolder.immagine.setImageResource(R.drawable.favorite);

        // A database lookup runs on every bind, including rebinds while scrolling. A null result
        // means no matching section, which is shown as all categories.
        Rubrica r = db.getById(Rubrica.class, ricerche.get(position).getIDRubrica());

        if(r != null)
            viewHolder.categoria.setText(r.getNome());
        else
            viewHolder.categoria.setText("Tutte le categorie");

        viewHolder.ricerca.setText(ricerche.get(position).getParolaChiave());

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment is loaded with the search's parameters before the activity is asked
                // to run it, and the host is cast to MainActivity.
                fragment.doRicercaAvanzata(ricerche.get(position));
                ((MainActivity)activity).eseguiRicerca();
            }
        });

        viewHolder.eliminaRicerca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id is passed; the fragment performs the deletion.
                fragment.eliminaRicerca(ricerche.get(position).getIDRicerca());
            }
        });
    }

    @Override
    public int getItemCount() {
        return ricerche.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public ImageView immagine;
        public TextView ricerca;
        public TextView categoria;
        public ImageView eliminaRicerca;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root of adapter_list_ricerche must be a RelativeLayout. The keyword goes in
            // descrizione1 and the section name in descrizione2.
            layout = (RelativeLayout) itemView;
            immagine = (ImageView) itemView.findViewById(R.id.immagine);
            ricerca = (TextView) itemView.findViewById(R.id.descrizione1);
            categoria = (TextView) itemView.findViewById(R.id.descrizione2);
            eliminaRicerca = (ImageView) itemView.findViewById(R.id.eliminaRicerca);
        }
    }
}
