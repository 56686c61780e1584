package com.lorbera.klnmy.activity.experts;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The version service (.asmx, SOAP): the app's current version and whether the device is blocked.
 * Same calling convention as BaseWeb: link(method, name1, value1, name2, value2, ...) gives the
 * answer's body, or null when the service answered with a fault.
 */
public class BaseWebVerCode {

	public static final String NAMESPACE = "http://tempuri.org/";
	public static final String API_URL = "http://ver.agri-service.example/Service.asmx";

	public static SoapObject link(String method, Object... params)
			throws IOException, XmlPullParserException {
		return call(API_URL, method, params);
	}

	/** One SOAP call of method, with the name/value pairs of params, to the service at url. */
	static SoapObject call(String url, String method, Object[] params)
			throws IOException, XmlPullParserException {
		if (params.length % 2 != 0) {
			throw new IllegalArgumentException("Invalid parameters count: " + params.length);
		}
		SoapObject request = new SoapObject(NAMESPACE, method);
		for (int i = 0; i < params.length; i += 2) {
			request.addProperty((String) params[i], params[i + 1]);
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		envelope.setOutputSoapObject(request);
		new HttpTransportSE(url).call(NAMESPACE + method, envelope);
		if (envelope.bodyIn instanceof SoapFault) {
			return null;
		}
		return (SoapObject) envelope.bodyIn;
	}
}
