/*
 * Fills a popup list with TipoCarburanteWS entries and marks with the choosen icon the one stored
 * as alimentazione in the NavigationManager singleton. Tapping a row stores that entry as the new
 * alimentazione. It then closes the dialog when the host activity is a SearchActivity, and
 * otherwise hands control back to the fragment cast to AnnuncioStep3 through resumeFromDialog. The
 * stored value in NavigationManager is the only selection state: binding reads it and clicking
 * overwrites it.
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
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarburanteWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

/**
 * Adapter per la gestione del popup dei tipi di carburante
 */
public class CarburanteAdapter extends RecyclerView.Adapter<CarburanteAdapter.ViewHolder> {

    /**
     * Entries shown in order; each position both displays and, when tapped, selects the element at
     * that index.
     */
    private ArrayList<TipoCarburanteWS> carburante;
    /**
     * Source of the NavigationManager instance and, by its runtime type, the switch between
     * closing a search dialog and resuming the ad step.
     */
    private Activity activity;
    /**
     * Read only outside SearchActivity, where it must be an AnnuncioStep3 because the click
     * handler casts it.
     */
    private CheckAnnuncioInterface annuncioFragment;

    /**
     * Costruttore
     *
     * @param carburante Lista dei tipi di carburante tra cui si puo' scegliere
     */
    public CarburanteAdapter(Activity activity, CheckAnnuncioInterface annuncioFragment, ArrayList<TipoCarburanteWS> carburante) {
        this.activity = activity;
        this.carburante = carburante;
        this.annuncioFragment = annuncioFragment;
    }

    @Override
    public CarburanteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tipi, parent, false);

        return new CarburanteAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarburanteAdapter.ViewHolder viewHolder, final int position) {

        // The mark shows only when an alimentazione is stored and its IDTipoAlimentazione equals
        // this row's; if none is stored no row is marked. Example: stored ID 2 marks just the row
        // whose entry has ID 2.
        if (NavigationManager.getInstance(activity).getAlimentazione() != null && NavigationManager.getInstance(activity).getAlimentazione().getIDTipoAlimentazione() == carburante.get(position).getIDTipoAlimentazione()) {
            viewHolder.choosen.setVisibility(View.VISIBLE);
        } else {
            // Recycled holders keep their previous visibility, so the mark is hidden explicitly
            // for every non-matching row.
            viewHolder.choosen.setVisibility(View.GONE);
        }
        viewHolder.nome.setText(carburante.get(position).getNome());
        viewHolder.nome.setTypeface(null, Typeface.NORMAL);
        viewHolder.nome.setTextSize(15);
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is saved first, so it is already stored when the dialog closes or
                // the fragment resumes.
                NavigationManager.getInstance(activity).setAlimentazione(carburante.get(position));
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
        return carburante.size();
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
            // The check-mark image shown only on the stored alimentazione's row.
            choosen = (ImageView) view.findViewById(R.id.choosen);
            nome = (TextView) view.findViewById(R.id.nome);
        }
    }
}
