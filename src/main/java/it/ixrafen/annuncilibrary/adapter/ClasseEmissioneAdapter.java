/*
 * Fills a popup list with ClasseEmissioneWS entries and marks with the choosen icon the entry
 * stored in the NavigationManager singleton. Tapping a row stores that entry through
 * setClasseEmissioneWS. It then either closes the dialog, if the host activity is a
 * SearchActivity, or calls resumeFromDialog on the fragment cast to AnnuncioStep3. The stored
 * entry is the shared selection state: binding compares each row against it, and clicking replaces
 * it.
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
import it.ixrafen.annuncilibrary.model.ws.attributes.ClasseEmissioneWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

/**
 * Adapter per la gestione del popup delle classi di emissione
 */
public class ClasseEmissioneAdapter extends RecyclerView.Adapter<ClasseEmissioneAdapter.ViewHolder> {

    /**
     * Entries shown in order; each position's element is both its row's label and the value
     * selected by tapping it.
     */
    private ArrayList<ClasseEmissioneWS> classiEmissione;
    /**
     * Provides the NavigationManager instance and, by its runtime type, determines how a tap ends
     * the popup.
     */
    private Activity activity;
    /**
     * Read only when the activity is not a SearchActivity, and then it must be an AnnuncioStep3,
     * since the click handler casts it.
     */
    private CheckAnnuncioInterface annuncioFragment;

    /**
     * Costruttore
     *
     * @param classiEmissione Lista delle classi di emissione tra cui si puo' scegliere
     */
    public ClasseEmissioneAdapter(Activity activity, CheckAnnuncioInterface annuncioFragment, ArrayList<ClasseEmissioneWS> classiEmissione) {
        this.activity = activity;
        this.classiEmissione = classiEmissione;
        this.annuncioFragment = annuncioFragment;
    }

    @Override
    public ClasseEmissioneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tipi, parent, false);

        return new ClasseEmissioneAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClasseEmissioneAdapter.ViewHolder viewHolder, final int position) {

        // The mark is shown only when a value is stored and its IDClasseEmissione equals this
        // row's; if nothing is stored every row hides it. Example: stored ID 6 marks only the row
        // whose entry has ID 6.
        if (NavigationManager.getInstance(activity).getClasseEmissioneWS() != null && NavigationManager.getInstance(activity).getClasseEmissioneWS().getIDClasseEmissione() == classiEmissione.get(position).getIDClasseEmissione()) {
            viewHolder.choosen.setVisibility(View.VISIBLE);
        } else {
            // GONE is set explicitly because recycled holders keep the visibility left by the row
            // they displayed before.
            viewHolder.choosen.setVisibility(View.GONE);
        }
        viewHolder.nome.setText(classiEmissione.get(position).getNomeClasseEmissione());
        viewHolder.nome.setTypeface(null, Typeface.NORMAL);
        viewHolder.nome.setTextSize(15);
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is saved before closing, so the new value is already stored when
                // closeDialog or resumeFromDialog runs.
                NavigationManager.getInstance(activity).setClasseEmissioneWS(classiEmissione.get(position));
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
        return classiEmissione.size();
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
