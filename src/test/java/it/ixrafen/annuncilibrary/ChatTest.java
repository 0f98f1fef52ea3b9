/*
 * Robolectric tests for the messaging screens: the conversation list in MainActivity's messages
 * tab, ChatActivity opened from that list or from an ad detail, and the new-message push handled
 * by AnnunciMessagingService. Each test runs against a BackEnd started from the data folder, with
 * the NavigationManager and LocalBroadcastManager singletons reset first, and user 7 is logged in
 * through the UTENTE preference. Tests act on views and the service directly, then use waitUntil,
 * which pumps the main looper, until the screen and the ChatContatto, ChatConversazione and
 * ChatBlocco tables reach the expected state. Some tests add rows themselves to play the other
 * user, 8.
 */
package it.ixrafen.annuncilibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;

import it.ixrafen.annuncilibrary.activity.ChatActivity;
import it.ixrafen.annuncilibrary.activity.LoginActivity;
import it.ixrafen.annuncilibrary.activity.MainActivity;
import it.ixrafen.annuncilibrary.fragment.MessaggiFragmentV2;
import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.detail.VediAnnuncioGenericoWS;
import it.ixrafen.annuncilibrary.model.ws.detail.VediInserzionistaWS;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.notifications.AnnunciMessagingService;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.silibrary.util.Utility;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackEnd;

