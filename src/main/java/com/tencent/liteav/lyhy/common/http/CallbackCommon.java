/*
 * Adapts a Retrofit Callback to an OnHttpResultListener and shows a loading dialog from
 * construction until the call either responds or fails. If the context is a BaseActivity, the
 * activity's own loading dialog is used. For any other context, a local MyProgressDialog is
 * dismissed if it is showing. A non-null body goes straight to the listener. A null body makes the
 * error body get parsed with Gson as an HttpResult, which is then passed to the listener's
 * onResponse. Set the listener with setOnHttpResultListener before the call completes, or results
 * are dropped.
 */
package com.tencent.liteav.lyhy.common.http;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.phychan.mylibrary.base.BaseActivity;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** 基于Retrofit 的接口工具类 */
public class CallbackCommon<T> implements Callback<T> {
    protected Context context = null;
    private OnHttpResultListener<T> onHttpResultListener = null;
    String responseJson = "";
    /**
     * Both callbacks read this again, so the dialog is dismissed only when it was requested at
     * construction.
     */
    boolean isShowDialog;
    MyProgressDialog pd;

    /**
     * 可显示对话框
     */
    public CallbackCommon(Context context, String dialogMessage, boolean isShowDialog) {
        this.context = context;
        this.isShowDialog = isShowDialog; // 显示
        // Created for every context, but the callbacks touch it only when the context is not a
        // BaseActivity, and then only when isShowing reports true.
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
    public CallbackCommon(Context context, String dialogMessage) {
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

        // With no listener set, the response still dismisses the dialog but is otherwise ignored.
        if (onHttpResultListener != null) {
            T body = response.body();
            if (body != null) {
                try {
                    // Exceptions thrown by the listener are printed and swallowed here, so they
                    // never reach Retrofit.
                    onHttpResultListener.onResponse(call, body); // 回调监听从异常
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else { // 业务逻辑报错，把reponse 按照 HttpResult<?> 解析
                try {
                    // Retrofit leaves body() null for non-2xx responses, so the error body is read
                    // as raw bytes and decoded with the platform default charset.
                    String json = new String(response.errorBody().bytes());
                    // An anonymous TypeToken subclass keeps the generic HttpResult<?> type at
                    // runtime so Gson can use it.
                    TypeToken<HttpResult<?>> typeToken = new TypeToken<HttpResult<?>>() {
                    };
                    Gson gson = new Gson();
                    HttpResult<?> basicBean = gson.fromJson(json, typeToken.getType());
                    if (basicBean != null) {
                        try {
                            // The cast to T is unchecked and erased. If the listener's T is not an
                            // HttpResult type, the ClassCastException surfaces inside the
                            // listener, is caught here, and becomes a toast.
                            onHttpResultListener.onResponse(call, (T) basicBean); // 回调监听从异常
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastError();
                        }
                    } else {
                        // Gson returns null for empty input, so an empty error body shows the
                        // toast and reports failure instead of a result.
                        toastError();
                        onHttpResultListener.onFailure(call, new Exception("Empty error body"));
                    }

                } catch (Exception e) {
                    // Reached when errorBody() is null, reading fails, or the JSON is malformed;
                    // in each case the user sees the toast and the listener gets the exception.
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
     * Shows a short toast with a fixed network-unavailable message on the stored context.
     */
    private void toastError() {
        Toast.makeText(context, "网络连接不可用，请检查网络", Toast.LENGTH_SHORT).show();
    }


    public void setOnHttpResultListener(OnHttpResultListener<T> onHttpResultListener) {
        this.onHttpResultListener = onHttpResultListener;
    }

}
