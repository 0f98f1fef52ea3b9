/*
 * Drives the ad-posting screens end to end under Robolectric against a BackEnd server started once
 * per class on port 8089 from stubs/server/data, then checks the rows that server stored. Before
 * each test the NavigationManager singleton is cleared by reflection, LogoActivity runs until it
 * launches its next screen, a user with client id 7 is saved, and a camera app, mounted external
 * storage and the camera and storage permissions are registered. Helpers click through the
 * InserisciAnnuncio wizard: primiPassi fills steps 1 and 2, scegli picks the first row of a step 3
 * list dialog, and pubblica accepts the terms and waits for the wizard to finish. A category or
 * place is put into NavigationManager before the tap that opens its screen, because the wizard
 * takes the choice from there when that screen returns.
 */
package it.ixrafen.annuncilibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import it.ixrafen.annuncilibrary.activity.DettaglioAnnuncioActivity;
import it.ixrafen.annuncilibrary.activity.InserisciAnnuncio;
import it.ixrafen.annuncilibrary.activity.InserisciAnnuncioVocale;
import it.ixrafen.annuncilibrary.activity.LoginActivity;
import it.ixrafen.annuncilibrary.activity.LogoActivity;
import it.ixrafen.annuncilibrary.activity.MainActivity;
import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.Citta;
import it.ixrafen.annuncilibrary.model.FiltroCategoria;
import it.ixrafen.annuncilibrary.model.Luogo;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.detail.VediAltroWS;
import it.ixrafen.annuncilibrary.model.ws.detail.VediInserzionistaWS;
import it.ixrafen.annuncilibrary.model.ws.detail.immobiliare.VediLocaleCommercialeWS;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.database.DBStorage;
import it.ixrafen.silibrary.util.Utility;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackEnd;

