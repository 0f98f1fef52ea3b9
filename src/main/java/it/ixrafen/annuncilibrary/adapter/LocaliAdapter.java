/*
 * Lists TipoLocaleWS entries for a single choice, marking with a check image the one currently
 * stored in NavigationManager. A tap stores the tapped entry in NavigationManager and then closes
 * the dialog: through SearchActivity.closeDialog when the host activity is a SearchActivity, and
 * otherwise through the CheckAnnuncioInterface passed in, which must then be an AnnuncioStep3.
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
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoLocaleWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class LocaliAdapter extends RecyclerView.Adapter<LocaliAdapter.ViewHolder> {

    private ArrayList<TipoLocaleWS> locali;
    private Activity activity;
    private CheckAnnuncioInterface annuncioFragment;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public ImageView choosen;
        public TextView nome;

        public ViewHolder(View v) {
            super(v);
            layout = (RelativeLayout) v;
            choosen = v.findViewById(R.id.choosen);
            nome = v.findViewById(R.id.nome);
        }
    }

    public LocaliAdapter(Activity activity, CheckAnnuncioInterface annuncioFragment, ArrayList<TipoLocaleWS> categorie) {
        this.activity = activity;
        locali = categorie;
        this.annuncioFragment = annuncioFragment;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.adapter_tipi, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Entries are compared by IDTipoLocale, so a stored object that is a different instance
        // with the same id is still marked; when nothing is stored, no row is marked.
        if (NavigationManager.getInstance(activity).getTipoLocale() != null && NavigationManager.getInstance(activity).getTipoLocale().getIDTipoLocale() == locali.get(position).getIDTipoLocale())
            holder.choosen.setVisibility(View.VISIBLE);
        else
            holder.choosen.setVisibility(View.GONE);
        holder.nome.setText(locali.get(position).getNome());
        // Normal weight and a 15 sp size are applied in code on every bind.
        holder.nome.setTypeface(null, Typeface.NORMAL);
        holder.nome.setTextSize(15);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is stored first, so it is already in place when closeDialog or
                // resumeFromDialog runs.
                NavigationManager.getInstance(activity).setTipoLocale(locali.get(position));
                if (activity instanceof SearchActivity) {
                    ((SearchActivity) activity).closeDialog();
                }else{
                    ((AnnuncioStep3)annuncioFragment).resumeFromDialog();
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // One row per entry; the adapter has a single view type.
        return locali.size();
    }
}
