/*
 * Shows a dialog-style screen with the update description from the launching intent's "descrption"
 * extra and counts down once a second on a Timer. When the countdown ends, it hides the update
 * layout and starts UpdateService with the new-version APK URL. Each timer tick is posted to the
 * UI thread, and a flag set in onDestroy turns off ticks that arrive after the activity ends.
 * Separately, downloadFile fetches a URL into a file and broadcasts the running byte count as it
 * writes.
 */
package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbera.klnmy.AppConfig;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.service.UpdateService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class UpDateActivity extends Activity {

	/**
	 * Static reference to the current instance, assigned in onCreate so other code can reach the
	 * activity.
	 */
	public static Activity context;
	private TextView content;
	private TextView btn;
	private String des;
	/**
	 * Decremented before each display, so starting at 6 the label reads (5) down to (-1), and the
	 * service starts on the seventh tick, about seven seconds after onCreate.
	 */
	private int recLen = 6;
	private LinearLayout updateLL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 用户触摸窗口以外的区域，指定窗口不会关闭
		this.setFinishOnTouchOutside(false);
		this.setContentView(R.layout.activity_dialog);
		content = (TextView) this.findViewById(R.id.descrption);
		btn = (TextView) this.findViewById(R.id.update);
		updateLL = (LinearLayout) this.findViewById(R.id.update_ll);
		context = this;
		Intent it = this.getIntent();
		des = it.getStringExtra("descrption");
		content.setText(des);

		// The timer and task are field initializers, so both exist before this call; the first
		// tick comes after one second and then every second.
		timer.schedule(task, 1000, 1000);
	}

	Timer timer = new Timer();
	/**
	 * Set in onDestroy so ticks already posted to the UI thread do nothing once the screen is
	 * gone.
	 */
	private boolean destroyed;

	@Override
	protected void onDestroy() {
		destroyed = true;
		timer.cancel();
		super.onDestroy();
	}

	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() { // UI thread
				@Override
				public void run() {
					if (destroyed) {
						return;
					}
					recLen--;
					btn.setText("(" + recLen + ")");
					// Cancelling the timer here stops further ticks after this one, so the update
					// service is started only once.
					if (recLen < 0) {
						timer.cancel();
						updateLL.setVisibility(View.GONE);
						// 开启更新服务
						Intent intent = new Intent(UpDateActivity.this,
								UpdateService.class);
						intent.putExtra("url", AppConfig.NEW_VERSION_APK_URL);
						startService(intent);
						content.setText("正在更新系统，请稍后 ...");
					}
				}
			});
		}
	};

	/**
	 * Performs a GET with 15-second connect and read timeouts and writes the body to the file
	 * fileSaveDir, replacing any existing one. It throws IOException on a non-200 status, a null
	 * content stream or a missing file after writing.
	 */
	public void downloadFile(String fileURL, File fileSaveDir)
			throws IOException {
		HttpClient client = new DefaultHttpClient();
		HttpParams httpParams = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
		HttpConnectionParams.setSoTimeout(httpParams, 15000);
		HttpGet get = new HttpGet(fileURL);

		HttpResponse response = client.execute(get);
		Intent intent = new Intent();
		// The same intent is rebroadcast after each chunk, with "msg" holding the cumulative bytes
		// written as a long, e.g. 8192 then 16384 after two full reads.
		intent.setAction("com.lorbera.advertmachineke.ui");

		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			throw new IOException("Http status "
					+ response.getStatusLine().getStatusCode() + ": " + fileURL);
		}
		HttpEntity entity = response.getEntity();
		entity.getContentLength();
		InputStream is = entity.getContent();
		if (is == null) {
			throw new IOException("Failed to open stream for reading: "
					+ fileURL);
		}
		try {

			// if file already exists - delete it
			if (fileSaveDir.exists()) {
				fileSaveDir.delete();
			}
			FileOutputStream fos = new FileOutputStream(fileSaveDir);

			long currentSize = 0;
			try {
				byte[] buffer = new byte[8192];
				int len = 0;
				// read returns -1 at end of stream; the loop also stops on a zero-length read.
				while ((len = is.read(buffer)) > 0) { // now - write file
					fos.write(buffer, 0, len);
					currentSize = currentSize + len;
					intent.putExtra("msg", currentSize);
					UpDateActivity.this.sendBroadcast(intent);
				}
				fos.flush();
			} finally {

				// close output stream
				fos.close();
			}
			if (!fileSaveDir.exists()) { // downloaded file should NOT be
											// missing
				throw new IOException("Downloaded file missing: " + fileURL);
			}

		} finally {
			// The input stream is closed on every path once it is open, including when opening or
			// writing the file fails.
			is.close();
		}
	}
}
