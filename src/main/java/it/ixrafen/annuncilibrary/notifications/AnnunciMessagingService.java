/*
 * Receives Firebase push messages and routes new-contact ones: when the app is in front,
 * messageOnChat either broadcasts NUOVO_MESSAGGIO inside the app so an open chat or message list
 * can refresh, or posts a system notification; when the app is in the background a notification is
 * posted directly. It also stores each refreshed push token in preferences.
 */
package it.ixrafen.annuncilibrary.notifications;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.silibrary.util.Utility;

import java.util.List;
import java.util.Map;

public class AnnunciMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Created in onCreate; the broadcasts in messageOnChat use it, so they rely on onCreate having
     * run first.
     */
    private LocalBroadcastManager broadcaster;
    /**
     * Last IDAnnuncio value parsed in messageOnChat, overwritten on each message that reaches the
     * open-chat branch.
     */
    private int idAnnuncio;
    /**
     * Passed as the last argument of every Util.sendNotification call in this class.
     */
    private String action = "MessaggiFragmentV2";

    @Override
    public void onCreate() {
        broadcaster = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Only the "NuovoContatto" template is handled; any other value is ignored, and a message
        // with no "template" key is ignored as well.
        String template = data.get("template");
        if (template == null) return;
        switch (template){
            case "NuovoContatto":
                if(isAppInForeground()) messageOnChat(remoteMessage);
                else {
                    Log.d(TAG, "From: " + remoteMessage.getFrom());
                    Util.sendNotification(getApplicationContext(),
                            remoteMessage.getNotification().getTitle(),
                            "Clicca per visualizzare",
                            remoteMessage.getNotification().getBody(),
                            getString(R.string.channel_id_notifica), "notifica",action);
                }
            break;
        }
    }

    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token: " + s);
        // Stored under "fcm_token", replacing any earlier token.
        Utility.savePreferences(getApplicationContext(), "fcm_token", s);
    }

    private boolean isAppInForeground(){
        List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // Looks only at the first process in the list: true just when its name equals this
        // package, ignoring case, and its importance is foreground; if another process is listed
        // first the result is false.
        return (appProcesses.get(0).processName.equalsIgnoreCase(getPackageName()) &&
                appProcesses.get(0).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
    }

    private void messageOnChat(RemoteMessage remoteMessage){
        // The branch depends only on the loaded value being non-null, not on whether it is true or
        // false; the same holds for the message-list check below.
        if(Utility.loadPreferences(getApplicationContext(), "chat_running", boolean.class)!=null){
            // chat aperta: si aggiorna solo se riguarda lo stesso annuncio
            idAnnuncio = Integer.parseInt(remoteMessage.getData().get("IDAnnuncio"));
            // Unboxes the stored id and compares it with the message's IDAnnuncio: with IDAnnuncio
            // "42" and a stored 42 the open chat is told to refresh, while with a stored 7 a
            // notification is posted instead.
            if((Integer) Utility.loadPreferences(getApplicationContext(), "id_annuncio", int.class) == idAnnuncio){
                Intent intent = new Intent("NUOVO_MESSAGGIO");
                // Local broadcast: only receivers registered in this app for NUOVO_MESSAGGIO get
                // it, and it carries no extras.
                broadcaster.sendBroadcast(intent);
            }else{
                Log.d(TAG, "From: " + remoteMessage.getFrom());
                Util.sendNotification(getApplicationContext(),
                        remoteMessage.getNotification().getTitle(),
                        "Tocca per visualizzare",
                        remoteMessage.getNotification().getBody(),
                        getString(R.string.channel_id_notifica), "notifica",action);

            }
        }else if(Utility.loadPreferences(getApplicationContext(), "insertionits_messagges", boolean.class)!=null){
            // lista messaggi aperta
            Intent intent = new Intent("NUOVO_MESSAGGIO");
            // Same bare broadcast as for the open chat, sent whatever announcement the message
            // concerns.
            broadcaster.sendBroadcast(intent);
        }else{
            // nessuna schermata messaggi aperta: notifica
            Log.d(TAG, "From: " + remoteMessage.getFrom());
            Util.sendNotification(getApplicationContext(),
                    remoteMessage.getNotification().getTitle(),
                    "Tocca per visualizzare",
                    remoteMessage.getNotification().getBody(),
                    getString(R.string.channel_id_notifica), "notifica",action);
        }
    }

}
