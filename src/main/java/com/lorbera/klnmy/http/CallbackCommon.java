/*
 * Bridges a Retrofit callback to an OnHttpResultListener while managing a loading dialog. When
 * asked, the constructor shows the host BaseActivity's dialog, and both onResponse and onFailure
 * dismiss it before doing anything else. A reply with a body goes straight to the listener. One
 * without a body is read from the error body as an HttpResult: if that parses, it still reaches
 * the listener's onResponse, and otherwise the listener's onFailure runs and a toast is shown. The
 * listener must be set before the call completes, because while it is null no result reaches
 * anyone.
 */
package com.lorbera.klnmy.http;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.orhanobut.logger.Logger;
import com.phychan.mylibrary.base.BaseActivity;
import com.phychan.mylibrary.wedgits.MyProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallbackCommon<T> implements Callback<T> {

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
     * Fixed at construction. It decides both whether the dialog is shown here and whether it is
     * dismissed later.
     */
    boolean isShowDialog;
    /**
     * Built for every context, but this class never shows it. The non-BaseActivity branches
     * therefore only dismiss it if other code has shown it.
     */
    MyProgressDialog pd;

    /**
     * 若isShowDialog为true且context是BaseActivity，则显示加载框
     */
    public CallbackCommon(Context context, String strMsg,boolean isShowDialog) {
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
     * Shorthand that always requests the loading dialog.
     */
    public CallbackCommon(Context context, String strMsg) {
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
                    // An exception thrown by the listener is only printed: there is no toast and
                    // no onFailure.
                    onHttpResultListener.onResponse(call, body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 无正常响应体时，尝试把错误响应体解析为HttpResult
                try {
                    // For a successful reply with an empty body, errorBody() is null, so this
                    // throws and the outer catch routes the call to onFailure. bytes() consumes
                    // the body, so it can be read only once.
                    String str = new String(response.errorBody().bytes());
                    TypeToken<HttpResult<?>> type = new TypeToken<HttpResult<?>>() {};
                    Gson g = new Gson();
                    HttpResult<?> resultBean = g.fromJson(str, type.getType());
                    if(resultBean !=null){
                        try {
                            // The cast is unchecked, so the listener receives an HttpResult
                            // whatever T is. If the listener throws here, the toast shows, but
                            // onFailure is not called.
                            onHttpResultListener.onResponse(call, (T) resultBean);

                        } catch (Exception e) {
                            e.printStackTrace();
                            toastError();
                        }
                    }else{
                        // Gson returns null for an empty string; throwing sends that case down the
                        // same failure path as malformed JSON.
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
        // The dialog is dismissed and the failure logged even when no listener is set.
        if (onHttpResultListener != null) {
            onHttpResultListener.onFailure(call, t);
        }
        Logger.d("失败："+t.toString());
    }
    private void  toastError(){
        Toast.makeText(context,"网络连接不可用，请检查网络",Toast.LENGTH_SHORT).show();

    }


    /**
     * Must be called before the request completes, since both callbacks read this field at that
     * moment.
     */
    public void setOnHttpResultListener(OnHttpResultListener<T> onHttpResultListener) {
        this.onHttpResultListener = onHttpResultListener;
    }

}
