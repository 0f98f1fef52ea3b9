/*
 * Base RecyclerView adapter for a list of chats. Every row is inflated from one card layout and
 * filled by the subclass's binding. After binding, a click listener on the card forwards the
 * tapped position to the subclass's chatOnClick. The row count is the size of the chat list, which
 * must be assigned before the first count.
 */
package it.ixrafen.messaggi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.messaggi.R;

import java.util.List;

public abstract class AbstractElencoChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Fragment fragment;
    protected Activity activity;
    protected List chat;

    protected abstract void chatOnClick(int position);
    protected abstract void binding (final ViewHolder viewHolder, final int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_elenco_chat, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView principale;
        public TextView nome;
        public TextView titoloAnnuncio;
        public TextView ultimoMessaggio;
        public TextView messaggiNonLetti;

        public ViewHolder(View v) {
            super(v);

            // The inflated root itself is cast, so the layout's root element must be a CardView or
            // the cast throws ClassCastException.
            principale = (CardView) v;
            nome = (TextView) v.findViewById(R.id.nome);
            titoloAnnuncio = (TextView) v.findViewById(R.id.titoloAnnuncio);
            ultimoMessaggio = (TextView) v.findViewById(R.id.ultimoMessaggio);
            messaggiNonLetti = (TextView) v.findViewById(R.id.messaggiNonLetti);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder h = (ViewHolder)holder;

        binding(h, position);

        // Each bind replaces the previous listener. A recycled card therefore reports the position
        // it was last bound to.
        h.principale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatOnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.chat.size();
    }

}
