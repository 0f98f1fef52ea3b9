/*
 * Binds a conversation's MessaggioWS list to the row views of AbstractChatAdapter, which provides
 * the view holder and calls the hooks overridden here. A message counts as the user's own when its
 * IDInserzionista equals the client id of the user held by NavigationManager. That test selects
 * both the row layout code and whether the read or delivered icons appear. Each row shows either a
 * sending spinner, an error icon, or the time, with a date header only where the date changes from
 * the previous message. Retrying a failed message is delegated to the host activity, cast to
 * AbstractChatActivity.
 */
package it.ixrafen.annuncilibrary.adapter;

import android.app.Activity;
import android.view.View;

import it.ixrafen.annuncilibrary.model.ws.conversations.MessaggioWS;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.messaggi.activity.AbstractChatActivity;
import it.ixrafen.messaggi.adapter.AbstractChatAdapter;
import it.ixrafen.silibrary.util.Utility;

import java.util.List;

/**
 * Adapter per la lista dei messaggi
 */
public class ChatAdapter extends AbstractChatAdapter {

    /**
     * Costruttore
     *
     * @param messaggi Lista dei messaggi da gestire
     * @param activity Activity da cui proviene la RecyclerView da gestione
     */
    public ChatAdapter(Activity activity, List<MessaggioWS> messaggi) {
        // messaggi and activity are inherited fields, so the base adapter and these overrides work
        // on the same list and host.
        this.messaggi = messaggi;
        this.activity = activity;
    }

    /**
     * The position is ignored: retry always calls reinvia on the host, which therefore must be an
     * AbstractChatActivity.
     */
    @Override
    protected void retryAndNotifyAdapter(int position) {
        ((AbstractChatActivity) activity).reinvia();
    }

    /**
     * A row is in error exactly when its message reports isErrore.
     */
    @Override
    protected boolean onError(int position) {
        return ((MessaggioWS) messaggi.get(position)).isErrore();
    }

    /**
     * Ownership is the only input here, compared through NavigationManager's current user, which
     * must be set when rows are laid out.
     */
    @Override
    protected int selectLayout(int position) {
        // 2: messaggio inviato dall'utente, 3: messaggio ricevuto
        if (((MessaggioWS) messaggi.get(position)).getIDInserzionista() == NavigationManager.getInstance(activity).getUtente().getIdCliente()) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    protected void binding(AbstractChatAdapter.ViewHolder viewHolder, int position) {
        viewHolder.messaggio.setText(((MessaggioWS) messaggi.get(position)).getMessaggio());
        // A pending message takes precedence over the error flag: only the progress indicator
        // shows, with time, date header and error hidden.
        if (((MessaggioWS) messaggi.get(position)).isDaInviare()) {
            viewHolder.layoutData.setVisibility(View.GONE);
            viewHolder.ora.setVisibility(View.GONE);
            viewHolder.progress.setVisibility(View.VISIBLE);
            viewHolder.error.setVisibility(View.GONE);
        } else {
            // A failed message shows only the error icon; time and date header stay hidden.
            if (((MessaggioWS) messaggi.get(position)).isErrore()) {
                viewHolder.layoutData.setVisibility(View.GONE);
                viewHolder.ora.setVisibility(View.GONE);
                viewHolder.progress.setVisibility(View.GONE);
                viewHolder.error.setVisibility(View.VISIBLE);
            } else {
                viewHolder.progress.setVisibility(View.GONE);
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.ora.setVisibility(View.VISIBLE);
                String ora = ((MessaggioWS) messaggi.get(position)).getOraRegistrazione();
                // Drops the last three characters of the time string, so a value such as
                // "14:35:20" is shown as "14:35".
                viewHolder.ora.setText(ora.substring(0, ora.length() - 3));
                String data = Utility.prettyPrintDataMessaggio(((MessaggioWS) messaggi.get(position)).getDataRegistrazione());
                // The first message always gets a date header, as there is no earlier message to
                // compare with.
                if (position == 0) {
                    viewHolder.layoutData.setVisibility(View.VISIBLE);
                    viewHolder.data.setText(data);
                } else {
                    String dataPrecedente = Utility.prettyPrintDataMessaggio(((MessaggioWS) messaggi.get(position - 1)).getDataRegistrazione());
                    // Dates are compared after formatting, so a header appears only where the
                    // formatted date differs from the previous message's; consecutive messages
                    // with the same formatted date share one header.
                    if (data.equals(dataPrecedente)) {
                        viewHolder.layoutData.setVisibility(View.GONE);
                    } else {
                        viewHolder.layoutData.setVisibility(View.VISIBLE);
                        viewHolder.data.setText(data);
                    }
                }
            }
        }
        // Read and delivered icons apply only to the user's own messages: read shows visualizzato,
        // unread shows consegnato, and received messages hide both. Both icons are set in every
        // branch because holders are recycled.
        if (((MessaggioWS) messaggi.get(position)).getIDInserzionista() == NavigationManager.getInstance(activity).getUtente().getIdCliente()) {
            if (((MessaggioWS) messaggi.get(position)).isLetto()) {
                viewHolder.visualizzato.setVisibility(View.VISIBLE);
                viewHolder.consegnato.setVisibility(View.GONE);
            } else {
                viewHolder.visualizzato.setVisibility(View.GONE);
                viewHolder.consegnato.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.visualizzato.setVisibility(View.GONE);
            viewHolder.consegnato.setVisibility(View.GONE);
        }
    }

}
