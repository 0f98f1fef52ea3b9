/*
 * Tests two payment screens against the BackEnd server on port 8089: PromuoviAnnuncioNewActivity,
 * which lists an ad's promotion options and totals the chosen ones, and AcquistoAnnuncioActivity,
 * which buys an audio ad's item. Each flow shows a summary dialog tagged "tag2", starts
 * DropInActivity for result, then shows "tag4" on success or "tag3" on failure; the tests answer
 * the Drop-in with a DropInResult built by hand and read the server's "Pagamento" and
 * "TransazioneBraintree" rows. Tests expecting a completed checkout set the static
 * Pagamenti.pagato flag, the declined test leaves it false, and unpaid resets it after every test.
 */
package it.ixrafen.annuncilibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import com.braintreepayments.api.DropInActivity;
import com.braintreepayments.api.DropInPaymentMethod;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.PaymentMethodNonce;

import it.ixrafen.annuncilibrary.activity.AcquistoAnnuncioActivity;
import it.ixrafen.annuncilibrary.activity.PromuoviAnnuncioNewActivity;
import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.silibrary.util.Utility;

import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackEnd;
import stubserver.Pagamenti;

/** Promoting one's ad and buying an audio ad's item, both through PaymentActivityV4 and the Braintree Drop-in. */
@RunWith(RobolectricTestRunner.class)
public class PagamentiTest {
    /**
     * One server for the class, started in startBackEnd and stopped in stopBackEnd.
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

    /** The system creates the app's providers when the app starts (WorkManager, used by the Drop-in); Robolectric only on demand. */
    @Before
    public void appStarts() {
        // WorkManager.getInstance throws IllegalStateException while it is not initialized; only
        // then is the androidx startup provider set up under the app's authority, which
        // initializes it as app start would.
        try {
            WorkManager.getInstance(context());
        } catch (IllegalStateException notYetStarted) {
            Robolectric.setupContentProvider(InitializationProvider.class, "it.ixrafen.annuncilibrary.androidx-startup");
        }
    }

