/*
 * Renders a flat list of FiltroCategoria entries that mixes category headers with section
 * (Rubrica) rows, and lets the user pick one as the search category filter. The choice is written
 * to the NavigationManager singleton and the host activity is finished straight away, so whoever
 * opened it reads the result from NavigationManager afterwards. Rows whose entity is a Categoria
 * ignore taps and are drawn bold and uppercase, while other rows are indented. Only the Rubrica
 * row whose id matches the stored filter shows a check mark.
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
import it.ixrafen.annuncilibrary.model.Categoria;
import it.ixrafen.annuncilibrary.model.FiltroCategoria;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class RicercaCategoriaAdapter extends RecyclerView.Adapter<RicercaCategoriaAdapter.ViewHolder> {
    /**
     * Four spaces are prepended to section names so they appear indented under their header. For
     * example, a section named "Bici " is shown as "    Bici".
     */
    private String spazio = "    ";
    private Activity activity;
    private ArrayList<FiltroCategoria> listaCategorie;

    /**
     * The entry list is kept by reference, so its order decides which row is position 0.
     */
    public RicercaCategoriaAdapter(ArrayList<FiltroCategoria> l, Activity ma) {
        activity = ma;
        listaCategorie = l;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ricerca_categoria, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        // There are three cases: a Rubrica row with a stored filter shows the check only on an id
        // match; a Rubrica row with no stored filter is unchecked; any other entity is never
        // checked. Each path sets visibility, so recycled rows are reset.
        if (listaCategorie.get(position).getEntity() instanceof Rubrica) {
            if (NavigationManager.getInstance(activity).getFiltroCategoria() != null) {
                // The stored filter's entity is read as a Rubrica here.
                if (((Rubrica) NavigationManager.getInstance(activity).getFiltroCategoria().getEntity()).getId() == ((Rubrica) listaCategorie.get(position).getEntity()).getId())
                    viewHolder.check_categoria.setVisibility(View.VISIBLE);
                else
                    viewHolder.check_categoria.setVisibility(View.GONE);
            } else {
                viewHolder.check_categoria.setVisibility(View.GONE);
            }
        } else {
            viewHolder.check_categoria.setVisibility(View.GONE);
        }

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on header rows, those holding a Categoria, do nothing and leave the
                // activity open.
                if (!(listaCategorie.get(position).getEntity() instanceof Categoria)) {
                    // The first row works as a reset: selecting it stores null instead of its
                    // entry, so no category filter remains. Every other row stores its own
                    // FiltroCategoria. Both paths close the activity.
                    if (position != 0) {
                        NavigationManager.getInstance(activity).setFiltroCategoria(listaCategorie.get(position));
                        activity.finish();
                    } else {
                        NavigationManager.getInstance(activity).setFiltroCategoria(null);
                        activity.finish();
                    }
                }
            }
        });

        // tipo 0: category header
        if (listaCategorie.get(position).getTipo() == 0) {
            // A header's Categoria name is trimmed and uppercased, then drawn bold at size 20.
            viewHolder.nome_categoria.setText(((Categoria) listaCategorie.get(position).getEntity()).getNome().toUpperCase().trim());
            viewHolder.nome_categoria.setTypeface(null, Typeface.BOLD);
            viewHolder.nome_categoria.setTextSize(20);
        } else {
            // Any tipo other than 0 reads the entity as a Rubrica, trims its name, indents it, and
            // draws it in plain text at size 15.
            viewHolder.nome_categoria.setText(spazio + ((Rubrica) listaCategorie.get(position).getEntity()).getNome().trim());
            viewHolder.nome_categoria.setTypeface(null, Typeface.NORMAL);
            viewHolder.nome_categoria.setTextSize(15);
        }
    }

    @Override
    public int getItemCount() {
        // The item count is the live size of the caller's list.
        return listaCategorie.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public ImageView check_categoria;
        public TextView nome_categoria;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root of adapter_ricerca_categoria must be a RelativeLayout; the check icon and
            // name view are cached once per holder.
            layout = (RelativeLayout) itemView;
            check_categoria = (ImageView) itemView.findViewById(R.id.check_categoria);
            nome_categoria = (TextView) itemView.findViewById(R.id.nome_categoria);
        }
    }
}
