/*
 * Presents payment types for selection. Each TipoPagamentoWS is bound to an adapter_tipi row, and
 * the one whose ID matches the payment type stored in NavigationManager is marked with a tick. A
 * tap records the chosen payment type in NavigationManager, then closes the dialog in
 * SearchActivity or resumes the AnnuncioStep3 fragment elsewhere.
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
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoPagamentoWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class TipoPagamentoAdapter extends RecyclerView.Adapter<TipoPagamentoAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<TipoPagamentoWS> pagamenti;
    /**
     * Only needed outside SearchActivity, where it must be an AnnuncioStep3 since the click
     * handler casts it.
     */
    private CheckAnnuncioInterface annuncioFragment;

    public class ViewHolder extends RecyclerView.ViewHolder   {
        public RelativeLayout layout;
        public ImageView choosen;
        public TextView nome;

        public ViewHolder(View view) {
            super(view);
            // choosen and nome are looked up once here, so binding avoids repeated findViewById
            // calls.
            layout = (RelativeLayout) view;
            choosen = (ImageView) view.findViewById(R.id.choosen);
            nome = (TextView) view.findViewById(R.id.nome);
        }
    }

    public TipoPagamentoAdapter(Activity activity, CheckAnnuncioInterface annuncioFragment, ArrayList<TipoPagamentoWS> pagamenti) {
        this.activity = activity;
        this.pagamenti = pagamenti;
        this.annuncioFragment = annuncioFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tipi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // With no stored payment type the first check fails and the tick is hidden on every row.
        // Otherwise only rows with an equal ID show it.
        if (NavigationManager.getInstance(activity).getTipoPagamento() != null &&
                NavigationManager.getInstance(activity).getTipoPagamento().getIDTipoPagamento() == pagamenti.get(position).getIDTipoPagamento())
            holder.choosen.setVisibility(View.VISIBLE);
        else
            holder.choosen.setVisibility(View.GONE);

        holder.nome.setText(pagamenti.get(position).getNome());
        holder.nome.setTypeface(null, Typeface.NORMAL);
        holder.nome.setTextSize(15);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticks on other rows change only when they are bound again, since the adapter
                // sends no change notification.
                NavigationManager.getInstance(activity).setTipoPagamento(pagamenti.get(position));
                if (activity instanceof SearchActivity)
                    ((SearchActivity)activity).closeDialog();
                else
                    ((AnnuncioStep3)annuncioFragment).resumeFromDialog();
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows, so the dialog then offers no choice.
        return pagamenti.size();
    }

}
