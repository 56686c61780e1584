package com.lorbera.klnmy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The video-call service: while it runs, the IM side (E00_MyFragment) keeps the user's IM profile
 * up to date. It stays running once started (restarted by the system if killed) and offers no
 * binding.
 */
public class CallService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
