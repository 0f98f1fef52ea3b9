/*
 * Shows property types in a RecyclerView for selection, sharing the adapter_tipi row layout. Each
 * bind checks the type stored in NavigationManager to toggle the row marker. A tap stores the
 * tapped type there, then either closes the search dialog in SearchActivity or resumes the
 * AnnuncioStep3 fragment.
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
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoImmobileWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class ImmobiliAdapter extends RecyclerView.Adapter<ImmobiliAdapter.ViewHolder> {
	private Activity activity;
	private ArrayList<TipoImmobileWS> immobili;
	/**
	 * Touched only when activity is not a SearchActivity; callers in that case must pass an
	 * AnnuncioStep3, since it is cast.
	 */
	private CheckAnnuncioInterface annuncioFragment;

	public ImmobiliAdapter(Activity activity, CheckAnnuncioInterface frgm, ArrayList<TipoImmobileWS> immobili) {
		this.activity = activity;
		this.immobili = immobili;
		this.annuncioFragment = frgm;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.adapter_tipi, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// The marker is visible only for the row whose type ID equals the stored one. When no type
		// is stored, every row hides it. With stored ID 2 and rows 1, 2 and 3, only row 2 is
		// marked. The explicit GONE clears markers on recycled holders.
		if(NavigationManager.getInstance(activity).getTipoImmobile() != null &&
				NavigationManager.getInstance(activity).getTipoImmobile().getIDTipoImmobile() == immobili.get(position).getIDTipoImmobile()){
			holder.choosen.setVisibility(View.VISIBLE);
		}else{
			holder.choosen.setVisibility(View.GONE);
		}
		holder.nome.setText(immobili.get(position).getNome());
		// Plain weight and 15 sp are set on every bind, so reused rows get the same style.
		holder.nome.setTypeface(null, Typeface.NORMAL);
		holder.nome.setTextSize(15);
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Storing the item first lets the screen that reappears read the new type.
				NavigationManager.getInstance(activity).setTipoImmobile(immobili.get(position));
				if(activity instanceof SearchActivity)
					((SearchActivity)activity).closeDialog();
				else
					((AnnuncioStep3)annuncioFragment).resumeFromDialog();
			}
		});
	}
	@Override
	public int getItemCount() {
		return immobili.size();
	}
	public class ViewHolder extends RecyclerView.ViewHolder{
		public RelativeLayout layout;
		public ImageView choosen;
		public TextView nome;
		public ViewHolder(View itemView) {
			super(itemView);
			// The root of adapter_tipi must be a RelativeLayout, or this cast throws.
			this.layout = (RelativeLayout) itemView;
			choosen = (ImageView) itemView.findViewById(R.id.choosen);
			nome = (TextView) itemView.findViewById(R.id.nome);
		}
	}
}
