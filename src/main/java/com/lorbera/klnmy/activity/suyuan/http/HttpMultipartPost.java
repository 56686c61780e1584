/*
 * Uploads a set of text fields and local files as one multipart POST on a background thread,
 * showing a ProgressBar while it runs. A caller subclasses it, implements upFinish, and calls
 * execute with five strings in a fixed order. onPreExecute shows the bar, doInBackground builds
 * and sends the entity, and onPostExecute hands the response text to upFinish and then hides the
 * bar.
 */
package com.lorbera.klnmy.activity.suyuan.http;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public abstract class HttpMultipartPost extends AsyncTask<String, Integer, String> {

    private Context context;
    private ArrayList<String> filePath;
    private ProgressBar waitingView;
    /**
     * Filled in doInBackground once all parts are added, and read by the progress listener while
     * the entity is written; both happen on the background thread.
     */
    private long totalSize;

    public HttpMultipartPost(Context context, ArrayList<String> filePath, ProgressBar waitingView) {
        this.context = context;
        this.filePath = filePath;
        this.waitingView = waitingView;
    }

    @Override
    protected void onPreExecute() {
        waitingView.setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected String doInBackground(String... params) {
        // Stays null if anything in the try block throws, so upFinish then receives null.
        String serverResponse = null;

        HttpClient httpClient = new DefaultHttpClient();
        HttpContext httpContext = new BasicHttpContext();
        HttpPost httpPost = new HttpPost("http://upload.example/index.php?m=crop&a=upload&id=2");


        try {
            CustomMultipartEntity multipartContent = new CustomMultipartEntity(
                    new CustomMultipartEntity.ProgressListener() {
                        @Override
                        public void transferred(long num) {
                            // Percent of bytes written so far; for example, 512 of 2048 bytes
                            // gives (512/2048f)*100 = 25.
                            publishProgress((int) ((num / (float) totalSize) * 100));
                        }
                    });
            // params must hold at least five values in this order. With fewer, the index throws,
            // the exception is caught below, and the task returns null.
            multipartContent.addPart("name", new StringBody(params[0], Charset.forName("UTF-8")));
            multipartContent.addPart("type", new StringBody(params[1], Charset.forName("UTF-8")));
            multipartContent.addPart("time", new StringBody(params[2], Charset.forName("UTF-8")));
            multipartContent.addPart("user_id", new StringBody(params[3], Charset.forName("UTF-8")));
            multipartContent.addPart("trace_crop_id", new StringBody(params[4], Charset.forName("UTF-8")));
            for (int i = 0; i < filePath.size(); i++) {
                if (filePath.get(i) != "1") {
                    File file = new File(filePath.get(i));
                    // Paths that do not exist are skipped, but part names keep the list index, so
                    // gaps can appear, e.g. file0 and file2 with no file1.
                    if (file.exists()) {
                        multipartContent.addPart("file" + i, new FileBody(new File(filePath.get(i))));

                    }
                }
            }
            totalSize = multipartContent.getContentLength();
            httpPost.setEntity(multipartContent);
            HttpResponse response = httpClient.execute(httpPost, httpContext);
            serverResponse = EntityUtils.toString(response.getEntity());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the client's connections are released either
            // way.
            httpClient.getConnectionManager().shutdown();
        }
        return serverResponse;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
    }

    @Override
    protected void onPostExecute(String result) {
        System.out.println("result: " + result);
        // upFinish runs on the main thread, before the bar is hidden.
        upFinish(result);
        waitingView.setVisibility(View.GONE);
    }

    @Override
    protected void onCancelled() {
        System.out.println("cancle");
    }

    public abstract void upFinish(String result);

}
