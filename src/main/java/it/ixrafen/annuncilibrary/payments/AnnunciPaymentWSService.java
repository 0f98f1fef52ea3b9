package it.ixrafen.annuncilibrary.payments;

import android.content.Context;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.wslibrary.ConnectionPoolHandle;
import it.ixrafen.wslibrary.SOAPManager;

/**
 * SOAP client for the payment service; the url comes from a setting, namespace and credentials
 * are fixed in the fields below.
 */
public class AnnunciPaymentWSService extends SOAPManager {

    /**
     * Read from the setting payment_url.
     */
    private String url;
    /**
     * Namespace returned by getNamespace for the SOAP calls.
     */
    private String NAMESPACE = "http://ws/";
    private String username = "Admin";
    private String password = "PASSWORD_PLACEHOLDER";

    public AnnunciPaymentWSService(Context c) {
        super(c);
        url = c.getString(R.string.payment_url);
    }

    public AnnunciPaymentWSService(Context c, ConnectionPoolHandle connectionPoolHandle) {
        super(c, connectionPoolHandle);
        url = c.getString(R.string.payment_url);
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
