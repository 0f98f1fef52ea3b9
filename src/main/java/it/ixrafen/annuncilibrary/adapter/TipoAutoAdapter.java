/*
 * Shows TipoAutoWS options in a single-choice list, with a check image on the item whose
 * IDTipoAuto equals the tipo auto held by NavigationManager. Choosing a row writes it to
 * NavigationManager and then hands control back to the host: SearchActivity closes its dialog, and
 * any other host goes through the AnnuncioStep3 fragment given at construction. Since the
 * selection is read from the NavigationManager instance on each bind, reopening the list shows the
 * latest choice.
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
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoAutoWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class TipoAutoAdapter extends RecyclerView.Adapter<TipoAutoAdapter.ViewHolder> {

    private ArrayList<TipoAutoWS> tipiAuto;

    private Activity activity;

    /**
     * Touched only when the activity is not a SearchActivity; it must then be an AnnuncioStep3, as
     * the click casts it.
     */
    private CheckAnnuncioInterface annuncioFragment;


    public class ViewHolder extends RecyclerView.ViewHolder {

        // this is the layout on which I click to go forward
        public RelativeLayout layout;
        public ImageView choosen;
        public TextView nome;


        public ViewHolder(View v) {
            super(v);
            // Cast directly, so the adapter_tipi root has to stay a RelativeLayout.
            layout = (RelativeLayout) v;
            choosen = (ImageView)v.findViewById(R.id.choosen);
            nome = (TextView)v.findViewById(R.id.nome);
        }

    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public TipoAutoAdapter(Activity act, CheckAnnuncioInterface frag, ArrayList<TipoAutoWS> settori) {
        this.activity = act;
        this.tipiAuto = settori;
        this.annuncioFragment = frag;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public TipoAutoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_tipi, parent, false);
        return new TipoAutoAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // No check appears while the stored tipo auto is null; otherwise IDs are compared with ==,
        // e.g. stored ID 2 marks only the item with ID 2. Both visibility branches are needed
        // because holders are reused.
        if(NavigationManager.getInstance(activity).getTipoAuto() != null && NavigationManager.getInstance(activity).getTipoAuto().getIDTipoAuto() == tipiAuto.get(position).getIDTipoAuto())
            holder.choosen.setVisibility(View.VISIBLE);
        else
            holder.choosen.setVisibility(View.GONE);
        holder.nome.setText(tipiAuto.get(position).getNomeTipoAuto());
        // Typeface and 15 scaled-pixel size are forced on each bind.
        holder.nome.setTypeface(null, Typeface.NORMAL);
        holder.nome.setTextSize(15);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tipo auto is stored before the host is told to close, so the host reads the
                // new value.
                NavigationManager.getInstance(activity).setTipoAuto(tipiAuto.get(position));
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
        return tipiAuto.size();
    }

}
