package com.lorbera.klnmy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored video-call settings: the video quality picked in ConfigVideo (0 low, 1 medium, 2 high;
 * low until one is picked).
 */
public class ConfigService {

	private static final String PREFS = "videoConfig";
	private static final String QUALITY = "quality";

	/** The call settings (a fresh entity; the login name is set when logging in). */
	public static ConfigEntity LoadConfig(Context context) {
		return new ConfigEntity();
	}

	public static int LoadQuality(Context context) {
		return prefs(context).getInt(QUALITY, 0);
	}

	public static void SaveQuality(Context context, int quality) {
		prefs(context).edit().putInt(QUALITY, quality).apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
