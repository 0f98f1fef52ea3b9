/*
 * Robolectric tests that drive the account screens end to end. Each test starts a BackEnd from the
 * data folder, builds real activities, types into their fields and clicks their buttons. It then
 * checks both what the screens show (results, field errors, dialogs, toasts) and the rows the
 * BackEnd holds afterwards. setUp resets the NavigationManager singleton and sets the accettate
 * preference before any activity exists, and tearDown stops the BackEnd. Work that finishes off
 * the main thread is awaited with waitFor, which pumps the main looper until a condition holds.
 * The branch tests cover rejected input and server refusals.
 */
package it.ixrafen.annuncilibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import it.ixrafen.annuncilibrary.activity.StartTest;
import it.ixrafen.annuncilibrary.activity.Impostazioni;
import it.ixrafen.annuncilibrary.activity.Informazioni;
import it.ixrafen.annuncilibrary.activity.ListaAnnunciActivity;
import it.ixrafen.annuncilibrary.activity.LoginActivity;
import it.ixrafen.annuncilibrary.activity.MainActivity;
import it.ixrafen.annuncilibrary.activity.ModificaPassword;
import it.ixrafen.annuncilibrary.activity.ProfiloActivity;
import it.ixrafen.annuncilibrary.activity.RecuperaPasswordActivity;
import it.ixrafen.annuncilibrary.activity.RegistrazioneActivity;
import it.ixrafen.annuncilibrary.fragment.RicercheFragment;
import it.ixrafen.annuncilibrary.model.UtenteRegistrazione;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.silibrary.util.Utility;
import stubserver.BackEnd;

