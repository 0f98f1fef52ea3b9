/*
 * Base activity for a card payment through Braintree Drop-in. Subclasses supply the payment
 * config, the SOAP service, the price-list rows and the result handlers. onCreate initialises
 * PaymentManager on a single-thread executor, waits for that task, and then builds the Drop-in
 * client from the authorization PaymentManager holds. onPaymentSubmit launches Drop-in with a 3-D
 * Secure version 2 request. The nonce Drop-in returns is sent to the server by CheckoutCall, and
 * the reply is stored in PaymentManager before confirmPayment or onPaymentError is called.
 */
package it.ixrafen.pagamenti;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.braintreepayments.api.DropInClient;
import com.braintreepayments.api.DropInListener;
import com.braintreepayments.api.DropInRequest;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.ThreeDSecureRequest;
import com.braintreepayments.api.UserCanceledException;

import it.ixrafen.pagamenti.call.CheckoutCall;
import it.ixrafen.pagamenti.config.PaymentConfig;
import it.ixrafen.pagamenti.request.IdListinoRigaRequest;
import it.ixrafen.pagamenti.util.PaymentManager;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class PaymentActivityV4 extends AppCompatActivity implements DropInListener {

    private DropInClient dropInClient;
    private ExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This executor runs only the initialisation task and is shut down in onDestroy.
        executorService = Executors.newSingleThreadExecutor();
        Future<Void> taskHandler = executorService.submit(() -> {
            try {
                // Inside the lambda, this refers to the activity, which is passed to
                // PaymentManager.
                PaymentManager.initialize(getPaymentConfig(),getWSService(), this);

                // The task sleeps 3000 ms after initialising, so onCreate waits at least three
                // seconds before it builds the client.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        });
        try {
            // get blocks until the task returns. An exception thrown inside the task arrives here
            // as an ExecutionException and is caught below.
            Void result = taskHandler.get();
            // If initialisation fails the exception is only printed, dropInClient stays null and
            // onPaymentSubmit reports an error instead of launching Drop-in.
            dropInClient = new DropInClient(this, PaymentManager.getInstance().getmAuthorization());
            dropInClient.setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDropInSuccess(@NonNull DropInResult result) {

        // requireNonNull throws a NullPointerException if Drop-in returned no nonce, before any
        // server call is made.
        CheckoutCall cc  = new CheckoutCall(getPaymentConfig(), Objects.requireNonNull(result.getPaymentMethodNonce()).getString(),
                result.getDeviceData(), getPaymentConfig().getClientID(), getIdListiniRiga());

        getWSService().call(cc, new JSoapCallback() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(Object o) {
                String transazione = o.toString();

                // The prefix "Transazione rifiutata" is 21 characters long. A reply such as
                // "Transazione rifiutata: 2001" is therefore stored as an error, while the bare
                // prefix alone, at length 21, and any other text are stored as the transaction id.
                if (transazione.length() > 21 && transazione.startsWith("Transazione rifiutata")) {
                    Log.e("Payment", "Pagamento non riuscito: " + transazione);
                    PaymentManager.getInstance().setError(transazione);
                } else {
                    Log.e("Payment", "Pagamento riuscito: " + transazione);
                    PaymentManager.getInstance().setTransactionID(transazione);
                }
            }

            @Override
            public void onError(JSoapError jSoapError, String msg) {
                Log.e("Payment","Pagamento non riuscito: "+msg);
                PaymentManager.getInstance().setError(msg);
            }

            @Override
            public void onPostExecute() {
                // A null transaction id means no success reply was stored, so the error recorded
                // by onSuccess or onError is reported.
                if (PaymentManager.getInstance().getTransactionID() == null)
                    onPaymentError(PaymentManager.getInstance().getError());
                else
                    confirmPayment(PaymentManager.getInstance().getTransactionID());

                // Clearing the id keeps a later checkout from reading this payment's transaction
                // id.
                PaymentManager.getInstance().setTransactionID(null);
            }
        });
    }

    @Override
    public void onDropInFailure(@NonNull Exception error) {
        Log.e("BRAINTREE",error.getMessage(),error);
        // A user cancellation goes to onPaymentCancelled without recording an error in
        // PaymentManager.
        if (error instanceof UserCanceledException) {
            onPaymentCancelled();
        } else {
            PaymentManager.getInstance().setError(error.getMessage());
            onPaymentError(error.getMessage());
        }
    }

    public void onPaymentSubmit(double amount) {
        if (dropInClient == null) {
            onPaymentError("Pagamento non disponibile");
            return;
        }
        ThreeDSecureRequest threeDSecureRequest = new ThreeDSecureRequest();
        // String.valueOf turns a double into text, for example 10 becomes "10.0" and 12.5 becomes
        // "12.5".
        threeDSecureRequest.setAmount(String.valueOf(amount));
        threeDSecureRequest.setVersionRequested("2");

        DropInRequest dropInRequest = new DropInRequest();
        dropInRequest.setThreeDSecureRequest(threeDSecureRequest);
        dropInClient.launchDropIn(dropInRequest);
    }

    public abstract PaymentConfig getPaymentConfig();
    public abstract IdListinoRigaRequest getIdListiniRiga();
    public abstract SOAPManager getWSService();
    public abstract void onPaymentError(String error);
    public abstract void onPaymentCancelled();
    public abstract void confirmPayment(String transactionID);
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (executorService != null) {
            executorService.shutdown(); // Always shutdown the executor service
        }
    }
}
