/*
 * Shows ColoreWS options as a single-choice list, marking the colour whose IDColoreAuto equals the
 * colore stored in NavigationManager. A tap stores that ColoreWS on NavigationManager and closes
 * the dialog, through SearchActivity.closeDialog when the host is a SearchActivity and through
 * AnnuncioStep3.resumeFromDialog otherwise. The chosen colour lives only in the NavigationManager
 * instance for the activity, and each bind reads it from there to set the check image.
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
import it.ixrafen.annuncilibrary.activity.SearchActivity;
import it.ixrafen.annuncilibrary.fragment.AnnuncioStep3;
import it.ixrafen.annuncilibrary.model.ws.attributes.ColoreWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class TipoColoreAdapter extends RecyclerView.Adapter<TipoColoreAdapter.ViewHolder> {

    private ArrayList<ColoreWS> colori;

    private Activity activity;

    /**
     * Only read when the activity is not a SearchActivity, and then cast to AnnuncioStep3 on
     * click.
     */
    private CheckAnnuncioInterface annuncioFragment;


    public class ViewHolder extends RecyclerView.ViewHolder {

        // this is the layout on which I click to go forward
        public RelativeLayout layout;
        public ImageView choosen;
        public TextView nome;


        public ViewHolder(View v) {
            super(v);
            // adapter_tipi must keep a RelativeLayout root, as it is cast directly here.
            layout = (RelativeLayout) v;
            choosen = (ImageView)v.findViewById(R.id.choosen);
            nome = (TextView)v.findViewById(R.id.nome);
        }

    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public TipoColoreAdapter(Activity act, CheckAnnuncioInterface frag, ArrayList<ColoreWS> settori) {
        this.activity = act;
        this.colori = settori;
        this.annuncioFragment = frag;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public TipoColoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_tipi, parent, false);
        return new TipoColoreAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null colore leaves every row unmarked; otherwise IDColoreAuto values are compared with
        // ==, so stored ID 7 marks only the item with ID 7. Both branches run so reused holders
        // lose an old mark.
        if(NavigationManager.getInstance(activity).getColore() != null && NavigationManager.getInstance(activity).getColore().getIDColoreAuto() == colori.get(position).getIDColoreAuto())
            holder.choosen.setVisibility(View.VISIBLE);
        else
            holder.choosen.setVisibility(View.GONE);
        holder.nome.setText(colori.get(position).getNomeColoreAuto());
        // Style and 15 scaled-pixel size are reset on each bind.
        holder.nome.setTypeface(null, Typeface.NORMAL);
        holder.nome.setTextSize(15);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour is stored before the host is called, so the host already sees it when
                // the dialog closes.
                NavigationManager.getInstance(activity).setColore(colori.get(position));
                if(activity instanceof SearchActivity)
                    ((SearchActivity)activity).closeDialog();
                else
                    ((AnnuncioStep3)annuncioFragment).resumeFromDialog();

            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return colori.size();
    }

}
