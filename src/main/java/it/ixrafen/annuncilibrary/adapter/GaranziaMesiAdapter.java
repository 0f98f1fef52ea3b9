/*
 * Lists warranty-length options for a vehicle in a RecyclerView and records the one the user taps.
 * Binding compares each row's ID with the choice held in NavigationManager to show or hide its
 * marker. A click saves the row's item there, then closes the SearchActivity dialog or calls
 * resumeFromDialog on the AnnuncioStep3 fragment.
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
import it.ixrafen.annuncilibrary.model.ws.attributes.GaranziaMesiAutoWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class GaranziaMesiAdapter extends RecyclerView.Adapter<GaranziaMesiAdapter.ViewHolder> {
	private Activity activity;
	private ArrayList<GaranziaMesiAutoWS> garanziaMesi;
	/**
	 * Read only outside SearchActivity, where it is cast to AnnuncioStep3. Other implementations
	 * of the interface would fail that cast.
	 */
	private CheckAnnuncioInterface annuncioFragment;

	public GaranziaMesiAdapter(Activity activity, CheckAnnuncioInterface frgm, ArrayList<GaranziaMesiAutoWS> gara) {
		this.activity = activity;
		this.garanziaMesi = gara;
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
		// Only the row whose ID matches the stored choice gets the marker. If nothing is stored
		// yet, all rows hide it. With stored ID 12 and rows 6, 12 and 24, only the second is
		// marked. Without the else, recycled holders would keep a stale marker.
		if(NavigationManager.getInstance(activity).getGaranziaMesi() != null &&
				NavigationManager.getInstance(activity).getGaranziaMesi().getIDGaranziaMesi() == garanziaMesi.get(position).getIDGaranziaMesi()){
			holder.choosen.setVisibility(View.VISIBLE);
		}else{
			holder.choosen.setVisibility(View.GONE);
		}
		holder.nome.setText(garanziaMesi.get(position).getGaranziaMesi());
		// Style is reapplied on each bind to plain weight and size 15 sp, so reused holders look
		// the same.
		holder.nome.setTypeface(null, Typeface.NORMAL);
		holder.nome.setTextSize(15);
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is saved before the dialog closes or the fragment resumes, so both see
				// the new choice.
				NavigationManager.getInstance(activity).setGaranziaMesi(garanziaMesi.get(position));
				if(activity instanceof SearchActivity)
					((SearchActivity)activity).closeDialog();
				else
					((AnnuncioStep3)annuncioFragment).resumeFromDialog();
			}
		});
	}
	@Override
	public int getItemCount() {
		return garanziaMesi.size();
	}
	public class ViewHolder extends RecyclerView.ViewHolder{
		public RelativeLayout layout;
		public ImageView choosen;
		public TextView nome;
		public ViewHolder(View itemView) {
			super(itemView);
			// The layout's root view must be a RelativeLayout for this cast.
			this.layout = (RelativeLayout) itemView;
			choosen = (ImageView) itemView.findViewById(R.id.choosen);
			nome = (TextView) itemView.findViewById(R.id.nome);
		}
	}
}
