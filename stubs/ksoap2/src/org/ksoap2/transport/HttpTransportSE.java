// Part of the stand-in for ksoap2-android under stubs/ (written from its callers; not the original library).
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/** Sends a SoapSerializationEnvelope by HTTP POST (java.net.HttpURLConnection) and parses the reply. */
public class HttpTransportSE {

    private final String url;
    private final int timeout;

    /**
     * @param url     endpoint URL
     * @param timeout connect and read timeout in milliseconds (0 = no timeout)
     */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Posts the envelope's request and stores the parsed reply in the envelope.
     * The body of a non-2xx reply is read from the error stream and parsed as well, so a
     * SOAP Fault sent with HTTP 500 arrives as a SoapFault.
     *
     * @throws org.ksoap2.SoapFault   the server answered with a Fault
     * @throws IOException            network failure, or an error status without a body
     * @throws XmlPullParserException the reply is not a SOAP envelope
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope)
            throws IOException, XmlPullParserException {
        byte[] request = envelope.createRequestData();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setRequestProperty("Connection", "close");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(request);
            } finally {
                out.close();
            }

            int status = connection.getResponseCode();
            InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
            }
            envelope.parseResponse(new ByteArrayInputStream(readAll(in)));
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        } finally {
            in.close();
        }
    }
}
