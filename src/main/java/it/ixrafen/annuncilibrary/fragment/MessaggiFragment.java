/*
 * Shows the signed-in user's message headers in a list, or a login panel with an animation when no
 * user is stored in NavigationManager. onCreateView inflates the layout and then runs initToolbar
 * and init, which pick between the two panels. When a user is present, init shows the spinner and
 * fetches the headers through SOAPManager with an ElencoContattiCall. The callback stores the
 * result in messaggi or raises onError, then onPostExecute either builds the recycler or shows the
 * no-result panel. A fetch still running at onPause is cancelled and restarted in onResume, and a
 * login result of 1 runs init again.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.LoginActivity;
import it.ixrafen.annuncilibrary.adapter.ListaMessaggiAdapter;
import it.ixrafen.annuncilibrary.call.ElencoContattiCall;
import it.ixrafen.annuncilibrary.model.ws.conversations.TestataMessaggioWS;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.util.ArrayList;

public class MessaggiFragment extends Fragment
{
	/**
	 * Request code for the login activity; onActivityResult only reacts to this code.
	 */
	public static final int MESSAGGI = 2;


	private View contenitore;
	private UtenteWS utente;
	private SOAPManager service;
	private Toolbar toolbar;
	private ProgressBar progress;
	private RecyclerView listaMessaggi;
	private ArrayList<TestataMessaggioWS> messaggi;
	private RelativeLayout noResult, layoutOn, layoutOff;
	private ImageView image_no_result, gif;


	/**
	 * onError is raised by the error callback and read and cleared by onPostExecute; riavvia
	 * records a fetch cancelled in onPause so that onResume restarts it.
	 */
	private boolean onError = false, riavvia = false;
	private Button entra;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// The view is inflated first because initToolbar and init look up every widget inside
		// contenitore; attachToRoot is false because the fragment manager attaches the returned
		// view.
		contenitore = inflater.inflate(R.layout.fragment_messaggi, container, false);
		initToolbar();
		init();

		return contenitore;
	}

	private void initToolbar()
	{
		toolbar = contenitore.findViewById(R.id.toolbar);
		toolbar.setSubtitle("Messaggi");
		toolbar.setSubtitleTextColor(getResources().getColor(R.color.text_shadow_white));
	}

	private void init()
	{
		// Every later branch depends on this value: null means the login panel, anything else
		// means the message list.
		utente = NavigationManager.getInstance(getActivity()).getUtente();

		layoutOff = contenitore.findViewById(R.id.layoutOff);
		layoutOn = contenitore.findViewById(R.id.layoutOn);

		if(utente != null)
		{
			layoutOn.setVisibility(View.VISIBLE);
			layoutOff.setVisibility(View.GONE);

			service = new SOAPManager(getActivity());

			progress = contenitore.findViewById(R.id.progress);
			noResult = contenitore.findViewById(R.id.nessunRisultato);

			image_no_result = contenitore.findViewById(R.id.imageResult);

			// The empty-result image is forced visible only in portrait; otherwise it keeps the
			// visibility the layout gives it.
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				image_no_result.setVisibility(View.VISIBLE);

			noResult.setVisibility(View.GONE);

			progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorSecondary), PorterDuff.Mode.SRC_IN);

			listaMessaggi = contenitore.findViewById(R.id.messaggi);
			// The list stays hidden and the spinner stays visible until onPostExecute resolves the
			// fetch.
			showProgress(true);
			callRecuperaMessaggi();
		}
		else
		{
			layoutOff.setVisibility(View.VISIBLE);
			layoutOn.setVisibility(View.GONE);

			layoutOff.setBackgroundColor(getActivity().getResources().getColor(R.color.text_shadow_white));

			entra = contenitore.findViewById(R.id.entra);

			entra.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					// The result comes back to onActivityResult with request code MESSAGGI.
					startActivityForResult(intent, MESSAGGI);
				}
			});

			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				gif = contenitore.findViewById(R.id.gif);
				Glide.with(getActivity()).asGif().load(R.drawable.area_messaggi).into(gif);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A result code of 1 runs init again, which now finds the user, swaps to layoutOn and
		// starts the fetch; any other result leaves the login panel in place.
		if(requestCode == MESSAGGI && resultCode == 1)
			init();
	}

	/**
	 * Exactly one of list and spinner is visible: show=true hides the list, and show=false shows
	 * the list and hides the spinner.
	 */
	private void showProgress(boolean show)
	{
		listaMessaggi.setVisibility(!show ? View.VISIBLE : View.GONE);
		progress.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void callRecuperaMessaggi()
	{
		ElencoContattiCall call = new ElencoContattiCall(utente.getIdCliente());

		// onPostExecute chooses its branch from the onError flag set by onError, so success and
		// failure are told apart only through that field.
		service.call(call, new JSoapCallback()
		{
			@Override
			public void onPreExecute()
			{

			}

			@Override
			public void onSuccess(Object object)
			{
				// The untyped result is cast to a list of headers without checking; initRecycler
				// reads it afterwards.
				messaggi = (ArrayList<TestataMessaggioWS>) object;
			}

			@Override
			public void onError(JSoapError error, String string)
			{
				onError = true;
			}

			@Override
			public void onPostExecute()
			{
				if(!onError)
					initRecycler();
				else
				{
					// The flag is cleared so that a later fetch, such as the one restarted in
					// onResume, does not start out marked as failed.
					onError = false;
					showProgress(false);
					listaMessaggi.setVisibility(View.GONE);
					noResult.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void initRecycler()
	{
		// A null list (no successful result) and an empty list both end on the no-result panel.
		if(messaggi == null || messaggi.size() == 0)
		{
			showProgress(false);
			listaMessaggi.setVisibility(View.GONE);
			noResult.setVisibility(View.VISIBLE);
		}
		else
		{
			// A new layout manager and adapter are set on each successful fetch, replacing
			// whatever the list showed before.
			RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
			listaMessaggi.setLayoutManager(manager);
			RecyclerView.Adapter adapter = new ListaMessaggiAdapter(getActivity(), messaggi);
			listaMessaggi.setAdapter(adapter);

			noResult.setVisibility(View.GONE);
			showProgress(false);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// service exists only when a user was found in init, so the chain of checks guards each
		// step before cancelling; riavvia makes onResume fetch again.
		if(utente != null && service != null && service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING)
		{
			service.getAsyncTask().cancel(true);
			riavvia = true;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Only a fetch cancelled by onPause is restarted; a completed fetch is not repeated on
		// resume.
		if(utente != null && riavvia)
		{
			riavvia = false;
			callRecuperaMessaggi();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Unlike onPause, this cancellation does not set riavvia, so nothing restarts the fetch
		// afterwards.
		if(utente != null && service != null && service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING)
			service.getAsyncTask().cancel(true);
	}
}
