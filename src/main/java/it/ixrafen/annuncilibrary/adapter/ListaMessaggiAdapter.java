/*
 * Shows message headers in a RecyclerView as cards with the ad title, the sender's name and the
 * receipt date. Tapping a card stores its header in the NavigationManager singleton and then
 * starts RispondiMessaggioActivity; the intent carries no extras, so the header reaches that
 * activity only through NavigationManager.
 */
package it.ixrafen.annuncilibrary.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.RispondiMessaggioActivity;
import it.ixrafen.annuncilibrary.model.ws.conversations.TestataMessaggioWS;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.List;

@SuppressWarnings("ALL")
public class ListaMessaggiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView Principale;
        public TextView Titolo;
        public TextView Da;

        public ViewHolder(View v) {
            super(v);
            // The cast requires the root of adapter_lista_messaggi to be a CardView.
            Principale = (CardView)v;
            Titolo = v.findViewById(R.id.Titolo);
            Da = v.findViewById(R.id.Da);
        }
    }

    private List<TestataMessaggioWS> messaggi;
    private Activity activity;

    public ListaMessaggiAdapter(Activity activity,List<TestataMessaggioWS> testate) {
        messaggi=testate;
        this.activity=activity;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.adapter_lista_messaggi, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder h = (ViewHolder) holder;

        // Fields are joined with string concatenation, so a null value is shown as the text
        // "null".
        h.Titolo.setText("Annuncio: " + messaggi.get(position).getAnnuncio());
        h.Da.setText("Da: " + messaggi.get(position).getNomeContatto() + " - Ricevuto il " + messaggi.get(position).getDataRegistrazione());

        h.Principale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header is stored before startActivity, so it is already in place when the
                // activity is created.
                NavigationManager.getInstance(activity).setTestataMessaggio(messaggi.get(position));

                Intent i = new Intent(activity, RispondiMessaggioActivity.class);
                activity.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per header; the adapter has a single view type.
        return messaggi.size();
    }
}
