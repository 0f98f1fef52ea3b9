/*
 * Robolectric tests under the Italian locale cover voice ads: recording and publishing in
 * InserisciAnnuncioVocale, and the ListaAnnunciAudioActivity list with its paging, refresh, empty
 * state, detail screen, search word and menu. One BackEnd on port 8089 serves the whole class.
 * Tests that add or remove rows from its live "AnnuncioListaWS" table undo the change, in finally
 * blocks or by a final remove. Each test starts with no user and no cached audio list. Expected
 * orders are rebuilt from the rows themselves: those with IDFonte "5", newest DataInserimento
 * first. Background loads are awaited by idling the main looper in a polling loop.
 */
package it.ixrafen.annuncilibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import it.ixrafen.annuncilibrary.activity.AcquistoAnnuncioActivity;
import it.ixrafen.annuncilibrary.activity.DettaglioAnnuncioActivity;
import it.ixrafen.annuncilibrary.activity.InserisciAnnuncioVocale;
import it.ixrafen.annuncilibrary.activity.ListaAnnunciAudioActivity;
import it.ixrafen.annuncilibrary.model.ws.ads.DtoAudioAnnuncioLista;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.util.ListaAnnunci;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.silibrary.util.Utility;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.BackEnd;

/** Voice ads: record and publish, the audio-ad list with its pages, refresh, menu and playback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "it-rIT")
public class VocaliTest {
    /**
     * Shared by all tests, which read and change its rows directly.
     */
    private static BackEnd backEnd;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backEnd = BackEnd.start(8089, Paths.get("stubs/server/data"));
    }

    @AfterClass
    public static void stopBackEnd() {
        backEnd.stop();
    }

    @Before
    public void reset() {
        // Clears the user and the cached audio list, so logIn and openList in one test do not
        // carry into the next.
        NavigationManager.getInstance(context()).setUtente(null);
        ListaAnnunci.getInstance(context()).setListaAnnunciAudio(null);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 20 second budget. The looper is idled before each check, so results posted by
        // background calls are in place when the condition is read.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    private static void logIn() {
        UtenteWS utente = new UtenteWS();
        // Client 7 is stored both under "UTENTE" in preferences and in NavigationManager; the
        // publish test later expects IDInserzionista "7".
        utente.setIdCliente(7);
        Utility.savePreferences(context(), "UTENTE", utente);
        NavigationManager.getInstance(context()).setUtente(utente);
    }

    /** Opens the audio-ad list and waits for its first page. */
    private static ListaAnnunciAudioActivity openList() throws InterruptedException {
        // Built with no Intent.
        ListaAnnunciAudioActivity activity = Robolectric.buildActivity(ListaAnnunciAudioActivity.class).setup().get();
        RecyclerView lista = activity.findViewById(R.id.listView);
        // The wait accepts a loaded list (progress gone and adapter set) or the empty-state view,
        // so the same helper also serves anEmptyListSaysSo.
        waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE && lista.getAdapter() != null
                || activity.findViewById(R.id.nessunRisultato).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        // IDs in the order cached in ListaAnnunci, which is the order the list displays.
        for (DtoAudioAnnuncioLista ad : ListaAnnunci.getInstance(context()).getListaAnnunciAudio()) ids.add(ad.getIDAnnuncio());
        return ids;
    }

    private static View row(ListaAnnunciAudioActivity activity, int position) {
        RecyclerView lista = activity.findViewById(R.id.listView);
        // Under Robolectric, rows are bound only after measure and layout.
        // findViewHolderForAdapterPosition finds only bound rows, so a position must lie within
        // the 1080x1920 window after layout.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 1920);
        return lista.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The voice ads (IDFonte 5) of the stand-in, newest first. */
    private List<Integer> voiceAdsNewestFirst() {
        // Copied so that filtering and sorting leave the server's live table untouched.
        List<java.util.Map<String, String>> rows = new java.util.ArrayList<>(backEnd.rows("AnnuncioListaWS"));
        rows.removeIf(r -> !"5".equals(r.get("IDFonte")));
        // Timestamps compare as strings. This orders them correctly for fixed-width values like
        // those built in the paging test.
        rows.sort((a, b) -> b.get("DataInserimento").compareTo(a.get("DataInserimento")));
        return rows.stream().map(r -> Integer.valueOf(r.get("IDAnnuncio"))).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void theListShowsVoiceAdsNewestFirstAndPlaysTheirAudio() throws Exception {
        ListaAnnunciAudioActivity activity = openList();
        // The list must hold exactly the voice ads, in the same newest-first order.
        assertEquals(voiceAdsNewestFirst(), ids());

        View first = row(activity, 0);
        // The price is shown in Italian format with the euro sign, and trim() drops padding.
        assertEquals("1.500,00 €", ((TextView) first.findViewById(R.id.Prezzo)).getText().toString().trim());
        assertEquals(View.GONE, row(activity, 2).findViewById(R.id.mediaPlayerLayout).getVisibility()); // not confirmed yet

        String url = ListaAnnunci.getInstance(context()).getListaAnnunciAudio().get(0).getNomeFileAudio();
        // Registers a 65000 ms duration for the first ad's audio URL, so the shadow player can
        // prepare it when play is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(65000, 0));
        first.findViewById(R.id.ivPlayPause).performClick();
        assertTrue(activity.getMediaPlayer().isPlaying());
        // 65000 ms is 65 s, shown as "01:05". The seek bar counts seconds, so its max is 65.
        assertEquals("01:05", ((TextView) first.findViewById(R.id.tvDuration)).getText().toString());
        assertEquals(65, ((SeekBar) first.findViewById(R.id.sbProgress)).getMax());

        // The same button toggles, so a second tap pauses.
        first.findViewById(R.id.ivPlayPause).performClick();
        assertFalse(activity.getMediaPlayer().isPlaying());
    }

    @Test
    public void recordingAndPublishingSendsTheAudioToTheServer() throws Exception {
        logIn();
        // Permissions are granted before the activity is built, so recording is allowed from the
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
        InserisciAnnuncioVocale activity = Robolectric.buildActivity(InserisciAnnuncioVocale.class).setup().get();
        View record = activity.findViewById(R.id.record);

        // The press starts recording. The file a device recorder would produce is written by hand
        // below, before the release.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        File recording = new File(context().getExternalFilesDir(null), "recording.3gp");
        byte[] audio = "3gp audio registrato".getBytes("UTF-8"); // what MediaRecorder writes on a device
        Files.write(recording.toPath(), audio);
        // 7450 ms is displayed as "00:07": whole seconds, with the fraction dropped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(7450, 0));
        // Releasing 3000 ms after the press ends the recording and shows the playback row.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playLayout).getVisibility());
        assertEquals("00:07", ((TextView) activity.findViewById(R.id.tvDuration)).getText().toString());

        EditText prezzo = activity.findViewById(R.id.prezzo);
        prezzo.requestFocus();
        prezzo.setSelection(prezzo.length()); // a tap at the end of the field
        prezzo.performClick();
        List<String> shown = new ArrayList<>();
        for (char key : "150000".toCharArray()) { // typed key by key, reformatted after each
            prezzo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + key - '0'));
            shown.add(prezzo.getText().toString().replace('\u00A0', ' '));
        }
        // Each digit shifts in from the right as cents: "1" gives 0,01, "15" gives 0,15, up to
        // "150000" giving 1.500,00 €. The non-breaking space is replaced with a plain space before
        // comparing.
        assertEquals(List.of("0,01 €", "0,15 €", "1,50 €", "15,00 €", "150,00 €", "1.500,00 €"), shown);
        // Hands the fragment in frameLayout an 8x8 bitmap as a successful result for request code
        // 1. This supplies the single photo that later gives NumeroFoto "1".
        activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout)
                .onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        int before = backEnd.rows("AnnuncioListaWS").size();
        activity.findViewById(R.id.pubblica).performClick();
        // The activity finishes once the server has accepted the ad.
        waitFor(activity::isFinishing);

        assertEquals(1, shadowOf(activity).getResultCode());
        List<Map<String, String>> ads = backEnd.rows("AnnuncioListaWS");
        assertEquals(before + 1, ads.size());
        Map<String, String> ad = ads.get(ads.size() - 1);
        assertEquals("5", ad.get("IDFonte"));
        assertEquals("7", ad.get("IDInserzionista"));
        // The server stores the price as "1500,00", without the thousands separator shown on
        // screen.
        assertEquals("1500,00", ad.get("Prezzo"));
        assertEquals("1", ad.get("NumeroFoto"));
        // UrlFileAnnuncio is a file URI, and its bytes must be exactly the recorded file.
        assertEquals("3gp audio registrato", new String(Files.readAllBytes(Paths.get(new URI(ad.get("UrlFileAnnuncio")))), "UTF-8"));
        // Removes the new row so later tests see the original table.
        ads.remove(ad);
    }

    @Test
    public void aRecordingTooShortIsRefusedAndNothingIsPublished() throws Exception {
        logIn();
        InserisciAnnuncioVocale activity = Robolectric.buildActivity(InserisciAnnuncioVocale.class).setup().get();
        View record = activity.findViewById(R.id.record);
        File recording = new File(context().getExternalFilesDir(null), "recording.3gp");
        // released at once: the recorder has captured nothing usable
        ShadowMediaPlayer.addException(DataSource.toDataSource(recording.getAbsolutePath()), new RuntimeException("stop failed"));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0, 0, 0));

        // The Italian message, given the it-rIT qualifier.
        assertEquals("Registrazione troppo breve, riprovare.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.playLayout).getVisibility());
        ((EditText) activity.findViewById(R.id.prezzo)).setText("150000");
        int before = backEnd.rows("AnnuncioListaWS").size();
        activity.findViewById(R.id.pubblica).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // No row was added, so nothing reached the server.
        assertEquals(before, backEnd.rows("AnnuncioListaWS").size());
    }

    @Test
    public void aClearedPriceReadsZero() {
        logIn();
        InserisciAnnuncioVocale activity = Robolectric.buildActivity(InserisciAnnuncioVocale.class).setup().get();
        EditText prezzo = activity.findViewById(R.id.prezzo);
        prezzo.setText("5");

        // Clearing the field triggers reformatting to zero instead of leaving it empty.
        prezzo.getText().clear();

        assertEquals("0,00 €", prezzo.getText().toString().replace('\u00A0', ' '));
    }

    @Test
    public void theListPagesBy25AndRefreshStartsAgain() throws Exception {
        List<Map<String, String>> extra = new ArrayList<>();
        // 27 copies of ad 802 with IDs 850 to 876. In DataInserimento, i/10 selects the day and
        // i%10 the minute, so every copy gets a distinct timestamp. For example, i=13 gives day 11
        // and minute 3.
        for (int i = 0; i < 27; i++) {
            Map<String, String> ad = new LinkedHashMap<>(backEnd.find("AnnuncioListaWS", "IDAnnuncio", "802"));
            ad.put("IDAnnuncio", String.valueOf(850 + i));
            ad.put("DataInserimento", "2026-11-" + (10 + i / 10) + "T10:0" + (i % 10) + ":00");
            extra.add(ad);
        }
        // Added to the live table; the finally block removes them again.
        backEnd.rows("AnnuncioListaWS").addAll(extra);
        try {
            ListaAnnunciAudioActivity activity = openList();
            // The first page stops at 25 ads, although more voice ads exist.
            assertEquals(25, ids().size());

            RecyclerView lista = activity.findViewById(R.id.listView);
            // The list is laid out first, then scrolled so that binding row 24, the last of the
            // page, triggers loading the next page.
            row(activity, 0);
            lista.scrollToPosition(24);
            row(activity, 24);
            waitFor(() -> ids().size() > 25);
            assertEquals(voiceAdsNewestFirst(), ids()); // the second page follows the first: each ad once

            // The extras are removed before refreshing, so the refreshed list must fall back to
            // the original voice ads. This proves refresh starts over instead of appending.
            backEnd.rows("AnnuncioListaWS").removeAll(extra);
            SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh);
            refresh.setRefreshing(true);
            // The listener is private, so reflection reaches it to fire the refresh that a pull
            // would start.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener"); // the pull gesture's target
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            // Refresh is done when the spinner stops.
            waitFor(() -> !refresh.isRefreshing());
            assertEquals(voiceAdsNewestFirst(), ids());
        } finally {
            backEnd.rows("AnnuncioListaWS").removeAll(extra);
        }
    }

    @Test
    public void theDetailOfAVoiceAdPlaysItAndItsBuyButtonOpensThePurchase() throws Exception {
        logIn();
        ListaAnnunciAudioActivity lista = openList();
        // The clickable area of the first row opens the detail.
        row(lista, 0).findViewById(R.id.layoutCliccabile).performClick();
        Intent detail = shadowOf(lista).getNextStartedActivity();
        assertEquals(DettaglioAnnuncioActivity.class.getName(), detail.getComponent().getClassName());

        DettaglioAnnuncioActivity activity = Robolectric.buildActivity(DettaglioAnnuncioActivity.class, detail).setup().get();
        TextView codice = activity.findViewById(R.id.idAnnuncio);
        // Waits until the detail has loaded: either the progress view is no longer visible or the
        // ID has been filled in.
        waitFor(() -> activity.findViewById(R.id.progress).getVisibility() != View.VISIBLE || codice.getText().length() > 0);
        // The first voice ad is 801, and its code is shown as "V801".
        assertEquals("ID: V801", codice.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playLayout).getVisibility());
        // For a voice ad the detail shows the player and hides the name field.
        assertEquals(View.GONE, activity.findViewById(R.id.nome).getVisibility());

        activity.findViewById(R.id.acquista).performClick();

        assertEquals(AcquistoAnnuncioActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The purchase screen gets the ad ID through NavigationManager, and the detail screen
        // finishes.
        assertEquals(801, NavigationManager.getInstance(context()).getIdAnnuncio());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSearchWordHandedToTheListNarrowsIt() throws Exception {
        // Set before the list opens, so its first request carries the word "802" and only ad 802
        // matches.
        NavigationManager.getInstance(context()).setStringaRicerca("802");
        openList();
        assertEquals(List.of(802), ids());
    }

    @Test
    public void anEmptyListSaysSo() throws Exception {
        List<Map<String, String>> voice = new ArrayList<>();
        // Every voice ad is removed, and the finally block restores them. They return at the end
        // of the table, which voiceAdsNewestFirst absorbs by sorting.
        for (Map<String, String> ad : backEnd.rows("AnnuncioListaWS")) if ("5".equals(ad.get("IDFonte"))) voice.add(ad);
        backEnd.rows("AnnuncioListaWS").removeAll(voice);
        try {
            ListaAnnunciAudioActivity activity = openList();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.nessunRisultato).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.listView).getVisibility());
        } finally {
            backEnd.rows("AnnuncioListaWS").addAll(voice);
        }
    }

    @Test
    public void theMenuLeadsToTheSavedSearchesOfTheMainScreen() throws Exception {
        ListaAnnunciAudioActivity activity = openList();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // Fires the saved-searches menu item as a tap would.
        toolbar.getMenu().performIdentifierAction(R.id.ricerche_salvate, 0);

        assertTrue(activity.isFinishing());
        // The list finishes with the extra set to "login".
        assertEquals("login", NavigationManager.getInstance(context()).getExtra());
        // Cleared by hand, because reset() does not touch the extra.
        NavigationManager.getInstance(context()).setExtra(null);
    }
}
