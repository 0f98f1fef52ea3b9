/*
 * Shows a mixed list of Regione, Provincia and Citta objects as search result rows and lets the
 * user pick one place. onCreateViewHolder inflates adapter_list_ricerche and onBindViewHolder
 * labels each row by the element's runtime type. A tap wraps the element in a Luogo, stores it on
 * the NavigationManager instance for the activity and finishes the activity, so the screen
 * underneath reads the choice from NavigationManager.
 */
package it.ixrafen.annuncilibrary.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.model.Citta;
import it.ixrafen.annuncilibrary.model.Luogo;
import it.ixrafen.annuncilibrary.model.Provincia;
import it.ixrafen.annuncilibrary.model.Regione;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class RicercaLuogoAdapter extends RecyclerView.Adapter<RicercaLuogoAdapter.ViewHolder> {

    /**
     * Raw list kept by reference from the constructor; its elements must be Regione, Provincia or
     * Citta.
     */
    ArrayList lista;
    Activity activity;

    public RicercaLuogoAdapter(ArrayList array, Activity a) {
        lista = array;
        activity = a;
    }

    @Override
    public RicercaLuogoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_list_ricerche, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.immagine.setImageResource(R.drawable.search);
        holder.nome.setTypeface(null, Typeface.BOLD);
        // Types are tested in order, Regione then Provincia; any other element is cast to Citta,
        // so an element of another type throws ClassCastException here.
        if(lista.get(position) instanceof Regione){
            holder.appellativo.setText("regione");
            holder.nome.setText(((Regione)lista.get(position)).getNome());
        } else if(lista.get(position) instanceof Provincia){
            holder.appellativo.setText("provincia");
            holder.nome.setText(((Provincia)lista.get(position)).getNome());
        } else {
            holder.appellativo.setText("comune");
            holder.nome.setText(((Citta)lista.get(position)).getNome());
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at bind time, so the element read is whatever
                // sits at that index when the tap happens.
                Luogo l = new Luogo(lista.get(position));
                NavigationManager.getInstance(activity).setLuogo(l);
                // setLuogo runs before finish so the new place is already stored when the previous
                // screen resumes.
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        // this is the layout on which I click to go forward
        public RelativeLayout layout;
        public ImageView immagine;
        public TextView nome;
        public TextView appellativo;


        public ViewHolder(View v) {
            super(v);
            // The inflated layout's root must be a RelativeLayout, since it is cast directly.
            layout = (RelativeLayout) v;
            immagine = (ImageView) v.findViewById(R.id.immagine);
            nome = (TextView) v.findViewById(R.id.descrizione1);
            appellativo = (TextView) v.findViewById(R.id.descrizione2);
        }

    }

}
