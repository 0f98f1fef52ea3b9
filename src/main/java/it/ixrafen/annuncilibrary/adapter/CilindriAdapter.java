/*
 * Fills a popup list with CilindriWS entries and marks with the choosen icon the one currently
 * stored in the NavigationManager singleton. Tapping a row saves that entry as the new cilindri
 * value. It then closes the dialog when the host activity is a SearchActivity, and otherwise calls
 * resumeFromDialog on the fragment cast to AnnuncioStep3. NavigationManager holds the only copy of
 * the selection, read while binding to place the mark and overwritten on each tap.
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
import it.ixrafen.annuncilibrary.model.ws.attributes.CilindriWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

/**
 * Adapter per la gestione del popup delle cilindrate
 */
public class CilindriAdapter extends RecyclerView.Adapter<CilindriAdapter.ViewHolder> {

    /**
     * Entries shown in order; the element at a position is that row's label and the value it
     * selects.
     */
    private ArrayList<CilindriWS> cilindri;
    /**
     * Supplies the NavigationManager instance and, by its runtime type, chooses between closing
     * the search dialog and resuming the ad step.
     */
    private Activity activity;
    /**
     * Consulted only outside SearchActivity, where it must be an AnnuncioStep3 because the click
     * handler casts it.
     */
    private CheckAnnuncioInterface annuncioFragment;

    /**
     * Costruttore
     *
     * @param cilindri Lista delle cilindrate tra cui si puo' scegliere
     */
    public CilindriAdapter(Activity activity, CheckAnnuncioInterface annuncioFragment, ArrayList<CilindriWS> cilindri) {
        this.activity = activity;
        this.cilindri = cilindri;
        this.annuncioFragment = annuncioFragment;
    }

    @Override
    public CilindriAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tipi, parent, false);

        return new CilindriAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CilindriAdapter.ViewHolder viewHolder, final int position) {

        // The mark appears only when a value is stored and its IDCilindriAuto matches this row's;
        // with nothing stored all rows are unmarked. Example: stored ID 4 marks only the row whose
        // entry has ID 4.
        if (NavigationManager.getInstance(activity).getCilindri() != null && NavigationManager.getInstance(activity).getCilindri().getIDCilindriAuto() == cilindri.get(position).getIDCilindriAuto()) {
            viewHolder.choosen.setVisibility(View.VISIBLE);
        } else {
            // Hiding explicitly clears a mark that a recycled holder may carry from a previous
            // row.
            viewHolder.choosen.setVisibility(View.GONE);
        }
        viewHolder.nome.setText(cilindri.get(position).getCilindriAuto());
        viewHolder.nome.setTypeface(null, Typeface.NORMAL);
        viewHolder.nome.setTextSize(15);
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is saved first, so it is already stored when closeDialog or
                // resumeFromDialog runs.
                NavigationManager.getInstance(activity).setCilindri(cilindri.get(position));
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
        return cilindri.size();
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
            // The check-mark image that onBindViewHolder shows or hides.
            choosen = (ImageView) view.findViewById(R.id.choosen);
            nome = (TextView) view.findViewById(R.id.nome);
        }
    }
}
