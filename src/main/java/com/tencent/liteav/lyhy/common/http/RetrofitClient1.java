/*
 * Builds one shared Retrofit client for the message and notice endpoints and turns conversion
 * failures into toasts. Each request method stores the application context, fills a request bean
 * with the session user's phone and a fixed source string, serializes it to JSON, and enqueues it
 * with a CallbackCommon1 that hands results to the caller's listener. The first converter factory
 * gets this instance as its failure listener. onHttpFail therefore shows its toast with whatever
 * context the latest request stored.
 */
package com.tencent.liteav.lyhy.common.http;

import com.lorbera.klnmy.FarmingApp;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.http.requestBean.GetNotReadMessageRequest;
import com.tencent.liteav.lyhy.common.http.requestBean.GetTiXingRequest;
import com.tencent.liteav.lyhy.common.http.requestBean.GetTongZhiRequest;
import com.tencent.liteav.lyhy.common.http.requestBean.SetTongZhiRequest;
import com.tencent.liteav.lyhy.common.http.requestBean.SetXiaoXiRequest;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResultJava;
import com.tencent.liteav.lyhy.common.http.resultBean.Message;
import com.tencent.liteav.lyhy.common.http.resultBean.TongZhi;
import com.tencent.liteav.lyhy.common.utils.JsonUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient1 implements GsonResponseBodyConverter1.OnHttpFailListener{

    /**
     * In seconds, and used for the connect, write and read timeouts alike.
     */
    private static final int DEFAULT_TIMEOUT = 40;
    private ApiService apiService;
    /**
     * Sent as the count field by both list methods, so every page asks for 10 items.
     */
    private int pagesize=10;
    /**
     * Created on the first getInstance call. Calling init() again replaces it with a new client,
     * which has its own OkHttp client and no stored context.
     */
    private static RetrofitClient1 retrofitClient;
    /**
     * Overwritten by every request method and read only by onHttpFail. A failure toast uses the
     * context of the latest request, not necessarily the one that failed.
     */
    private Context context;

    public static void init(){
        retrofitClient = new RetrofitClient1();
    }
    public static RetrofitClient1 getInstance(){
        if(retrofitClient==null){
            init();
        }
        return retrofitClient;
    }


    private RetrofitClient1() {
        // TLS connections use the platform's default certificate and host name checks
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(FarmingApp.httpLogLevel()))
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Retrofit asks converter factories in the order they were added, so
        // ResponseConverterFactory1 is tried before plain Gson conversion.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(ResponseConverterFactory1.create(this))
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("http://service.example:5015/NongYeWsInterface/WS//")
                .build();
        apiService = retrofit.create(ApiService.class);
    }


    public void getNotReadMessageCount(Context context, OnHttpResultListener<HttpResultJava<String>> listener){
        // The singleton keeps only the application context so it does not hold on to the caller's
        // screen. The original context still goes to the session lookup and the callback.
        this.context = context.getApplicationContext();
        GetNotReadMessageRequest info = new GetNotReadMessageRequest();
        info.setPhone(SESSION.getInstance().getUser(context).getTel());
        info.setInfo_from("开鲁农牧业");
        // The third argument is the isshowDialog flag that the list methods pass through. For this
        // call it is fixed to false.
        CallbackCommon1<HttpResultJava<String>> callback= new CallbackCommon1<>(context,"努力加载中",false);
        callback.setOnHttpResultListener(listener);
        apiService.getNotReadMessage(JsonUtil.toJson(info)).enqueue(callback);
    }
    public void setTiXingReadState(Context context, OnHttpResultListener<HttpResultJava> listener){
        this.context = context.getApplicationContext();
        SetXiaoXiRequest info = new SetXiaoXiRequest();
        info.setPhone(SESSION.getInstance().getUser(context).getTel());
        info.setInfo_from("开鲁农牧业");
        CallbackCommon1<HttpResultJava> callback= new CallbackCommon1<>(context,"努力加载中",false);
        callback.setOnHttpResultListener(listener);
        apiService.setTixingRead(JsonUtil.toJson(info)).enqueue(callback);
    }
    public void setTongZhiReadState(Context context, OnHttpResultListener<HttpResultJava> listener){
        this.context = context.getApplicationContext();
        SetTongZhiRequest info = new SetTongZhiRequest();
        info.setPhone(SESSION.getInstance().getUser(context).getTel());
        info.setInfo_from("开鲁农牧业");
        CallbackCommon1<HttpResultJava> callback= new CallbackCommon1<>(context,"努力加载中",false);
        callback.setOnHttpResultListener(listener);
        apiService.setTongZhiRead(JsonUtil.toJson(info)).enqueue(callback);
    }
    public void getMyTiXingList(Context context, int page, boolean isshowDialog,
                                OnHttpResultListener<HttpResultJava<List<Message>>> listener){
        this.context = context.getApplicationContext();
        GetTiXingRequest info = new GetTiXingRequest();
        // Count and page are sent as strings. For example, page 3 sends count "10" and page "3".
        // The page value is passed on unchanged, so its numbering base is whatever the server
        // expects.
        info.setCount(pagesize+"");
        info.setPage(page+"");
        info.setInfo_from("开鲁农牧业");
        info.setPhone(SESSION.getInstance().getUser(context).getTel());
        CallbackCommon1<HttpResultJava<List<Message>>> callback= new CallbackCommon1<>(context,"努力加载中",isshowDialog);
        callback.setOnHttpResultListener(listener);
        apiService.getMyTiXingList(JsonUtil.toJson(info)).enqueue(callback);
    }
    public void getMyTongZhiList(Context context, int page, boolean isshowDialog,
                                 OnHttpResultListener<HttpResultJava<List<TongZhi>>> listener){
        this.context = context.getApplicationContext();
        GetTongZhiRequest info = new GetTongZhiRequest();
        info.setCount(pagesize+"");
        info.setPage(page+"");
        info.setInfo_from("开鲁农牧业");
        info.setPhone(SESSION.getInstance().getUser(context).getTel());
        CallbackCommon1<HttpResultJava<List<TongZhi>>> callback= new CallbackCommon1<>(context,"努力加载中",isshowDialog);
        callback.setOnHttpResultListener(listener);
        apiService.getMyTongZhiList(JsonUtil.toJson(info)).enqueue(callback);
    }
    @Override
    public void onHttpFail(String responseCode, final String message) {
        // Called from convert() on OkHttp's thread, so the toast is posted to the main thread.
        final Context ctx = context;
        // If onHttpFail is called before any request method has stored a context, the failure is
        // dropped without a toast.
        if (ctx == null)
            return;
        // Posting to the main looper's handler is what lets a toast be shown from OkHttp's worker
        // thread. The message is captured as a final local, so the Runnable shows this failure's
        // text.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx,message,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
