/*
 * Fills a popup list with TipoCarrozzeriaWS entries and marks with the choosen icon the one
 * currently stored in the NavigationManager singleton. Tapping a row saves that entry as the new
 * carrozzeria. It then either closes the dialog, when the host activity is a SearchActivity, or
 * calls resumeFromDialog on the fragment cast to AnnuncioStep3. The value stored in
 * NavigationManager is the shared selection state: it is read at bind time to place the mark and
 * written on click.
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
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarrozzeriaWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

/**
 * Adapter per la gestione del popup dei tipi di carrozzeria
 */
public class CarrozzeriaAdapter extends RecyclerView.Adapter<CarrozzeriaAdapter.ViewHolder> {

    /**
     * Entries shown in order; the element at a position is both the label of that row and the
     * value it selects.
     */
    private ArrayList<TipoCarrozzeriaWS> carrozzerie;
    /**
     * Gives the NavigationManager instance and, by its runtime type, picks how a tap ends the
     * popup.
     */
    private Activity activity;
    /**
     * Used only when the activity is not a SearchActivity, and then it must be an AnnuncioStep3,
     * since the click handler casts it.
     */
    private CheckAnnuncioInterface annuncioFragment;

    /**
     * Costruttore
     *
     * @param carrozzerie Lista dei tipi di carrozzeria tra cui si puo' scegliere
     */
    public CarrozzeriaAdapter(Activity activity, CheckAnnuncioInterface annuncioFragment, ArrayList<TipoCarrozzeriaWS> carrozzerie) {
        this.activity = activity;
        this.carrozzerie = carrozzerie;
        this.annuncioFragment = annuncioFragment;
    }

    @Override
    public CarrozzeriaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tipi, parent, false);

        return new CarrozzeriaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarrozzeriaAdapter.ViewHolder viewHolder, final int position) {

        // The mark shows only when a carrozzeria is stored and its IDCarrozzeriaAuto equals this
        // row's; with none stored every row is unmarked. Example: stored ID 5 marks only the row
        // whose entry has ID 5.
        if (NavigationManager.getInstance(activity).getCarrozzeria() != null && NavigationManager.getInstance(activity).getCarrozzeria().getIDCarrozzeriaAuto() == carrozzerie.get(position).getIDCarrozzeriaAuto()) {
            viewHolder.choosen.setVisibility(View.VISIBLE);
        } else {
            // Explicit GONE clears a mark left on a recycled holder by the row it showed earlier.
            viewHolder.choosen.setVisibility(View.GONE);
        }
        viewHolder.nome.setText(carrozzerie.get(position).getNomeCarrozzeriaAuto());
        viewHolder.nome.setTypeface(null, Typeface.NORMAL);
        viewHolder.nome.setTextSize(15);
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new choice is saved before the popup closes, so it is already stored when
                // closeDialog or resumeFromDialog runs.
                NavigationManager.getInstance(activity).setCarrozzeria(carrozzerie.get(position));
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
        return carrozzerie.size();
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
            // The check-mark image toggled per row in onBindViewHolder.
            choosen = (ImageView) view.findViewById(R.id.choosen);
            nome = (TextView) view.findViewById(R.id.nome);
        }
    }
}
