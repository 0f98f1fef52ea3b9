/*
 * Home screen whose cards and buttons open other activities: login, the regular and audio ad
 * lists, word search, and the regular and voice ad insertion screens. The four category cards
 * first store a FiltroCategoria in the shared NavigationManager, built from a Rubrica row loaded
 * by id from DBStorage, and then open ListaAnnunciActivity. The insertion buttons check for a
 * logged-in user at click time and open either the insertion screen or the login screen with a
 * flag extra. A result of 1 for INSERISCI_ANNUNCIO shows a confirmation dialog, and onResume hides
 * the login card once a user exists.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.InserisciAnnuncio;
import it.ixrafen.annuncilibrary.activity.InserisciAnnuncioVocale;
import it.ixrafen.annuncilibrary.activity.ListaAnnunciActivity;
import it.ixrafen.annuncilibrary.activity.ListaAnnunciAudioActivity;
import it.ixrafen.annuncilibrary.activity.LoginActivity;
import it.ixrafen.annuncilibrary.activity.RicercaParolaActivity;
import it.ixrafen.annuncilibrary.adapter.ListaAnnunciAdapter;
import it.ixrafen.annuncilibrary.model.FiltroCategoria;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.util.FontAlertDialog;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.database.DBStorage;
import it.ixrafen.wslibrary.SOAPManager;

public class NewHome extends Fragment
{
	// FINAL
	public static final int INSERISCI_ANNUNCIO = 6;

	/**
	 * Request code used when the insertion buttons send the user to login first; onActivityResult
	 * does not check it, so coming back from that login shows no dialog.
	 */
	public static final int LOGIN_INSERISCI_ANNUNCIO = 61;


	//GUI
	private CardView loginCard, ricercaAuto, ricercaMoto, ricercaImmobili, ricercaLavoro;
	private LinearLayout ricercaLayout;
	private View contenitore;
	private Button avviaMain, avviaHomeAudio, aggiungiAnnuncio, aggiungiAnnuncioAudio;
	private RecyclerView lista;


	// Oggetti
	private DBStorage db;

	private ListaAnnunciAdapter adapter;
	private SOAPManager service;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// init runs right after inflation because every lookup and listener in it reads
		// contenitore.
		contenitore = inflater.inflate(R.layout.fragment_new_home, container, false);
		init();

		return contenitore;
	}

	private void init()
	{
		// The database is kept in a field because the category card listeners read Rubrica rows
		// from it when clicked.
		db = new DBStorage(getActivity());

		loginCard = contenitore.findViewById(R.id.loginCard);
		ricercaAuto = contenitore.findViewById(R.id.ricerca_auto);
		ricercaMoto = contenitore.findViewById(R.id.ricerca_moto);
		ricercaImmobili = contenitore.findViewById(R.id.ricerca_immobili);
		ricercaLavoro = contenitore.findViewById(R.id.ricerca_lavoro);
		avviaMain = contenitore.findViewById(R.id.avviaMain);
		avviaHomeAudio = contenitore.findViewById(R.id.avviaHomeAudio);
		aggiungiAnnuncio = contenitore.findViewById(R.id.aggiungiAnnuncio);
		aggiungiAnnuncioAudio = contenitore.findViewById(R.id.aggiungiAnuncioAudio);
		ricercaLayout = contenitore.findViewById(R.id.ricerca_layout);
		ricercaAuto = contenitore.findViewById(R.id.ricerca_auto);

		loginCard.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		});

		avviaMain.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(getActivity(), ListaAnnunciActivity.class);
				startActivity(intent);
			}
		});

		avviaHomeAudio.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(getActivity(), ListaAnnunciAudioActivity.class);
				startActivity(intent);
			}
		});

		aggiungiAnnuncio.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The user is checked on each click rather than once in init, so a login made
				// after the screen was built is picked up.
				if(NavigationManager.getInstance(getActivity()).getUtente() != null)
				{
					Intent intent = new Intent(getActivity(), InserisciAnnuncio.class);
					startActivityForResult(intent, INSERISCI_ANNUNCIO);
				}
				else
				{
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					// A boolean extra flags a login started from this button; the audio button
					// uses a different key.
					intent.putExtra("inserisci_annuncio", true);
					startActivityForResult(intent, LOGIN_INSERISCI_ANNUNCIO);
				}
			}
		});

		aggiungiAnnuncioAudio.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if(NavigationManager.getInstance(getActivity()).getUtente() != null)
				{
					Intent intent = new Intent(getActivity(), InserisciAnnuncioVocale.class);
					// Regular and voice insertion share INSERISCI_ANNUNCIO, so a result of 1 from
					// either shows the same confirmation dialog.
					startActivityForResult(intent, INSERISCI_ANNUNCIO);
				}
				else
				{
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					intent.putExtra("inserisci_annunio_audio", true);
					startActivityForResult(intent, LOGIN_INSERISCI_ANNUNCIO);
				}
			}
		});

		ricercaLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(getActivity(), RicercaParolaActivity.class);
				// The extra "newHome" carries the same string as its value.
				intent.putExtra("newHome", "newHome");
				startActivity(intent);
			}
		});

		ricercaAuto.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The filter is stored on the shared NavigationManager before the list opens,
				// using the Rubrica row with id 174; the other three cards do the same with ids
				// 184, 181 and 182.
				NavigationManager.getInstance(getActivity()).setFiltroCategoria(new FiltroCategoria(db.getById(Rubrica.class, 174)));

				Intent intent = new Intent(getActivity(), ListaAnnunciActivity.class);
				startActivity(intent);
			}
		});

		ricercaImmobili.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				NavigationManager.getInstance(getActivity()).setFiltroCategoria(new FiltroCategoria(db.getById(Rubrica.class, 184)));

				Intent intent = new Intent(getActivity(), ListaAnnunciActivity.class);
				startActivity(intent);
			}
		});

		ricercaMoto.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				NavigationManager.getInstance(getActivity()).setFiltroCategoria(new FiltroCategoria(db.getById(Rubrica.class, 181)));

				Intent intent = new Intent(getActivity(), ListaAnnunciActivity.class);
				startActivity(intent);
			}
		});

		ricercaLavoro.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				NavigationManager.getInstance(getActivity()).setFiltroCategoria(new FiltroCategoria(db.getById(Rubrica.class, 182)));

				Intent intent = new Intent(getActivity(), ListaAnnunciActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only a result code of 1 for INSERISCI_ANNUNCIO shows the dialog; cancelled insertions
		// and results from login are ignored.
		if(requestCode == INSERISCI_ANNUNCIO && resultCode == 1)
			dialogAnnuncioInserito();
	}

	private void dialogAnnuncioInserito()
	{
		// Informational only: the single neutral button just dismisses the dialog and changes no
		// state.
		new FontAlertDialog(getActivity())
				.setMessage("Il tuo annuncio è stato preso in carico e sarà pubblicato al più presto! Grazie per aver utilizzato i nostri servizi.")
				.setNeutralButton("Ok", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				})
				.show();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Rimuovo il pulsante per l'accesso o la registrazione se l'utente ha fatto il login
		if(NavigationManager.getInstance(getActivity()).getUtente() != null)
			loginCard.setVisibility(View.GONE);
	}
}
