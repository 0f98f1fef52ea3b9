/*
 * Runs the chat about an ad on top of the hooks that AbstractChatActivity calls. The chat is
 * opened either from a ChatWS taken from NavigationManager, which names an existing thread by its
 * parent contact id, or from a VediAnnuncioGenericoWS, which names only the ad. One ChatRequest
 * built from that start is reused both to load the conversation and to poll for new messages.
 * messaggi is the list the adapter draws, while messaggiDaInviare holds the local copies that
 * still wait for a server reply. Values read from NavigationManager are then cleared there, and
 * onRotation puts them back before the activity is recreated.
 */
package it.ixrafen.annuncilibrary.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import it.ixrafen.annuncilibrary.adapter.ChatAdapter;
import it.ixrafen.annuncilibrary.call.BloccatoDaCall;
import it.ixrafen.annuncilibrary.call.ChatCall;
import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.conversations.ChatWS;
import it.ixrafen.annuncilibrary.model.ws.conversations.ConversazioneWS;
import it.ixrafen.annuncilibrary.model.ws.conversations.MessaggioWS;
import it.ixrafen.annuncilibrary.model.ws.detail.VediAnnuncioGenericoWS;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.request.BloccaSbloccaRequest;
import it.ixrafen.annuncilibrary.request.BloccatoDaRequest;
import it.ixrafen.annuncilibrary.request.ChatRequest;
import it.ixrafen.annuncilibrary.request.EliminaConversazioneRequest;
import it.ixrafen.annuncilibrary.request.InviaMessaggioRequest;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.messaggi.R;
import it.ixrafen.messaggi.activity.AbstractChatActivity;
import it.ixrafen.silibrary.util.Utility;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.WsCallInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatActivity extends AbstractChatActivity {

    /**
     * Set only when the screen was opened from an existing chat; whether it is null picks the
     * branch in saveActivityState, initToolbarAndCall and checkEmptyChat.
     */
    private ChatWS chat;

    private UtenteWS utente;

    /**
     * Built once in initToolbarAndCall and shared by getCheckCall and
     * getRecuperaConversazioneCall, so both calls use the same key.
     */
    private ChatRequest request;
    private AnnuncioListaWS annuncio;
    private VediAnnuncioGenericoWS annuncioGenerico;
    /**
     * Null until the server answers or a rotation restores it; while null, checkLocked hides the
     * send layout and displayMenu leaves the menu unchanged.
     */
    private ConversazioneWS conversazione;
    private BloccatoDaRequest bloccatoDaRequest;
    private LinearLayoutManager layoutManager;
    private FloatingActionButton sendButton;

    /**
     * The same list object is handed to ChatAdapter, so changes made here appear after
     * notifyDataSetChanged without building a new adapter.
     */
    private List<MessaggioWS> messaggi;

    /**
     * Messages already shown but not yet confirmed; onSendSuccess removes an entry and
     * notifyAdapterSomethingGoesWrong marks its twin in messaggi as failed, both matching by text.
     */
    private List<MessaggioWS> messaggiDaInviare = new CopyOnWriteArrayList<>();

    /**
     * Overwritten with each polling result in checkNuoviMessaggiOnSuccess.
     */
    private List<MessaggioWS> nuoviMessaggi = new CopyOnWriteArrayList<>();


    /**
     * Registered in startCheck and unregistered in onStop, so polling is driven only while the
     * activity is started.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // arrivo di un nuovo messaggio: controllo i nuovi messaggi della conversazione
            ChatActivity.this.checkNuoviMessaggi();
        }
    };

    /**
     * Removes the preference keys written by saveActivityState.
     */
    @Override protected void deleteActivityState() {
        Utility.deletePreferences(getApplicationContext(), "chat_running");
        Utility.deletePreferences(getApplicationContext(), "id_annuncio");
        Utility.deletePreferences(getApplicationContext(), "chat_running");
    }

    /**
     * Records that a chat is open and the ad it belongs to; without a chat the ad id comes from
     * annuncioGenerico, which initToolbarAndCall set in that case.
     */
    @Override protected void saveActivityState() {
        Utility.savePreferences(getApplicationContext(), "chat_running", true);
        if (chat != null) {
            Utility.savePreferences(getApplicationContext(), "id_annuncio", chat.getIDAnnuncio());
        } else {
            Utility.savePreferences(getApplicationContext(), "id_annuncio",
                annuncioGenerico.getIDAnnuncio());
        }
    }

    /**
     * Marks the list as scrolled to the bottom when the last fully visible row is the last
     * message, for example position 9 of 10 messages. With no messages and no rows shown, both
     * sides are -1, which RecyclerView uses for no position.
     */
    @Override protected void checkIfLast() {
        layoutManager = (LinearLayoutManager) recyclerMessage.getLayoutManager();
        recyclerMessage.setLayoutManager(layoutManager);
        if (layoutManager.findLastCompletelyVisibleItemPosition() == (messaggi.size() - 1)) {
            setScrolledToTheBottom(true);
        } else {
            setScrolledToTheBottom(false);
        }
    }


    /**
     * Fills the ad header from the loaded conversation when fromConversazione is true, and
     * otherwise from the ad held by NavigationManager.
     */
    protected void initHeaderAnnuncio(boolean fromConversazione) {
        headerAnnuncio = findViewById(R.id.headerAnnuncio);
        fotoAnnuncio = (ImageView) findViewById(R.id.fotoAnnuncio);
        titoloAnnuncio = (TextView) findViewById(R.id.titoloAnnuncio);
        headerAnnuncio.setVisibility(View.VISIBLE);
        if (fromConversazione) {
            // An invalid or missing ad keeps the header visible but shows the "not available" text
            // instead of a photo and title.
            if (this.conversazione != null && this.conversazione.isAnnuncioValido()) {
                if (this.conversazione.getFotoPrincipale() != null
                    && !TextUtils.isEmpty(this.conversazione.getFotoPrincipale())) {
                    RequestOptions transformNoRadius = new RequestOptions().transform(new CenterCrop(),
                        new RoundedCorners(10));
                    // This name is not URL-encoded first; only "+" is turned into "%20" before it
                    // is appended to the preview path.
                    Glide.with(getApplicationContext()).load(
                        "https://immagini.annunci.example/Public/FotoPreview/" + this.conversazione.getFotoPrincipale()
                            .replace("+", "%20"))
                        .apply(transformNoRadius)
                        .placeholder(it.ixrafen.annuncilibrary.R.drawable.placeholder_chat)
                        .into(fotoAnnuncio);
                }
                titoloAnnuncio.setText(this.conversazione.getTitoloAnnuncio());
            } else {
                titoloAnnuncio.setText(getString(it.ixrafen.annuncilibrary.R.string.annuncio_non_disponibile));
            }
        } else {
            RequestOptions transform = new RequestOptions().transform(new CenterCrop(),
                new RoundedCorners(10));
            this.annuncio = NavigationManager.getInstance(getApplicationContext()).getAnnuncio();
            if (annuncio != null && annuncio.getNomefotoPrincipale() != null
                && !TextUtils.isEmpty(annuncio.getNomefotoPrincipale())) {
                String fileName = null;
                try {
                    // URLEncoder writes spaces as "+", so "foto 1.jpg" becomes "foto+1.jpg" and
                    // then "foto%201.jpg" by the replace below. A literal "+" in a name is encoded
                    // as "%2B" and is left alone.
                    fileName = URLEncoder.encode(annuncio.getNomefotoPrincipale(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java runtime must support, so this branch only
                    // replaces spaces directly as a fallback.
                    fileName = annuncio.getNomefotoPrincipale().replace(" ", "%20");
                }
                Glide.with(getApplicationContext()).load(
                    "https://immagini.annunci.example/Public/FotoPreview/" + fileName.replace("+", "%20"))
                    .apply(transform)
                    .placeholder(it.ixrafen.annuncilibrary.R.drawable.placeholder_chat)
                    .into(fotoAnnuncio);
            }
            titoloAnnuncio.setText(annuncio.getTitolo());
        }
    }

    /**
     * setServices runs first, so the SOAP managers exist before any call is made. The unused key
     * of the ChatRequest is passed as 0: the ad id for an existing chat, the parent contact id for
     * a new one.
     */
    @Override protected void initToolbarAndCall() {
        setServices();
        utente = NavigationManager.getInstance(getApplicationContext()).getUtente();
        chat = NavigationManager.getInstance(getApplicationContext()).getChat();
        if (chat != null) {
            // Clearing the hand-off keeps a later chat screen from reusing this chat.
            NavigationManager.getInstance(getApplicationContext()).setChat(null);
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(chat.getNome());
            request = new ChatRequest(utente.getIdCliente(), 0, chat.getIDContattoPadre());
        } else {
            annuncioGenerico = NavigationManager.getInstance(getApplicationContext())
                .getAnnuncioGenerico();
            NavigationManager.getInstance(getApplicationContext()).setAnnuncioGenerico(null);
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(annuncioGenerico.getInserzionista().getNome());
            request = new ChatRequest(utente.getIdCliente(), annuncioGenerico.getIDAnnuncio(), 0);
        }
    }


    /**
     * Each block flag hides the send layout and shows its own snackbar; with no conversation yet
     * the layout is hidden without a message.
     */
    @Override protected void checkLocked() {
        if (conversazione != null) {
            if (conversazione.isHaBloccato()) {
                hideSendLayout(true);
                Snackbar.make(layout, getString(it.ixrafen.annuncilibrary.R.string.sblocca_per_chattare),
                    Snackbar.LENGTH_LONG)
                    .show();
            } else if (conversazione.isEBloccato()) {
                hideSendLayout(true);
                Snackbar.make(layout, getString(it.ixrafen.annuncilibrary.R.string.sei_stato_bloccato),
                    Snackbar.LENGTH_LONG)
                    .show();
            }
        } else {
            hideSendLayout(true);
        }
    }

    /**
     * Adding the message to both lists shows the bubble at once and queues it, so the server reply
     * or error can later be matched to it by text.
     */
    @Override protected void generateMessage(String message) {
        MessaggioWS nuovoMessaggio = new MessaggioWS(message, true, utente.getIdCliente());
        messaggi.add(nuovoMessaggio);
        messaggiDaInviare.add(nuovoMessaggio);
        recyclerMessage.scrollToPosition(messaggi.size() - 1);
        adapter.notifyDataSetChanged();
    }

    @Override protected boolean canSend() {
        return !TextUtils.isEmpty(textMessage.getText().toString());
    }

    @Override protected void scrollToLastPosition() {
        recyclerMessage.scrollToPosition(messaggi.size() - 1);
    }


    /**
     * A first chat gets a fresh empty list; otherwise the adapter wraps the messages already
     * loaded or restored into messaggi.
     */
    @Override protected void defineAdapter(boolean firstChat) {
        if (firstChat) {
            messaggi = new CopyOnWriteArrayList<>();
            adapter = new ChatAdapter(this, messaggi);
        } else {
            adapter = new ChatAdapter(this, messaggi);
        }
    }

    /**
     * Only the local flag changes; the menu is rebuilt so displayMenu can apply the new state.
     */
    @Override protected void setLockedOrUnLocked(boolean locked) {
        conversazione.setHaBloccato(locked);
        invalidateOptionsMenu();
    }

    /**
     * Items are addressed by index 0 to 2. If the user is blocked (isEBloccato), all three are
     * hidden; if isHaBloccato, item 0 is hidden and items 1 and 2 are shown; otherwise items 0 and
     * 2 are shown and item 1 is hidden.
     */
    @Override protected void displayMenu() {
        if (conversazione != null) {
            if (conversazione.isEBloccato()) {
                menu.getItem(0).setVisible(false);
                menu.getItem(1).setVisible(false);
                menu.getItem(2).setVisible(false);
            } else {
                if (conversazione.isHaBloccato()) {
                    menu.getItem(0).setVisible(false);
                    menu.getItem(1).setVisible(true);
                    menu.getItem(2).setVisible(true);
                } else {
                    menu.getItem(0).setVisible(true);
                    menu.getItem(1).setVisible(false);
                    menu.getItem(2).setVisible(true);
                }
            }
        }
    }

    /**
     * Takes back the queue saved by onRotation into a new copy-on-write list and clears the
     * hand-off.
     */
    @Override protected void recuperaMessaggiDaInviare() {
        messaggiDaInviare = new CopyOnWriteArrayList<>(
            NavigationManager.getInstance(getApplicationContext()).getMessaggiDaInviare());
        NavigationManager.getInstance(getApplicationContext()).setMessaggiDaInviare(null);
    }

    /**
     * Stores what the next instance needs. The shown messages are copied into conversazione, so
     * getConversazione can restore them from it. annuncioGenerico is stored in both branches,
     * because a chat with no conversation yet is keyed only by the ad.
     */
    @Override protected void onRotation() {
        NavigationManager.getInstance(getApplicationContext()).setChat(chat);
        if (conversazione != null) {
            if (messaggi != null) {
                conversazione.setMessaggi(new ArrayList<>(messaggi));
            }
            NavigationManager.getInstance(getApplicationContext()).setConversazione(conversazione);
            NavigationManager.getInstance(getApplicationContext())
                .setMessaggiDaInviare(new ArrayList<>(messaggiDaInviare));
            NavigationManager.getInstance(getApplicationContext())
                .setAnnuncioGenerico(annuncioGenerico);
        } else {
            NavigationManager.getInstance(getApplicationContext())
                .setAnnuncioGenerico(annuncioGenerico);
        }
    }

    /**
     * Each kind of web service call gets its own SOAPManager.
     */
    @Override protected void setServices() {
        smRecuperoConversazione = new SOAPManager(this);
        smInvia = new SOAPManager(this);
        smBlocca = new SOAPManager(this);
        smSblocca = new SOAPManager(this);
        smElimina = new SOAPManager(this);
        smCheck = new SOAPManager(this);
        smBloccatoDa = new SOAPManager(this);
    }

    /**
     * Deletes by the conversation's parent contact id, so it needs a loaded conversazione.
     */
    @Override protected WsCallInterface getEliminaChatCall() {
        EliminaConversazioneRequest eliminaConversazioneRequest = new EliminaConversazioneRequest(
            conversazione.getIDContattoPadre(), utente.getIdCliente());
        return new ChatCall(eliminaConversazioneRequest, "EliminaConversazione", null, false);
    }


    /**
     * Blocking and unblocking send the same request; only the operation name differs.
     */
    @Override protected WsCallInterface getLockUnlockCall(boolean lock) {
        BloccaSbloccaRequest request = new BloccaSbloccaRequest(utente.getIdCliente(),
            conversazione.getIDAltroInserzionista());
        if (lock) {
            return new ChatCall(request, "BloccaInserzionista", null, false);
        } else {
            return new ChatCall(request, "SbloccaInserzionista", null, false);
        }
    }


    @Override protected WsCallInterface getRecuperaBloccatoDaCall() {
        // The argument order here is the other user first and the current user second, the reverse
        // of BloccaSbloccaRequest.
        bloccatoDaRequest = new BloccatoDaRequest(conversazione.getIDAltroInserzionista(),
            utente.getIdCliente());
        return new BloccatoDaCall(bloccatoDaRequest, "BloccatoDa");
    }


    @Override protected void hideSendButton(boolean hide) {
        sendButton = (FloatingActionButton) findViewById(it.ixrafen.annuncilibrary.R.id.invia);
        if (hide) {
            sendButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the conversation stored by onRotation; messaggi is replaced only when one was
     * stored.
     */
    @Override protected void getConversazione() {
        conversazione = NavigationManager.getInstance(getApplicationContext()).getConversazione();
        NavigationManager.getInstance(getApplicationContext()).setConversazione(null);
        if (conversazione != null) {
            messaggi = new CopyOnWriteArrayList<>(this.conversazione.getMessaggi());
        }
    }

    @Override protected void notifyAdapterSomethingGoesWrong(String messaggio) {
        // Messages are matched by text, so every queued message with the same text is marked as
        // failed.
        for (MessaggioWS messaggioWS : messaggi) {
            if (messaggioWS.getMessaggio().equals(messaggio)
                && messaggiDaInviare.contains(messaggioWS)) {
                messaggioWS.setErrore(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The text comes from the testoMessaggio field, which the caller sets before send(). An
     * existing conversation sends its ad and parent contact ids, while a new one sends the generic
     * ad id with parent 0. Either way a MessaggioWS is expected back.
     */
    @Override protected WsCallInterface getInviaMessaggioCall() {
        InviaMessaggioRequest inviaMessaggioRequest = null;
        if (conversazione != null) {
            inviaMessaggioRequest = new InviaMessaggioRequest(conversazione.getIDAnnuncio(),
                utente.getNome(), utente.getEmail(), testoMessaggio, utente.getIdCliente(),
                conversazione.getIDContattoPadre());
            return new ChatCall(inviaMessaggioRequest, "InserisciContatto", MessaggioWS.class,
                true);
        } else {
            inviaMessaggioRequest = new InviaMessaggioRequest(annuncioGenerico.getIDAnnuncio(),
                utente.getNome(), utente.getEmail(), testoMessaggio, utente.getIdCliente(), 0);
            return new ChatCall(inviaMessaggioRequest, "InserisciContatto", MessaggioWS.class,
                true);
        }
    }

    @Override protected void sendOnPostExecute() {
        recyclerMessage.scrollToPosition(messaggi.size() - 1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Listens for new-message broadcasts only when there are messages and neither block flag is
     * set; when messaggi has entries, conversazione is expected to be loaded as well.
     */
    @Override protected void startCheck() {
        if (messaggi != null && messaggi.size() > 0) {
            if (!conversazione.isHaBloccato() && !conversazione.isEBloccato()) {
                LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                    new IntentFilter("NUOVO_MESSAGGIO"));
            }
        }
    }

    /**
     * Polls with the same request as the initial load, but parses the reply as MessaggioWS.
     */
    @Override protected WsCallInterface getCheckCall() {
        return new ChatCall(request,
            "NuoviContattiConversazioneInserzionistaDaAnnuncioODaIDContattoPadre",
            MessaggioWS.class, false);
    }

    @Override protected WsCallInterface getRecuperaConversazioneCall() {
        return new ChatCall(request, "ConversazioneInserzionistaDaAnnuncioODaIDContattoPadre",
            ConversazioneWS.class, true);
    }

    /**
     * The server result always replaces conversazione, even when messaggi is left as it was.
     */
    @Override protected void onRecuperaConversazioneSuccess(Object messaggio) {
        conversazione = (ConversazioneWS) messaggio;
        // senza contatto padre la conversazione non ha ancora messaggi da caricare
        if (conversazione.getIDContattoPadre() != 0L) {
            messaggi = new CopyOnWriteArrayList<>(conversazione.getMessaggi());
        }
    }


    /**
     * The header source follows how the chat was opened. An empty list draws the empty state and
     * leaves loaded false; otherwise the chat is drawn and scrolled to the last message.
     */
    @Override protected void checkEmptyChat() {
        if (chat != null) {
            initHeaderAnnuncio(true);
        } else {
            initHeaderAnnuncio(false);
        }
        if (messaggi == null || messaggi.size() <= 0) {
            drawChat(true);
            loaded = false;
        } else {
            loaded = true;
            drawChat(false);
            recyclerMessage.scrollToPosition(messaggi.size() - 1);
        }
    }

    /**
     * Failed messages are first flipped back to pending so the adapter redraws them as sending.
     * Then each queued text is put into testoMessaggio and sent. The copy-on-write loop walks a
     * snapshot, so removals made by onSendSuccess during the loop do not disturb it.
     */
    @Override public void reinvia() {
        for (MessaggioWS messaggio : messaggi) {
            if (messaggio.isErrore()) {
                messaggio.setErrore(false);
                messaggio.setDaInviare(true);
            }
        }
        adapter.notifyDataSetChanged();
        if (messaggiDaInviare != null && messaggiDaInviare.size() > 0) {
            for (MessaggioWS messaggio : messaggiDaInviare) {
                testoMessaggio = messaggio.getMessaggio();
                send();
            }
        }
        adapter.setCanSend(true);
    }

    /**
     * New messages are added only when both the reply and the current list are non-empty, so an
     * empty chat ignores them here. Existing messages are marked read, and the list is rebuilt in
     * place, keeping the object the adapter holds. For example, 3 shown plus 2 new gives 5, with
     * the first 3 read.
     */
    @Override protected void checkNuoviMessaggiOnSuccess(Object messaggio) {
        nuoviMessaggi = (List<MessaggioWS>) messaggio;
        if (nuoviMessaggi != null && nuoviMessaggi.size() > 0 && this.messaggi != null
            && this.messaggi.size() > 0) {
            for (MessaggioWS messaggioWS : this.messaggi) {
                messaggioWS.setLetto(true);
            }
            List<MessaggioWS> nuovaLista = new ArrayList<>(this.messaggi);
            nuovaLista.addAll(nuoviMessaggi);
            this.messaggi.clear();
            this.messaggi.addAll(nuovaLista);
        }
    }

    /**
     * Pairs with the registration in startCheck.
     */
    @Override protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override protected void onSendSuccess(Object messaggio) {
        MessaggioWS nuovoMessaggio = (MessaggioWS) messaggio;
        // The queued local copy is replaced by the server copy with the same text; the
        // copy-on-write iterator keeps working while the list changes.
        for (MessaggioWS messaggioWS : messaggi) {
            if (nuovoMessaggio.getMessaggio().equals(messaggioWS.getMessaggio())
                && messaggiDaInviare.contains(messaggioWS)) {
                messaggi.remove(messaggioWS);
                messaggi.add(nuovoMessaggio);
                break;
            }
        }
        // Only the first queued entry with that text is removed, so two queued "ciao" messages are
        // confirmed one reply at a time.
        for (MessaggioWS messaggio1 : messaggiDaInviare) {
            if (nuovoMessaggio.getMessaggio().equals(messaggio1.getMessaggio())) {
                messaggiDaInviare.remove(messaggio1);
                break;
            }
        }
    }
}
