/*
 * Calls one operation on the trace service over SOAP 1.0 with .NET conventions and returns the
 * reply body. The variadic arguments are read as name/value pairs and added as properties of a
 * request element named after the operation. The envelope is posted with the namespace-prefixed
 * action. A fault body becomes a null result; IO and XML parse errors propagate.
 */
package com.lorbera.klnmy.activity.experts;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class BaseWebSuYuan {

	public static final String NAMESPACE = "http://tempuri.org/";
	public static final String API_URL = "http://trace.agri-service.example/service.asmx";
	public static final String UPDATE_APKNAME = "/Klnmy.apk";

	public static SoapObject link(String method, Object... params)
            throws IOException, XmlPullParserException {
		HttpTransportSE ht = new HttpTransportSE(API_URL);
		ht.debug = true;
		
		// Action string: NAMESPACE followed directly by the operation name, with no separator.
		String namespaceMetho=NAMESPACE + method;
		
		SoapObject doc = new SoapObject(NAMESPACE, method);
        int len = params.length;
        // An odd argument count has a dangling name, so it is rejected before connecting. For
        // example, two pairs make len 4.
        if (len%2 != 0) {
            throw new IllegalArgumentException("Invalid parameters count: " + len);
        }
        int count = len / 2;
        for (int i = 0; i < count; i++) {
            String name = (String) params[i * 2];
            Object value = params[i * 2 + 1];
            doc.addProperty(name, value);
        }
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10); 

		envelope.bodyOut = doc;
		// Makes ksoap2 shape parameters the way ASP.NET web services expect.
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		envelope.setOutputSoapObject(doc);
		ht.call(namespaceMetho, envelope);

		SoapObject result;

		// Faults are turned into null rather than thrown, so the caller cannot tell a fault's text
		// from the return value.
		if(envelope.bodyIn instanceof SoapFault)
		{
			String msg=((SoapFault) envelope.bodyIn).faultstring;
			result = null;
		}
		else 
		{
			result = (SoapObject)envelope.bodyIn;			
		}
		return result;
	}
	
}
