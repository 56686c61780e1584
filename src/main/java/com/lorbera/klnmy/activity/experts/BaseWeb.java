/*
 * Sends one SOAP 1.0 request in .NET style to a fixed service endpoint and returns the response
 * body. Callers pass an operation name plus alternating property names and values. link builds the
 * request object from those pairs, wraps it in an envelope and posts it with a namespace-qualified
 * action. It returns the body as a SoapObject, or null when the server answered with a SOAP fault.
 */
package com.lorbera.klnmy.activity.experts;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class BaseWeb {

	/**
	 * Serves both as the namespace of the request element and as the prefix of the SOAP action
	 * sent with the call.
	 */
	public static final String NAMESPACE = "http://tempuri.org/";
	public static final String API_URL = "http://api.agri-service.example/cService.asmx";
	public static final String UPDATE_APKNAME = "/Klnmy.apk";



    //@Param method 方法名
    //@param 参数名、参数1......
	public static SoapObject link(String method, Object... params)
            throws IOException, XmlPullParserException {
		HttpTransportSE ht = new HttpTransportSE(API_URL);
		ht.debug = true;

        // For method "GetList", the action becomes NAMESPACE followed by "GetList".
        String namespaceMethod = NAMESPACE + method;

		SoapObject soapObject = new SoapObject(NAMESPACE, method);
        int len = params.length;
        // Arguments must come in name/value pairs: ("id", 5, "type", 1) gives len 4 and count 2.
        // An odd count such as 3 throws before any network traffic.
        if (len%2 != 0) {
            throw new IllegalArgumentException("Invalid parameters count: " + len);
        }
        int count = len / 2;
        for (int i = 0; i < count; i++) {
            // Each even slot is cast to String, so a non-String name there throws
            // ClassCastException.
            String name = (String) params[i * 2];
            Object value = params[i * 2 + 1];
            soapObject.addProperty(name, value);
        }
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
		
		
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		envelope.setOutputSoapObject(soapObject);
		// Blocks until the response is parsed. IOException and XmlPullParserException propagate to
		// the caller.
		ht.call(namespaceMethod, envelope);
		SoapObject result;

		// A fault is reported as a null result, so callers must check for null.
		if(envelope.bodyIn instanceof SoapFault)
		{
			String msg=((SoapFault)envelope.bodyIn).faultstring;
			result = null;
		}
		else 
		{
			result = (SoapObject)envelope.bodyIn;	
			
		}

		return result;
	}
	
}
