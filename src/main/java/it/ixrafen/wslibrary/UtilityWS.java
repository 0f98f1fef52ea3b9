/*
 * Shows modal retry dialogs for SOAPManager failures inside an Activity. Both behave alike: back
 * presses and outside taps cannot dismiss them, the positive button re-runs call(WsCallInterface,
 * JSoapCallback), which picks the route and checks the network again, and the negative button
 * finishes the Activity unless it is already finishing, leaving the callback with no further
 * outcome.
 */
package it.ixrafen.wslibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public class UtilityWS
{
	/**
	 * Shown by SOAPManager before any request is sent, when no connected network is found.
	 */
	static public void networkErrorDialog(final SOAPManager task, final Activity activity, final WsCallInterface call, final JSoapCallback callback)
	{
		AlertDialog errorDialog = new AlertDialog.Builder(activity)
			.setMessage(activity.getString(R.string.errore_connessione))
				.setTitle("Attenzione!")
					.setPositiveButton("Si", new DialogInterface.OnClickListener()
						{
							public void onClick(
								DialogInterface dialog, int which)
							{
								task.call(call, callback);
							}
						})
							.setNegativeButton("No", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which)
									{
										if (!activity.isFinishing())
										{
											activity.finish();
										}
									}
								})
						.create();

		errorDialog.setCancelable(false);
		errorDialog.show();

	}
	/**
	 * Shown after a non-fault I/O error; SOAPManager posts it to the main thread.
	 */
	static public void serverErrorDialog(final SOAPManager task, final Activity activity, final WsCallInterface call, final JSoapCallback callback)
	{
		AlertDialog errorDialog = new AlertDialog.Builder(activity)
			.setMessage(activity.getString(R.string.errore_connessione))
				.setTitle("Attenzione!")
					.setPositiveButton("Si", new DialogInterface.OnClickListener()
						{
							public void onClick(
								DialogInterface dialog, int which)
							{
								task.call(call, callback);
							}
						})
							.setNegativeButton("No", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which)
									{
										if (!activity.isFinishing())
										{
											activity.finish();
										}
									}
								})
						.create();

		errorDialog.setCancelable(false);
		errorDialog.show();

	}

}
