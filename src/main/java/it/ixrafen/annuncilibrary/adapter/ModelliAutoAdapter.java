/*
 * Binds a list of car models to RecyclerView rows and shows a check beside the model matching the
 * one stored in the NavigationManager singleton. Picking a row saves that model in
 * NavigationManager and ends the selection. In a SearchActivity this means closing its dialog;
 * elsewhere the CheckAnnuncioInterface is cast to AnnuncioStep3 and told to resume. Because the
 * chosen model is shared singleton state, the same choice is visible to whatever screen reads
 * NavigationManager next.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.SearchActivity;
import it.ixrafen.annuncilibrary.fragment.AnnuncioStep3;
import it.ixrafen.annuncilibrary.model.ModelloAuto;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class ModelliAutoAdapter extends RecyclerView.Adapter<ModelliAutoAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<ModelloAuto> modelli;
    private CheckAnnuncioInterface annuncioFragment;

    /**
     * The adapter stores the given list reference, so the caller's edits show up in the count and
     * in later binds.
     */
    public ModelliAutoAdapter(Activity act, CheckAnnuncioInterface frag, ArrayList<ModelloAuto> mo) {
        activity = act;
        modelli = mo;
        annuncioFragment = frag;
    }


    @NonNull
    @Override
    public ModelliAutoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated from adapter_tipi without attaching it, leaving that to
        // RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_tipi, viewGroup, false);
        ModelliAutoAdapter.ViewHolder viewHolder = new ModelliAutoAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ModelliAutoAdapter.ViewHolder viewHolder, final int position) {
        // A null stored model means nothing is chosen, so no row shows the check. Otherwise only
        // the row with the equal id does. Hiding it explicitly clears state left on recycled
        // holders.
        if (NavigationManager.getInstance(activity).getModelloAuto() != null && NavigationManager.getInstance(activity).getModelloAuto().getId() == modelli.get(position).getId())
            viewHolder.choosen.setVisibility(View.VISIBLE);
        else
            viewHolder.choosen.setVisibility(View.GONE);

        viewHolder.nome.setText(modelli.get(position).getNome());
        // Typeface and size 15 are set on every bind, not once at creation.
        viewHolder.nome.setTypeface(null, Typeface.NORMAL);
        viewHolder.nome.setTextSize(15);

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved entry is read from the list at the position captured when the row was
                // bound.
                NavigationManager.getInstance(ModelliAutoAdapter.this.activity).setModelloAuto(modelli.get(position));

                // A SearchActivity host closes its dialog; any other host goes through
                // AnnuncioStep3.resumeFromDialog.
                if (ModelliAutoAdapter.this.activity instanceof SearchActivity) {
                    ((SearchActivity)ModelliAutoAdapter.this.activity).closeDialog();
                } else {
                    ((AnnuncioStep3)ModelliAutoAdapter.this.annuncioFragment).resumeFromDialog();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelli.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public ImageView choosen;
        public TextView nome;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Item views must have a RelativeLayout root; the child views are looked up once and
            // reused for every bind.
            layout = (RelativeLayout) itemView;
            choosen = (ImageView) itemView.findViewById(R.id.choosen);
            nome = (TextView) itemView.findViewById(R.id.nome);
        }
    }
}
