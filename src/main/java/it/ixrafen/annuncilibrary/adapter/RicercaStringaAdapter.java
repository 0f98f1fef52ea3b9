/*
 * Lists Ricerca entries, each showing its search text and category name, where row 0 acts as the
 * current search and every later row as a saved one that can be deleted. The constructor opens a
 * DBStorage on the activity, used only by the delete button. Tapping a row calls doRicercaAvanzata
 * on the host activity with the Ricerca and a flag that is true for any row after the first, so
 * the host must be a RicercaParolaActivity. Deleting removes the record from storage and from the
 * list, then rebinds everything.
 */
package it.ixrafen.annuncilibrary.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.RicercaParolaActivity;
import it.ixrafen.annuncilibrary.model.Ricerca;
import it.ixrafen.annuncilibrary.util.database.DBStorage;

import java.util.ArrayList;

public class RicercaStringaAdapter extends RecyclerView.Adapter<RicercaStringaAdapter.ViewHolder> {

    /**
     * Held by reference, so deletions here also change the caller's list.
     */
    private ArrayList<Ricerca> ricerche;

    private Activity activity;

    private DBStorage db;


    public class ViewHolder extends RecyclerView.ViewHolder {

        // this is the layout on which I click to go forward
        public RelativeLayout layout;
        public ImageView immagine;
        public TextView ricerca;
        public TextView categoria;
        public ImageView eliminaRicerca;


        public ViewHolder(View v) {
            super(v);
            // The inflated layout's root must be a RelativeLayout because it is cast directly.
            layout = (RelativeLayout) v;
            immagine = (ImageView)v.findViewById(R.id.immagine);
            ricerca = (TextView)v.findViewById(R.id.descrizione1);
            categoria = (TextView)v.findViewById(R.id.descrizione2);
            eliminaRicerca = (ImageView)v.findViewById(R.id.eliminaRicerca);
        }

    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public RicercaStringaAdapter(ArrayList ricerche, Activity act) {
        this.ricerche = ricerche;
        this.activity = act;
        db = new DBStorage(activity);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RicercaStringaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_list_ricerche, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both branches set the delete button's visibility because holders are recycled; a reused
        // row 0 would otherwise keep the button from a saved row.
        if(position==0){
            holder.immagine.setImageResource(R.drawable.search);
            holder.eliminaRicerca.setVisibility(View.GONE);
        } else {
            holder.immagine.setImageResource(R.drawable.favorite);
            holder.eliminaRicerca.setVisibility(View.VISIBLE);
            holder.eliminaRicerca.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read before removing the item from the list; swapping these two
                    // lines would delete the record of the next item instead.
                    db.deleteById(Ricerca.class, ricerche.get(position).getId());
                    ricerche.remove(position);
                    // A full refresh rebinds the visible rows, so each listener captures its row's
                    // new index after the shift.
                    notifyDataSetChanged();
                }
            });
        }
        // Category and search text are set for every row, including row 0.
        holder.categoria.setText(ricerche.get(position).getNomeCategoria());
        holder.ricerca.setText(ricerche.get(position).getRicerca());
        // The flag is position != 0: tapping row 0 passes false, tapping row 2 passes true.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RicercaParolaActivity)activity).doRicercaAvanzata(ricerche.get(position),position!=0);
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return ricerche.size();
    }

}
