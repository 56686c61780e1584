package com.lorbera.klnmy.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new installer (extra "url") into the app's cache, showing the progress in a
 * notification, then opens the system installer with it. One download at a time; the service
 * stops itself when done.
 */
public class UpdateService extends Service {

    private static final String CHANNEL = "update";
    private static final int NOTIFY_ID = 0x55;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private volatile boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url) || running) {
            if (!running) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        running = true;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "软件更新", NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .setProgress(100, 0, false)
                .setOngoing(true);
        notificationManager.notify(NOTIFY_ID, builder.build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                        "update.apk");
                boolean ok = download(url, apk);
                finished(ok, apk);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private boolean download(String url, File target) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long length = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long count = 0;
                int lastPercent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    count += n;
                    if (length > 0) {
                        int percent = (int) (count * 100 / length);
                        if (percent - lastPercent >= 5) {
                            lastPercent = percent;
                            builder.setProgress(100, percent, false).setContentText(percent + "%");
                            notificationManager.notify(NOTIFY_ID, builder.build());
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void finished(boolean ok, File apk) {
        builder.setOngoing(false).setProgress(0, 0, false)
                .setContentTitle(ok ? "下载完成" : "下载失败")
                .setContentText(ok ? "点击安装" : "请稍后重试");
        notificationManager.notify(NOTIFY_ID, builder.build());
        if (ok) {
            try {
                Intent install = new Intent(Intent.ACTION_VIEW);
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", apk);
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(apk);
                }
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(install);
            } catch (RuntimeException e) {
                // No provider path for the cache, or no installer: the notification stays.
                e.printStackTrace();
            }
        }
        running = false;
        stopSelf();
    }
}
