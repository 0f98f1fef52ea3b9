// Part of the stand-in for ksoap2-android under stubs/ (written from its callers; not the original library).
package org.ksoap2;

/**
 * Base of the SOAP envelopes: the protocol version and the namespace URIs of SOAP 1.1.
 * Only SOAP 1.1 is supported by this stand-in.
 */
public class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;

    /** SOAP 1.1 envelope namespace (prefix "v" in requests). */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** SOAP 1.1 encoding namespace (prefix "c"). */
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    /** XML Schema instance namespace (prefix "i"). */
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    /** XML Schema namespace (prefix "d"). */
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** The version this envelope was created for. */
    public final int version;

    public SoapEnvelope(int version) {
        if (version != VER11) {
            throw new IllegalArgumentException("only SoapEnvelope.VER11 is supported, got " + version);
        }
        this.version = version;
    }
}
