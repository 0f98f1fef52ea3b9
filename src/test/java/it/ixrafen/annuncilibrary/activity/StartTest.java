/*
 * Runs the app's start against a BackEnd that the class setup starts on port 8089 and stops after
 * the last test. start() builds LogoActivity and pumps the main looper until it launches another
 * activity, returning that intent. The tests then check what the launch stored in DBStorage, in
 * preferences and in the NavigationManager singleton, which fragment MainActivity shows, and how
 * the terms screen reacts to accept and refuse. Some tests seed the preference markers before
 * start() to choose whether data is downloaded again, and each relies on Robolectric giving it a
 * fresh application with empty preferences and database.
 */
package it.ixrafen.annuncilibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.fragment.NewHome;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoSettoreWS;
import it.ixrafen.annuncilibrary.model.ws.places.RegioneWS;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.database.DBStorage;
import it.ixrafen.silibrary.util.Utility;

import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackEnd;

/** The start: LogoActivity against the stand-in back end, then MainActivity with its terms of use. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static BackEnd backEnd;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        // Started once for all tests of the class, given the folder stubs/server/data.
        backEnd = BackEnd.start(8089, Paths.get("stubs/server/data"));
    }

    @AfterClass
    public static void stopBackEnd() {
        backEnd.stop();
    }

    private static Context context() {
        // DBStorage and the Utility preferences are opened on this same application, so assertions
        // read what the activities wrote.
        return RuntimeEnvironment.getApplication();
    }

    /** Runs LogoActivity until it starts another Activity, and returns that intent. */
    public static Intent start() throws InterruptedException {
        Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // The next activity can appear only after work off the main thread, so the code polls for
        // up to 30 seconds instead of checking once.
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            // Runs the tasks queued on the main looper, including ones posted from other threads,
            // before looking for a started intent.
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric removes the intent it returns, so a later call gives the following one
            // or null.
            Intent next = shadowOf(logo).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // With a 20 ms pause the loop polls about 1500 times before the deadline.
            Thread.sleep(20);
        }
        // Fails the test when no activity was started within 30 seconds, so the run does not hang.
        throw new AssertionError("LogoActivity started nothing");
    }

    @Test
    public void firstStartDownloadsDataAndShowsMainScreen() throws Exception {
        Intent next = start();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        DBStorage db = new DBStorage(context());
        // With an empty database, both counts come only from the download done during start().
        assertEquals(3, db.getAll(RegioneWS.class).size());
        assertEquals(3, db.getAll(TipoSettoreWS.class).size());
        Rubrica auto = db.getById(Rubrica.class, 174);
        assertEquals("Auto", auto.getNome().trim());
        assertEquals(5, auto.getIdSottocategoria());
        assertEquals(2, auto.getCategoria().getId());
        // These two markers are what recentDataIsNotDownloadedAgainButStaleDataIs seeds to skip
        // the download.
        assertNotNull(Utility.loadPreferences(context(), "aggiornamento_eseguito", String.class));
        assertNotNull(Utility.loadPreferences(context(), "inizializationDate", Date.class));

        // Without this flag MainActivity starts CondizioniDiUtilizzo, as the terms tests show,
        // instead of its home screen.
        Utility.savePreferences(context(), "accettate", true);
        // Built from the intent LogoActivity sent, so it gets the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets pending fragment transactions commit before the fragment in framePage is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Object screen = main.getSupportFragmentManager().findFragmentById(R.id.framePage);
        System.out.println("Schermata raggiunta: " + main.getClass().getSimpleName() + " / " + screen.getClass().getSimpleName());
        assertTrue(screen instanceof NewHome);
    }

    @Test
    public void acceptingTheTermsRecordsThem() {
        // No "accettate" preference exists in a fresh application, so MainActivity asks for the
        // terms.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(CondizioniDiUtilizzo.class.getName(), terms.getComponent().getClassName());

        CondizioniDiUtilizzo condizioni = Robolectric.buildActivity(CondizioniDiUtilizzo.class, terms).setup().get();
        condizioni.findViewById(R.id.buttonAccetta).performClick();

        // Reported to MainActivity through the activity result.
        assertEquals(CondizioniDiUtilizzo.RESULT_OK, shadowOf(condizioni).getResultCode());
        assertEquals(Boolean.TRUE, Utility.loadPreferences(context(), "accettate", Boolean.class));
    }

    @Test
    public void refusingTheTermsClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent terms = shadowOf(main).getNextStartedActivity();
        CondizioniDiUtilizzo condizioni = Robolectric.buildActivity(CondizioniDiUtilizzo.class, terms).setup().get();
        condizioni.findViewById(R.id.buttonRifiuta).performClick();
        assertEquals(CondizioniDiUtilizzo.RESULT_KO, shadowOf(condizioni).getResultCode());

        // Robolectric does not deliver results by itself, so RESULT_KO is fed into MainActivity
        // here.
        shadowOf(main).receiveResult(terms, CondizioniDiUtilizzo.RESULT_KO, null);
        assertTrue(main.isFinishing());
        // Refusing stores no flag at all, so the preference stays null rather than false.
        assertNull(Utility.loadPreferences(context(), "accettate", Boolean.class));
    }

    @Test
    public void recentDataIsNotDownloadedAgainButStaleDataIs() throws Exception {
        // Both markers are seeded with the current time, as after a first start.
        Utility.savePreferences(context(), "aggiornamento_eseguito", "aggiornamento_eseguito");
        Utility.savePreferences(context(), "inizializationDate", new Date());
        start();
        // An empty region table shows that start() downloaded nothing.
        assertEquals(0, new DBStorage(context()).getAll(RegioneWS.class).size());

        Calendar old = Calendar.getInstance();
        // 31 days back counts as stale; the test pins no exact threshold, only that 0 days is
        // fresh and 31 is not.
        old.add(Calendar.DAY_OF_YEAR, -31);
        Utility.savePreferences(context(), "inizializationDate", old.getTime());
        start();
        assertEquals(3, new DBStorage(context()).getAll(RegioneWS.class).size());
    }

    @Test
    public void savedUsersFavouritesAreFetched() throws Exception {
        UtenteWS utente = new UtenteWS();
        utente.setIdCliente(7);
        // The saved user's client id 7 selects which favourites the BackEnd returns.
        Utility.savePreferences(context(), "UTENTE", utente);
        Utility.savePreferences(context(), "aggiornamento_eseguito", "aggiornamento_eseguito");
        Utility.savePreferences(context(), "inizializationDate", new Date());
        // getInstance returns a shared object that can keep values from earlier runs, so the list
        // is cleared to make sure it is filled by this start alone.
        NavigationManager.getInstance(context()).setIdAnnunciPreferiti(null);

        start();

        assertEquals(1, NavigationManager.getInstance(context()).getIdAnnunciPreferiti().size());
        // 102 is the single favourite id the BackEnd gives for client 7.
        assertEquals(Integer.valueOf(102), NavigationManager.getInstance(context()).getIdAnnunciPreferiti().get(0));
    }
}