    @After
    public void unpaid() {
        // Reset so a later test gets a declined checkout unless it sets the flag itself.
        Pagamenti.pagato = false;
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * User 7 is stored both in preferences and in the manager; the payment rows are later checked
     * for this email.
     */
    private static void login() {
        UtenteWS utente = new UtenteWS();
        utente.setIdCliente(7);
        utente.setEmail("mario.rossi@example.com");
        Utility.savePreferences(context(), "UTENTE", utente);
        NavigationManager.getInstance(context()).setUtente(utente);
    }

    /**
     * Like the wizard tests' wait but fixed at 20 s, with one more looper drain after the
     * condition holds so work it posted runs before the caller reads the screen.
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

    /** Waits for the PersistentDialogFragment shown under tag and returns its dialog. */
    private static AlertDialog dialog(FragmentActivity activity, String tag) throws InterruptedException {
        // The dialogs live in DialogFragments, so this waits for the fragment under tag and
        // returns its dialog, cast to the androidx AlertDialog.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static String message(AlertDialog dialog) {
        // The text of the dialog's standard message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(AlertDialog dialog, int button) {
        // Taps the button and drains the looper so its handler has run.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the Drop-in hands back after the user entered a card: a nonce and the device data. */
    private static Intent cardEntered() {
        // The DropInResult is read by the library's CREATOR from a Parcel written in the order it
        // reads: payment method ordinal, nonce, description, device data. setDataPosition(0)
        // rewinds before reading; a different order would make the result misread.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(DropInPaymentMethod.VISA.ordinal());
        parcel.writeParcelable(new PaymentMethodNonce("fake-valid-nonce", false), 0);
        parcel.writeString("Visa che termina con 11");
        parcel.writeString("{\"correlation_id\":\"annunci\"}");
        parcel.setDataPosition(0);
        return new Intent().putExtra(DropInResult.EXTRA_DROP_IN_RESULT, DropInResult.CREATOR.createFromParcel(parcel));
    }

    /** Waits for the Drop-in the screen launched and returns its result code and data to the screen. */
    private static void dropInReturns(Activity activity, int resultCode, Intent data) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        // A one-element array lets the lambda keep the intent it pops, since
        // getNextStartedActivityForResult removes it from the queue.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
        // The screen must have launched the Drop-in itself, not another activity.
        assertEquals(DropInActivity.class.getName(), started[0].intent.getComponent().getClassName());
        shadow.receiveResult(started[0].intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AcquistoAnnuncioActivity openPurchaseOfAudioAd() {
        // Only the fields the purchase screen needs are set: id 901, IDFonte 5, title and a price
        // of "25,00".
        AnnuncioListaWS ad = new AnnuncioListaWS();
        ad.setIDAnnuncio(901);
        ad.setIDFonte(5);
        ad.setTitolo("Fiat Punto 1.2");
        ad.setPrezzo("25,00");
        // as the detail screen's "acquista" does, with the ad chosen in the list
        NavigationManager.getInstance(context()).setAnnuncio(ad);
        NavigationManager.getInstance(context()).setIdAnnuncio(ad.getIDAnnuncio());
        // The purchase screen shows its summary at once, with no option list.
        return Robolectric.buildActivity(AcquistoAnnuncioActivity.class).setup().get();
    }

    private static PromuoviAnnuncioNewActivity openPromotion(int idAnnuncio) {
        // as the detail screen's "promuovi" menu does
        NavigationManager.getInstance(context()).setIdAnnuncio(idAnnuncio);
        return Robolectric.buildActivity(PromuoviAnnuncioNewActivity.class).setup().get();
    }

    private static List<Map<String, String>> payments() {
        // Copies the rows while holding backEnd's lock, so assertions read a fixed snapshot.
        synchronized (backEnd) {
            return List.copyOf(backEnd.rows("Pagamento"));
        }
    }

    @Test
    public void promotingOnesAdPaysTheChosenOptionsAndRegistersThem() throws Exception {
        login();
        Pagamenti.pagato = true;
        // Row count before, so exactly one new payment can be checked.
        int before = payments().size();
        PromuoviAnnuncioNewActivity promuovi = openPromotion(101);

        RecyclerView opzioni = promuovi.findViewById(R.id.listaOpzioni);
        waitFor(() -> opzioni.getAdapter() != null);
        // Ad 101 has three options on the server.
        assertEquals(3, opzioni.getAdapter().getItemCount());
        // Laid out by hand at 480 by 800 px so the option rows exist as child views.
        opzioni.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        opzioni.layout(0, 0, 480, 800);
        // First and third options chosen; the second is left out of the summary and the payment.
        opzioni.getChildAt(0).performClick();
        opzioni.getChildAt(2).performClick();
        // Formatted in the default locale, e.g. "6,90" in an Italian locale, "6.90" in an English
        // one; the same string must appear on screen and in the summary.
        String totale = new DecimalFormat("0.00").format(6.9);
        assertEquals("Totale: " + totale + " €", ((TextView) promuovi.findViewById(R.id.totale)).getText().toString());

        ((ViewGroup) promuovi.findViewById(R.id.layoutTotale)).getChildAt(1).performClick();
        AlertDialog cap = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) cap.findViewById(R.id.editCap)).setText("20121");
        press(cap, DialogInterface.BUTTON_POSITIVE);
        AlertDialog riepilogo = dialog(promuovi, "tag2");
        // The summary lists the chosen options and the total; the message itself is printed if
        // this fails.
        assertTrue(message(riepilogo), message(riepilogo).contains("- In evidenza per 7 giorni\n- Invio via email agli iscritti della zona\n\nTotale " + totale + " €"));
        press(riepilogo, DialogInterface.BUTTON_POSITIVE);

        // A card entered leads to the success dialog tagged "tag4".
        dropInReturns(promuovi, Activity.RESULT_OK, cardEntered());
        AlertDialog esito = dialog(promuovi, "tag4");
        assertTrue(message(esito).startsWith("Il tuo acquisto è stato completato con successo"));
        List<Map<String, String>> pagamenti = payments();
        assertEquals(before + 1, pagamenti.size());
        Map<String, String> pagamento = pagamenti.get(pagamenti.size() - 1);
        assertEquals("101", pagamento.get("IDAnnuncio"));
        // The same comma-joined list is stored in ListaIDListinoRiga and in the transaction's
        // Righe.
        assertEquals("11,13", pagamento.get("ListaIDListinoRiga"));
        // The price is stored as "6,9", not in the "0.00" form shown on screen.
        assertEquals("6,9", pagamento.get("prezzo"));
        assertEquals("20121", pagamento.get("custom"));
        assertEquals("mario.rossi@example.com", pagamento.get("EmailCliente"));
        assertEquals("false", pagamento.get("isAnnuncioVocale"));
        // The id is "Android:" followed by the transaction id; substring(8) drops those eight
        // characters, so "Android:bt12" gives "bt12".
        assertTrue(pagamento.get("IDTransazioneBraintree").matches("Android:bt\\d+"));
        Map<String, String> transazione = backEnd.find("TransazioneBraintree", "ID", pagamento.get("IDTransazioneBraintree").substring(8));
        assertEquals("11,13", transazione.get("Righe"));
        assertEquals("7", transazione.get("clientID"));
        press(esito, DialogInterface.BUTTON_POSITIVE);
        // Confirming the success dialog closes the screen.
        assertTrue(promuovi.isFinishing());
    }

    @Test
    public void buyingAnAudioAdsItemPaysItsPriceAndRegistersIt() throws Exception {
        login();
        Pagamenti.pagato = true;
        AcquistoAnnuncioActivity acquisto = openPurchaseOfAudioAd();

        AlertDialog riepilogo = dialog(acquisto, "tag2");
        // The summary shows the ad price, e.g. "25,00" in an Italian locale, followed by the
        // question.
        assertEquals("Totale " + new DecimalFormat("0.00").format(25) + " €\nVuoi procedere con l'acquisto?", message(riepilogo));
        press(riepilogo, DialogInterface.BUTTON_POSITIVE);

        dropInReturns(acquisto, Activity.RESULT_OK, cardEntered());
        AlertDialog esito = dialog(acquisto, "tag4");
        assertTrue(message(esito).startsWith("Il tuo acquisto è stato completato con successo"));
        // Each payments() call takes its own snapshot; the last row is this purchase.
        Map<String, String> pagamento = payments().get(payments().size() - 1);
        assertEquals("901", pagamento.get("IDAnnuncio"));
        assertEquals("55", pagamento.get("ListaIDListinoRiga"));
        // Stored as "25,0" from the "25,00" set on the ad.
        assertEquals("25,0", pagamento.get("prezzo"));
        assertEquals("true", pagamento.get("isAnnuncioVocale"));
        press(esito, DialogInterface.BUTTON_POSITIVE);
        assertTrue(acquisto.isFinishing());
    }

    @Test
    public void aDeclinedCheckoutShowsTheTransactionProblemAndRegistersNothing() throws Exception {
        login();
        // Pagamenti.pagato is false here, so the server declines the checkout.
        int before = payments().size();
        AcquistoAnnuncioActivity acquisto = openPurchaseOfAudioAd();
        press(dialog(acquisto, "tag2"), DialogInterface.BUTTON_POSITIVE);

        dropInReturns(acquisto, Activity.RESULT_OK, cardEntered());
        AlertDialog errore = dialog(acquisto, "tag3");
        assertTrue(message(errore).startsWith("Si è verificato un problema con la transazione."));
        // A declined checkout adds no Pagamento row.
        assertEquals(before, payments().size());
        press(errore, DialogInterface.BUTTON_POSITIVE);
        assertTrue(acquisto.isFinishing());
    }

    @Test
    public void cancellingTheDropInClosesThePurchaseButLeavesThePromotionOpen() throws Exception {
        login();
        AcquistoAnnuncioActivity acquisto = openPurchaseOfAudioAd();
        press(dialog(acquisto, "tag2"), DialogInterface.BUTTON_POSITIVE);
        // Cancelling the Drop-in finishes the purchase screen.
        dropInReturns(acquisto, Activity.RESULT_CANCELED, null);
        assertTrue(acquisto.isFinishing());

        PromuoviAnnuncioNewActivity promuovi = openPromotion(102);
        RecyclerView opzioni = promuovi.findViewById(R.id.listaOpzioni);
        waitFor(() -> opzioni.getAdapter() != null);
        opzioni.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        opzioni.layout(0, 0, 480, 800);
        // Only the second option is chosen before going on to the summary.
        opzioni.getChildAt(1).performClick();
        ((ViewGroup) promuovi.findViewById(R.id.layoutTotale)).getChildAt(1).performClick();
        press(dialog(promuovi, "tag2"), DialogInterface.BUTTON_POSITIVE);
        dropInReturns(promuovi, Activity.RESULT_CANCELED, null);
        // The same cancel leaves the promotion screen open.
        assertFalse(promuovi.isFinishing());
    }

    @Test
    public void anAdWithoutPriceListShowsNoOptions() throws Exception {
        login();
        // Ad 999 has no price list on the server: the empty view appears while the list and the
        // progress bar stay gone.
        PromuoviAnnuncioNewActivity promuovi = openPromotion(999);
        waitFor(() -> promuovi.findViewById(R.id.nessunRisultato).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, promuovi.findViewById(R.id.listaOpzioni).getVisibility());
        assertEquals(View.GONE, promuovi.findViewById(R.id.progress).getVisibility());
    }
}
