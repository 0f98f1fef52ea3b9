/*
 * Tests SOAPManager against the BackEnd on port 8089, to which the class setup adds four handlers:
 * ContaAnnunci counts the TipoImmobileWS rows, Struttura echoes the element tree of the request,
 * Lento faults only on its first call, and Veloce counts its calls. Each test passes a call and an
 * Outcome to SOAPManager and blocks on Outcome.await(), because results are reported from a worker
 * thread. The static counters lento and veloce are shared by the whole class, and only the retry
 * test calls those methods. That test relies on both counters starting at zero.
 */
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
import it.ixrafen.annuncilibrary.request.FotoRequest;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;
import it.ixrafen.wslibrary.misc.WsCallInterface;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;

import stubserver.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class SOAPManagerTest {
    private static BackEnd backEnd;
    /**
     * Read by theRetryDialogResendsTheCallThatFailed to count how often each method reached the
     * server.
     */
    private static final AtomicInteger lento = new AtomicInteger(), veloce = new AtomicInteger();

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backEnd = BackEnd.start(8089, Paths.get("stubs/server/data"));
        // Gives the number of TipoImmobileWS rows, 4 with this data, as one primitive value.
        backEnd.register("ContaAnnunci", call -> BackEnd.primitiveResult(call.method, backEnd.rows("TipoImmobileWS").size()));
        backEnd.register("Struttura", call -> BackEnd.primitiveResult(call.method, struttura(call.element)));
        backEnd.register("Lento", call -> {
            // Only the first Lento call ever made fails, so a second call succeeds only if the
            // failed call is sent again.
            if (lento.incrementAndGet() == 1) throw new BackEnd.Fault("Non ora");
            return BackEnd.primitiveResult(call.method, "ok");
        });
        // Each call answers with its own sequence number as a string: "1", then "2".
        backEnd.register("Veloce", call -> BackEnd.primitiveResult(call.method, String.valueOf(veloce.incrementAndGet())));
    }

    /** The element names of a request, each followed by its children in brackets. */
    private static String struttura(Element element) {
        // Recurses depth-first; a leaf adds just its name. For an Esterna holding a FotoRequest
        // this gives "pTitolo,pListaFoto[base64Binary]", and fields left null add nothing, because
        // they appear as no element.
        List<String> nomi = new ArrayList<>();
        for (Element e : BackEnd.children(element)) {
            String figli = struttura(e);
            nomi.add(e.getLocalName() + (figli.isEmpty() ? "" : "[" + figli + "]"));
        }
        return String.join(",", nomi);
    }

    /**
     * The order values fix the element order seen in the expected strings. Interna and Esterna
     * both have a pListaFoto field, so the nested test can check that the photo is sent only under
     * the object holding it.
     */
    @JSoapClass(namespace = "http://tempuri.org/")
    static class Interna {
        @JSoapReqField(order = 0) String nome = "interna";
        @JSoapReqField(order = 1) FotoRequest pListaFoto;
    }

    @JSoapClass(namespace = "http://tempuri.org/")
    static class Esterna {
        @JSoapReqField(order = 0) String pTitolo = "esterna";
        @JSoapReqField(order = 1) FotoRequest pListaFoto;
        @JSoapReqField(order = 2) Interna pInterna;
    }

    /** A call of a method of the stand-in that answers with a string. */
    private static WsCallInterface chiamata(String metodo, Object request) {
        // A String result with getSingleResult true makes SOAPManager hand the single answer to
        // onSuccess as a String; request may be null for methods without parameters.
        return new WsCallInterface() {
            @Override public String getWsName() { return "annuncio.asmx"; }
            @Override public String getMethodName() { return metodo; }
            @Override public Object getRequestObject() { return request; }
            @Override public Class getResultClass() { return String.class; }
            @Override public boolean getSingleResult() { return true; }
        };
    }

    @AfterClass
    public static void stopBackEnd() {
        backEnd.stop();
    }

    /** Records the outcome that SOAPManager reports from its worker thread. */
    static class Outcome extends JSoapCallback {
        /**
         * A count of one: the first onSuccess or onError call releases await(), and later calls
         * change only the fields.
         */
        final CountDownLatch done = new CountDownLatch(1);
        Object result;
        JSoapError error;
        String message;

        @Override public void onPreExecute() { }
        @Override public void onSuccess(Object result) { this.result = result; done.countDown(); }
        @Override public void onError(JSoapError error, String message) { this.error = error; this.message = message; done.countDown(); }
        @Override public void onPostExecute() { }

        Outcome await() throws InterruptedException {
            // After await() returns, CountDownLatch makes the fields written on the worker thread
            // visible here; the 20-second limit fails the test with "no answer" instead of
            // hanging.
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
        // The BackEnd data holds four property types, and the first one has id 1.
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
        // The fault string from the BackEnd arrives unchanged as the message.
        assertEquals("Metodo sconosciuto: NonEsiste", outcome.message);
    }

    @Test
    public void unreachableServerGivesServerErrorAndRetryDialog() throws Exception {
        Outcome outcome = new Outcome();
        SOAPManager manager = new SOAPManager(activity()) {
            @Override
            public String getUrl() {
                // Nothing is expected to listen on port 1, so the connection is refused.
                return "http://localhost:1/";
            }
        };
        manager.call(new TipoFiltriCall("TipoImmobile", TipoImmobileWS.class), outcome);

        outcome.await();
        assertEquals(JSoapError.SERVER_ERROR, outcome.error);
        // The dialog is shown through the main looper after the error, so the code idles the
        // looper for up to 5 seconds until it appears.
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

        Outcome lungo = new Outcome();
        // The same answer asked for as Long ends in OTHER_ERROR, so the conversion follows the
        // exact result class and does not widen.
        new SOAPManager(activity()).call(new TipoFiltriCall("ContaAnnunci", Long.class), lungo);
        assertEquals(JSoapError.OTHER_ERROR, lungo.await().error);
    }

    @Test
    public void nestedObjectsGoInsideTheirParentAndOnlyIntoTheirOwnRequest() throws Exception {
        SOAPManager manager = new SOAPManager(activity());
        FotoRequest foto = new FotoRequest();
        foto.setBase64Binary(new ArrayList<>(List.of("AAAA")));
        Esterna conFoto = new Esterna();
        conFoto.pListaFoto = foto;
        Outcome primo = new Outcome();
        // The same manager sends both requests, so the second expected string also shows that
        // nothing from the first request is carried over.
        manager.call(chiamata("Struttura", conFoto), primo);
        assertEquals("pTitolo,pListaFoto[base64Binary]", primo.await().result);

        Esterna annidata = new Esterna();
        annidata.pInterna = new Interna();
        annidata.pInterna.pListaFoto = foto;
        Outcome secondo = new Outcome();
        manager.call(chiamata("Struttura", annidata), secondo);
        assertEquals("pTitolo,pInterna[nome,pListaFoto[base64Binary]]", secondo.await().result);
    }

    @Test
    public void theRetryDialogResendsTheCallThatFailed() throws Exception {
        Activity activity = activity();
        SOAPManager manager = new SOAPManager(activity, new ConnectionPoolHandle(activity));
        Outcome fallita = new Outcome();
        manager.call(chiamata("Lento", null), fallita);
        // Both calls go through the same manager: Lento fails on its first call and Veloce
        // succeeds.
        manager.call(chiamata("Veloce", null), new Outcome());
        assertEquals(JSoapError.SERVER_ERROR, fallita.await().error);

        long deadline = System.currentTimeMillis() + 5000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for three calls in all, the failed Lento, the resent Lento and the one Veloce, for
        // at most 10 seconds beyond the dialog deadline.
        while (lento.get() + veloce.get() < 3 && System.currentTimeMillis() < deadline + 10000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Lento reached the server twice, so the failed call was resent; Veloce reached it once,
        // so the call that had succeeded was not resent.
        assertEquals(2, lento.get());
        assertEquals(1, veloce.get());
    }
}
