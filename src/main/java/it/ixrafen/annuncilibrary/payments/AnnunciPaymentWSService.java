package it.ixrafen.annuncilibrary.payments;

import android.content.Context;

import it.ixrafen.wslibrary.ConnectionPoolHandle;
import it.ixrafen.wslibrary.SOAPManager;

/**
 * SOAP client for the payment service; url, namespace and credentials are fixed in the fields
 * below.
 */
public class AnnunciPaymentWSService extends SOAPManager {

    /**
     * The value starts with a space, which stays part of the returned url.
     */
    private String url = " https://payments.example/";
    /**
     * Namespace returned by getNamespace for the SOAP calls.
     */
    private String NAMESPACE = "http://ws/";
    private String username = "Admin";
    private String password = "PASSWORD_PLACEHOLDER";

    public AnnunciPaymentWSService(Context c) {
        super(c);
    }

    public AnnunciPaymentWSService(Context c, ConnectionPoolHandle connectionPoolHandle) {
        super(c, connectionPoolHandle);
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getPassword() {
        return password;
    }
}
