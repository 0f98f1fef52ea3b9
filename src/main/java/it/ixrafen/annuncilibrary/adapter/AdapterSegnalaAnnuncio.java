/*
 * Shows report reasons as plain strings in a RecyclerView, each row inflated from
 * adapter_list_segnala. Tapping a row stores the chosen string in the hosting
 * SegnalaAnnuncioActivity's intent under "motivazione_scelta" and then calls its step2, so the
 * adapter works only inside that activity.
 */
package it.ixrafen.annuncilibrary.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.SegnalaAnnuncioActivity;

import java.util.ArrayList;

public class AdapterSegnalaAnnuncio extends RecyclerView.Adapter<AdapterSegnalaAnnuncio.ViewHolder> {

    /**
     * Reasons in display order: the row at position i shows element i, and getItemCount follows
     * this list's size.
     */
    private ArrayList<String> listArray;

    public AdapterSegnalaAnnuncio(ArrayList<String> listArray) {
        this.listArray = listArray;
    }

    @Override
    public AdapterSegnalaAnnuncio.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_segnala, parent, false);

        return new AdapterSegnalaAnnuncio.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterSegnalaAnnuncio.ViewHolder viewHolder, final int i) {
        viewHolder.nome.setText(listArray.get(i));
        viewHolder.nome.setTypeface(null, Typeface.NORMAL);
        viewHolder.nome.setTextSize(15);
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's context is cast to SegnalaAnnuncioActivity, so hosting the list in
                // any other context throws a ClassCastException on tap.
                SegnalaAnnuncioActivity activity = (SegnalaAnnuncioActivity)v.getContext();
                // The extra is written before step2 runs, so it is already in the intent when
                // step2 is called.
                activity.getIntent().putExtra("motivazione_scelta", listArray.get(i));
                activity.step2();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nome;
        public RelativeLayout layout;

        public ViewHolder(View view) {

            super(view);

            // The row's root view is itself the RelativeLayout, so it is cast directly and used as
            // the click target for the whole row.
            layout = (RelativeLayout) view;
            nome = (TextView) view.findViewById(R.id.nome);
        }
    }


    @Override
    public int getItemCount() {
        return listArray.size();
    }
}
