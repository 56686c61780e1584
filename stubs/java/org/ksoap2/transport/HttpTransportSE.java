/*
 * Stand-in for kSOAP2's HttpTransportSE, written for this project: posts the envelope to the
 * service URL over HttpURLConnection (so the JVM proxy setting applies) with the SOAPAction
 * header, and parses the reply (also a 500 reply carrying a Fault) into envelope.bodyIn.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {

    private final String url;
    private final int timeout;
    /** When true, requestDump and responseDump keep the last documents sent and received. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.toBytes();
        if (debug) {
            requestDump = new String(request, "UTF-8");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            if (envelope.version == SoapEnvelope.VER12) {
                c.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
            } else {
                c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
                String action = soapAction == null ? "" : soapAction;
                c.setRequestProperty("SOAPAction", action.startsWith("\"") ? action : "\"" + action + "\"");
            }
            c.setFixedLengthStreamingMode(request.length);
            OutputStream out = c.getOutputStream();
            out.write(request);
            out.close();
            int status = c.getResponseCode();
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            byte[] response = in == null ? new byte[0] : readAll(in);
            if (debug) {
                responseDump = new String(response, "UTF-8");
            }
            if (response.length == 0 || (status >= 400 && status != 500)) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            envelope.parse(new ByteArrayInputStream(response));
        } finally {
            c.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bo.write(buf, 0, n);
            }
            return bo.toByteArray();
        } finally {
            in.close();
        }
    }
}
