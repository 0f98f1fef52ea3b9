/*
 * Lists neighbourhoods as tappable rows and checks the one equal to the neighbourhood saved in the
 * NavigationManager singleton. Tapping saves the row's neighbourhood there and returns control. A
 * SearchActivity host closes its dialog. Any other host has its CheckAnnuncioInterface cast to
 * AnnuncioStep2, unlike the make and model pickers, which go back to AnnuncioStep3, and calls
 * resumeFromDialog. The chosen value stays in shared singleton state for other screens to read.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.SearchActivity;
import it.ixrafen.annuncilibrary.fragment.AnnuncioStep2;
import it.ixrafen.annuncilibrary.model.Quartiere;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class QuartieriAdapter extends RecyclerView.Adapter<QuartieriAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<Quartiere> quartieri;
    private CheckAnnuncioInterface annuncioFragment;

    /**
     * The caller's list is kept by reference, so its current size and contents are what get shown.
     */
    public QuartieriAdapter(Activity act, CheckAnnuncioInterface frag, ArrayList<Quartiere> q) {
        activity = act;
        quartieri = q;
        annuncioFragment = frag;
    }

    @NonNull
    @Override
    public QuartieriAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The same adapter_tipi row layout as the vehicle pickers is used, inflated without
        // attaching.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_tipi, viewGroup, false);
        QuartieriAdapter.ViewHolder viewHolder = new QuartieriAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull QuartieriAdapter.ViewHolder viewHolder, final int position) {
        // A check appears only when a neighbourhood is saved and its id equals this row's.
        // Otherwise it is hidden, which also clears recycled rows.
        if(NavigationManager.getInstance(activity).getQuartiere() != null && NavigationManager.getInstance(activity).getQuartiere().getId() == quartieri.get(position).getId())
            viewHolder.choosen.setVisibility(View.VISIBLE);
        else
            viewHolder.choosen.setVisibility(View.GONE);

        viewHolder.nome.setText(quartieri.get(position).getNome());
        // Plain text at size 15 is reapplied on every bind.
        viewHolder.nome.setTypeface(null, Typeface.NORMAL);
        viewHolder.nome.setTextSize(15);

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The neighbourhood saved is the one at the position captured when this row was
                // bound.
                NavigationManager.getInstance(QuartieriAdapter.this.activity).setQuartiere(quartieri.get(position));

                // The host decides how the dialog ends: SearchActivity closes it, while the
                // listing flow resumes its step-2 fragment.
                if(QuartieriAdapter.this.activity instanceof SearchActivity)
                {
                    ((SearchActivity)QuartieriAdapter.this.activity).closeDialog();
                }
                else
                {
                    ((AnnuncioStep2)QuartieriAdapter.this.annuncioFragment).resumeFromDialog();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return quartieri.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public ImageView choosen;
        public TextView nome;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root must be a RelativeLayout; the check icon and name view are found by id
            // once.
            layout = (RelativeLayout) itemView;
            choosen = (ImageView) itemView.findViewById(R.id.choosen);
            nome = (TextView) itemView.findViewById(R.id.nome);
        }
    }

}