/** Account jobs (login, social login, registration, password, profile, logout) and saved searches against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Queried through row and rows to check what the screens sent.
     */
    private BackEnd backEnd;

    @Before
    public void startBackEnd() throws Exception {
        // Started before anything else in the test so that every request the screens send finds
        // it.
        backEnd = BackEnd.start(8089, Paths.get("stubs/server/data"));
        // a fresh NavigationManager, on this test's context
        java.lang.reflect.Field instance = NavigationManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Written before any screen is created, so every screen in the test starts with it already
        // set to true.
        Utility.savePreferences(context(), "accettate", true);
    }

    @After
    public void stopBackEnd() {
        // @After runs whether the test passed or failed, so the BackEnd of a failed test is still
        // stopped.
        backEnd.stop();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Polls for up to 20000 ms. Each round checks the condition, then idles the main looper so
     * callbacks posted by background work can run, then sleeps 20 ms to let that work progress.
     * The idle after success runs anything the same completion queued. A condition already true on
     * entry costs one idle and no sleep.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the whole text at once, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Gives the error a screen's validation put on the field, or null when none is shown.
     */
    private static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    /**
     * Reads the message view of the last dialog shown, which may already be dismissed. Returns
     * null only when no dialog has been shown.
     */
    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Only the id and email vary between callers; the phone and first name are fixed.
     */
    private static UtenteWS utente(int id, String email) {
        UtenteWS u = new UtenteWS();
        u.setIdCliente(id);
        u.setEmail(email);
        u.setTelefono("067654321");
        u.setNome("Lucia");
        return u;
    }

    /**
     * Puts the user where the later assertions look for one, the UTENTE preference and
     * NavigationManager, without any BackEnd request.
     */
    private static void logIn(UtenteWS u) {
        Utility.savePreferences(context(), "UTENTE", u);
        NavigationManager.getInstance(context()).setUtente(u);
    }

    /**
     * Returns the matching row of the BackEnd table, or null when none matches. waitFor conditions
     * use this to wait for a row to appear or vanish.
     */
    private Map<String, String> row(String table, String key, String value) {
        return backEnd.find(table, key, value);
    }

    private static LoginActivity emailLogin(String email, String password) {
        // setup() takes the activity through create, start and resume, so its views exist for the
        // typing below.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        // Returns right after the click. Validation errors can be read at once, while a server
        // answer needs waitFor.
        login.findViewById(R.id.accedi).performClick();
        return login;
    }

    /** Starts the Activity the given one started last, built from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity also removes the intent from the queue, so a second call sees the
        // activity started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the same intent passes its extras to the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void loginKeepsUserSendsTokenAndFetchesFavourites() throws Exception {
        // Saved before login so the token can be registered. The test later finds it in a
        // Dispositivo row tied to user 7.
        Utility.savePreferences(context(), "fcm_token", "token-7");
        LoginActivity login = emailLogin("mario.rossi@example.com", "password1");
        waitFor(login::isFinishing);

        // RESULT_FIRST_USER is the result code a successful login is expected to leave.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(login).getResultCode());
        UtenteWS saved = (UtenteWS) Utility.loadPreferences(context(), "UTENTE", UtenteWS.class);
        assertEquals(7, saved.getIdCliente());
        assertEquals("Mario", saved.getNome());
        assertEquals(7, NavigationManager.getInstance(context()).getUtente().getIdCliente());
        // The first favourite, 102, comes from the BackEnd's data for user 7.
        assertEquals(Integer.valueOf(102), NavigationManager.getInstance(context()).getIdAnnunciPreferiti().get(0));
        // Awaited separately, since the device row may arrive after the login screen is already
        // finishing.
        waitFor(() -> row("Dispositivo", "token", "token-7") != null);
        assertEquals("7", row("Dispositivo", "token", "token-7").get("IDInserzionista"));
    }

    @Test
    public void unknownSocialUserRegistersThenLogsIn() throws Exception {
        // Provider data as a social sign-in leaves it, for an email the BackEnd does not know yet.
        UtenteRegistrazione facebook = new UtenteRegistrazione();
        facebook.setProvider("Facebook");
        facebook.setAccessToken("fb-token-anna");
        facebook.setEmail("anna.verdi@example.com");
        // setup(Bundle) passes this bundle to onCreate as saved state, so LoginActivity starts as
        // if restarted with the RIAVVIA and SOCIAL flags set.
        Bundle restart = new Bundle();
        restart.putBoolean(LoginActivity.RIAVVIA, true);
        restart.putBoolean(LoginActivity.SOCIAL, true);

        NavigationManager.getInstance(context()).setUtenteRegistrazione(facebook);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup(restart).get();
        // The unknown email is expected to lead to RegistrazioneActivity once the BackEnd answers,
        // so the started activity is awaited rather than read at once.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        RegistrazioneActivity registrazione = next(login, RegistrazioneActivity.class);
        assertEquals("anna.verdi@example.com", ((EditText) registrazione.findViewById(R.id.email)).getText().toString());
        // A social registration shows the prefilled email and hides the password layout.
        assertEquals(View.GONE, registrazione.findViewById(R.id.layoutPassword).getVisibility());
        ((CheckBox) registrazione.findViewById(R.id.CheckCondizioni)).setChecked(true);
        registrazione.findViewById(R.id.buttonRegistra).performClick();
        // The ancora_un_attimo dialog marks the end of registration.
        waitFor(() -> context().getString(R.string.ancora_un_attimo).equals(dialogMessage()));

        // Handed over again for a second restarted login. With the user now registered, this login
        // is expected to finish with the user set, the social preference true and the social flag
        // on.
        NavigationManager.getInstance(context()).setUtenteRegistrazione(facebook);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup(restart).get();
        waitFor(again::isFinishing);
        assertEquals("anna.verdi@example.com", NavigationManager.getInstance(context()).getUtente().getEmail());
        assertEquals(Boolean.TRUE, Utility.loadPreferences(context(), "social", Boolean.class));
        assertTrue(NavigationManager.getInstance(context()).isLoginSocial());
    }

    @Test
    public void socialSignInsThatNoProviderAnswersHereFailThroughTheCodesPaths() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Twitter sign-in is expected to show the errore_twitter dialog after a single idle.
        login.findViewById(R.id.twitter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.errore_twitter), dialogMessage());

        login.findViewById(R.id.facebook).performClick();
        // Facebook is started for a result. Cancelling it by hand through receiveResult is
        // expected to show annullato somewhere in the window, which shows finds.
        org.robolectric.shadows.ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", facebook.intent.getComponent().getClassName());
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(login.getWindow().getDecorView(), login.getString(R.string.annullato)));

        login.findViewById(R.id.google).performClick();
        // A cancelled Google sign-in leaves no registration data and no user, and the screen stays
        // open.
        org.robolectric.shadows.ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", google.intent.getAction());
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(NavigationManager.getInstance(context()).getUtenteRegistrazione());
        assertFalse(login.isFinishing());
        assertNull(NavigationManager.getInstance(context()).getUtente());
    }

    private static boolean shows(View v, String text) {
        // Searches the view tree depth-first for a TextView whose whole text equals the given one,
        // and stops at the first hit.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void registrationCreatesAUserWhoCanLogIn() throws Exception {
        // The registration uses a new email, a matching password and confirmation, and a ticked
        // terms box. Logging in afterwards with the same credentials shows the account exists.
        RegistrazioneActivity registrazione = Robolectric.buildActivity(RegistrazioneActivity.class).setup().get();
        type(registrazione, R.id.email, "nuovo@example.com");
        type(registrazione, R.id.password, "segreto1");
        type(registrazione, R.id.confermaPassword, "segreto1");
        ((CheckBox) registrazione.findViewById(R.id.CheckCondizioni)).setChecked(true);
        registrazione.findViewById(R.id.buttonRegistra).performClick();
        waitFor(() -> context().getString(R.string.ancora_un_attimo).equals(dialogMessage()));

        LoginActivity login = emailLogin("nuovo@example.com", "segreto1");
        waitFor(login::isFinishing);
        assertEquals("nuovo@example.com", NavigationManager.getInstance(context()).getUtente().getEmail());
    }

    @Test
    public void passwordRecoveryClosesTheScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Calls the screen's click handler directly with a null View.
        login.reimpostaPassword(null);
        RecuperaPasswordActivity recupera = next(login, RecuperaPasswordActivity.class);
        type(recupera, R.id.email, "mario.rossi@example.com");
        recupera.findViewById(R.id.inviaPassword).performClick();
        // The recovery screen finishes once the BackEnd has accepted the request, which leaves a
        // RecuperoPassword row for the email.
        waitFor(recupera::isFinishing);
        assertNotNull(row("RecuperoPassword", "Email", "mario.rossi@example.com"));
    }

    @Test
    public void profileEditIsSavedAndAsksForANewLogin() throws Exception {
        // Only the local login is set; the BackEnd matches the edit by id 8, as the row check
        // below shows.
        logIn(utente(8, "lucia.bianchi@example.com"));
        Impostazioni impostazioni = Robolectric.buildActivity(Impostazioni.class).setup().get();
        impostazioni.findViewById(R.id.profilo).performClick();
        // ProfiloActivity is started for a result, so the intent is kept to deliver that result
        // back to Impostazioni.
        Intent intent = shadowOf(impostazioni).getNextStartedActivityForResult().intent;
        ProfiloActivity profilo = Robolectric.buildActivity(ProfiloActivity.class, intent).setup().get();
        type(profilo, R.id.nome, "Luciana");
        type(profilo, R.id.password, "password2");
        profilo.findViewById(R.id.conferma_modifiche).performClick();
        waitFor(profilo::isFinishing);

        // Result 1 after saving means the stored name has changed and UTENTE is cleared, so a new
        // login is needed.
        assertEquals(1, shadowOf(profilo).getResultCode());
        assertEquals("Luciana", row("UtenteWS", "idCliente", "8").get("nome"));
        assertNull(Utility.loadPreferences(context(), "UTENTE", UtenteWS.class));
        // Impostazioni is expected to pass the same code 1 on and close.
        shadowOf(impostazioni).receiveResult(intent, 1, null);
        assertTrue(impostazioni.isFinishing());
        assertEquals(1, shadowOf(impostazioni).getResultCode());
    }

    @Test
    public void passwordChangeLetsTheUserLogInWithTheNewOne() throws Exception {
        logIn(utente(8, "lucia.bianchi@example.com"));
        Impostazioni impostazioni = Robolectric.buildActivity(Impostazioni.class).setup().get();
        // The current password typed next is the one the BackEnd data holds for user 8, the same
        // value aWrongCurrentPasswordChangesNothing checks is kept.
        impostazioni.findViewById(R.id.cambiaPassword).performClick();
        ModificaPassword modifica = next(impostazioni, ModificaPassword.class);
        type(modifica, R.id.password, "password2");
        type(modifica, R.id.nuovaPassword, "nuovapass");
        modifica.findViewById(R.id.modificaPassword).performClick();
        waitFor(modifica::isFinishing);
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(modifica).getResultCode());

        // Logging in with the new password shows the change reached the BackEnd.
        LoginActivity login = emailLogin("lucia.bianchi@example.com", "nuovapass");
        waitFor(login::isFinishing);
        assertEquals(8, NavigationManager.getInstance(context()).getUtente().getIdCliente());
    }

    @Test
    public void logoutRemovesTheDeviceAndClearsTheSavedUser() throws Exception {
        Utility.savePreferences(context(), "fcm_token", "token-7");
        LoginActivity login = emailLogin("mario.rossi@example.com", "password1");
        // Waits for both the login and the device registration, so the logout below has a device
        // row to remove.
        waitFor(() -> login.isFinishing() && row("Dispositivo", "token", "token-7") != null);

        Impostazioni impostazioni = Robolectric.buildActivity(Impostazioni.class).setup().get();
        impostazioni.findViewById(R.id.esci).performClick();
        // Esci asks for confirmation first, and clicking its positive button performs the logout.
        AlertDialog conferma = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(impostazioni.getString(R.string.effettuare_logout), dialogMessage());
        conferma.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The screen closes with result 1 and both places that hold the user are cleared at once.
        // The device row is removed later, so it is awaited.
        assertTrue(impostazioni.isFinishing());
        assertEquals(1, shadowOf(impostazioni).getResultCode());
        assertNull(Utility.loadPreferences(context(), "UTENTE", UtenteWS.class));
        assertNull(NavigationManager.getInstance(context()).getUtente());
        waitFor(() -> row("Dispositivo", "token", "token-7") == null);
    }

    @Test
    public void informazioniOpensFromTheReservedAreaMenu() {
        // The Informazioni entry lives in the toolbar menu of the reserved-area page, which is
        // reached through the bottom navigation.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.bottoniera)
                .setSelectedItemId(R.id.areaRiservata);
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle, the page fragment sits in framePage, so its toolbar can be read.
        Fragment area = main.getSupportFragmentManager().findFragmentById(R.id.framePage);
        Toolbar toolbar = area.getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.informazioni, 0);

        Informazioni info = next(main, Informazioni.class);
        // Opened with the Informazioni title; the Up item closes it.
        assertFalse(info.isFinishing());
        assertEquals("Informazioni", info.getSupportActionBar().getTitle());
        shadowOf(info).clickMenuItem(android.R.id.home); // Up
        assertTrue(info.isFinishing());
    }

    @Test
    public void savingASearchStoresItForTheUser() throws Exception {
        StartTest.start();
        logIn(utente(7, "mario.rossi@example.com"));
        NavigationManager.getInstance(context()).setStringaRicerca("bici");
        ListaAnnunciActivity lista = Robolectric.buildActivity(ListaAnnunciActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Triggers the first toolbar item of the list's home fragment, which saves the current
        // search for the logged-in user.
        homeMenu(lista).performIdentifierAction(homeMenu(lista).getItem(0).getItemId(), 0);

        // The BackEnd data already holds one Ricerca row, the search listed in
        // savedSearchesAreListedRunAndDeleted. The new row is therefore at index 1, with its
        // parameters as JSON holding the keyword.
        waitFor(() -> backEnd.rows("Ricerca").size() == 2);
        assertTrue(backEnd.rows("Ricerca").get(1).get("Parametri").contains("\"ParolaChiave\":\"bici\""));
        assertEquals("7", backEnd.rows("Ricerca").get(1).get("IDInserzionista"));
    }

    private static android.view.Menu homeMenu(ListaAnnunciActivity lista) {
        // The list's home page is the fragment in frameListaAnnunci, and its toolbar holds the
        // save item.
        Fragment home = lista.getSupportFragmentManager().findFragmentById(R.id.frameListaAnnunci);
        return ((Toolbar) home.getView().findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void savingASearchWithoutLoginLeadsToTheSavedSearchesLogin() throws Exception {
        StartTest.start();
        NavigationManager.getInstance(context()).setStringaRicerca("bici");
        ListaAnnunciActivity lista = Robolectric.buildActivity(ListaAnnunciActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a logged-in user, the same item closes the list and opens MainActivity on the
        // saved-searches page. There the logged-out layout offers entra to log in.
        homeMenu(lista).performIdentifierAction(homeMenu(lista).getItem(0).getItemId(), 0);
        assertTrue(lista.isFinishing());

        MainActivity main = next(lista, MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RicercheFragment ricerche = ricercheFragment(main);
        assertEquals(View.VISIBLE, ricerche.getView().findViewById(R.id.layoutOff).getVisibility());
        ricerche.getView().findViewById(R.id.entra).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // No extra is left in NavigationManager after entra.
        assertNull(NavigationManager.getInstance(context()).getExtra());
    }

    private static RicercheFragment ricercheFragment(MainActivity main) {
        // Picks the resumed RicercheFragment, the page on screen, among all the fragments
        // MainActivity holds.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RicercheFragment && f.isResumed()) return (RicercheFragment) f;
        }
        throw new AssertionError("no saved searches page");
    }

    @Test
    public void savedSearchesAreListedRunAndDeleted() throws Exception {
        logIn(utente(7, "mario.rossi@example.com"));
        // MainActivity is built from the intent StartTest.start() returns, with user 7 already
        // logged in locally.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartTest.start()).setup().get();
        main.goToRicerca();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ricercheFragment(main).getView().findViewById(R.id.ricerche);
        // The list is filled from the BackEnd off the main thread, and user 7's one saved search
        // must be bound as a row.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);

        View riga = list.getChildAt(0);
        assertEquals("panda", ((TextView) riga.findViewById(R.id.descrizione1)).getText().toString());
        // Tapping the row is expected to restore the saved keyword and place into
        // NavigationManager and to open ListaAnnunciActivity.
        riga.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ListaAnnunciActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("panda", NavigationManager.getInstance(context()).getStringaRicerca());
        assertEquals("regione", NavigationManager.getInstance(context()).getLuogo().getDescrizione());

        // Deleting empties the BackEnd table and shows nessunRisultato, and both are awaited
        // together.
        riga.findViewById(R.id.eliminaRicerca).performClick();
        waitFor(() -> backEnd.rows("Ricerca").isEmpty()
                && ricercheFragment(main).getView().findViewById(R.id.nessunRisultato).getVisibility() == View.VISIBLE);
    }

    // ------------------------------------------------------------------ branches

    @Test
    public void loginChecksItsFieldsAndShowsAWrongPassword() throws Exception {
        // Empty fields are rejected locally, with error_field_required on both.
        LoginActivity login = emailLogin("", "");
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.email));
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.password));

        // A malformed email and a three-letter password fail their format checks, and the progress
        // view stays GONE.
        login = emailLogin("mario.rossi", "abc");
        assertEquals(login.getString(R.string.error_invalid_email), error(login, R.id.email));
        assertEquals(login.getString(R.string.error_invalid_password), error(login, R.id.password));
        assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());

        // Well-formed but wrong credentials reach the BackEnd and come back as a toast. No user is
        // saved and the screen stays open.
        LoginActivity wrong = emailLogin("mario.rossi@example.com", "sbagliata");
        waitFor(() -> "Email e/o password errati!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        assertNull(Utility.loadPreferences(context(), "UTENTE", UtenteWS.class));
    }

    @Test
    public void registrationRefusesEmptyFieldsAndADuplicateEmail() throws Exception {
        RegistrazioneActivity registrazione = Robolectric.buildActivity(RegistrazioneActivity.class).setup().get();
        // Clicking with nothing filled in marks the email, the password and the unticked terms
        // box.
        registrazione.findViewById(R.id.buttonRegistra).performClick();
        assertEquals(registrazione.getString(R.string.error_field_required), error(registrazione, R.id.email));
        assertEquals(registrazione.getString(R.string.error_field_required), error(registrazione, R.id.password));
        assertEquals("Spunta obbligatoria", ((CheckBox) registrazione.findViewById(R.id.CheckCondizioni)).getError());

        // An email the BackEnd already has is refused with a toast, and that user's stored
        // password is left unchanged.
        type(registrazione, R.id.email, "mario.rossi@example.com");
        type(registrazione, R.id.password, "segreto1");
        type(registrazione, R.id.confermaPassword, "segreto1");
        ((CheckBox) registrazione.findViewById(R.id.CheckCondizioni)).setChecked(true);
        registrazione.findViewById(R.id.buttonRegistra).performClick();
        waitFor(() -> "Email già in uso o Account non confermato!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("password1", row("UtenteWS", "email", "mario.rossi@example.com").get("password"));
    }

    @Test
    public void unknownEmailCannotRecoverAPassword() throws Exception {
        RecuperaPasswordActivity recupera = Robolectric.buildActivity(RecuperaPasswordActivity.class).setup().get();
        // An email with no account gets the errore_password toast, and the screen stays open.
        type(recupera, R.id.email, "nessuno@example.com");
        recupera.findViewById(R.id.inviaPassword).performClick();
        waitFor(() -> recupera.getString(R.string.errore_password).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recupera.isFinishing());
    }

    @Test
    public void aWrongCurrentPasswordChangesNothing() throws Exception {
        logIn(utente(8, "lucia.bianchi@example.com"));
        ModificaPassword modifica = Robolectric.buildActivity(ModificaPassword.class).setup().get();
        // The BackEnd refuses a wrong current password, and the stored password is left as it was.
        type(modifica, R.id.password, "sbagliata");
        type(modifica, R.id.nuovaPassword, "nuovapass");
        modifica.findViewById(R.id.modificaPassword).performClick();
        waitFor(() -> "Qualcosa deve essere andato storto, riprovare!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modifica.isFinishing());
        assertEquals("password2", row("UtenteWS", "idCliente", "8").get("password"));
    }
}
