/*
 * Works like the HttpResult callback, but for HttpResultJava payloads. It shows a loading dialog
 * at construction and dismisses it in whichever callback runs first. A non-null body goes to the
 * OnHttpResultListener. A null body makes the error body get parsed with Gson as an
 * HttpResultJava, which is then delivered through onResponse. The listener has to be set through
 * setOnHttpResultListener before the call completes.
 */
package com.tencent.liteav.lyhy.common.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.phychan.mylibrary.base.BaseActivity;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResultJava;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallbackCommon1<T> implements Callback<T> {
    protected Context context = null;
    private OnHttpResultListener<T> onHttpResultListener = null;
    String responseJson = "";
    /**
     * Read again in both callbacks so the dismiss matches whether a dialog was requested.
     */
    boolean isShowDialog;
    MyProgressDialog pd;

    /**
     * 可显示对话框
     *
     */
    public CallbackCommon1(Context context, String dialogMessage, boolean isShowDialog) {
        this.context = context;
        this.isShowDialog = isShowDialog; // 显示
        // Dismissed in the callbacks only for contexts that are not a BaseActivity, and only if it
        // is showing.
        pd = new MyProgressDialog(context);
        if (context instanceof BaseActivity) { // 判断是${BaseActivity}并且显示对话框
            if (isShowDialog) { // 显示
                ((BaseActivity) context).showLoadingDialog(dialogMessage);
            }
        }
    }

    /**
     * 默认显示Loading对话框
     */
    public CallbackCommon1(Context context, String dialogMessage) {
        this(context, dialogMessage, true);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (context instanceof BaseActivity) {
            if (isShowDialog) { // 显示
                ((BaseActivity) context).dismissLoadingDialog();
            }
        } else {
            if (isShowDialog && pd != null) {
                if (pd.isShowing())
                    pd.dismiss();
            }
        }

        // If no listener is set, only the dialog handling runs.
        if (onHttpResultListener != null) {
            T body = response.body();
            if (body != null) {
                try {
                    // Listener exceptions are printed and swallowed, so they never reach Retrofit.
                    onHttpResultListener.onResponse(call, body); // 回调监听从异常
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else { // 业务逻辑报错
                try {
                    // body() is null for non-2xx responses, so the raw error bytes are decoded
                    // with the platform default charset and parsed instead.
                    String json = new String(response.errorBody().bytes());
                    // An anonymous TypeToken subclass keeps HttpResultJava<?> available to Gson at
                    // runtime.
                    TypeToken<HttpResultJava<?>> typeToken = new TypeToken<HttpResultJava<?>>() {
                    };
                    Gson gson = new Gson();
                    HttpResultJava<?> basicBean = gson.fromJson(json, typeToken.getType());
                    if (basicBean != null) {
                        try {
                            // The cast to T is unchecked. A mismatch only shows up as an exception
                            // inside the listener, which is caught just below.
                            onHttpResultListener.onResponse(call, (T) basicBean); // 回调监听从异常
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastError();
                        }
                    } else {
                        // Gson yields null for empty input, so an empty error body is reported to
                        // onFailure.
                        toastError();
                        onHttpResultListener.onFailure(call, new Exception("Empty error body"));
                    }

                } catch (Exception e) {
                    // Catches a null errorBody(), read errors and malformed JSON, and forwards the
                    // exception to onFailure.
                    e.printStackTrace();
                    toastError();
                    onHttpResultListener.onFailure(call, e);
                }

            }

        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (context instanceof BaseActivity) {
            if (isShowDialog) { // 显示
                ((BaseActivity) context).dismissLoadingDialog();
            }
        } else {
            if (isShowDialog && pd != null) {
                if (pd.isShowing())
                    pd.dismiss();
            }
        }
        if (onHttpResultListener != null) {
            onHttpResultListener.onFailure(call, t);
        }
    }

    /**
     * The body is empty, so the error paths here only print and notify the listener, without
     * showing any toast.
     */
    private void toastError() {
    }


    public void setOnHttpResultListener(OnHttpResultListener<T> onHttpResultListener) {
        this.onHttpResultListener = onHttpResultListener;
    }

}
