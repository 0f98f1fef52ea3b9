/*
 * Supplies the app-specific pieces that AbstractMessaggiFragment asks for: how to find the user,
 * build the service and call, store the result, build the chat adapter, react to the login button
 * and load the animation. The conversation list comes from a ChatCall on
 * "ElencoConversazioniInserzionista" for the user's client id and is kept in chat, which
 * isListChatfilled and defineAdapter read. Between onCreate and onDestroy a preference flag is
 * stored, and a local broadcast receiver refetches the list on every "NUOVO_MESSAGGIO" intent.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.LoginActivity;
import it.ixrafen.annuncilibrary.adapter.ElencoChatAdapter;
import it.ixrafen.annuncilibrary.call.ChatCall;
import it.ixrafen.annuncilibrary.model.ws.conversations.ChatWS;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.request.ElencoConversazioniRequest;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.messaggi.fragment.AbstractMessaggiFragment;
import it.ixrafen.silibrary.util.Utility;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.WsCallInterface;

import java.util.ArrayList;

public class MessaggiFragmentV2 extends AbstractMessaggiFragment {


    private UtenteWS utente;
    private ArrayList<ChatWS> chat;

    /**
     * Each "NUOVO_MESSAGGIO" broadcast triggers another fetch through the superclass's
     * callRecuperaMessaggi.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            callRecuperaMessaggi();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is deleted again in onDestroy, so it is present only while an instance of this
        // fragment exists.
        Utility.savePreferences(getActivity().getApplicationContext(),  "insertionits_messagges", true);
        // Registered with the application context's LocalBroadcastManager; onDestroy unregisters
        // from the same manager, so the receiver stops after the fragment is destroyed.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(mMessageReceiver, new IntentFilter("NUOVO_MESSAGGIO"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utility.deletePreferences(getActivity(), "insertionits_messagges");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(mMessageReceiver);
    }

    @Override
    protected void setService() {
        sm = new SOAPManager(getActivity());
    }

    @Override
    protected WsCallInterface defineCallInterface() {
       // Reads utente directly, so recuperaUtente must have stored a non-null user before this is
       // called.
       return new ChatCall(new ElencoConversazioniRequest(utente.getIdCliente()), "ElencoConversazioniInserzionista", ChatWS.class, false);
    }

    @Override
    protected void onCallSuccess(Object object) {
        // The untyped result is cast to a list of ChatWS without checking.
        chat = (ArrayList<ChatWS>) object;
    }

    @Override
    protected boolean isLoggedIn() {
        return (utente != null);
    }

    @Override
    protected boolean isListChatfilled() {
        // Both a null list and an empty list count as not filled.
        return !(chat == null || chat.size() == 0);
    }

    @Override
    protected void recuperaUtente() {
        utente = NavigationManager.getInstance(getActivity()).getUtente();
    }

    @Override
    protected void defineAdapter() {
        adapter = new ElencoChatAdapter(getActivity(), this, chat);
    }

    @Override
    protected void onClickEntra() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // Request code 2 is written as a literal here.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void definisciGif() {
        // Glide is given the application context, so this load follows the application's lifecycle
        // rather than the fragment's.
        Glide.with(getActivity().getApplicationContext()).asGif().load(R.drawable.area_messaggi).into(gif);
    }
}
