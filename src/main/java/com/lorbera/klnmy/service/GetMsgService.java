package com.lorbera.klnmy.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.activity.experts.MyActivity;
import com.lorbera.klnmy.client.Client;
import com.lorbera.klnmy.client.MessageListener;

/**
 * Keeps the experts' message connection: connects the socket Client to the message server (once;
 * the app keeps it, see FarmingApp.getClient) and hands every message read to the experts screen
 * in front (MyActivity.getMessage), on the main thread. Stopping the service closes the connection.
 */
public class GetMsgService extends Service {

	/** The message server. The system properties klnmy.msg.host / klnmy.msg.port point elsewhere. */
	public static final String HOST = "msg.agri-service.example";
	public static final int PORT = 8090;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Thread connecting;
	private boolean destroyed;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final FarmingApp app = (FarmingApp) getApplication();
		if (!app.isClientStart() && (connecting == null || !connecting.isAlive())) {
			connecting = new Thread(new Runnable() {
				@Override
				public void run() {
					Client client = new Client(System.getProperty("klnmy.msg.host", HOST),
							Integer.getInteger("klnmy.msg.port", PORT));
					if (client.start()) {
						synchronized (GetMsgService.this) {
							if (destroyed) {
								client.stop();
								return;
							}
							app.setClient(client);
							client.startReading(new MessageListener() {
								@Override
								public void Message(final String rev) {
									handler.post(new Runnable() {
										@Override
										public void run() {
											MyActivity activity = MyActivity.getCurrent();
											if (activity != null && !activity.isFinishing()) {
												activity.getMessage(rev);
											}
										}
									});
								}
							});
						}
					}
				}
			}, "GetMsgService");
			connecting.start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		FarmingApp app = (FarmingApp) getApplication();
		synchronized (this) {
			destroyed = true;
			Client client = app.getClient();
			if (client != null) {
				client.stop();
				app.setClient(null);
			}
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
