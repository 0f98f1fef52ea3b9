package it.ixrafen.wslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import it.ixrafen.annuncilibrary.call.TipoFiltriCall;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoImmobileWS;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class SOAPManagerTest {
    private static BackEnd backEnd;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backEnd = BackEnd.start(8089, Paths.get("stubs/server/data"));
        backEnd.register("ContaAnnunci", call -> BackEnd.primitiveResult(call.method, backEnd.rows("TipoImmobileWS").size()));
    }

    @AfterClass
    public static void stopBackEnd() {
        backEnd.stop();
    }

    /** Records the outcome that SOAPManager reports from its worker thread. */
    static class Outcome extends JSoapCallback {
        final CountDownLatch done = new CountDownLatch(1);
        Object result;
        JSoapError error;
        String message;

        @Override public void onPreExecute() { }
        @Override public void onSuccess(Object result) { this.result = result; done.countDown(); }
        @Override public void onError(JSoapError error, String message) { this.error = error; this.message = message; done.countDown(); }
        @Override public void onPostExecute() { }

        Outcome await() throws InterruptedException {
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void lookupGivesTypedObjects() throws Exception {
        Outcome outcome = new Outcome();
        new SOAPManager(activity()).call(new TipoFiltriCall("TipoImmobile", TipoImmobileWS.class), outcome);

        ArrayList<TipoImmobileWS> tipi = (ArrayList<TipoImmobileWS>) outcome.await().result;
        assertEquals(4, tipi.size());
        assertEquals(1, tipi.get(0).getIDTipoImmobile());
        assertEquals("Appartamento", tipi.get(0).getNome());
        assertEquals("Monolocale", tipi.get(3).getNome());
    }

    @Test
    public void faultGivesSoapFault() throws Exception {
        Outcome outcome = new Outcome();
        new SOAPManager(activity()).call(new TipoFiltriCall("NonEsiste", TipoImmobileWS.class), outcome);

        outcome.await();
        assertEquals(JSoapError.SOAP_FAULT, outcome.error);
        assertEquals("Metodo sconosciuto: NonEsiste", outcome.message);
    }

    @Test
    public void unreachableServerGivesServerErrorAndRetryDialog() throws Exception {
        Outcome outcome = new Outcome();
        SOAPManager manager = new SOAPManager(activity()) {
            @Override
            public String getUrl() {
                return "http://localhost:1/";
            }
        };
        manager.call(new TipoFiltriCall("TipoImmobile", TipoImmobileWS.class), outcome);

        outcome.await();
        assertEquals(JSoapError.SERVER_ERROR, outcome.error);
        long deadline = System.currentTimeMillis() + 5000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void primitiveResultIsConvertedByItsClass() throws Exception {
        Outcome outcome = new Outcome();
        new SOAPManager(activity()).call(new TipoFiltriCall("ContaAnnunci", Integer.class), outcome);

        assertEquals(Integer.valueOf(4), outcome.await().result);
    }
}
