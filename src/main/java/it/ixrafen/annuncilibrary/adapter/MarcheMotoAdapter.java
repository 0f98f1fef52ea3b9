/*
 * Lists motorcycle makes in a RecyclerView and marks the one currently held as the selected make
 * in the NavigationManager singleton. A tap stores the tapped make in NavigationManager and then
 * returns to the caller. A SearchActivity host gets closeDialog; any other host relies on the
 * CheckAnnuncioInterface being an AnnuncioStep3 and calls its resumeFromDialog. The adapter keeps
 * no selection of its own, so every bind compares against the singleton.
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
import it.ixrafen.annuncilibrary.model.MarcaMoto;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class MarcheMotoAdapter extends RecyclerView.Adapter<MarcheMotoAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<MarcaMoto> moto;
    private CheckAnnuncioInterface annuncioFragment;

    /**
     * The list is kept as given, not copied, so getItemCount reports its live size.
     */
    public MarcheMotoAdapter(Activity act, CheckAnnuncioInterface frag, ArrayList<MarcaMoto> mo) {
        activity = act;
        moto = mo;
        annuncioFragment = frag;
    }


    @NonNull
    @Override
    public MarcheMotoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row layout is the shared adapter_tipi, inflated into the parent's params without
        // attaching, as RecyclerView requires.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_tipi, viewGroup, false);
        MarcheMotoAdapter.ViewHolder viewHolder = new MarcheMotoAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MarcheMotoAdapter.ViewHolder viewHolder, final int position) {
        // The check is visible only when the stored make is non-null and has the same id as this
        // row. The else branch hides it on recycled rows.
        if (NavigationManager.getInstance(activity).getMarcaMoto() != null && NavigationManager.getInstance(activity).getMarcaMoto().getId() == moto.get(position).getId())
            viewHolder.choosen.setVisibility(View.VISIBLE);
        else
            viewHolder.choosen.setVisibility(View.GONE);

        viewHolder.nome.setText(moto.get(position).getNome());
        // Plain typeface and size 15 are reapplied on each bind so reused rows always look the
        // same.
        viewHolder.nome.setTypeface(null, Typeface.NORMAL);
        viewHolder.nome.setTextSize(15);

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored value is the row's model object itself, looked up with the position
                // fixed at bind time.
                NavigationManager.getInstance(MarcheMotoAdapter.this.activity).setMarcaMoto(moto.get(position));

                // The host type decides how the picker is dismissed: closing a dialog in search,
                // or resuming the listing step otherwise.
                if (MarcheMotoAdapter.this.activity instanceof SearchActivity) {
                    ((SearchActivity)MarcheMotoAdapter.this.activity).closeDialog();
                } else {
                    ((AnnuncioStep3)MarcheMotoAdapter.this.annuncioFragment).resumeFromDialog();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return moto.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public ImageView choosen;
        public TextView nome;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast requires the layout's root to be a RelativeLayout; the two children are
            // found by id once and cached.
            layout = (RelativeLayout) itemView;
            choosen = (ImageView) itemView.findViewById(R.id.choosen);
            nome = (TextView) itemView.findViewById(R.id.nome);
        }
    }
}
