/*
 * Robolectric tests drive the ads screens and the SOAP operations behind them against a local
 * BackEnd, started once per class on port 8089 from stubs/server/data. Before each test the
 * ListaAnnunci and NavigationManager singletons are cleared, because the screens read their
 * criteria and results from them and one test's search would otherwise leak into the next. The UI
 * tests build each screen from the Intent the previous screen started. They run the main looper
 * and poll until the progress view hides. A child screen is played out by pausing its host,
 * finishing the child and handing its result code back before resuming. The rule tests call
 * HomeCall through SOAPManager and check pages and counts against the rows the BackEnd holds.
 */
package it.ixrafen.annuncilibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.annuncilibrary.activity.StartTest;
import it.ixrafen.annuncilibrary.activity.ListaAnnunciActivity;
import it.ixrafen.annuncilibrary.activity.MainActivity;
import it.ixrafen.annuncilibrary.activity.RicercaCategoriaActivity;
import it.ixrafen.annuncilibrary.activity.RicercaLuogoActivity;
import it.ixrafen.annuncilibrary.activity.RicercaParolaActivity;
import it.ixrafen.annuncilibrary.activity.SearchActivity;
import it.ixrafen.annuncilibrary.call.HomeCall;
import it.ixrafen.annuncilibrary.fragment.OrdinaDialog;
import it.ixrafen.annuncilibrary.fragment.TipiDialogFragment;
import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.request.CountRequest;
import it.ixrafen.annuncilibrary.request.HomeRequest;
import it.ixrafen.annuncilibrary.request.RicercaAvanzataRequest;
import it.ixrafen.annuncilibrary.util.ListaAnnunci;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.silibrary.util.Utility;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackEnd;

