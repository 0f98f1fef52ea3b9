/*
 * Feeds a RecyclerView with nautical engine types, one adapter_tipi row per TipoMotoreNauticaWS,
 * and ticks the row matching the engine type NavigationManager currently holds. Tapping a row
 * saves that type in NavigationManager and then ends the dialog. SearchActivity closes it, while
 * any other host routes back through the AnnuncioStep3 fragment passed to the constructor.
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
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoMotoreNauticaWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class TipoMotoreNauticaAdapter extends RecyclerView.Adapter<TipoMotoreNauticaAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<TipoMotoreNauticaWS> tipi;
    private CheckAnnuncioInterface annuncioFragment;

    public class ViewHolder extends RecyclerView.ViewHolder   {
        public RelativeLayout layout;
        public ImageView choosen;
        public TextView nome;

        public ViewHolder(View view) {
            super(view);
            // The row's root view is cast directly, so the adapter_tipi layout must have a
            // RelativeLayout root; that root is what receives clicks.
            layout = (RelativeLayout) view;
            choosen = (ImageView) view.findViewById(R.id.choosen);
            nome = (TextView) view.findViewById(R.id.nome);
        }
    }

    public TipoMotoreNauticaAdapter(Activity activity, CheckAnnuncioInterface annuncioFragment, ArrayList<TipoMotoreNauticaWS> tipi) {
        this.activity = activity;
        this.tipi = tipi;
        this.annuncioFragment = annuncioFragment;
    }

    @Override
    public TipoMotoreNauticaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the row gets the parent's layout params but RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tipi, parent, false);
        return new TipoMotoreNauticaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TipoMotoreNauticaAdapter.ViewHolder holder, final int position) {

        // Comparison is by ID, not by object, so a different object with the same ID still matches
        // the stored choice. No stored choice means no tick.
        if (NavigationManager.getInstance(activity).getTipoMotoreNautica() != null &&
                NavigationManager.getInstance(activity).getTipoMotoreNautica().getIDTipoMotoreNautica() == tipi.get(position).getIDTipoMotoreNautica())
            holder.choosen.setVisibility(View.VISIBLE);
        else
            holder.choosen.setVisibility(View.GONE);

        holder.nome.setText(tipi.get(position).getNome());
        holder.nome.setTypeface(null, Typeface.NORMAL);
        // setTextSize(float) is in scaled pixels, so names show at 15sp whatever size the layout
        // declares.
        holder.nome.setTextSize(15);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is stored before the dialog ends, so it is already set when
                // closeDialog or resumeFromDialog runs.
                NavigationManager.getInstance(activity).setTipoMotoreNautica(tipi.get(position));
                if (activity instanceof SearchActivity)
                    ((SearchActivity)activity).closeDialog();
                else
                    ((AnnuncioStep3)annuncioFragment).resumeFromDialog();
            }
        });
    }

    @Override
    public int getItemCount() {
        return tipi.size();
    }

}
