package com.lorbera.klnmy.activity.experts;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The position service (.asmx, SOAP) where the app reports where a user is. Same calling
 * convention as BaseWeb.
 */
public class BaseWebTop {

	public static final String API_URL = "http://top.agri-service.example/Service.asmx";

	public static SoapObject link(String method, Object... params)
			throws IOException, XmlPullParserException {
		return BaseWebVerCode.call(API_URL, method, params);
	}
}
