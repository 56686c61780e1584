/*
 * Stand-in for kSOAP2's SoapSerializationEnvelope, written for this project: writes a SoapObject
 * request (its properties as child elements; with dotNet they are in the method's namespace, as
 * .asmx services expect) and reads the response body into SoapObject / SoapPrimitive trees.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Hashtable;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        if (bodyOut instanceof SoapObject) {
            SoapObject o = (SoapObject) bodyOut;
            if (dotNet) {
                sb.append('<').append(o.getName()).append(" xmlns=\"")
                        .append(escape(o.getNamespace())).append("\">");
                writeProperties(sb, o);
                sb.append("</").append(o.getName()).append('>');
            } else {
                sb.append("<n0:").append(o.getName()).append(" xmlns:n0=\"")
                        .append(escape(o.getNamespace())).append("\">");
                writeProperties(sb, o);
                sb.append("</n0:").append(o.getName()).append('>');
            }
        } else {
            super.writeBody(sb);
        }
    }

    private void writeProperties(StringBuilder sb, SoapObject o) {
        for (int i = 0; i < o.getPropertyCount(); i++) {
            writeElement(sb, o.getPropertyName(i), o.getProperty(i));
        }
    }

    private void writeElement(StringBuilder sb, String name, Object value) {
        if (value == null) {
            sb.append('<').append(name).append(" i:nil=\"true\" />");
            return;
        }
        sb.append('<').append(name).append('>');
        if (value instanceof SoapObject) {
            writeProperties(sb, (SoapObject) value);
        } else if (value instanceof KvmSerializable) {
            KvmSerializable k = (KvmSerializable) value;
            for (int i = 0; i < k.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                k.getPropertyInfo(i, new Hashtable(), info);
                writeElement(sb, info.name, k.getProperty(i));
            }
        } else if (value instanceof byte[]) {
            sb.append(org.kobjects.base64.Base64.encode((byte[]) value));
        } else {
            sb.append(escape(value.toString()));
        }
        sb.append("</").append(name).append('>');
    }

    /** The method's response element becomes a SoapObject named after it. */
    @Override
    protected Object readBody(XmlPullParser p) throws IOException, XmlPullParserException {
        SoapObject top = new SoapObject(p.getNamespace(), p.getName());
        while (p.nextTag() == XmlPullParser.START_TAG) {
            top.addProperty(p.getName(), readValue(p));
        }
        return top;
    }

    /** Reads one element (parser on its start tag, left on its end tag). */
    private Object readValue(XmlPullParser p) throws IOException, XmlPullParserException {
        String ns = p.getNamespace();
        String name = p.getName();
        boolean nil = "true".equals(p.getAttributeValue(XSI, "nil"));
        String type = p.getAttributeValue(XSI, "type");
        SoapObject obj = new SoapObject(ns, type == null ? "anyType" : type.substring(type.indexOf(':') + 1));
        StringBuilder text = new StringBuilder();
        int e;
        while ((e = p.next()) != XmlPullParser.END_TAG) {
            if (e == XmlPullParser.START_TAG) {
                obj.addProperty(p.getName(), readValue(p));
            } else if (e == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (e == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
        if (obj.getPropertyCount() > 0) {
            return obj;
        }
        if (nil) {
            return null;
        }
        return text.length() > 0 ? new SoapPrimitive(ns, name, text.toString()) : obj;
    }
}
