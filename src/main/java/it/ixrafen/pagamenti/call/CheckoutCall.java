package it.ixrafen.pagamenti.call;

import it.ixrafen.pagamenti.config.PaymentConfig;
import it.ixrafen.pagamenti.request.IdListinoRigaRequest;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;
import it.ixrafen.wslibrary.misc.WsCallInterface;

/**
 * Sends the Drop-in nonce to the payment service, which charges it. The result is a single
 * string: the transaction id, or a text starting with "Transazione rifiutata".
 */
public class CheckoutCall implements WsCallInterface {

    private PaymentConfig config;
    private CheckoutRequest request;

    public CheckoutCall(PaymentConfig config, String nonce, String deviceData, String clientID, IdListinoRigaRequest righe) {
        this.config = config;
        this.request = new CheckoutRequest(nonce, deviceData, clientID, config.getAmount(), righe);
    }

    @Override
    public String getWsName() {
        return config.getWSName();
    }

    @Override
    public String getMethodName() {
        return config.getCheckoutWsMethodName();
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

    /**
     * Body of the checkout method. The amount travels as a string (e.g. "12.5", null when not
     * set); the row ids follow as the nested element "idListinoRiga".
     */
    @JSoapClass(namespace = "http://ws/")
    private static class CheckoutRequest {
        @JSoapReqField(order = 0)
        private String paymentMethodNonce;
        @JSoapReqField(order = 1)
        private String deviceData;
        @JSoapReqField(order = 2)
        private String clientID;
        @JSoapReqField(order = 3)
        private String amount;
        @JSoapReqField(order = 4)
        private IdListinoRigaRequest idListinoRiga;

        private CheckoutRequest(String nonce, String deviceData, String clientID, Double amount, IdListinoRigaRequest righe) {
            this.paymentMethodNonce = nonce;
            this.deviceData = deviceData;
            this.clientID = clientID;
            this.amount = amount != null ? String.valueOf(amount) : null;
            this.idListinoRiga = righe;
        }
    }
}
