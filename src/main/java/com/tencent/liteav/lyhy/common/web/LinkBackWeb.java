/*
 * Fetches version data from a SOAP web service and posts the device's location to it. The two
 * version lookups call GetServerVerCode through the inherited link helper and differ only in the
 * type value. Each turns the first row of the reply into a VersionDescription. addAddress copies
 * the location fields of a Mod, plus a device id, into an addPosition_ex call made through
 * BaseWebTop.link, and ignores the reply.
 */
package com.tencent.liteav.lyhy.common.web;

import android.content.Context;

import com.lorbera.klnmy.FarmingApp;
import com.tencent.liteav.lyhy.common.model.VersionDescription;
import com.tencent.liteav.lyhy.common.utils.DeviceUtil;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

public class LinkBackWeb extends BaseWebVerCode {

	public LinkBackWeb() {
		super();
	}

	/**
	 * 将版本号从网站查询出来
	 */
	public static VersionDescription getServerVerCode(Context cnt)
			throws IOException, XmlPullParserException {
		// Stays null when the reply is null or has no properties, so callers must check for null
		// before using the result.
		VersionDescription versionDescription = null;
		SoapObject request = link("GetServerVerCode",//
				"type", "63", "key", "YOUR_SERVICE_KEY");
		if (request != null && request.getPropertyCount() > 0) {// 如果返回有值
			// Property 0 is taken as the row. Its properties 1, 2 and 4 become the name, code and
			// description, and 0 and 3 are skipped, so the row needs at least five properties.
			SoapObject table = (SoapObject) request.getProperty(0);
			versionDescription = new VersionDescription();
			String versionName = table.getProperty(1).toString();
			String versionCode = table.getProperty(2).toString();
			String versionDescriptions = table.getProperty(4).toString();
			// Integer.parseInt throws NumberFormatException unless the code text is a plain
			// integer: "12" gives 12, but "1.2" fails.
			int code = Integer.parseInt(versionCode);
			versionDescription.setVersionCode(code);
			versionDescription.setVersionName(versionName);
			versionDescription.setVersionDescription(versionDescriptions);
		}
		return versionDescription;
	}

	public static VersionDescription getServerTvVerCode(Context cnt)
			throws IOException, XmlPullParserException {
		// Same parsing as getServerVerCode. Only the type argument differs: 64, passed as an int
		// rather than as a string.
		VersionDescription versionDescription = null;
		SoapObject request = link("GetServerVerCode",//
				"type", 64, "key", "YOUR_SERVICE_KEY");
		if (request != null && request.getPropertyCount() > 0) {// 如果返回有值
			SoapObject table = (SoapObject) request.getProperty(0);
			versionDescription = new VersionDescription();
			String versionName = table.getProperty(1).toString();
			String versionCode = table.getProperty(2).toString();
			String versionDescriptions = table.getProperty(4).toString();
			int code = Integer.parseInt(versionCode);
			versionDescription.setVersionCode(code);
			versionDescription.setVersionName(versionName);
			versionDescription.setVersionDescription(versionDescriptions);
		}
		return versionDescription;
	}

	public static void addAddress(Mod mod) throws IOException,
			XmlPullParserException {
		String mac = DeviceUtil.getDeviceId(FarmingApp.getApplication());
		BaseWebTop.link("addPosition_ex",//
				"longitude", mod.getJingdu(), "latitude",
				mod.getWeidu(), "address", mod.getDizhi(), "province",
				mod.getSheng(), "city", mod.getShi(), "destrict",
				mod.getXian(), "street", mod.getJiedao(),
				"user_id", mod.getUser_id(), "type_id",
				mod.getType_id(), "applicationcode", "YOUR_APP_CODE",
				"mac", mac, "key", FarmingApp.key);
	}

}