/** Posting jobs: the four-step wizard in every category, editing, my ads and deleting. */
@RunWith(RobolectricTestRunner.class)
public class InserimentoTest {
    /**
     * Shared by every test in the class; set in startBackEnd and stopped in stopBackEnd, so tests
     * find their own rows by a title or id of their own.
     */
    private static BackEnd backEnd;
    /** One external storage for all tests: FileProvider keeps the roots it first read. */
    private static java.nio.file.Path esterna;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backEnd = BackEnd.start(8089, Paths.get("stubs/server/data"));
    }

    @AfterClass
    public static void stopBackEnd() {
        backEnd.stop();
    }

    /**
     * The Robolectric application, used for preferences, DBStorage, the package manager and the
     * content resolver.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Waits up to 30 s of wall-clock time.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(done, 30000);
    }

    /**
     * Polls done, running the main looper's queued tasks between checks and sleeping 20 ms so work
     * on other threads, such as calls to the server, can post its results. The limit is real time,
     * not looper time: with millis 30000 the loop fails with "timed out" on the first check made
     * after 30 s.
     */
    private static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A fresh NavigationManager, as after the process was recreated. */
    private static void nuovoNavigationManager() throws ReflectiveOperationException {
        // Setting the static mInstance to null makes the next getInstance build a new manager, so
        // nothing held in memory by the old one carries over; a value still returned afterwards
        // must have been read back from outside that instance.
        Field instance = NavigationManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The start downloads places, categories and lookups into the local database; user 7 is logged in. */
    @Before
    public void startAndLogIn() throws Exception {
        // Done first so the logo screen and everything after it use a new manager.
        nuovoNavigationManager();
        // Saved before the logo screen starts, as that screen reads it during setup.
        Utility.savePreferences(context(), "accettate", true);
        // setup() runs create, start and resume; the download described above starts there, and
        // the wait below ends once the logo screen has started its next activity.
        Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // A call cut off when the previous test ended can hold the stand-in until its 30 s read timeout.
        idleUntil(() -> shadowOf(logo).getNextStartedActivity() != null, 90000);
        // User 7 is saved under "UTENTE", the key the tests for an anonymous user delete.
        UtenteWS utente = new UtenteWS();
        utente.setIdCliente(7);
        utente.setEmail("mario.rossi@example.it");
        Utility.savePreferences(context(), "UTENTE", utente);
        // Both a camera feature and an activity resolving ACTION_IMAGE_CAPTURE are registered, so
        // the wizard's photo dialog finds a camera to start; the shadow package manager has
        // neither unless told.
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The temporary directory is made on the first test only and reused by all later ones.
        if (esterna == null) esterna = java.nio.file.Files.createTempDirectory("esterna");
        // Both storage roots point at the same directory, so the Pictures/FotoAnnunci folder that
        // scattaFoto lists lies inside it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(esterna);
        ShadowEnvironment.setExternalStoragePublicDirectory(esterna);
        // Granted up front so no permission request interrupts the photo flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The intent decides the mode: a plain one starts a new ad, one with "modifica" true edits the
     * ad held in NavigationManager.
     */
    private static InserisciAnnuncio wizard(Intent intent) {
        return Robolectric.buildActivity(InserisciAnnuncio.class, intent).setup().get();
    }

    /**
     * Drains the looper after the tap so a step change or a field error is visible when this
     * returns; it does not wait for background work.
     */
    private static void avanti(Activity wizard) {
        wizard.findViewById(R.id.avanti).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void scrivi(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Answers the screen the tap on view id started (category, place) with result 1, the choice left in NavigationManager. */
    private static void scegliSchermata(Activity wizard, int id) {
        wizard.findViewById(id).performClick();
        // Fails with a NullPointerException if the tap started no activity for result.
        ShadowActivity.IntentForResult started = shadowOf(wizard).getNextStartedActivityForResult();
        // Result code 1 with null data: the choice travels only through NavigationManager, set by
        // the caller before this call.
        shadowOf(wizard).receiveResult(started.intent, 1, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the list dialog of a step 3 card and taps its first row. */
    private static void scegli(Activity wizard, int card) throws InterruptedException {
        wizard.findViewById(card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog the card opened is the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView lista = dialog.findViewById(R.id.lista);
        // Rows may arrive later, so this waits up to 30 s for an adapter with at least one item.
        idleUntil(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child views until it is measured and laid out, so it is given
        // a 600 by 2000 px frame by hand; getChildAt(0) is then the first row.
        lista.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 600, 2000);
        lista.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes a photo in step 1: the camera writes a JPEG into the file handed to it through the FileProvider. */
    private static void scattaFoto(Activity wizard) throws Exception {
        // Item 0 of the photo source dialog leads to the camera intent; item 1 leads to the
        // gallery, as the provider test shows.
        wizard.findViewById(R.id.selezionaFoto).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(wizard).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The output Uri must come from the app's FileProvider authority, not a plain file Uri.
        assertTrue(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().startsWith("content://it.ixrafen.annuncilibrary.provider/"));
        // The wizard creates the target file under Pictures/FotoAnnunci before starting the
        // camera; the last entry of the listing is taken as that file, and a missing folder makes
        // files null.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FotoAnnunci").listFiles();
        // Writes a 40 by 30 px JPEG into that file, as a camera would.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", files[files.length - 1]);
        // RESULT_OK with null data: the photo exists only in the file written above.
        shadowOf(wizard).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Steps 1 and 2 of a new ad in a rubrica; returns on step 3. */
    private InserisciAnnuncio primiPassi(Intent intent, int rubrica, String titolo) {
        InserisciAnnuncio wizard = wizard(intent);
        // The category is looked up by rubrica id in the local database filled at start.
        NavigationManager.getInstance(context()).setFiltroCategoria(new FiltroCategoria(new DBStorage(context()).getById(Rubrica.class, rubrica)));
        scegliSchermata(wizard, R.id.categoria);
        avanti(wizard);
        scrivi(wizard, R.id.titolo, titolo);
        scrivi(wizard, R.id.descrizione, "Descrizione di " + titolo);
        // Typed as "1500"; the category test expects it stored as "1.500,00".
        scrivi(wizard, R.id.prezzo, "1500");
        // City 1 from the local database is set before the city screen returns.
        NavigationManager.getInstance(context()).setLuogo(new Luogo(new DBStorage(context()).getById(Citta.class, 1)));
        scegliSchermata(wizard, R.id.citta);
        // The second avanti leaves the wizard on step 3.
        avanti(wizard);
        return wizard;
    }

    /** Step 4: accepts the terms and publishes; returns once the wizard has closed. */
    private static void pubblica(InserisciAnnuncio wizard) throws InterruptedException {
        ((CheckBox) wizard.findViewById(R.id.accetta)).setChecked(true);
        // On step 4 the avanti button publishes; the wizard finishes only after the server call
        // ends.
        avanti(wizard);
        idleUntil(wizard::isFinishing);
        // Result code 1 is also the code the first test feeds back to MainActivity.
        assertEquals(1, shadowOf(wizard).getResultCode());
    }

    /**
     * Finds the server's ad row by exact title.
     */
    private Map<String, String> annuncio(String titolo) {
        return backEnd.find("AnnuncioListaWS", "Titolo", titolo);
    }

    @Test
    public void postsAnAdWithAPhotoFromTheInserisciTab() throws Exception {
        MainActivity main = main();
        ((BottomNavigationView) main.findViewById(R.id.bottoniera)).setSelectedItemId(R.id.inserisci);
        // For a logged-in user the Inserisci tab starts the wizard for result rather than the
        // login screen.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(InserisciAnnuncio.class.getName(), started.intent.getComponent().getClassName());

        // The wizard is built from the intent MainActivity started, so extras set by the tab are
        // kept.
        InserisciAnnuncio wizard = wizard(started.intent);
        NavigationManager.getInstance(context()).setFiltroCategoria(new FiltroCategoria(new DBStorage(context()).getById(Rubrica.class, 178)));
        scegliSchermata(wizard, R.id.categoria);
        // The photo is taken on step 1, after the category is chosen.
        scattaFoto(wizard);
        avanti(wizard);
        scrivi(wizard, R.id.titolo, "Seggiolino auto");
        scrivi(wizard, R.id.descrizione, "Seggiolino per bambini");
        NavigationManager.getInstance(context()).setLuogo(new Luogo(new DBStorage(context()).getById(Citta.class, 1)));
        scegliSchermata(wizard, R.id.citta);
        avanti(wizard);
        // Rubrica 178 has no required step 3 fields; this optional note is written, then avanti
        // moves to step 4.
        scrivi(wizard, R.id.annotazioniAltro, "Come nuovo");
        avanti(wizard);
        pubblica(wizard);

        // Hands the wizard's result code 1 back to MainActivity, which must then show a dialog.
        shadowOf(main).receiveResult(started.intent, 1, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Map<String, String> ad = annuncio("Seggiolino auto");
        assertEquals("7", ad.get("IDInserzionista"));
        assertEquals("20", ad.get("IDSottocategoria"));
        assertEquals("Come nuovo", ad.get("Annotazione"));
        // Exactly one photo, and its FotoWS row carries the name stored as the main photo.
        assertEquals("1", ad.get("NumeroFoto"));
        assertEquals(ad.get("NomeFotoPrincipale"), backEnd.find("FotoWS", "IDAnnuncio", ad.get("IDAnnuncio")).get("NomeFile"));
    }

    @Test
    public void everyCategoryChecksItsRequiredFieldsAndPublishes() throws Exception {
        // One plain intent serves every row; each row builds a new wizard from it.
        Intent intent = new Intent(context(), InserisciAnnuncio.class);
        // Each row: rubrica id, title (also the search key), step 3 cards filled with their first
        // row, address field id or 0 for none, and the server column that must end non-empty and
        // not "0". For {186, "Bar", none, indirizzoCessioni, "Indirizzo"}: step 3 is refused, the
        // address error is checked, "Via Roma 1" is typed, and after publishing the Indirizzo
        // column is checked.
        Object[][] categorie = {
            {177, "Casa", new int[] {R.id.tipoImmobile, R.id.classeEnergeticaImmobili}, R.id.indirizzoImmobili, "IDTipoImmobile"},
            {187, "Villetta al mare", new int[] {R.id.tipoImmobile, R.id.classeEnergeticaImmobili}, R.id.indirizzoImmobili, "IDClasseEnergetica"},
            {183, "Terreno", new int[] {R.id.tipoTerreni}, 0, "IDTipoTerreno"},
            {185, "Negozio", new int[] {R.id.tipoLocaleCommerciali}, R.id.indirizzoCommerciali, "IDTipoLocaleCommerciale"},
            {186, "Bar", new int[0], R.id.indirizzoCessioni, "Indirizzo"},
            {174, "Utilitaria", new int[] {R.id.marcaAuto, R.id.modelloAuto, R.id.alimentazioneAuto}, 0, "IDModello"},
            {176, "Gommone", new int[] {R.id.tipoNautica, R.id.tipoMotoreNautica}, 0, "IDTipoMotoreNautica"},
            {175, "Camper", new int[] {R.id.alimentazioneCamper}, 0, "IDTipoAlimentazione"},
            {182, "Cameriere", new int[] {R.id.settoreLavoro}, 0, "IDSettore"},
            {181, "Scooter", new int[] {R.id.marcaMoto, R.id.modelloMoto}, 0, "IDModelloMoto"},
            {178, "Portabici", new int[0], 0, "Testo"},
        };
        for (Object[] c : categorie) {
            InserisciAnnuncio wizard = primiPassi(intent, (Integer) c[0], (String) c[1]);
            int[] richiesti = (int[]) c[2];
            int indirizzo = (Integer) c[3];
            // A step 3 with anything required must refuse the first avanti; rows with nothing
            // required skip this.
            if (richiesti.length > 0 || indirizzo != 0) {
                avanti(wizard);
                assertEquals("Passo 3 di 4", wizard.getSupportActionBar().getSubtitle());
            }
            if (indirizzo != 0) {
                // The refused step leaves an error on the address field.
                assertNotNull(((TextView) wizard.findViewById(indirizzo)).getError());
                scrivi(wizard, indirizzo, "Via Roma 1");
            }
            // Cards are filled in the order listed in the row.
            for (int card : richiesti) scegli(wizard, card);
            avanti(wizard);
            assertEquals("Passo 4 di 4", wizard.getSupportActionBar().getSubtitle());
            pubblica(wizard);

            Map<String, String> ad = annuncio((String) c[1]);
            Map<String, String> rubrica = backEnd.find("FiltroCategoriaWS", "ID", String.valueOf(c[0]));
            assertEquals(rubrica.get("IDSottocategoria"), ad.get("IDSottocategoria"));
            // The "1500" typed in step 2 is stored with Italian grouping and two decimals.
            assertEquals("1.500,00", ad.get("Prezzo"));
            // The message names the title and column, so a failure shows which row broke.
            assertTrue(c[1] + " " + c[4], ad.get((String) c[4]).length() > 0 && !"0".equals(ad.get((String) c[4])));
        }
    }

    @Test
    public void stepsRefuseAnEmptyField() {
        InserisciAnnuncio wizard = wizard(new Intent(context(), InserisciAnnuncio.class));
        // No category chosen: the error is on the category name and the subtitle stays on step 1.
        avanti(wizard);
        assertNotNull(((TextView) wizard.findViewById(R.id.nomeCategoria)).getError());
        assertEquals("Passo 1 di 4", wizard.getSupportActionBar().getSubtitle());

        NavigationManager.getInstance(context()).setFiltroCategoria(new FiltroCategoria(new DBStorage(context()).getById(Rubrica.class, 178)));
        scegliSchermata(wizard, R.id.categoria);
        avanti(wizard);
        // Only the description is given, so both title and city are flagged and the wizard stays
        // on step 2.
        scrivi(wizard, R.id.descrizione, "Senza titolo");
        avanti(wizard);
        assertNotNull(((TextView) wizard.findViewById(R.id.titolo)).getError());
        assertNotNull(((TextView) wizard.findViewById(R.id.nomeCitta)).getError());
        assertEquals("Passo 2 di 4", wizard.getSupportActionBar().getSubtitle());
    }

    @Test
    public void editsOnesAdThroughTheWizardReplacingThePhotos() throws Exception {
        // Ad 301 of user 7 is built in memory and set as the manager's current ad, so the wizard
        // opened with "modifica" starts filled from it.
        AnnuncioListaWS lista = new AnnuncioListaWS();
        lista.setIDAnnuncio(301);
        lista.setNomeRubrica("Accessori e ricambi");
        VediAltroWS dettaglio = new VediAltroWS();
        dettaglio.setIDInserzionista(7);
        dettaglio.setIDRubrica(178);
        dettaglio.setIDSottoCategoria(20);
        dettaglio.setTitolo("Portapacchi universale");
        dettaglio.setTesto("Portapacchi in alluminio");
        dettaglio.setPrezzo("80,00");
        dettaglio.setIDCitta(1);
        VediInserzionistaWS inserzionista = new VediInserzionistaWS();
        inserzionista.setEmail("mario.rossi@example.it");
        NavigationManager.getInstance(context()).setObjAnnuncio(new Annuncio(lista, dettaglio, inserzionista, null));
        Intent intent = new Intent(context(), InserisciAnnuncio.class).putExtra("modifica", true);

        InserisciAnnuncio wizard = wizard(intent);
        // The new photo is taken on step 1; after publishing the ad must have exactly one photo.
        scattaFoto(wizard);
        avanti(wizard);
        scrivi(wizard, R.id.titolo, "Portapacchi nuovo");
        // Two taps go from step 2 through 3 to 4 with no other change.
        avanti(wizard);
        avanti(wizard);
        pubblica(wizard);

        Map<String, String> ad = backEnd.find("AnnuncioListaWS", "IDAnnuncio", "301");
        assertEquals("Portapacchi nuovo", ad.get("Titolo"));
        // The untouched price comes back exactly as given, "80,00", not reformatted.
        assertEquals("80,00", ad.get("Prezzo"));
        assertEquals("1", ad.get("NumeroFoto"));
        // The main photo's FotoWS row must belong to ad 301.
        assertEquals("301", backEnd.find("FotoWS", "NomeFile", ad.get("NomeFotoPrincipale")).get("IDAnnuncio"));
    }

    @Test
    public void editingACommercialAdKeepsItsPaymentPriceTypeAndZone() throws Exception {
        // Payment type, price type and zone are set only on the detail object; the wizard is
        // passed through untouched, and the three values must still reach the server row.
        AnnuncioListaWS lista = new AnnuncioListaWS();
        lista.setIDAnnuncio(301);
        VediLocaleCommercialeWS dettaglio = new VediLocaleCommercialeWS();
        dettaglio.setIDInserzionista(7);
        dettaglio.setIDRubrica(185);
        dettaglio.setIDSottoCategoria(3);
        dettaglio.setTitolo("Negozio in centro");
        dettaglio.setTesto("Negozio con vetrina");
        dettaglio.setPrezzo("900,00");
        dettaglio.setIDCitta(1);
        dettaglio.setIndirizzo("Via Roma 1");
        dettaglio.setIDTipoLocaleCommerciale(1);
        dettaglio.setNomeTipoLocaleCommerciale("Negozio");
        dettaglio.setIDTipoPagamentoImmobiliare(2);
        dettaglio.setIDTipoPrezzoImmobiliare(1);
        dettaglio.setZona("Centro");
        VediInserzionistaWS inserzionista = new VediInserzionistaWS();
        inserzionista.setEmail("mario.rossi@example.it");
        NavigationManager.getInstance(context()).setObjAnnuncio(new Annuncio(lista, dettaglio, inserzionista, null));

        InserisciAnnuncio wizard = wizard(new Intent(context(), InserisciAnnuncio.class).putExtra("modifica", true));
        avanti(wizard);
        avanti(wizard);
        avanti(wizard);
        pubblica(wizard);

        Map<String, String> ad = backEnd.find("AnnuncioListaWS", "IDAnnuncio", "301");
        assertEquals("2", ad.get("IDTipoPagamentoImmobiliare"));
        assertEquals("1", ad.get("IDTipoPrezzoImmobiliare"));
        assertEquals("Centro", ad.get("Zona"));
    }

    @Test
    public void withoutAUserTheWizardCloses() {
        // The saved user, the saved ad and the manager's user are all removed, so the wizard
        // finishes already during setup.
        Utility.deletePreferences(context(), "UTENTE");
        Utility.deletePreferences(context(), "ANNUNCIO_SHARED");
        NavigationManager.getInstance(context()).setUtente(null);
        assertTrue(wizard(new Intent(context(), InserisciAnnuncio.class)).isFinishing());
    }

    /** A gallery app whose provider leaves the file path column empty, as on scoped storage. */
    @Test
    public void aPickedPhotoWithoutAFilePathIsReadThroughItsProvider() throws Exception {
        // A content Uri whose MediaStore DATA column holds null, so no file path can be read from
        // it.
        Uri foto = Uri.parse("content://com.example.galleria/foto/1");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][] {{null}});
        shadowOf(context().getContentResolver()).setCursor(foto, cursor);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // Each open of the Uri returns a new stream over the same 40 by 30 px JPEG.
        shadowOf(context().getContentResolver()).registerInputStreamSupplier(foto, () -> new ByteArrayInputStream(jpeg.toByteArray()));

        InserisciAnnuncio wizard = wizard(new Intent(context(), InserisciAnnuncio.class));
        wizard.findViewById(R.id.selezionaFoto).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult galleria = shadowOf(wizard).getNextStartedActivityForResult();
        // The gallery returns the Uri as the result's data.
        shadowOf(wizard).receiveResult(galleria.intent, Activity.RESULT_OK, new Intent().setData(foto));
        shadowOf(Looper.getMainLooper()).idle();
        // One thumbnail in the gallery strip means the image was read through the resolver.
        assertEquals(1, ((ViewGroup) wizard.findViewById(R.id.layoutGalleriaFoto)).getChildCount());

        InserisciAnnuncioVocale vocale = Robolectric.buildActivity(InserisciAnnuncioVocale.class).setup().get();
        // The voice ad screen's fragment is given the same Uri with request code 2; its remove
        // button must then be visible.
        vocale.getSupportFragmentManager().findFragmentById(R.id.frameLayout).onActivityResult(2, Activity.RESULT_OK, new Intent().setData(foto));
        assertEquals(View.VISIBLE, vocale.findViewById(R.id.remove).getVisibility());
    }

    @Test
    public void theDraftIsKeptAsAnnuncioLiteAndReadBack() throws Exception {
        // A draft with only a title, then a new manager, must still give back that title.
        Annuncio annuncio = new Annuncio();
        annuncio.setTitolo("Bozza");
        NavigationManager.getInstance(context()).setObjAnnuncio(annuncio);
        nuovoNavigationManager();
        assertEquals("Bozza", NavigationManager.getInstance(context()).getObjAnnuncio().getTitolo());
    }

    @Test
    public void myAdsListOpensTheOwnersDetail() throws Exception {
        MainActivity main = main();
        ((BottomNavigationView) main.findViewById(R.id.bottoniera)).setSelectedItemId(R.id.areaRiservata);
        // The reserved area loads its list later, so this waits for the view and its adapter.
        idleUntil(() -> main.findViewById(R.id.listaAnnunci) != null && ((RecyclerView) main.findViewById(R.id.listaAnnunci)).getAdapter() != null);
        RecyclerView lista = main.findViewById(R.id.listaAnnunci);
        // The expected count is taken from the server: the rows whose IDInserzionista is 7.
        long propri = backEnd.rows("AnnuncioListaWS").stream().filter(ad -> "7".equals(ad.get("IDInserzionista"))).count();
        assertEquals(propri, lista.getAdapter().getItemCount());
        // Laid out by hand at 600 by 3000 px so rows exist as child views to click.
        lista.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 600, 3000);
        lista.getChildAt(0).performClick();

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DettaglioAnnuncioActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("from_area_utente", false));
        AnnuncioListaWS primo = NavigationManager.getInstance(context()).getAnnuncio();
        // Compared as strings, the first row's DataInserimento is not less than that of any of
        // user 7's ads, so the list opens newest first.
        for (Map<String, String> ad : backEnd.rows("AnnuncioListaWS"))
            if ("7".equals(ad.get("IDInserzionista"))) assertTrue(primo.getDataInserimento().compareTo(ad.get("DataInserimento")) >= 0);
    }

    /** Delete from the owner's detail: refused with the code's message for an ad with messages, done otherwise. */
    @Test
    public void deletesOnesAdUnlessItHasMessages() throws Exception {
        // Both ids go through the same steps; per the method comment 302 has messages and must
        // survive, 303 must be removed.
        for (int id : new int[] {302, 303}) {
            AnnuncioListaWS annuncio = new AnnuncioListaWS();
            annuncio.setIDAnnuncio(id);
            annuncio.setIDSottocategoria(20);
            NavigationManager.getInstance(context()).setAnnuncio(annuncio);
            Intent intent = new Intent(context(), DettaglioAnnuncioActivity.class).putExtra("from_area_utente", true);
            AppCompatActivity detail = Robolectric.buildActivity(DettaglioAnnuncioActivity.class, intent).setup().get();
            // Drained before the menu click so the detail has loaded.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(detail).clickMenuItem(R.id.elimina_annuncio);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            if (id == 302) {
                // The refusal is shown as a toast and the activity stays open.
                idleUntil(() -> ShadowToast.getLatestToast() != null);
                assertEquals("Impossibile cancellare l'annuncio poichè ha dei messaggi collegati", ShadowToast.getTextOfLatestToast());
                assertNotNull(backEnd.find("AnnuncioListaWS", "IDAnnuncio", "302"));
            } else {
                idleUntil(detail::isFinishing);
                // Once the detail finishes, find returns null for id 303.
                assertEquals(null, backEnd.find("AnnuncioListaWS", "IDAnnuncio", "303"));
            }
        }
    }

    @Test
    public void theInserisciTabSendsAnAnonymousUserToLoginAndThenToTheWizard() {
        Utility.deletePreferences(context(), "UTENTE");
        MainActivity main = main();
        ((BottomNavigationView) main.findViewById(R.id.bottoniera)).setSelectedItemId(R.id.inserisci);
        // Without a saved user the Inserisci tab starts the login screen for result, without the
        // audio extra.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(false, login.intent.hasExtra("inserisci_annunio_audio"));

        // RESULT_FIRST_USER from the login screen makes MainActivity start the wizard.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_FIRST_USER, null);
        assertEquals(InserisciAnnuncio.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
