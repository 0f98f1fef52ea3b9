/*
 * Lists motorcycle types in a selection dialog. Each TipoMotoWS is bound to an adapter_tipi row,
 * and a tick appears on the row whose ID matches the type already stored in NavigationManager. A
 * tap stores the tapped type there, then either closes the SearchActivity dialog or hands control
 * back to the AnnuncioStep3 fragment. NavigationManager is the only place the choice is kept.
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
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoMotoWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class TipoMotoAdapter extends RecyclerView.Adapter<TipoMotoAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<TipoMotoWS> tipi;
    /**
     * Read only on click when the host is not a SearchActivity. In that case it must be an
     * AnnuncioStep3, or the cast throws ClassCastException.
     */
    private CheckAnnuncioInterface annuncioFragment;

    public class ViewHolder extends RecyclerView.ViewHolder   {
        public RelativeLayout layout;
        public ImageView choosen;
        public TextView nome;

        public ViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view;
            choosen = (ImageView) view.findViewById(R.id.choosen);
            nome = (TextView) view.findViewById(R.id.nome);
        }
    }

    public TipoMotoAdapter(Activity activity, CheckAnnuncioInterface annuncioFragment, ArrayList<TipoMotoWS> tipi) {
        this.activity = activity;
        this.tipi = tipi;
        this.annuncioFragment = annuncioFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tipi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The tick is visible only when a type is chosen and its ID equals this row's. Otherwise
        // it is set to GONE, so a recycled row never keeps an old tick.
        if (NavigationManager.getInstance(activity).getTipoMoto() != null &&
                NavigationManager.getInstance(activity).getTipoMoto().getIDTipoMoto() == tipi.get(position).getIDTipoMoto())
            holder.choosen.setVisibility(View.VISIBLE);
        else
            holder.choosen.setVisibility(View.GONE);

        holder.nome.setText(tipi.get(position).getNomeTipoMoto());
        holder.nome.setTypeface(null, Typeface.NORMAL);
        holder.nome.setTextSize(15);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. The adapter does not refresh its rows
                // after storing the choice.
                NavigationManager.getInstance(activity).setTipoMoto(tipi.get(position));
                if (activity instanceof SearchActivity)
                    ((SearchActivity)activity).closeDialog();
                else
                    ((AnnuncioStep3)annuncioFragment).resumeFromDialog();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows nothing.
        return tipi.size();
    }

}
