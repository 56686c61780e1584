package com.lorbera.klnmy.http;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads text fields and files as one multipart/form-data POST off the main thread, one part per
 * ParameterModel (a container's items are its parts; a "file" part whose file does not exist is
 * left out). The progress goes to onProgressUpdate in percent; the raw reply body ("" when the
 * upload failed) reaches upFinish on the main thread.
 */
public abstract class HttpMultipartPost extends AsyncTask<ParameterModel, Integer, String> {

    private static final String LINE = "\r\n";

    protected Context context;
    private final String url;

    public HttpMultipartPost(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    protected String doInBackground(ParameterModel... params) {
        List<ParameterModel> parts = new ArrayList<ParameterModel>();
        for (ParameterModel p : params) {
            if (p == null) {
                continue;
            }
            if (p.items != null && !p.items.isEmpty()) {
                parts.addAll(p.items);
            } else if (p.getKey() != null) {
                parts.add(p);
            }
        }
        String boundary = "----klnmy" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            byte[] body = buildBody(parts, boundary);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(40000);
            conn.setReadTimeout(40000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            int chunk = 8192;
            for (int off = 0; off < body.length; off += chunk) {
                int n = Math.min(chunk, body.length - off);
                out.write(body, off, n);
                publishProgress((int) ((off + n) * 100L / body.length));
            }
            out.close();
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return in == null ? "" : new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] buildBody(List<ParameterModel> parts, String boundary) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        for (ParameterModel p : parts) {
            if (p.isFile()) {
                File file = p.getValue() == null ? null : new File(p.getValue());
                if (file == null || !file.isFile()) {
                    continue;
                }
                write(bo, "--" + boundary + LINE);
                write(bo, "Content-Disposition: form-data; name=\"" + p.getKey() + "\"; filename=\""
                        + file.getName() + "\"" + LINE);
                write(bo, "Content-Type: application/octet-stream" + LINE + LINE);
                InputStream in = new FileInputStream(file);
                try {
                    bo.write(readAll(in));
                } finally {
                    in.close();
                }
                write(bo, LINE);
            } else {
                write(bo, "--" + boundary + LINE);
                write(bo, "Content-Disposition: form-data; name=\"" + p.getKey() + "\"" + LINE);
                write(bo, "Content-Type: text/plain; charset=UTF-8" + LINE + LINE);
                write(bo, p.getValue() == null ? "" : p.getValue());
                write(bo, LINE);
            }
        }
        write(bo, "--" + boundary + "--" + LINE);
        return bo.toByteArray();
    }

    private static void write(ByteArrayOutputStream bo, String s) throws IOException {
        bo.write(s.getBytes("UTF-8"));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    @Override
    protected void onPostExecute(String result) {
        upFinish(result);
    }

    /** The reply body of the upload, on the main thread; "" when it could not be sent. */
    public abstract void upFinish(String result);
}
