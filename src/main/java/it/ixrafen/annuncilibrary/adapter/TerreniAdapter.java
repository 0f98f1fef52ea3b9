/*
 * Shows TipoTerrenoWS options as a single-choice list, marking the entry whose IDTipoTerreno
 * equals the tipo terreno stored in NavigationManager. A tap saves the item on NavigationManager
 * and closes the dialog, through SearchActivity.closeDialog when the activity is a SearchActivity
 * and through AnnuncioStep3.resumeFromDialog otherwise. The adapter keeps no selection of its own;
 * each bind reads it again from the NavigationManager instance for the activity.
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
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoTerrenoWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class TerreniAdapter extends RecyclerView.Adapter<TerreniAdapter.ViewHolder> {

    private ArrayList<TipoTerrenoWS> terreni;

    private Activity activity;

    /**
     * Used only outside SearchActivity, where it is cast to AnnuncioStep3 on each tap.
     */
    private CheckAnnuncioInterface annuncioFragment;


    public class ViewHolder extends RecyclerView.ViewHolder {

        // this is the layout on which I click to go forward
        public RelativeLayout layout;
        public ImageView choosen;
        public TextView nome;


        public ViewHolder(View v) {
            super(v);
            // Root view of adapter_tipi, cast directly, so the layout must keep a RelativeLayout
            // root.
            layout = (RelativeLayout) v;
            choosen = (ImageView)v.findViewById(R.id.choosen);
            nome = (TextView)v.findViewById(R.id.nome);
        }

    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public TerreniAdapter(Activity act, CheckAnnuncioInterface frag, ArrayList<TipoTerrenoWS> terreni) {
        this.activity = act;
        this.terreni = terreni;
        this.annuncioFragment = frag;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public TerreniAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_tipi, parent, false);
        return new TerreniAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(TerreniAdapter.ViewHolder holder, final int position) {
        // With nothing stored yet the getter returns null and no row is marked; otherwise the IDs
        // are compared with == and only a matching row shows the check. Setting GONE as well as
        // VISIBLE keeps recycled rows from keeping an old mark.
        if(NavigationManager.getInstance(activity).getTipoTerreno() != null && NavigationManager.getInstance(activity).getTipoTerreno().getIDTipoTerreno() == terreni.get(position).getIDTipoTerreno())
            holder.choosen.setVisibility(View.VISIBLE);
        else
            holder.choosen.setVisibility(View.GONE);
        holder.nome.setText(terreni.get(position).getNome());
        // Normal weight and 15 scaled pixels are applied on every bind, whatever the layout
        // defines.
        holder.nome.setTypeface(null, Typeface.NORMAL);
        holder.nome.setTextSize(15);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving first means the host sees the new tipo terreno when closeDialog or
                // resumeFromDialog runs.
                NavigationManager.getInstance(activity).setTipoTerreno(terreni.get(position));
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
        return terreni.size();
    }
}