/** Browse and search: the ads list, category cards, keyword, place and advanced search against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RicercaTest {
    /**
     * One server is shared by every test of the class; its rows give the expected totals.
     */
    private static BackEnd backEnd;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        // Started before any test, so all requests in this class hit the same data loaded from
        // that directory.
        backEnd = BackEnd.start(8089, Paths.get("stubs/server/data"));
    }

    @AfterClass
    public static void stopBackEnd() {
        backEnd.stop();
    }

    @Before
    public void clearSharedState() {
        // The singletons are fetched through the application Context, which is the same Context
        // the screens use, so clearing them here reaches the state those screens read.
        Context ctx = RuntimeEnvironment.getApplication();
        ListaAnnunci.getInstance(ctx).setListaAnnunci(null);
        NavigationManager nm = NavigationManager.getInstance(ctx);
        nm.setLuogo(null);
        nm.setFiltroCategoria(null);
        nm.setMappaFiltri(null);
        nm.setStringaRicerca(null);
        // Position 0 makes the next list open at its top rather than at a scroll offset left by an
        // earlier test.
        nm.setPosizioneAnnunci(0);
    }

    // ------------------------------------------------------------------ helpers

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // A 30 second budget per wait. Each round runs pending main-looper tasks, so results
        // posted by background calls get delivered, then sleeps 20 ms.
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            // A condition that is already true returns before any looper pass; otherwise the loop
            // fails only once the deadline has passed.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timeout: " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The launcher downloads places and categories, then MainActivity shows NewHome. */
    private static MainActivity startMain() throws InterruptedException {
        // The preference is saved before the activity is built because setup() runs onCreate,
        // start and resume at once.
        Utility.savePreferences(RuntimeEnvironment.getApplication(), "accettate", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartTest.start()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a view and returns the Activity intent it started. */
    private static Intent tap(Activity host, int id) {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the Intent from the queue, so each start can be read only
        // once. A null result fails here, at the tap, rather than later with a less clear error.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing started", started);
        return started;
    }

    /** Opens the ads list and waits for its first page. */
    private static ListaAnnunciActivity openList(Intent intent) throws InterruptedException {
        // Checks that the tap led to the ads list and not to some other screen.
        assertEquals(ListaAnnunciActivity.class.getName(), intent.getComponent().getClassName());
        ListaAnnunciActivity lista = Robolectric.buildActivity(ListaAnnunciActivity.class, intent).setup().get();
        waitForList(lista);
        return lista;
    }

    private static void waitForList(Activity lista) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The progress view turning GONE is taken as the first page having arrived.
        waitFor("ads list", () -> lista.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    private static List<AnnuncioListaWS> ads() {
        // Null entries are ad slots (index 0 of a page, see the first test) and are skipped. For
        // example, a first page of 25 entries yields 24 ads.
        List<AnnuncioListaWS> ads = new ArrayList<>();
        for (AnnuncioListaWS ad : ListaAnnunci.getInstance(RuntimeEnvironment.getApplication()).getListaAnnunci())
            if (ad != null) ads.add(ad);
        return ads;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays a list out in a window of the given height and returns it. */
    private static RecyclerView layout(RecyclerView list, int height) {
        // RecyclerView creates and binds child rows only after measure and layout. Without this,
        // getChildCount stays 0 and scrolling has no effect.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list;
    }

    /** Taps the row of a list whose text contains the given label. */
    private static void tapRow(RecyclerView list, String label) {
        // A 4000 px tall window binds every row of a short list; a row beyond that height would
        // not be found.
        layout(list, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contains() matches substrings and the first matching row wins, so a label with
            // leading spaces can single out an indented row.
            if (allText(row).contains(label)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static String allText(View v) {
        // A TextView leaf returns its text, and any other leaf returns "". A group joins its
        // children with '|', so a label split over two TextViews never matches across the
        // separator.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(allText(((android.view.ViewGroup) v).getChildAt(i))).append('|');
        return sb.toString();
    }

    /** Taps a view that starts a child Activity: the host pauses while the child runs. */
    private static Intent openChild(ActivityController<?> host, int id) {
        Intent started = tap(host.get(), id);
        // Pausing mirrors a child covering its host. backFrom later resumes the host, so the two
        // helpers are used in pairs with the same Intent.
        host.pause();
        return started;
    }

    /** The child has finished: its result reaches the host, which then resumes. */
    private static void backFrom(Activity child, ActivityController<?> host, Intent started) {
        assertTrue(child.isFinishing());
        // Only the result code reaches the host, with a null data Intent. onActivityResult is
        // delivered before resume, which is the order Android uses.
        shadowOf(host.get()).receiveResult(started, shadowOf(child).getResultCode(), null);
        host.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rowsOfTable() {
        // The number of ads in the table, which is the expected total for a search without
        // filters.
        return backEnd.rows("AnnuncioListaWS").size();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void adsListPagesOnScrollAndSortsByPrice() throws Exception {
        MainActivity main = startMain();
        ListaAnnunciActivity lista = openList(tap(main, R.id.avviaMain));

        // With no filter, the count shown must equal every row of the table.
        int total = rowsOfTable();
        assertEquals(total + " risultati", text(lista, R.id.risultati));
        List<AnnuncioListaWS> page = ListaAnnunci.getInstance(lista).getListaAnnunci();
        // 25 entries: the ad slot at index 0 plus 24 ads, matching the 24-ad page the rule tests
        // see.
        assertEquals(25, page.size());
        assertNull(page.get(0)); // the AdMob row: offline it shows nothing and the list goes on
        RecyclerView list = layout(lista.findViewById(R.id.listView), 600);
        // The adapter gives the ad slot at position 0 view type 2.
        assertEquals(2, list.getAdapter().getItemViewType(0));

        // Scrolling far past the end makes the list load its next page. 48 is two pages of 24 ads,
        // capped by the table size; for example 30 rows give 30.
        list.scrollBy(0, 100000);
        waitFor("next page", () -> ads().size() == Math.min(total, 48));
        // A set of IDs as large as the list proves the second page repeats no ad of the first.
        Set<Integer> ids = new HashSet<>();
        for (AnnuncioListaWS ad : ads()) ids.add(ad.getIDAnnuncio());
        assertEquals(Math.min(total, 48), ids.size());
        // Laid out again after the list grew, so the new rows are bound before the sort dialog
        // reloads it.
        layout(list, 600);

        lista.findViewById(R.id.layoutOrdinamento).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sort dialog is looked up by the tag it was shown under.
        OrdinaDialog ordina = (OrdinaDialog) lista.getSupportFragmentManager().findFragmentByTag("Ordina");
        // This choice reloads the list, so the test waits for the progress view again before
        // reading prices.
        ordina.getDialog().findViewById(R.id.meno_caro).performClick();
        waitForList(lista);
        double last = 0;
        for (AnnuncioListaWS ad : ads()) {
            // Prices arrive in Italian format. "1.500,00" loses its '.' to give "1500,00", and ','
            // becomes '.' to give 1500.00. A null or empty price counts as 0.
            double price = ad.getPrezzo() == null || ad.getPrezzo().isEmpty() ? 0 : Double.parseDouble(ad.getPrezzo().replace(".", "").replace(',', '.'));
            // The check stops at the first unpriced ad, since only the priced part is expected in
            // ascending order.
            if (price == 0) break; // ads without a price close the list
            assertTrue(price >= last);
            last = price;
        }
    }

    @Test
    public void categoryCardOpensThatCategory() throws Exception {
        MainActivity main = startMain();
        ListaAnnunciActivity lista = openList(tap(main, R.id.ricerca_auto));

        // trim() drops padding spaces the category label may carry.
        assertEquals("Auto", text(lista, R.id.categoria).trim());
        assertTrue(ads().size() > 1);
        // Every ad opened from the Auto card carries IDRubrica 174.
        for (AnnuncioListaWS ad : ads()) assertEquals(174, ad.getIDRubrica());
        // The count shown equals the ads loaded, so the whole category fits in the first page.
        assertEquals(ads().size() + " risultati", text(lista, R.id.risultati));
    }

    @Test
    public void keywordSearchIsKeptInTheHistory() throws Exception {
        MainActivity main = startMain();
        Intent parolaIntent = tap(main, R.id.ricerca_layout);
        RicercaParolaActivity parola = Robolectric.buildActivity(RicercaParolaActivity.class, parolaIntent).setup().get();
        EditText campo = parola.findViewById(R.id.stringa_ricerca);
        campo.setText("golf");
        // IME_ACTION_DONE starts the search as the keyboard's done key would, and queues the list
        // Intent on the search screen.
        campo.onEditorAction(EditorInfo.IME_ACTION_DONE);

        ListaAnnunciActivity lista = openList(shadowOf(parola).getNextStartedActivity());
        assertEquals("golf", text(lista, R.id.toolbarString));
        // Two ads in the table have "Golf" in their title, and the search matches them regardless
        // of case.
        assertEquals(2, ads().size());
        for (AnnuncioListaWS ad : ads()) assertTrue(ad.getTitolo().contains("Golf"));

        // the history row runs the same search again
        lista.finish();
        // Only the singletons are reset; the saved search history survives, so the new screen
        // lists "golf".
        clearSharedState();
        // Reuses the first Intent, so the screen opens just as it would from the home page.
        RicercaParolaActivity again = Robolectric.buildActivity(RicercaParolaActivity.class, parolaIntent).setup().get();
        RecyclerView storia = again.findViewById(R.id.listRicerche);
        // After one search the history adapter reports 2 items.
        assertEquals(2, storia.getAdapter().getItemCount());
        tapRow(storia, "golf");
        openList(shadowOf(again).getNextStartedActivity());
        assertEquals(2, ads().size());
    }

    @Test
    public void placeSearchFiltersByProvince() throws Exception {
        MainActivity main = startMain();
        // Kept as a controller so the list can be paused and resumed around its child screens.
        ActivityController<ListaAnnunciActivity> lista = Robolectric.buildActivity(ListaAnnunciActivity.class, tap(main, R.id.avviaMain)).setup();
        waitForList(lista.get());
        Intent searchIntent = openChild(lista, R.id.ricerca_avanzata);
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup();

        Intent luogoIntent = openChild(search, R.id.cercaLuogo);
        RicercaLuogoActivity luogo = Robolectric.buildActivity(RicercaLuogoActivity.class, luogoIntent).setup().get();
        ((EditText) luogo.findViewById(R.id.stringa_ricerca)).setText("Bergamo");
        // Selects the suggestion whose text contains "provincia" for the typed place.
        tapRow(luogo.findViewById(R.id.listLuoghi), "provincia");
        backFrom(luogo, search, luogoIntent);
        assertEquals("Bergamo (provincia)", text(search.get(), R.id.cercaLuogo));

        // Runs the search as the button would, with a null View. This finishes SearchActivity,
        // which backFrom asserts.
        search.get().eseguiRicerca(null);
        backFrom(search.get(), lista, searchIntent);
        waitForList(lista.get());
        // The chosen place is carried back to the list and shown in its label.
        assertEquals("Bergamo (provincia)", text(lista.get(), R.id.luogo));
        assertTrue(ads().size() > 1);
        // Every result lies in the province with code "BG".
        for (AnnuncioListaWS ad : ads()) assertEquals("BG", ad.getSiglaProvincia());
    }

    @Test
    public void advancedSearchShowsLiveCountAndOpensFilteredList() throws Exception {
        MainActivity main = startMain();
        ActivityController<ListaAnnunciActivity> lista = Robolectric.buildActivity(ListaAnnunciActivity.class, tap(main, R.id.avviaMain)).setup();
        waitForList(lista.get());
        Intent searchIntent = openChild(lista, R.id.ricerca_avanzata);
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup();

        Intent categoriaIntent = openChild(search, R.id.cercaCategoria);
        RicercaCategoriaActivity categoria = Robolectric.buildActivity(RicercaCategoriaActivity.class, categoriaIntent).setup().get();
        // The leading spaces match the indented Auto entry and not another row that merely
        // contains "Auto".
        tapRow(categoria.findViewById(R.id.listCategorie), "    Auto");
        backFrom(categoria, search, categoriaIntent);
        assertEquals("Auto", text(search.get(), R.id.cercaCategoria));
        // Choosing Auto reveals the car-specific fields.
        assertEquals(View.VISIBLE, search.get().findViewById(R.id.auto).getVisibility());

        search.get().findViewById(R.id.marca_auto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TipiDialogFragment picker = (TipiDialogFragment) search.get().getSupportFragmentManager().findFragmentByTag("marcaAuto");
        RecyclerView marche = picker.getDialog().findViewById(R.id.lista);
        // The brand list loads in the background; an attached adapter means it has arrived.
        waitFor("brands", () -> marche.getAdapter() != null);
        // Reset so the wait below sees only the toast raised by the count request.
        ShadowToast.reset();
        tapRow(marche, "Volkswagen");
        waitFor("count", () -> ShadowToast.getTextOfLatestToast() != null);
        // Choosing a brand fires a live count, shown as a toast, and the filtered list must later
        // agree with it.
        assertEquals("3 risultati", ShadowToast.getTextOfLatestToast());
        assertEquals("Volkswagen", text(search.get(), R.id.marca_auto));

        search.get().eseguiRicerca(null);
        backFrom(search.get(), lista, searchIntent);
        waitForList(lista.get());
        assertEquals("3 risultati", text(lista.get(), R.id.risultati));
        // Every result of the Volkswagen filter has a title starting with the brand.
        for (AnnuncioListaWS ad : ads()) assertTrue(ad.getTitolo().startsWith("Volkswagen"));
    }

    @Test
    public void noResultsAreShownAsSuch() throws Exception {
        // Set before the list is built, so its first request searches a phrase no ad contains.
        NavigationManager.getInstance(RuntimeEnvironment.getApplication()).setStringaRicerca("nessun annuncio dice questo");
        // A bare Intent with no extras, so only NavigationManager drives the query.
        ListaAnnunciActivity lista = openList(new Intent(RuntimeEnvironment.getApplication(), ListaAnnunciActivity.class));

        assertEquals(View.VISIBLE, lista.findViewById(R.id.nessunRisultato).getVisibility());
        assertEquals(View.GONE, lista.findViewById(R.id.listView).getVisibility());
        assertEquals("0 risultati", text(lista, R.id.risultati));
    }

    // ------------------------------------------------------------------ rules

    /** Calls a HomeCall through SOAPManager from an Activity and returns its result. */
    private static Object call(HomeCall homeCall) throws InterruptedException {
        // The latch is released by either callback. An error is stored in out[0] instead of
        // thrown, so a caller casting the result to List gets a ClassCastException on failure.
        CountDownLatch done = new CountDownLatch(1);
        Object[] out = new Object[1];
        // SOAPManager is built on a bare Activity created just for this call.
        new SOAPManager(Robolectric.buildActivity(Activity.class).setup().get()).call(homeCall, new JSoapCallback() {
            @Override public void onPreExecute() { }
            @Override public void onSuccess(Object result) { out[0] = result; done.countDown(); }
            @Override public void onError(JSoapError error, String message) { out[0] = error; done.countDown(); }
            @Override public void onPostExecute() { }
        });
        // Waits at most 20 seconds; a call that never answers fails the test here.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return out[0];
    }

    @SuppressWarnings("unchecked")
    private static List<AnnuncioListaWS> list(HomeCall homeCall) throws InterruptedException {
        return (List<AnnuncioListaWS>) call(homeCall);
    }

    @Test
    public void emptyCriteriaDoNotFilterAndOffsetsPageWithoutOverlap() throws Exception {
        int total = rowsOfTable();
        // All criteria are null and the search text is empty, so nothing filters.
        RicercaAvanzataRequest none = new RicercaAvanzataRequest(null, null, null, null, null);
        none.setRicerca("");
        List<AnnuncioListaWS> first = list(new HomeCall(none, "RicercaAvanzata_v1"));
        // A page holds 24 ads.
        assertEquals(24, first.size());
        // The first row's getTotalCountRicerca carries the total of the whole search, not of the
        // page.
        assertEquals(total, first.get(0).getTotalCountRicerca());
        // The count operation with no criteria must agree with the table size.
        assertEquals(total, call(new HomeCall(new CountRequest(null, null, null, null), "RicercaAvanzataCount")));

        HomeRequest home = new HomeRequest(null);
        // Offset 24 skips the first page.
        home.setOffset(24);
        List<AnnuncioListaWS> second = list(new HomeCall(home, "Home"));
        // For example, 30 rows give a second page of 6 and 100 rows give 24.
        assertEquals(Math.min(total - 24, 24), second.size());
        Set<Integer> ids = new HashSet<>();
        for (AnnuncioListaWS ad : first) ids.add(ad.getIDAnnuncio());
        // add() returns false on a repeated ID, so any overlap between the two pages fails here.
        for (AnnuncioListaWS ad : second) assertTrue(ids.add(ad.getIDAnnuncio()));
        assertEquals(24 + second.size(), ids.size());

        // An offset equal to the total is past the last ad and yields an empty list.
        home.setOffset(total);
        assertEquals(0, list(new HomeCall(home, "Home")).size());
    }

    @Test
    public void countAgreesWithTheListForCategoryAndRanges() throws Exception {
        CountRequest count = new CountRequest(null, null, null, null);
        count.setpIDRubrica(2); // a top-level category counts the ads of its rubriche
        // The same category is set on the list request, so both calls describe one query.
        RicercaAvanzataRequest request = new RicercaAvanzataRequest(null, null, null, null, true);
        request.setpIDRubrica(2);
        List<AnnuncioListaWS> motori = list(new HomeCall(request, "RicercaAvanzata_v1"));
        assertEquals(call(new HomeCall(count, "RicercaAvanzataCount")), motori.get(0).getTotalCountRicerca());
        int rubriche = 0;
        // The rows of rubriche 174, 175, 178 and 181 are the count expected for category 2.
        for (Map<String, String> row : backEnd.rows("AnnuncioListaWS"))
            if (row.get("IDRubrica").matches("174|175|178|181")) rubriche++;
        assertEquals(rubriche, motori.get(0).getTotalCountRicerca());

        // The same price range is set on both requests so the count and the list still describe
        // one query.
        count.setpPrezzoMin(3000);
        count.setpPrezzoMax(9000);
        request.setpPrezzoMin(3000);
        request.setpPrezzoMax(9000);
        List<AnnuncioListaWS> inRange = list(new HomeCall(request, "RicercaAvanzata_v1"));
        // The list size must equal the count, so the range result fits in one page.
        assertEquals(call(new HomeCall(count, "RicercaAvanzataCount")), inRange.size());
        for (AnnuncioListaWS ad : inRange) {
            // Same Italian-format conversion as the ads list test, with no null guard, so every
            // result in range carries a price.
            double price = Double.parseDouble(ad.getPrezzo().replace(".", "").replace(',', '.'));
            assertTrue(price >= 3000 && price <= 9000);
        }
    }
}
