/*
 * Stand-in for kSOAP2's SoapEnvelope, written for this project: the SOAP envelope around a request
 * body (bodyOut) and the parsed response body (bodyIn). VER10/VER11 use the SOAP 1.1 envelope
 * namespace, VER12 the SOAP 1.2 one. SoapSerializationEnvelope fills in how bodies are written
 * and read.
 */
package org.ksoap2;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class SoapEnvelope {

    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** The parsed response body: a SoapFault, or what the subclass reads. */
    public Object bodyIn;
    /** The request body. */
    public Object bodyOut;
    public String encodingStyle;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public String envelopeNamespace() {
        return version == VER12 ? ENV2003 : ENV;
    }

    /** The whole request document, UTF-8. */
    public byte[] toBytes() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:v=\"").append(envelopeNamespace()).append("\">");
        sb.append("<v:Header /><v:Body>");
        writeBody(sb);
        sb.append("</v:Body></v:Envelope>");
        return sb.toString().getBytes(Charset.forName("UTF-8"));
    }

    /** Writes bodyOut as text; SoapSerializationEnvelope writes objects. */
    protected void writeBody(StringBuilder sb) {
        if (bodyOut != null) {
            sb.append(escape(String.valueOf(bodyOut)));
        }
    }

    /** Reads a response document into bodyIn. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser p = Xml.newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(in, null);
        p.nextTag();
        p.require(XmlPullParser.START_TAG, null, "Envelope");
        while (p.nextTag() == XmlPullParser.START_TAG && !"Body".equals(p.getName())) {
            skip(p);
        }
        p.require(XmlPullParser.START_TAG, null, "Body");
        bodyIn = null;
        if (p.nextTag() == XmlPullParser.START_TAG) {
            if ("Fault".equals(p.getName()) && p.getNamespace().equals(envelopeNamespace())) {
                bodyIn = SoapFault.read(p);
            } else {
                bodyIn = readBody(p);
            }
        }
    }

    /** Reads the body's first element (the parser is on its start tag, and leaves on its end). */
    protected Object readBody(XmlPullParser p) throws IOException, XmlPullParserException {
        return p.nextText();
    }

    /** Skips the element the parser is on, with everything in it. */
    public static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int e = p.next();
            if (e == XmlPullParser.START_TAG) {
                depth++;
            } else if (e == XmlPullParser.END_TAG) {
                depth--;
            } else if (e == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
    }

    public static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
