/*
 * Lists energy classes in a RecyclerView and lets the user pick one. Each row reads the current
 * choice from NavigationManager to decide whether its marker shows. A tap writes that row's item
 * back to NavigationManager, then either closes the SearchActivity dialog or hands control to the
 * AnnuncioStep3 fragment through resumeFromDialog.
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
import it.ixrafen.annuncilibrary.model.ws.attributes.ClasseEnergeticaWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class ClasseEnergeticaAdapter extends RecyclerView.Adapter<ClasseEnergeticaAdapter.ViewHolder> {
	private Activity activity;
	private ArrayList<ClasseEnergeticaWS> classiEnergetiche;
	/**
	 * Used only when activity is not a SearchActivity. It is then cast to AnnuncioStep3, so such
	 * callers must pass that type.
	 */
	private CheckAnnuncioInterface annuncioFragment;

	public ClasseEnergeticaAdapter(Activity activity, CheckAnnuncioInterface frgm, ArrayList<ClasseEnergeticaWS> classi) {
		this.activity = activity;
		this.classiEnergetiche = classi;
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
		// The marker shows only where the row's ID equals the stored choice's ID; with no stored
		// choice every row hides it. For example, a stored ID 3 against rows with IDs 1, 3 and 5
		// marks only the middle row. The else branch matters because recycled holders keep their
		// last visibility.
		if(NavigationManager.getInstance(activity).getClasseEnergetica() != null &&
				NavigationManager.getInstance(activity).getClasseEnergetica().getIDClasseEnergetica() == classiEnergetiche.get(position).getIDClasseEnergetica()){
			holder.choosen.setVisibility(View.VISIBLE);
		}else{
			holder.choosen.setVisibility(View.GONE);
		}
		holder.nome.setText(classiEnergetiche.get(position).getNomeClasseEnergetica());
		// Style is reset on every bind to normal weight and 15, which setTextSize(float) reads as
		// sp.
		holder.nome.setTypeface(null, Typeface.NORMAL);
		holder.nome.setTextSize(15);
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The choice is stored before the dialog closes, so the screen that resumes can
				// read it.
				NavigationManager.getInstance(activity).setClasseEnergetica(classiEnergetiche.get(position));
				if(activity instanceof SearchActivity)
					((SearchActivity)activity).closeDialog();
				else
					((AnnuncioStep3)annuncioFragment).resumeFromDialog();
			}
		});
	}
	@Override
	public int getItemCount() {
		return classiEnergetiche.size();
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
