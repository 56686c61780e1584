/*
 * Same bridge as CallbackCommon, except that an error body is parsed as HttpResultWjh. The
 * constructor may show the host BaseActivity's loading dialog, and each callback dismisses it
 * first. A present body goes to the listener's onResponse. Without one, a parsed error body goes
 * to onResponse too, and anything unreadable goes to onFailure with a toast. Set the listener
 * before the call finishes, or its result is lost.
 */
package com.lorbera.klnmy.http;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.orhanobut.logger.Logger;
import com.phychan.mylibrary.base.BaseActivity;
import com.phychan.mylibrary.wedgits.MyProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallbackCommonWjh<T> implements Callback<T> {

    /**
     * 上下文
     */
    protected Context context = null;

    /**
     * 请求成功后的回调对象
     */
    private OnHttpResultListener<T> onHttpResultListener = null;
    /**
     * 用户请求中返回的json字符串
     */
    String responseJson = "";

    /**
     * Chosen once at construction. It controls both showing the dialog and dismissing it in either
     * callback.
     */
    boolean isShowDialog;
    /**
     * Created for any context, but only dismissed here, never shown. It matters only if other code
     * displays it.
     */
    MyProgressDialog pd;

    /**
     * 若isShowDialog为true且context是BaseActivity，则显示加载框
     */
    public CallbackCommonWjh(Context context, String strMsg, boolean isShowDialog) {
        super();
        this.context = context;
        this.isShowDialog = isShowDialog;
        pd = new MyProgressDialog(context);
        if (context instanceof BaseActivity) {
            if(isShowDialog){
                ((BaseActivity) context).showLoadingDialog(strMsg);
            }
        }
    }


    /**
     * Convenience form that always asks for the loading dialog.
     */
    public CallbackCommonWjh(Context context, String strMsg) {
        this(context, strMsg,true);
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (context instanceof BaseActivity) {
            if(isShowDialog){
                ((BaseActivity) context).dismissLoadingDialog();
            }
        }else{
            if(isShowDialog){
                if(pd!=null&&pd.isShowing()){
                    pd.dismiss();
                }
            }
        }

        if (onHttpResultListener != null) {
            T body = response.body();
            if (body != null) {
                try {
                    // Listener exceptions are printed and swallowed, with no toast and no
                    // onFailure call.
                    onHttpResultListener.onResponse(call, body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 无正常响应体时，尝试把错误响应体解析为HttpResultWjh
                try {
                    // A 2xx reply with no body has a null errorBody(), so this throws and ends in
                    // onFailure. Reading the bytes consumes the error body.
                    String str = new String(response.errorBody().bytes());
                    TypeToken<HttpResultWjh<?>> type = new TypeToken<HttpResultWjh<?>>() {};
                    Gson g = new Gson();
                    // Malformed JSON throws here. Either way, the outer catch gives the listener
                    // onFailure.
                    HttpResultWjh<?> resultBean = g.fromJson(str, type.getType());
                    if(resultBean !=null){
                        try {
                            // Unchecked cast: the listener gets an HttpResultWjh regardless of T.
                            // An exception it throws shows the toast only.
                            onHttpResultListener.onResponse(call, (T) resultBean);

                        } catch (Exception e) {
                            e.printStackTrace();
                            toastError();
                        }
                    }else{
                        // Gson yields null for an empty string, and this turns that into the
                        // failure path.
                        throw new IllegalStateException("empty error body");
                    }
                } catch (Exception e) {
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
            if(isShowDialog){
                ((BaseActivity) context).dismissLoadingDialog();
            }
        }else{
            if(isShowDialog){
                if(pd!=null&&pd.isShowing()){
                    pd.dismiss();
                }
            }
        }
        // Without a listener, the failure is only logged after the dialog is dismissed.
        if (onHttpResultListener != null) {
            onHttpResultListener.onFailure(call, t);
        }
        Logger.d("失败："+t.toString());
    }
    private void  toastError(){
        Toast.makeText(context,"网络连接不可用，请检查网络",Toast.LENGTH_SHORT).show();

    }


    /**
     * Both callbacks read this when the reply arrives, so it has to be set before then.
     */
    public void setOnHttpResultListener(OnHttpResultListener<T> onHttpResultListener) {
        this.onHttpResultListener = onHttpResultListener;
    }

}
