/*
 * Supplies the chat-list rows inherited from AbstractElencoChatAdapter. It fills each row from a
 * ChatWS and, on a tap, stores the chat in NavigationManager before opening ChatActivity from the
 * fragment.
 */
package it.ixrafen.annuncilibrary.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import it.ixrafen.annuncilibrary.activity.ChatActivity;
import it.ixrafen.annuncilibrary.model.ws.conversations.ChatWS;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.messaggi.adapter.AbstractElencoChatAdapter;

import java.util.List;

public class ElencoChatAdapter extends AbstractElencoChatAdapter {

		public ElencoChatAdapter(Activity activity, Fragment fragment, List<ChatWS> chat) {
			this.chat = chat;
			this.activity = activity;
			this.fragment = fragment;
		}

		@Override
		protected void binding(ViewHolder holder, int position) {
			holder.nome.setText(((ChatWS) chat.get(position)).getNome());
		holder.titoloAnnuncio.setText(((ChatWS) chat.get(position)).getTitoloAnnuncio());
			holder.ultimoMessaggio.setText(((ChatWS) chat.get(position)).getTestoUltimoMessaggio());
			// A count of zero hides the unread badge. Setting GONE explicitly clears a badge left
			// on a recycled row.
			if(((ChatWS) chat.get(position)).getNonLetti() != 0){
				holder.messaggiNonLetti.setVisibility(View.VISIBLE);
				holder.messaggiNonLetti.setText(String.valueOf(((ChatWS) chat.get(position)).getNonLetti()));
			}else {
				holder.messaggiNonLetti.setVisibility(View.GONE);
			}
		}

		@Override
		protected void chatOnClick(int position) {
			// The chat is stored before the launch so it is set when ChatActivity starts. Because
			// the fragment starts the activity, the result comes back to that fragment with
			// request code 2.
			NavigationManager.getInstance(activity).setChat((ChatWS) chat.get(position));
			Intent intent = new Intent(activity, ChatActivity.class);
			fragment.startActivityForResult(intent, 2);
		}
}
