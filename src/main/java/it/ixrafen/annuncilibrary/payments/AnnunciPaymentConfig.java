/*
 * Supplies the payment library with a client id and amount fixed at construction, plus the fixed
 * service name and the checkout and token method names it calls.
 */
package it.ixrafen.annuncilibrary.payments;

import it.ixrafen.pagamenti.config.PaymentConfig;

public class AnnunciPaymentConfig implements PaymentConfig {

    /**
     * Public fields, so later assignments show up in the getters.
     */
    public String clientID;
    public Double amount;

    public AnnunciPaymentConfig(String clientID, Double amount) {
        this.clientID = clientID;
        this.amount = amount;
    }

    @Override
    public String getClientID() {
        return clientID;
    }

    @Override
    public Double getAmount() {
        return amount;
    }

    @Override
    public String getWSName() {
        return "payment?wsdl";
    }

    @Override
    public String getCheckoutWsMethodName() {
        return "checkout";
    }

    @Override
    public String getTokenMethodName() {
        return "getAccessToken";
    }
}
