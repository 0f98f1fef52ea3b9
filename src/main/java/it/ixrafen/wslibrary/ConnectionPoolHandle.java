/*
 * Tracks the web-service calls an activity registers so that failed ones can be retried together
 * once the user agrees. registra stores each call as a four-element list, and gestisciErrore looks
 * a call up by method name and moves it into an error queue. It then shows a non-cancelable dialog
 * on the UI thread: "Si" re-sends every queued call through its SOAPManager, and "No" finishes the
 * activity. registra must run before gestisciErrore or annullaRegistrazione, because both iterate
 * chiamateRegistrate, which stays null until the first registration.
 */
package it.ixrafen.wslibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.WsCallInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectionPoolHandle {
    private Activity activity;

    /**
     * Each entry holds the method name, the WsCallInterface, the JSoapCallback and the SOAPManager
     * at indexes 0 to 3, and the casts elsewhere rely on that order.
     */
    private List<List<Object>> chiamateRegistrate;
    private List<List<Object>> chiamateInErrore;
    /**
     * Allows only one dialog at a time; errors arriving while it is open just join
     * chiamateInErrore and are retried by the same click.
     */
    private boolean showErrorDialog = true;

    public ConnectionPoolHandle(Activity activity) {
        this.activity = activity;
    }

    public synchronized void registra(WsCallInterface wsCall, JSoapCallback soapCallback, SOAPManager soapManager){
        if(chiamateRegistrate == null)
            chiamateRegistrate = new CopyOnWriteArrayList<>();

        List<Object> chiamata = new ArrayList<>();
        chiamata.add(wsCall.getMethodName());
        chiamata.add(wsCall);
        chiamata.add(soapCallback);
        chiamata.add(soapManager);

        chiamateRegistrate.add(chiamata);
    }

    /**
     * Matches on the name the call object reports and removes every matching entry; the
     * copy-on-write list allows removal during the loop.
     */
    public synchronized void annullaRegistrazione(String methodName){
        for(List<Object> chiamata: chiamateRegistrate){
            if(((WsCallInterface)chiamata.get(1)).getMethodName().equals(methodName)){
                chiamateRegistrate.remove(chiamata);
            }
        }
    }

    public synchronized void gestisciErrore(String methodName){
        List<Object> chiamata = recuperaChiamata(methodName);
        // Names that were never registered are ignored, and nothing is queued once the activity is
        // finishing.
        if(chiamata != null && !activity.isFinishing()){
            if(chiamateInErrore == null){
                chiamateInErrore = new CopyOnWriteArrayList<>();
            }

            chiamateInErrore.add(chiamata);

            if(showErrorDialog){
                showErrorDialog = false;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final AlertDialog dialog = new AlertDialog.Builder(activity)
                                .setMessage(activity.getString(R.string.errore_connessione))
                                .setTitle("Attenzione!")
                                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // The loop walks a snapshot of the list, so calls queued
                                        // during the retry wait for the next dialog.
                                        for(List<Object> chiamataInErrore : chiamateInErrore){
                                            WsCallInterface wsCall = (WsCallInterface) chiamataInErrore.get(1);
                                            JSoapCallback soapCallback = (JSoapCallback) chiamataInErrore.get(2);
                                            SOAPManager soapManager = (SOAPManager) chiamataInErrore.get(3);
                                            soapManager.recall(wsCall, soapCallback);
                                            chiamateInErrore.remove(chiamataInErrore);
                                        }
                                        showErrorDialog = true;
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        if(!activity.isFinishing())
                                            activity.finish();
                                    }
                                })
                                .create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                });
            }
        }
    }

    private List<Object> recuperaChiamata(String methodName){
        for(List<Object> chiamata: chiamateRegistrate){
            // Only the first entry with the name is returned, so of two registrations sharing a
            // name only the earlier one is ever retried.
            if(chiamata.get(0).equals(methodName)){
                return chiamata;
            }
        }

        return null;
    }
}
