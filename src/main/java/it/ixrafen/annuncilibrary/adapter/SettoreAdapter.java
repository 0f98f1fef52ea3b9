/*
 * Shows TipoSettoreWS options as a single-choice list in a dialog, marking the one currently
 * stored in NavigationManager. Each bind compares the item's IDSettore with the stored settore to
 * show or hide the check image. A tap stores the item on NavigationManager and then closes the
 * dialog through SearchActivity when that is the host, otherwise through the AnnuncioStep3
 * fragment passed to the constructor. The selection lives in the NavigationManager singleton, not
 * in the adapter, so every open list sees the same choice.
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
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoSettoreWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class SettoreAdapter extends RecyclerView.Adapter<SettoreAdapter.ViewHolder> {

    private ArrayList<TipoSettoreWS> settori;

    private Activity activity;

    /**
     * Read only when the activity is not a SearchActivity; it must then be an AnnuncioStep3, as
     * the click casts it to that class.
     */
    private CheckAnnuncioInterface annuncioFragment;


    public class ViewHolder extends RecyclerView.ViewHolder {

        // this is the layout on which I click to go forward
        public RelativeLayout layout;
        public ImageView choosen;
        public TextView nome;


        public ViewHolder(View v) {
            super(v);
            // The adapter_tipi root must be a RelativeLayout, since it is cast directly.
            layout = (RelativeLayout) v;
            choosen = (ImageView)v.findViewById(R.id.choosen);
            nome = (TextView)v.findViewById(R.id.nome);
        }

    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public SettoreAdapter(Activity act, CheckAnnuncioInterface frag, ArrayList<TipoSettoreWS> settori) {
        this.activity = act;
        this.settori = settori;
        this.annuncioFragment = frag;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public SettoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_tipi, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The null check covers the case where no settore has been chosen yet; IDs are compared
        // with ==, so a stored ID of 4 marks only the row whose item also has ID 4. Both branches
        // set visibility so recycled rows drop a stale mark.
        if(NavigationManager.getInstance(activity).getSettore() != null && NavigationManager.getInstance(activity).getSettore().getIDSettore() == settori.get(position).getIDSettore())
            holder.choosen.setVisibility(View.VISIBLE);
        else
            holder.choosen.setVisibility(View.GONE);
        holder.nome.setText(settori.get(position).getSettore());
        // Style and size are reset on each bind; setTextSize(15) is in scaled pixels.
        holder.nome.setTypeface(null, Typeface.NORMAL);
        holder.nome.setTextSize(15);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is stored before the dialog closes, so code run on close already
                // reads the new settore.
                NavigationManager.getInstance(activity).setSettore(settori.get(position));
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
        return settori.size();
    }

}
