package com.lorbera.klnmy.activity.suyuan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * A background task that shows a progress dialog while it runs: the dialog (in the given
 * ProgressDialog style, with the title and message given as text or string ids, 0 meaning none)
 * opens before the work starts and closes when it ends. Cancelling the dialog cancels the task and
 * sets mTaskCancelled, so subclasses can drop the result.
 */
public abstract class ProgressTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected final Context context;
    protected ProgressDialog progressDialog;
    protected boolean mTaskCancelled;
    private final int style;
    private final String title;
    private final int messageId;

    public ProgressTask(Context context, int style, String title, int messageId) {
        this.context = context;
        this.style = style;
        this.title = title;
        this.messageId = messageId;
    }

    public ProgressTask(Context context, int style, int titleId, int messageId) {
        this(context, style, titleId == 0 ? null : context.getString(titleId), messageId);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(style);
        if (title != null) {
            progressDialog.setTitle(title);
        }
        if (messageId != 0) {
            progressDialog.setMessage(context.getString(messageId));
        }
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mTaskCancelled = true;
                cancel(true);
            }
        });
        progressDialog.show();
        setProgressStyle();
    }

    /** Called once the dialog shows; subclasses may restyle it. */
    protected void setProgressStyle() {
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        dismiss();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        mTaskCancelled = true;
        dismiss();
    }

    private void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window went away with its activity
            }
        }
    }
}
