package it.ixrafen.pagamenti.util;

import android.content.Context;
import android.util.Log;

import it.ixrafen.pagamenti.config.PaymentConfig;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;
import it.ixrafen.wslibrary.misc.WsCallInterface;

/**
 * State of the current payment: the client authorization for the Drop-in (client token fetched
 * from the payment service), the last transaction id and the last error.
 */
public class PaymentManager {

    private static final String TAG = "PaymentManager";

    private static volatile PaymentManager instance;

    /**
     * Written by the token call on the SOAPManager worker thread, read by the payment screen.
     */
    private volatile String mAuthorization;
    private volatile String transactionID;
    private volatile String error;

    private PaymentManager() {
    }

    /**
     * Starts a fresh payment state and asks the service for the client authorization with the
     * config's token method. The call is asynchronous: mAuthorization is set when the reply
     * arrives (the caller waits for it), and stays null if the call fails, with the message kept
     * as the error.
     */
    public static void initialize(final PaymentConfig config, SOAPManager ws, Context ctx) {
        final PaymentManager manager = new PaymentManager();
        instance = manager;

        ws.call(new TokenCall(config), new JSoapCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(Object result) {
                manager.mAuthorization = result != null ? result.toString() : null;
            }

            @Override
            public void onError(JSoapError jSoapError, String message) {
                Log.e(TAG, "Token non ricevuto: " + message);
                manager.error = message;
            }

            @Override
            public void onPostExecute() {
            }
        });
    }

    /**
     * Never null: before initialize it returns an empty state.
     */
    public static PaymentManager getInstance() {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = new PaymentManager();
                }
            }
        }
        return instance;
    }

    public String getmAuthorization() {
        return mAuthorization;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Token method of the payment service; the reply is a single string, the client token.
     */
    private static class TokenCall implements WsCallInterface {
        private PaymentConfig config;
        private TokenRequest request;

        private TokenCall(PaymentConfig config) {
            this.config = config;
            this.request = new TokenRequest(config.getClientID());
        }

        @Override
        public String getWsName() {
            return config.getWSName();
        }

        @Override
        public String getMethodName() {
            return config.getTokenMethodName();
        }

        @Override
        public Object getRequestObject() {
            return request;
        }

        @Override
        public Class getResultClass() {
            return String.class;
        }

        @Override
        public boolean getSingleResult() {
            return true;
        }
    }

    /**
     * Body of the token method: the paying client's id.
     */
    @JSoapClass(namespace = "http://ws/")
    private static class TokenRequest {
        @JSoapReqField(order = 0)
        private String clientID;

        private TokenRequest(String clientID) {
            this.clientID = clientID;
        }
    }
}
