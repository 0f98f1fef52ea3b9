/*
 * Robolectric tests drive the ad detail screen and the photo, share, call, favourite and report
 * flows through the app's own activities, with data served by the BackEnd started once for the
 * class. Before each test the user, current ad and favourite ids held by NavigationManager are
 * cleared. start() then saves an optional user and runs StartTest to get the MainActivity intent,
 * and open() builds the detail activity for a given ad. The activities are built by hand from the
 * intents the app records as started. waitFor idles the main looper until asynchronous loading
 * settles. Favourites and reports are checked both on screen and in the back end's rows.
 */
package it.ixrafen.annuncilibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import it.ixrafen.annuncilibrary.activity.StartTest;
import it.ixrafen.annuncilibrary.activity.DettaglioAnnuncioActivity;
import it.ixrafen.annuncilibrary.activity.FotoActivity;
import it.ixrafen.annuncilibrary.activity.LoginActivity;
import it.ixrafen.annuncilibrary.activity.MainActivity;
import it.ixrafen.annuncilibrary.activity.SegnalaAnnuncioActivity;
import it.ixrafen.annuncilibrary.fragment.SalvatiFragment;
import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.silibrary.util.Utility;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackEnd;

/** Ad detail, photos, favourites and report, from the program's start against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class DettaglioTest {
    /**
     * Shared by every test; rows() exposes the stored tables so tests can check what the app's
     * requests wrote.
     */
    private static BackEnd backEnd;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        // Runs once before any test, serving the files under stubs/server/data.
        backEnd = BackEnd.start(8089, Paths.get("stubs/server/data"));
    }

    @AfterClass
    public static void stopBackEnd() {
        // Runs once after every test in the class has finished.
        backEnd.stop();
    }

    @Before
    public void forgetSession() {
        // Clears the user, current ad and favourite ids, so each test sees only what its own
        // start() and open() set.
        NavigationManager.getInstance(context()).setUtente(null);
        NavigationManager.getInstance(context()).setAnnuncio(null);
        NavigationManager.getInstance(context()).setIdAnnunciPreferiti(null);
    }

    private static Context context() {
        // The Robolectric application of the running test, used for preferences, NavigationManager
        // and intents.
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the supplier gives a non-null, non-false value. */
    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        // Polls for at most 20 seconds, sleeping 20 ms between tries.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            // Idling runs whatever has been posted to the main thread, such as results handed back
            // from background work, before the condition is read again.
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            // A Boolean supplier ends the wait only when it gives true; any other type ends it as
            // soon as the value is non-null. A FALSE or null result keeps polling.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        // Failing as an assertion makes a stuck load fail the test instead of hanging it.
        throw new AssertionError("timed out");
    }

    /** Logs a user in (kept as UTENTE) when id > 0, then runs the start until MainActivity is due. */
    private static Intent start(int idUtente) throws InterruptedException {
        // An id of 0 or less saves nothing under UTENTE, so the start runs with no user.
        if (idUtente > 0) {
            UtenteWS utente = new UtenteWS();
            utente.setIdCliente(idUtente);
            // The email is built from the id, and the report test later expects it as the sender.
            utente.setEmail("utente" + idUtente + "@example.com");
            Utility.savePreferences(context(), "UTENTE", utente);
        }
        // Sets the accettate preference to true before the start runs.
        Utility.savePreferences(context(), "accettate", true);
        return StartTest.start();
    }

    /** Opens an ad's detail as a tap on its list row does, and waits until it has loaded or failed. */
    private static DettaglioAnnuncioActivity open(int id, int sottocategoria, int rubrica, String titolo) throws InterruptedException {
        // Only the fields the detail screen is given from a row are set: id, subcategory, rubrica,
        // title and date.
        AnnuncioListaWS ad = new AnnuncioListaWS();
        ad.setIDAnnuncio(id);
        ad.setIDSottocategoria(sottocategoria);
        ad.setIDRubrica(rubrica);
        ad.setTitolo(titolo);
        ad.setDataInserimento("2026-12-10T10:00:00");
        NavigationManager.getInstance(context()).setAnnuncio(ad);
        // The same ad is also saved under DETTAGLIO_SHARED, next to the copy in NavigationManager.
        Utility.savePreferences(context(), "DETTAGLIO_SHARED", ad);
        // setup() takes the activity through create, start and resume before loaded() waits on it.
        return loaded(Robolectric.buildActivity(DettaglioAnnuncioActivity.class,
                new Intent(context(), DettaglioAnnuncioActivity.class)).setup().get());
    }

    private static DettaglioAnnuncioActivity loaded(DettaglioAnnuncioActivity detail) throws InterruptedException {
        // The progress view going GONE is the one signal waited on, whether the load succeeded or
        // failed.
        waitFor(() -> detail.findViewById(R.id.progress).getVisibility() == View.GONE);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the view showing a text, as a user does. */
    private static void click(Activity activity, String label) {
        View view = find(activity.getWindow().getDecorView(), label);
        assertNotNull(label, view);
        view.performClick();
    }

    private static View find(View view, String label) {
        // contentEquals compares the label with any CharSequence text. The search is depth-first
        // and returns the first match in child order.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        // Putting the instanceof test in the loop condition makes a plain view skip the loop and
        // return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    private static Menu menu(Activity activity) {
        // The menu is read from the toolbar, so item visibility is checked as the toolbar holds
        // it.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static boolean favourite(int idUtente, int idAnnuncio) {
        // Row values are strings, so both ids are turned into strings before comparing; for
        // example, user 30 and ad 205 match "30" and "205".
        for (Map<String, String> p : backEnd.rows("Preferito")) {
            if (p.get("IDInserzionista").equals("" + idUtente) && p.get("IDAnnuncio").equals("" + idAnnuncio)) return true;
        }
        return false;
    }

    @Test
    public void favouritesTabListsTheSavedAdsAndOpensTheirDetail() throws Exception {
        // Built from start(30), so MainActivity runs with user 30 logged in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start(30)).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottoniera)).setSelectedItemId(R.id.salvati);
        SalvatiFragment salvati = waitFor(() -> {
            // The fragment exists only after the tab's transaction runs, so this lookup is retried
            // until it returns one.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof SalvatiFragment) return (SalvatiFragment) f;
            return null;
        });
        RecyclerView lista = salvati.getView().findViewById(R.id.salvati);
        // User 30 has two saved ads in the back end data. The list is used only once both are
        // bound.
        waitFor(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 2000);
        lista.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The tap only records the intent; the test builds the detail activity from it so the
        // intent's own extras drive it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DettaglioAnnuncioActivity.class.getName(), intent.getComponent().getClassName());
        DettaglioAnnuncioActivity detail = loaded(Robolectric.buildActivity(DettaglioAnnuncioActivity.class, intent).setup().get());
        assertEquals("Fiat 500 1.2 Lounge", text(detail, R.id.nome));
        assertEquals("ID: MI-205", text(detail, R.id.idAnnuncio));
        assertEquals("Fiat", text(detail, R.id.marcaAuto));
        assertEquals("500", text(detail, R.id.modelloAuto));
        assertEquals("Mario Rossi", text(detail, R.id.inserzionista));
        assertEquals("Milano (MI)", text(detail, R.id.luogoInserzionista));
        assertEquals("Pubblica da privato", text(detail, R.id.pubblicaDa));
        assertTrue(shown(detail, R.id.bottoniera));
        assertTrue(menu(detail).findItem(R.id.elimina_preferito).isVisible());
        assertFalse(menu(detail).findItem(R.id.rendi_preferito).isVisible());

        // Triggers the menu item as a toolbar tap would.
        menu(detail).performIdentifierAction(R.id.elimina_preferito, 0);
        waitFor(() -> "Rimosso dai preferiti!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(favourite(30, 205));
        // The removal is checked in the back end and in the ids kept by NavigationManager.
        assertFalse(NavigationManager.getInstance(context()).getIdAnnunciPreferiti().contains(205));
        assertTrue(menu(detail).findItem(R.id.rendi_preferito).isVisible());
        detail.finish();
        // Handing the detail's result code back to MainActivity makes the favourites list reload,
        // dropping from 2 rows to 1.
        shadowOf(main).receiveResult(intent, shadowOf(detail).getResultCode(), null);
        waitFor(() -> lista.getAdapter().getItemCount() == 1);
    }

    @Test
    public void photoGalleryOpensTheFullScreenViewerOnTheTappedPhoto() throws Exception {
        start(0);
        // Ad 201 has three photos; no user is needed to see them.
        DettaglioAnnuncioActivity detail = open(201, 1, 177, "Villa con giardino");
        // The pager becomes visible only once the photos have loaded. Until then the supplier
        // gives null and waitFor keeps polling.
        ViewPager pager = waitFor(() -> shown(detail, R.id.pager) ? (ViewPager) detail.findViewById(R.id.pager) : null);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(shown(detail, R.id.immagine_non_disponibile));
        // The counter is one-based, current over total: page 0 shows "1/3", and after
        // setCurrentItem(1) it shows "2/3".
        assertEquals("1/3", text(detail, R.id.numeroFoto));
        pager.setCurrentItem(1, false);
        // Idling lets the page-change handling update the counter before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/3", text(detail, R.id.numeroFoto));
        // The pager also keeps neighbouring pages as children. The child whose left edge equals
        // scrollX is the page on screen, so only its image is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).findViewById(R.id.image).performClick();
        }

        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(FotoActivity.class.getName(), intent.getComponent().getClassName());
        // The photo list handed to the viewer is in NavigationManager, and index 1 is the photo
        // that was tapped.
        assertEquals("201_2.jpg", NavigationManager.getInstance(context()).getFoto().get(1).getNomeFile());
        ActivityController<FotoActivity> foto = Robolectric.buildActivity(FotoActivity.class, intent).setup();
        ViewPager viewer = foto.get().findViewById(R.id.view_pager);
        assertEquals(3, viewer.getAdapter().getCount());
        assertEquals(1, viewer.getCurrentItem());
        // After FotoActivity has set up, the list in NavigationManager is null.
        assertNull(NavigationManager.getInstance(context()).getFoto());

        // The process ended in the background: the saved state alone brings the photos back.
        Bundle stato = new Bundle();
        // Saving state and then clearing the photos and position simulates the process ending, so
        // the next instance can restore only from the bundle.
        foto.saveInstanceState(stato);
        NavigationManager.getInstance(context()).setFoto(null);
        NavigationManager.getInstance(context()).setPosizioneFoto(0);
        // setup(stato) passes the bundle to the new activity as its saved state.
        ViewPager ripreso = Robolectric.buildActivity(FotoActivity.class, intent).setup(stato).get().findViewById(R.id.view_pager);
        assertEquals(3, ripreso.getAdapter().getCount());
        assertEquals(1, ripreso.getCurrentItem());
    }

    @Test
    public void shareSendsTheAdLinkAndCallDialsTheAdvertiser() throws Exception {
        start(0);
        DettaglioAnnuncioActivity detail = open(209, 19, 181, "Ducati Monster 821");
        assertTrue(menu(detail).findItem(R.id.condividi_annuncio).isVisible());
        menu(detail).performIdentifierAction(R.id.condividi_annuncio, 0);
        // The share intent is wrapped in a chooser, so the actual ACTION_SEND intent is read from
        // EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.example.com/annuncio/209", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Ducati Monster 821", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // The call action is a view labelled "Chiama", found by its text.
        click(detail, "Chiama");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // For a tel: URI the scheme-specific part is the number itself.
        assertEquals("+39 3331234567", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void addAFavouriteFromTheDetailMenu() throws Exception {
        // User 31 is a different user from the other favourite test.
        start(31);
        DettaglioAnnuncioActivity detail = open(203, 3, 185, "Negozio su strada");
        // Ad 203 starts out not saved for user 31, so only the add item can show.
        assertFalse(menu(detail).findItem(R.id.elimina_preferito).isVisible());
        menu(detail).performIdentifierAction(R.id.rendi_preferito, 0);
        waitFor(() -> "Aggiunto ai preferiti!".equals(ShadowToast.getTextOfLatestToast()));
        // Adding is checked the same three ways as removal: back end row, local ids and the
        // swapped menu item.
        assertTrue(favourite(31, 203));
        assertTrue(NavigationManager.getInstance(context()).getIdAnnunciPreferiti().contains(203));
        assertTrue(menu(detail).findItem(R.id.elimina_preferito).isVisible());
    }

    /** Runs the report screen of an ad: first reason, then the free text, then "Invia"; returns the dialog shown. */
    private static AlertDialog segnala(Intent intent, String testo) throws InterruptedException {
        SegnalaAnnuncioActivity segnala = Robolectric.buildActivity(SegnalaAnnuncioActivity.class, intent).setup().get();
        RecyclerView motivi = segnala.findViewById(R.id.recyclerView);
        motivi.measure(0, 0);
        motivi.layout(0, 0, 1000, 2000);
        // Picks the first reason in the list. This needs the measure and layout above for the same
        // reason as in the favourites list.
        motivi.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Lets the selection be handled before the text is typed and sent.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) segnala.findViewById(R.id.editTestoSegnalazione)).setText(testo);
        click(segnala, "Invia");
        // The cast keeps the supplier's type as AlertDialog. The wait ends once any dialog has
        // been shown.
        return waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void reportAnAdSendsTheReasonAndText() throws Exception {
        start(30);
        DettaglioAnnuncioActivity detail = open(207, 7, 175, "Camper mansardato");
        click(detail, "Segnala");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The report screen gets the ad id through this extra. The default of 0 would show that it
        // is missing.
        assertEquals(207, intent.getIntExtra(SegnalaAnnuncioActivity.IDANNUNCIO, 0));

        AlertDialog dialog = segnala(intent, "Foto non sue");
        assertEquals(context().getString(R.string.segnalazione_inviata), shadowOf(dialog).getMessage().toString());
        // The last row of the Segnalazione table is the report just sent.
        Map<String, String> report = backEnd.rows("Segnalazione").get(backEnd.rows("Segnalazione").size() - 1);
        assertEquals("207", report.get("IDAnnuncio"));
        assertEquals("utente30@example.com", report.get("txtMittente"));
        // The stored text is the reason label followed by the free text: "- FRODE - Foto non sue".
        assertEquals("- FRODE - Foto non sue", report.get("txtTesto"));
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void eachSubCategoryIsReadWithItsOwnMethodAndPropertyAdsShowTheMap() throws Exception {
        start(0);
        // Each row gives ad id, subcategory, the section expected to show and whether the map
        // shows. Subcategories 1 to 4 and 21 show the map. Ad 212 has subcategory 0 and, with
        // rubrica 175 as the camper ad 207 uses, must still get the camper section.
        Object[][] ads = {{201, 1, R.id.layoutImmobili, true}, {202, 2, R.id.layoutTerreni, true},
                {203, 3, R.id.layoutLocaliCommerciali, true}, {204, 4, R.id.layoutCessioniCommerciali, true},
                {205, 5, R.id.layoutAuto, false}, {206, 6, R.id.layoutNautica, false}, {207, 7, R.id.layoutCamper, false},
                {208, 8, R.id.layoutLavoro, false}, {209, 19, R.id.layoutMoto, false}, {210, 21, R.id.layoutCaseVacanza, true},
                {211, 20, R.id.layoutAnnotazioni, false}, {212, 0, R.id.layoutCamper, false}};
        for (Object[] ad : ads) {
            // Every ad but 212 is opened with rubrica 0, so its section depends on the subcategory
            // alone.
            DettaglioAnnuncioActivity detail = open((Integer) ad[0], (Integer) ad[1], ad[0].equals(212) ? 175 : 0, "Annuncio");
            assertTrue("section of " + ad[0], shown(detail, (Integer) ad[2]));
            assertTrue("advertiser of " + ad[0], shown(detail, R.id.layoutInserzionista));
            assertEquals("map of " + ad[0], ad[3], shown(detail, R.id.mappa));
        }
        // Reopened with its real rubrica so the section's detail fields can be checked.
        DettaglioAnnuncioActivity villa = open(201, 1, 177, "Villa con giardino");
        assertEquals("Villa", text(villa, R.id.tipoImmobile));
        assertEquals("B", text(villa, R.id.classeEnergeticaImmobili));
        DettaglioAnnuncioActivity lavoro = open(208, 8, 182, "Cercasi camerieri");
        assertEquals("Ristorazione", text(lavoro, R.id.settoreLavoro));
        assertEquals("Giulia", text(lavoro, R.id.inserzionista));
        assertEquals("Roma", text(lavoro, R.id.luogoInserzionista));
    }

    @Test
    public void anAdThatNoLongerExistsLeavesTheScreenEmpty() throws Exception {
        start(30);
        // Ad 299 is not found by the back end. The screen stays up but hides the advertiser and
        // bottom bar and shows the no-image view.
        DettaglioAnnuncioActivity detail = open(299, 5, 174, "Annuncio rimosso");
        assertTrue(shown(detail, R.id.layout));
        assertFalse(shown(detail, R.id.layoutInserzionista));
        assertFalse(shown(detail, R.id.bottoniera));
        assertTrue(shown(detail, R.id.immagine_non_disponibile));
        // Sharing is hidden too, since there is no ad to link.
        assertFalse(menu(detail).findItem(R.id.condividi_annuncio).isVisible());
    }

    @Test
    public void aFailedReportIsShownAsAnError() throws Exception {
        start(30);
        // The report screen is opened directly for ad 298, whose report the back end fails,
        // without going through a detail screen.
        Intent intent = new Intent(context(), SegnalaAnnuncioActivity.class).putExtra(SegnalaAnnuncioActivity.IDANNUNCIO, 298);
        AlertDialog dialog = segnala(intent, "Annuncio rimosso nel frattempo");
        assertEquals(context().getString(R.string.errore_invio_segnalazione), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void withoutAUserFavouritesAndReportAskForLogin() throws Exception {
        // MainActivity is kept so the favourites tab can be checked after the detail screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start(0)).setup().get();
        DettaglioAnnuncioActivity detail = open(210, 21, 187, "Appartamento al mare");
        assertTrue(shown(detail, R.id.bottoniera));
        // With no user, both favourite items stay hidden while the bottom bar is still shown.
        assertFalse(menu(detail).findItem(R.id.rendi_preferito).isVisible());
        assertFalse(menu(detail).findItem(R.id.elimina_preferito).isVisible());
        click(detail, "Segnala");
        // Reporting without a user leads to LoginActivity instead of the report screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        ((BottomNavigationView) main.findViewById(R.id.bottoniera)).setSelectedItemId(R.id.salvati);
        shadowOf(Looper.getMainLooper()).idle();
        // With no user the favourites tab shows layoutOff and its entra button.
        assertTrue(shown(main, R.id.layoutOff));
        assertNotNull(main.findViewById(R.id.entra));

        // Logging in from the favourites tab switches it to the user's saved ads.
        salvati(main, R.id.layoutOff).getView().findViewById(R.id.entra).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        UtenteWS utente = new UtenteWS();
        utente.setIdCliente(30);
        // Simulates a successful login: a user is set in NavigationManager and the result is
        // delivered to MainActivity.
        NavigationManager.getInstance(context()).setUtente(utente);
        shadowOf(main).receiveResult(login, Activity.RESULT_FIRST_USER, null);
        // Waiting for layoutOn proves the favourites tab switched to the logged-in view after the
        // login result.
        salvati(main, R.id.layoutOn);
    }

    /** Waits for a resumed favourites page whose view shows the given layout. */
    private static SalvatiFragment salvati(MainActivity main, int layout) throws InterruptedException {
        // Only a resumed fragment counts, so an instance that is no longer active is not returned
        // while its view still shows the old layout.
        return waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof SalvatiFragment && f.isResumed() && f.getView().findViewById(layout).getVisibility() == View.VISIBLE) return (SalvatiFragment) f;
            return null;
        });
    }
}
