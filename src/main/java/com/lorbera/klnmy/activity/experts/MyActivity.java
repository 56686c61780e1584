package com.lorbera.klnmy.activity.experts;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the screens that take the experts' socket messages. The one created or resumed last is
 * the receiver: GetMsgService hands each message to its getMessage on the main thread.
 */
public class MyActivity extends Activity {

	private static MyActivity current;

	/** The screen that receives messages now, or null when none is open. */
	public static MyActivity getCurrent() {
		return current;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		current = this;
	}

	@Override
	protected void onDestroy() {
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

	/** One message from the socket (UTF-8 text); subclasses act on it. */
	public void getMessage(String msg) {
	}
}
