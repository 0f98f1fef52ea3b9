/*
 * Fills a popup list with TipoCambioWS entries and marks with the choosen icon the entry currently
 * stored in the NavigationManager singleton. Tapping a row replaces that stored choice. It then
 * closes the dialog when the host activity is a SearchActivity, and otherwise calls
 * resumeFromDialog on the fragment cast to AnnuncioStep3. The NavigationManager value is the only
 * record of the selection: binding reads it to place the mark and clicking writes it.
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
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCambioWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

/**
 * Adapter per la gestione del popup dei cambi
 */
public class CambioAdapter extends RecyclerView.Adapter<CambioAdapter.ViewHolder> {

    /**
     * Entries shown in order; the row at a given position displays and selects the element at that
     * index.
     */
    private ArrayList<TipoCambioWS> cambi;
    /**
     * Used to obtain the NavigationManager instance and, by its type, to decide how a tap closes
     * the popup.
     */
    private Activity activity;
    /**
     * Read only when the activity is not a SearchActivity, and then it must be an AnnuncioStep3,
     * because the click handler casts it.
     */
    private CheckAnnuncioInterface annuncioFragment;

    /**
     * Costruttore
     *
     * @param cambi Lista dei cambi tra cui si puo' scegliere
     */
    public CambioAdapter(Activity activity, CheckAnnuncioInterface annuncioFragment, ArrayList<TipoCambioWS> cambi) {
        this.activity = activity;
        this.cambi = cambi;
        this.annuncioFragment = annuncioFragment;
    }

    @Override
    public CambioAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tipi, parent, false);

        return new CambioAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CambioAdapter.ViewHolder viewHolder, final int position) {

        // The mark appears only when a choice is stored and its IDCambio matches this row's; with
        // nothing stored every row hides it. Example: a stored choice with ID 3 marks only the row
        // whose entry has ID 3.
        if (NavigationManager.getInstance(activity).getCambio() != null && NavigationManager.getInstance(activity).getCambio().getIDCambio() == cambi.get(position).getIDCambio()) {
            viewHolder.choosen.setVisibility(View.VISIBLE);
        } else {
            // GONE is set explicitly because a recycled holder may still show the mark from the
            // row it displayed before.
            viewHolder.choosen.setVisibility(View.GONE);
        }
        viewHolder.nome.setText(cambi.get(position).getNomeCambio());
        viewHolder.nome.setTypeface(null, Typeface.NORMAL);
        viewHolder.nome.setTextSize(15);
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is stored before closing, so the new value is already in
                // NavigationManager when closeDialog or resumeFromDialog runs.
                NavigationManager.getInstance(activity).setCambio(cambi.get(position));
                if (activity instanceof SearchActivity) {
                    ((SearchActivity) activity).closeDialog();
                } else {
                    ((AnnuncioStep3) annuncioFragment).resumeFromDialog();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cambi.size();
    }

    /**
     * pattern viewholder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nome;
        public ImageView choosen;
        public RelativeLayout layout;

        public ViewHolder(View view) {

            super(view);

            layout = (RelativeLayout) view;
            // The check-mark image toggled in onBindViewHolder.
            choosen = (ImageView) view.findViewById(R.id.choosen);
            nome = (TextView) view.findViewById(R.id.nome);
        }
    }
}
