package it.ixrafen.pagamenti.config;

/**
 * Settings of one payment: who pays, how much, and the payment web service with its checkout and
 * token method names.
 */
public interface PaymentConfig {

    String getClientID();

    /**
     * Boxed, so it may be null.
     */
    Double getAmount();

    /**
     * Service path relative to the payment web service base url, e.g. "payment?wsdl".
     */
    String getWSName();

    String getCheckoutWsMethodName();

    String getTokenMethodName();
}
