/*
 * Base class for background file-transfer tasks that run behind ProgressTask's progress dialog.
 * doInBackground calls the subclass's doExecute and stores either its result or the LYException or
 * BizFailure it throws, then returns a success flag. Unless the task was cancelled, onPostExecute
 * uses that flag and the stored exception to call onExecuteSucceeded or a handler chosen by
 * exception type. The default handlers show toasts. Subclasses supply doExecute and
 * onExecuteSucceeded and may override the handlers.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;

public abstract class FileTransferProgressTask<Result> extends ProgressTask<Void, Void, Boolean> {

    private final static String LOG_TAG = "FileTransferProgressTask";
    /**
     * These are written on the background thread and read in onPostExecute, and a single run sets
     * at most one of mException and mFailure.
     */
    private Result mResult;
    private LYException mException;
    private BizFailure mFailure;

    public FileTransferProgressTask(Context context, String title, int messageId) {
        super(context, 0, title, messageId);
        
    }

    public FileTransferProgressTask(Context context, int titleId, int messageId) {
        super(context, 0, titleId, messageId);
        
    }

    public FileTransferProgressTask(Context context, String message) {
        // The message is passed on as the title, with a message resource id of 0.
        this(context, message, 0);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        
    }

    protected void setProgressStyle() {
        try {
            // The dialog's message view is reached through the platform's internal id class, then
            // made gray at size 20. Any failure, such as a missing class, field or view, is caught
            // and logged, and the default style is kept.
            Class<?> androidInternalRIdClass = ReflectUtil.getInnerClass(Class.forName("com.android.internal.R"), "id");
            if (androidInternalRIdClass != null) {
                View view = progressDialog.getWindow().getDecorView();
                Integer messageId = (Integer)ReflectUtil.getFieldValue(androidInternalRIdClass, "message");
                TextView progressNumber = (TextView)view.findViewById(messageId);
                progressNumber.setTextColor(Color.GRAY);
                progressNumber.setTextSize(20);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Reflect progress number format resource failed", e);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        
        // Only LYException and BizFailure are caught here, so any other exception escapes
        // doInBackground.
        boolean result;
        
        try {
            
            mResult = doExecute();
            result = true;
            
        } catch (LYException e) {
            
            mException = e;
            result = false;
            
        } catch (BizFailure e) {
            
            mFailure = e;
            result = false;
        }
        
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        
        // When the task was cancelled, no success or error callback runs.
        if (mTaskCancelled) {
            
            return;
            
        }
        
        if (result) {
            
            onExecuteSucceeded(mResult);
            
        } else {
            
            // Network-unavailable and timeout exceptions get their own handlers, and any other
            // stored LYException goes to onExecuteException.
            if (mException instanceof NetWorkNotAvailableException) {
                
                onNetworkNotAvailable();
                
            } else if (mException instanceof OperationTimeOutException) {
                
                onOperationTimeout();
                
            } else if (mException != null) {
                
                onExecuteException(mException);
                
            }
            
            // This is checked separately from mException, but only one catch block runs, so at
            // most one handler fires.
            if (mFailure != null) {
                
                onExecuteFailure(mFailure);
                
            }
        }
    }

    /**
     * The network is not available
     */
    protected void onNetworkNotAvailable() {
        
        Toast.makeText(FarmingApp.getAppContext(), R.string.network_not_available, Toast.LENGTH_SHORT).show();
        
    }

    /**
     * the task terminates exceptionally. by default, show a toast to
     * tell users what has happened.
     */
    protected void onExecuteException(LYException exception) {
        
        Toast.makeText(FarmingApp.getAppContext(), R.string.msg_file_transfer_exception, Toast.LENGTH_SHORT).show();
        
    }

    protected void onOperationTimeout() {
        Toast.makeText(FarmingApp.getAppContext(), R.string.msg_opreation_timeout, Toast.LENGTH_SHORT).show();
    }

    /**
     * The task succeeds in communication with server, but terminates
     * unexpectedly. by default, show a toast to tell users what has
     * happened.
     */
    protected void onExecuteFailure(BizFailure failure) {
        
        Toast.makeText(FarmingApp.getAppContext(), R.string.msg_file_may_be_deleted, Toast.LENGTH_SHORT).show();
        
    }

    /**
     * This runs on the background thread, and any normal return counts as success, even a null
     * result.
     */
    protected abstract Result doExecute() throws LYException, BizFailure;

    /**
     * This is called on the UI thread only when doExecute returned normally and the task was not
     * cancelled.
     */
    protected abstract void onExecuteSucceeded(Result result);

}
