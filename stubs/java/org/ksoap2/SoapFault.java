/*
 * Stand-in for kSOAP2's SoapFault, written for this project: a SOAP Fault read from a response
 * body (faultcode, faultstring, faultactor).
 */
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;
    public String faultactor;

    @Override
    public String getMessage() {
        return faultstring;
    }

    /** Reads a Fault element (the parser is on its start tag). */
    static SoapFault read(XmlPullParser p) throws IOException, XmlPullParserException {
        SoapFault f = new SoapFault();
        while (p.nextTag() == XmlPullParser.START_TAG) {
            String name = p.getName();
            if ("faultcode".equals(name)) {
                f.faultcode = p.nextText();
            } else if ("faultstring".equals(name)) {
                f.faultstring = p.nextText();
            } else if ("faultactor".equals(name)) {
                f.faultactor = p.nextText();
            } else {
                SoapEnvelope.skip(p);
            }
        }
        return f;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }
}
