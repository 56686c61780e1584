package com.lorbera.klnmy;

import android.content.Context;
import android.widget.Toast;

/** Small helpers of the experts screens. */
public class BaseMethod {

	/** Shows msg in a short toast. */
	public static void showToast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
