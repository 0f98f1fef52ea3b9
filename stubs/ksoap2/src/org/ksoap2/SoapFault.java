// Part of the stand-in for ksoap2-android under stubs/ (written from its callers; not the original library).
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;

/**
 * A SOAP 1.1 Fault received from the server. It is an IOException so that callers handling
 * transport errors also see faults; getMessage() is the faultstring.
 */
public class SoapFault extends IOException {

    private static final long serialVersionUID = 1L;

    public String faultcode;
    public String faultstring;
    public String faultactor;
    /** The detail element as received, or null when the fault has none. */
    public Element detail;

    public SoapFault() {
        super();
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring
                + "' faultactor: '" + faultactor + "'";
    }
}
