/*
 * Shows TipoCamperWS options as a single-choice list and marks the item whose IDTipoCamper equals
 * the tipo camper held by NavigationManager. On a tap the item is written to NavigationManager,
 * then SearchActivity closes its dialog if it is the host; any other host is served through the
 * AnnuncioStep3 fragment passed in. Selection state is kept only in the NavigationManager
 * instance, so each bind reads it again rather than tracking it in the adapter.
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
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCamperWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class TipoCamperAdapter extends RecyclerView.Adapter<TipoCamperAdapter.ViewHolder> {

    private ArrayList<TipoCamperWS> camper;

    private Activity activity;

    /**
     * Read only outside SearchActivity, where the click casts it to AnnuncioStep3.
     */
    private CheckAnnuncioInterface annuncioFragment;

    public class ViewHolder extends RecyclerView.ViewHolder {

        // this is the layout on which I click to go forward
        public RelativeLayout layout;
        public ImageView choosen;
        public TextView nome;


        public ViewHolder(View v) {
            super(v);
            // The adapter_tipi root is cast directly, so it must be a RelativeLayout.
            layout = (RelativeLayout) v;
            choosen = (ImageView)v.findViewById(R.id.choosen);
            nome = (TextView)v.findViewById(R.id.nome);
        }

    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public TipoCamperAdapter(Activity act, CheckAnnuncioInterface frag, ArrayList<TipoCamperWS> camper) {
        this.activity = act;
        this.camper = camper;
        this.annuncioFragment = frag;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public TipoCamperAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_tipi, parent, false);
        return new TipoCamperAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // When no tipo camper is stored the check stays hidden; otherwise the IDs are compared
        // with ==. The explicit GONE stops a recycled holder from showing a mark left over from
        // another row.
        if(NavigationManager.getInstance(activity).getTipoCamper() != null && NavigationManager.getInstance(activity).getTipoCamper().getIDTipoCamper() == camper.get(position).getIDTipoCamper())
            holder.choosen.setVisibility(View.VISIBLE);
        else
            holder.choosen.setVisibility(View.GONE);
        holder.nome.setText(camper.get(position).getNome());
        // Normal weight and a size of 15 scaled pixels are reapplied on every bind.
        holder.nome.setTypeface(null, Typeface.NORMAL);
        holder.nome.setTextSize(15);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is saved first so closeDialog or resumeFromDialog finds the new tipo
                // camper.
                NavigationManager.getInstance(activity).setTipoCamper(camper.get(position));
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
        return camper.size();
    }

}