/** Messaging: the conversation list, a conversation (ChatActivity) and the new-message push. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start(8089, Paths.get("stubs/server/data"));
        // a fresh NavigationManager reads the user this test leaves in its preferences
        Field instance = NavigationManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // receivers of the screens left open by earlier tests go with the old instance
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        Utility.savePreferences(context(), "accettate", true);
    }

    @After
    public void tearDown() {
        // @After stops the BackEnd even when the test failed.
        backEnd.stop();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user the login leaves in pref UTENTE (as StartTest does). */
    private static void login() {
        // Only the preference is written, not NavigationManager. Id 7 matches the BackEnd's
        // conversation 1, where user 8 is the other side.
        UtenteWS utente = new UtenteWS();
        utente.setIdCliente(7);
        utente.setNome("Mario");
        utente.setEmail("mario.rossi@example.it");
        Utility.savePreferences(context(), "UTENTE", utente);
    }

    private static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        // Each round idles the main looper before checking, so an answer posted just before is
        // seen in the same round. The label names the awaited state in the timeout message.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Texts of the view {@code id} in the shown rows of a list. */
    private static List<String> texts(RecyclerView list, int id) {
        // A RecyclerView creates its rows only when laid out, so it is measured and laid out at a
        // fixed 1080 by 4000 size before reading. Only the rows that fit that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static MainActivity messagesTab() {
        // Selecting the bottom navigation item swaps in the messages page, and the idle runs that
        // fragment change.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottoniera)).setSelectedItemId(R.id.messaggi);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static RecyclerView loadedList(MainActivity main) throws InterruptedException {
        // The list is looked up inside framePage, where the selected page lives.
        RecyclerView list = main.findViewById(R.id.framePage).findViewById(R.id.messaggi);
        // Ends either with an adapter set or with the empty-state view shown, so it serves both a
        // filled and an empty list.
        waitUntil("the conversation list", () -> list.getAdapter() != null || main.findViewById(R.id.nessunRisultato).getVisibility() == View.VISIBLE);
        return list;
    }

    /**
     * A conversation counts as loaded only when the progress view is gone and the list has an
     * adapter.
     */
    private static ChatActivity loaded(ChatActivity chat) throws InterruptedException {
        waitUntil("the conversation", () -> chat.findViewById(R.id.progress).getVisibility() == View.GONE
                && ((RecyclerView) chat.findViewById(R.id.listaMessaggi)).getAdapter() != null);
        return chat;
    }

    /** Opens the first conversation of the list as a tap on its row does. */
    private static ChatActivity openFromList() throws InterruptedException {
        MainActivity main = messagesTab();
        RecyclerView list = loadedList(main);
        texts(list, R.id.nome); // lays the rows out
        // Tapping row 0 starts ChatActivity through an intent, which is then used to build the
        // activity.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return loaded(Robolectric.buildActivity(ChatActivity.class, intent).setup().get());
    }

    /** The chat's menu as the toolbar shows it. */
    private static Menu menu(ChatActivity chat) {
        return ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu();
    }

    private static List<String> messages(ChatActivity chat) {
        // Returns the messaggio text of each bubble, in list order.
        return texts((RecyclerView) chat.findViewById(R.id.listaMessaggi), R.id.messaggio);
    }

    /**
     * Sets the text and clicks invia, as a user sends, and returns before the BackEnd answers.
     */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.testoMessaggio)).setText(text);
        chat.findViewById(R.id.invia).performClick();
    }

    private List<Map<String, String>> rows(String table, String key, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        // Reads under the lock on the BackEnd object, the same lock otherUserWrites and block take
        // when adding rows. The matches are copied into a new list, so callers never iterate the
        // live table.
        synchronized (backEnd) {
            for (Map<String, String> row : backEnd.rows(table)) if (value.equals(row.get(key))) found.add(row);
        }
        return found;
    }

    /** User 8 writes in conversation 1 (what InserisciContatto stores). */
    private void otherUserWrites(String text) {
        // A LinkedHashMap keeps the columns in insertion order. The message, id 90, goes into
        // conversation 1 from user 8 and is unread, so the list's unread count for that
        // conversation goes from 1 to 2.
        Map<String, String> m = new LinkedHashMap<>();
        m.put("IDContatto", "90");
        m.put("IDContattoPadre", "1");
        m.put("IDInserzionista", "8");
        m.put("Messaggio", text);
        m.put("DataRegistrazione", "2026-12-14T10:00:00");
        m.put("OraRegistrazione", "10:00:00");
        m.put("Letto", "false");
        synchronized (backEnd) {
            backEnd.rows("ChatContatto").add(m);
        }
    }

    private static void push() {
        // The push data names the NuovoContatto template and ad 101.
        Bundle data = new Bundle();
        data.putString("template", "NuovoContatto");
        data.putString("IDAnnuncio", "101");
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Luca Bianchi");
        data.putString("gcm.n.body", "Nuovo messaggio");
        // Robolectric creates the service and onMessageReceived is called directly, so no message
        // passes through Firebase.
        AnnunciMessagingService service = Robolectric.setupService(AnnunciMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void messagesTabListsTheConversations() throws Exception {
        login();
        RecyclerView list = loadedList(messagesTab());

        // The BackEnd data holds one conversation for user 7, with one unread message.
        assertEquals(List.of("Luca Bianchi"), texts(list, R.id.nome));
        assertEquals(List.of("Fiat Panda 1.2 Easy"), texts(list, R.id.titoloAnnuncio));
        assertEquals(List.of("Sabato mattina va bene?"), texts(list, R.id.ultimoMessaggio));
        assertEquals(List.of("1"), texts(list, R.id.messaggiNonLetti));
    }

    @Test
    public void listReloadsAfterLoginFromTheTab() throws Exception {
        MainActivity main = messagesTab();
        // When logged out, the tab shows layoutOff, with entra leading to LoginActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutOff).getVisibility());
        main.findViewById(R.id.entra).performClick();
        Intent loginIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        login(); // what a successful login leaves behind, then its answer
        // Delivering RESULT_FIRST_USER for the login intent is expected to reload the list and
        // switch to layoutOn.
        shadowOf(main).receiveResult(loginIntent, LoginActivity.RESULT_FIRST_USER, null);

        assertEquals(List.of("Luca Bianchi"), texts(loadedList(main), R.id.nome));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutOn).getVisibility());
    }

    @Test
    public void conversationFromTheListIsReadAndAnswered() throws Exception {
        login();
        ChatActivity chat = openFromList();
        assertEquals("Luca Bianchi", chat.getSupportActionBar().getTitle());
        assertEquals("Fiat Panda 1.2 Easy", ((TextView) chat.findViewById(R.id.titoloAnnuncio)).getText().toString());
        assertEquals(3, messages(chat).size());
        // Opening the conversation marks the other user's message 3 as read.
        assertEquals("true", rows("ChatContatto", "IDContatto", "3").get(0).get("Letto"));

        send(chat, "Sì, alle 10.");

        // The send is complete once the row exists and the list shows a fourth bubble with invia
        // visible again.
        waitUntil("the message sent", () -> rows("ChatContatto", "Messaggio", "Sì, alle 10.").size() == 1);
        waitUntil("the bubble confirmed", () -> messages(chat).size() == 4 && chat.findViewById(R.id.invia).getVisibility() == View.VISIBLE);
        assertEquals("Sì, alle 10.", messages(chat).get(3));
        Map<String, String> sent = rows("ChatContatto", "Messaggio", "Sì, alle 10.").get(0);
        assertEquals("1", sent.get("IDContattoPadre"));
        assertEquals("7", sent.get("IDInserzionista"));
        // The time is stored as HH:MM:SS, for example 10:00:00.
        assertTrue(sent.get("OraRegistrazione").matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void conversationFromAnAdDetailShowsTheExistingOne() throws Exception {
        login();
        openFromDetail(101);
        // Built without an intent, ChatActivity reads the ad from NavigationManager and finds the
        // existing conversation for ad 101. It is titled with the advertiser's first name set in
        // openFromDetail.
        ChatActivity chat = loaded(Robolectric.buildActivity(ChatActivity.class).setup().get());

        assertEquals("Luca", chat.getSupportActionBar().getTitle());
        assertEquals("Fiat Panda 1.2 Easy", ((TextView) chat.findViewById(R.id.titoloAnnuncio)).getText().toString());
        assertEquals("Sabato mattina va bene?", messages(chat).get(2));
    }

    /** What DettaglioAnnuncioActivity.apriChatNew hands over before it starts ChatActivity. */
    private static void openFromDetail(int idAnnuncio) {
        // Ad 101 has a conversation in the BackEnd data. Any other id, such as 102, gets the other
        // title and starts with none.
        AnnuncioListaWS annuncio = new AnnuncioListaWS();
        annuncio.setIDAnnuncio(idAnnuncio);
        annuncio.setTitolo(idAnnuncio == 101 ? "Fiat Panda 1.2 Easy" : "Bilocale in centro");
        VediInserzionistaWS inserzionista = new VediInserzionistaWS();
        inserzionista.setNome("Luca");
        VediAnnuncioGenericoWS annuncioGenerico = new VediAnnuncioGenericoWS();
        annuncioGenerico.setIDAnnuncio(idAnnuncio);
        annuncioGenerico.setInserzionista(inserzionista);
        NavigationManager.getInstance(context()).setAnnuncio(annuncio);
        NavigationManager.getInstance(context()).setAnnuncioGenerico(annuncioGenerico);
    }

    @Test
    public void newMessagePushRefreshesTheOpenChat() throws Exception {
        login();
        ChatActivity chat = openFromList();
        // Written after the chat has loaded, so only the push can bring it in.
        otherUserWrites("Porto anche il libretto.");

        push();

        waitUntil("the new message", () -> messages(chat).size() == 4);
        assertEquals("Porto anche il libretto.", messages(chat).get(3));
        // Once the new message is shown in the open chat, it is also marked read.
        assertEquals("true", rows("ChatContatto", "IDContatto", "90").get(0).get("Letto"));
    }

    @Test
    public void newMessagePushRefreshesTheOpenList() throws Exception {
        login();
        MainActivity main = messagesTab();
        // Loaded before the other user's message is added.
        loadedList(main);
        otherUserWrites("Porto anche il libretto.");

        push();

        waitUntil("the list reloaded", () -> texts(main.findViewById(R.id.messaggi), R.id.ultimoMessaggio).equals(List.of("Porto anche il libretto.")));
        // The unread count grows from 1 to 2.
        assertEquals(List.of("2"), texts(main.findViewById(R.id.messaggi), R.id.messaggiNonLetti));
    }

    @Test
    public void pushWithNoMessagesScreenOpenPostsANotificationThatOpensTheMessagesTab() throws Exception {
        login();
        // No messages screen exists here, so the push is expected to post a notification.
        push();

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Luca Bianchi", shadowOf(notification).getContentTitle());
        // The notification's PendingIntent keeps the Intent it wraps, and building MainActivity
        // from it reproduces the tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The tap opens the messages page directly, with the list loaded.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framePage) instanceof MessaggiFragmentV2);
        assertEquals(List.of("Luca Bianchi"), texts(loadedList(main), R.id.nome));
    }

    @Test
    public void deletingAConversationClosesItAndEmptiesTheList() throws Exception {
        login();
        MainActivity main = messagesTab();
        RecyclerView list = loadedList(main);
        texts(list, R.id.nome); // lays the rows out
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChatActivity chat = loaded(Robolectric.buildActivity(ChatActivity.class, intent).setup().get());

        // Deleting from the chat menu marks the conversation EliminataDaMittente on the BackEnd
        // and closes the chat.
        menu(chat).performIdentifierAction(R.id.elimina_conversazione, 0);

        waitUntil("the chat closed", chat::isFinishing);
        assertEquals("true", rows("ChatConversazione", "IDContattoPadre", "1").get(0).get("EliminataDaMittente"));
        // The chat's result code is handed to MainActivity, after which the list is expected to
        // show it is empty.
        shadowOf(main).receiveResult(intent, shadowOf(chat).getResultCode(), null);
        waitUntil("the empty list", () -> main.findViewById(R.id.nessunRisultato).getVisibility() == View.VISIBLE);
    }

    @Test
    public void blockingAndUnblockingTheOtherUser() throws Exception {
        login();
        ChatActivity chat = openFromList();
        // readSendLayout holds the input and the send button; it turns INVISIBLE while sending is
        // blocked.
        View sendArea = chat.findViewById(R.id.readSendLayout);

        // Blocking stores a ChatBlocco row with 7 as the blocker and 8 as the blocked user.
        menu(chat).performIdentifierAction(R.id.blocca, 0);
        waitUntil("the block", () -> sendArea.getVisibility() == View.INVISIBLE);
        assertEquals(1, rows("ChatBlocco", "IDInserzionistaBloccante", "7").size());
        assertEquals("8", rows("ChatBlocco", "IDInserzionistaBloccante", "7").get(0).get("IDInserzionistaBloccato"));

        // The menu offers sblocca only after the BackEnd has answered, so the item is awaited.
        waitUntil("the unblock item", () -> menu(chat).findItem(R.id.sblocca).isVisible());
        menu(chat).performIdentifierAction(R.id.sblocca, 0);
        waitUntil("the unblock", () -> sendArea.getVisibility() == View.VISIBLE);
        assertEquals(0, rows("ChatBlocco", "IDInserzionistaBloccante", "7").size());
    }

    @Test
    public void blockedByTheOtherUserIsShown() throws Exception {
        login();
        // The block row is added before the chat opens, so it is read while the chat loads.
        block();
        ChatActivity chat = openFromList();

        assertEquals(View.INVISIBLE, chat.findViewById(R.id.readSendLayout).getVisibility());
        // When the other user has blocked this one, the delete item is hidden as well.
        assertFalse(menu(chat).findItem(R.id.elimina_conversazione).isVisible());
    }

    /** User 8 blocks user 7 (what BloccaInserzionista stores). */
    private void block() {
        Map<String, String> row = new LinkedHashMap<>();
        // User 8 is the blocking side and user 7 the blocked one.
        row.put("IDInserzionistaBloccante", "8");
        row.put("IDInserzionistaBloccato", "7");
        synchronized (backEnd) {
            backEnd.rows("ChatBlocco").add(row);
        }
    }

    // ------------------------------------------------------------------ branches

    @Test
    public void firstMessageFromAnAdCreatesOneConversation() throws Exception {
        login();
        openFromDetail(102);
        ChatActivity chat = loaded(Robolectric.buildActivity(ChatActivity.class).setup().get());
        // Ad 102 starts with no conversation in the BackEnd data.
        assertTrue(rows("ChatConversazione", "IDAnnuncio", "102").isEmpty());

        send(chat, "Il bilocale ha la cantina?");
        waitUntil("the first message", () -> rows("ChatContatto", "Messaggio", "Il bilocale ha la cantina?").size() == 1);
        // The second send waits until the first has finished and the button is back, so it goes
        // into the conversation the first send created.
        waitUntil("the send button back", () -> chat.findViewById(R.id.invia).getVisibility() == View.VISIBLE);
        send(chat, "E il posto auto?");
        waitUntil("the second message", () -> rows("ChatContatto", "Messaggio", "E il posto auto?").size() == 1);

        List<Map<String, String>> conversations = rows("ChatConversazione", "IDAnnuncio", "102");
        // Exactly one conversation, owned by user 8, holds both messages under its
        // IDContattoPadre, in sending order.
        assertEquals(1, conversations.size());
        assertEquals("8", conversations.get(0).get("IDProprietario"));
        assertEquals(2, rows("ChatContatto", "IDContattoPadre", conversations.get(0).get("IDContattoPadre")).size());
        assertEquals(List.of("Il bilocale ha la cantina?", "E il posto auto?"), messages(chat));
    }

    @Test
    public void aMessageRepeatingAnEarlierOneKeepsTheHistory() throws Exception {
        login();
        ChatActivity chat = openFromList();
        List<String> before = messages(chat);

        // Sends the text of the first bubble again. The matching rows grow from 1 to 2, and the
        // history keeps all its earlier bubbles.
        send(chat, before.get(0));

        waitUntil("the repeated message", () -> rows("ChatContatto", "Messaggio", before.get(0)).size() == 2
                && chat.findViewById(R.id.invia).getVisibility() == View.VISIBLE);
        List<String> after = new ArrayList<>(before);
        after.add(before.get(0));
        assertEquals(after, messages(chat));
    }

    @Test
    public void aPushWithoutTemplateIsIgnored() {
        login();
        // The push has only a title and no template, so no notification is posted.
        Bundle data = new Bundle();
        data.putString("gcm.n.title", "Luca Bianchi");

        Robolectric.setupService(AnnunciMessagingService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void aBlockedUserCannotSend() throws Exception {
        login();
        ChatActivity chat = openFromList();
        // The block appears after the chat has loaded, so only the send finds it.
        block();

        send(chat, "Ci sei?");

        // The send is refused: the send area is hidden, no row is stored and the three messages
        // remain.
        waitUntil("the send area hidden", () -> chat.findViewById(R.id.readSendLayout).getVisibility() == View.INVISIBLE);
        assertTrue(rows("ChatContatto", "Messaggio", "Ci sei?").isEmpty());
        assertEquals(3, messages(chat).size());
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        login();
        ChatActivity chat = openFromList();
        // nextId gives the id the next ChatContatto row would get, and it stays the same when
        // nothing is stored.
        int before = backEnd.nextId("ChatContatto", "IDContatto");

        send(chat, "");
        for (int i = 0; i < 50; i++) { // the BloccatoDa check answers, then nothing follows
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // No row was added and no bubble appeared.
        assertEquals(before, backEnd.nextId("ChatContatto", "IDContatto"));
        assertEquals(3, messages(chat).size());

        send(chat, "Ci sei ancora?"); // the gate is open again: the next message goes, then the menu works
        waitUntil("the next message", () -> messages(chat).size() == 4 && rows("ChatContatto", "Messaggio", "Ci sei ancora?").size() == 1);
        assertEquals("Ci sei ancora?", messages(chat).get(3));
        menu(chat).performIdentifierAction(R.id.blocca, 0);
        waitUntil("the block", () -> rows("ChatBlocco", "IDInserzionistaBloccante", "7").size() == 1);
    }
}
