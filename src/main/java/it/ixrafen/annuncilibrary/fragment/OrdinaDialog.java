/*
 * A dialog for choosing the ad list ordering from three rows, each stored as a string code "0",
 * "1" or "2" in NavigationManager. When the dialog is built it finds a Home fragment in the
 * activity's fragment manager; each row click stores its code and calls chiudiDialog on that Home.
 * The code in effect is read into ordinamento and then cleared from NavigationManager, and the
 * matching checkmark is shown. onSaveInstanceState writes ordinamento back so that a recreated
 * dialog finds it again.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.List;

public class OrdinaDialog extends DialogFragment
{
	private View view;
	private View piu_recente, piu_caro, meno_caro;
	private ImageView check_piu_recente, check_piu_caro, check_meno_caro;
	private String ordinamento;
	/**
	 * Set in onCreateDialog and called back through chiudiDialog after every choice.
	 */
	private Home fragment;
	private AlertDialog.Builder builder;


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		builder = new AlertDialog.Builder(getActivity());

		if(getActivity().getSupportFragmentManager() != null)
		{
			List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
			if(fragments != null && fragments.size() > 0)
			{
				// The loop does not stop at the first match, so if several Home fragments are
				// present the last one in the list is kept.
				for(int i = 0; i < fragments.size(); i++)
				{
					if(fragments.get(i) instanceof Home)
						fragment = (Home) fragments.get(i);
				}
			}
		}

		// init must run before create because it puts the inflated view on the builder.
		init();

		return builder.create();
	}

	private void init()
	{
		// No parent is passed because the view is handed to the AlertDialog builder, which places
		// it.
		view = getActivity().getLayoutInflater().inflate(R.layout.fragment_ordina_dialog, null);

		piu_recente = view.findViewById(R.id.piu_recente);
		piu_caro = view.findViewById(R.id.piu_caro);
		meno_caro = view.findViewById(R.id.meno_caro);

		check_meno_caro = view.findViewById(R.id.check_meno_caro);
		check_piu_recente = view.findViewById(R.id.check_piu_recente);
		check_piu_caro = view.findViewById(R.id.check_piu_caro);

		piu_recente.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Each row stores the code that the switch below maps back to its checkmark: "0"
				// for piu_recente, "2" for piu_caro, "1" for meno_caro.
				NavigationManager.getInstance(getActivity()).setOrdinamento("0");
				fragment.chiudiDialog();
			}
		});

		piu_caro.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				NavigationManager.getInstance(getActivity()).setOrdinamento("2");
				fragment.chiudiDialog();
			}
		});

		meno_caro.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				NavigationManager.getInstance(getActivity()).setOrdinamento("1");
				fragment.chiudiDialog();
			}
		});

		ordinamento = NavigationManager.getInstance(getActivity()).getOrdinamento();
		// After this, the current code lives only in the ordinamento field until
		// onSaveInstanceState puts it back.
		NavigationManager.getInstance(getActivity()).setOrdinamento(null);
		// A dialog restored after the process was ended finds no stored ordering; it then shows
		// the default, most recent first.
		if (ordinamento == null)
			ordinamento = "0";

		// Unknown values show no checkmark.
		switch(ordinamento)
		{
			case "0":
				check_piu_recente.setVisibility(View.VISIBLE);
				break;

			case "1":
				check_meno_caro.setVisibility(View.VISIBLE);
				break;

			case "2":
				check_piu_caro.setVisibility(View.VISIBLE);
				break;
		}

		builder.setView(view);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Writes back the value that init cleared, so a dialog rebuilt after a configuration
		// change shows the same checkmark.
		NavigationManager.getInstance(getActivity()).setOrdinamento(ordinamento);
	}
}
