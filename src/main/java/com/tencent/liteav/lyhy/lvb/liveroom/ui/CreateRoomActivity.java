/*
 * Screen for creating a live meeting room. The user enters a title and an introduction, picks a
 * start time in a date picker, picks a type in a separate activity and switches scoring on or off.
 * A confirmation dialog comes before the HTTP request is sent. The introduction can also be
 * dictated: a click on the voice icon goes through requestPermission, then btnVoice configures the
 * recognizer through setParam and starts listening, and printResult appends the recognized text to
 * the introduction. mPermissions maps each request code to its GrantedResult, which is posted to
 * the UI thread once the outcome is known.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.datepicker.CustomDatePicker;
import com.tencent.liteav.lyhy.common.datepicker.DateFormatUtils;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.requestBean.CreateRoomRequestBean;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.utils.DialogUtil;
import com.tencent.liteav.lyhy.common.utils.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.melvetro.activity.BaseActivity;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class CreateRoomActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The host field is filled in onCreate with the logged-in user's name and is not edited on
     * this screen.
     */
    private TextView zhuchirenTv;
    /**
     * 主持人
     */
    private LinearLayout zhuchirenLl;
    private TextView zhiboshijianTv;
    /**
     * 培训类型
     */
    private TextView peixunleixingTv;
    private LinearLayout peixunleixingLl;
    private TextView kaiqiTv;
    private TextView bukaiqiTv;
    private EditText titleEt;
    private EditText canhuirenshu_et;
    private EditText jianjieEt;
    private TextView create_tv;

    /**
     * 权限申请的请求码及对应回调
     */
    private int mPermissionIdx = 0x10;
    /**
     * Maps each request code handed out by requestPermission to its callback.
     * onRequestPermissionsResult reads entries but never removes them.
     */
    private SparseArray<GrantedResult> mPermissions = new SparseArray<>();

    /**
     * Type id sent with the room; it stays "0" until the type-selection activity returns a typeId.
     */
    String type = "0";
    /**
     * Scoring flag: 1 when the kaiqi option is chosen (the default), 0 for bukaiqi. createRoom
     * sends it as a string.
     */
    int isPingFen = 1;
    private CustomDatePicker mTimerPicker;

    private ImageView img_voice_to_text;


    /**
     * 语音识别
     */
    // 语音识别对象
    private SpeechRecognizer mIat;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    // 引擎类型
    private String mEngineType = "cloud";
    /**
     * Holds the return code of startListening, checked against ErrorCode.SUCCESS in btnVoice.
     */
    int ret = 0; // 函数调用返回值

    // 语音听写是否进行翻译
    private boolean mTranslateEnable = false;
    // 听写语言/口音
    private String str_lang = "mandarin";

    /**计数器，目的是保证获取语音的时候语音结果只执行给TextView设置文字一次的操作*/
    private int count = 0;
    private ImageView img_voice_recording_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_room);

        findViewById(R.id.back_iv).setOnClickListener(this);
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

        zhuchirenTv = (TextView) findViewById(R.id.zhuchiren_tv);
        zhuchirenLl = (LinearLayout) findViewById(R.id.zhuchiren_ll);
        zhiboshijianTv = (TextView) findViewById(R.id.zhiboshijian_tv);
        (findViewById(R.id.zhiboshijian_iv)).setOnClickListener(this);
        peixunleixingTv = (TextView) findViewById(R.id.peixunleixing_tv);
        peixunleixingLl = (LinearLayout) findViewById(R.id.peixunleixing_ll);
        kaiqiTv = (TextView) findViewById(R.id.kaiqi_tv);
        bukaiqiTv = (TextView) findViewById(R.id.bukaiqi_tv);
        titleEt = (EditText) findViewById(R.id.title_et);
        canhuirenshu_et = (EditText) findViewById(R.id.canhuirenshu_et);
        jianjieEt = (EditText) findViewById(R.id.jianjie_et);
        create_tv = (TextView) findViewById(R.id.create_tv);

        img_voice_to_text = (ImageView) findViewById(R.id.img_voice_to_text);
        img_voice_recording_status = (ImageView) findViewById(R.id.img_voice_recording_status);
        // The recording indicator starts hidden. btnVoice shows it, and the end-of-speech, error
        // and first-result paths hide it again.
        img_voice_recording_status.setVisibility(View.GONE);

        zhuchirenTv.setText(SESSION.getInstance().getUser(this).getName());

        img_voice_to_text.setOnClickListener(this);
        create_tv.setOnClickListener(this);
        zhiboshijianTv.setOnClickListener(this);
        peixunleixingLl.setOnClickListener(this);
        kaiqiTv.setOnClickListener(this);
        bukaiqiTv.setOnClickListener(this);
        // Also presets the start-time text to the current time, so a room can be created without
        // opening the picker.
        initTimerPicker();

    }

    @Override
    protected void onDestroy() {
        // cancel stops any dictation still in progress before destroy releases the recognizer.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes not issued by requestPermission are ignored.
        GrantedResult runnable = mPermissions.get(requestCode);
        if (runnable != null) {
            // Only the first grant entry decides. With RECORD_AUDIO granted and location denied,
            // the callback still gets true.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                runnable.mGranted = true;
            }
            runOnUiThread(runnable);
        }
    }

    /**
     * 请求权限。
     *
     * @param permissions 所申请的权限。
     * @param reason      请求权限的原因。
     * @param runnable    请求权限的回调。
     */
    public void requestPermission(final String[] permissions, String reason, GrantedResult runnable) {
        // A null callback makes the whole call a no-op.
        if (runnable != null) {
            runnable.mGranted = false;
            // Below API 23, or with nothing to ask for, the callback succeeds at once and no
            // request code is used.
            if (Build.VERSION.SDK_INT < 23 || permissions == null || permissions.length == 0) {
                runnable.mGranted = true;
                runOnUiThread(runnable);
                return;
            }

            // The code is registered before checking current grants, so an already-granted request
            // also uses up an index.
            final int requestCode = mPermissionIdx++;
            mPermissions.put(requestCode, runnable);

            // granted ends up true only if every listed permission is already held.
            boolean granted = true;
            for (String permission : permissions) {
                if (Build.VERSION.SDK_INT >= 23) {
                    granted = granted && checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                }
            }

            if (granted) {
                runnable.mGranted = true;
                runOnUiThread(runnable);
                return;
            }

            // requested stays true only if no permission needs a rationale. If any does, the
            // reason dialog is shown first.
            boolean requested = true;
            for (String permission : permissions) {
                if (Build.VERSION.SDK_INT >= 23) {
                    requested = requested && !shouldShowRequestPermissionRationale(permission);
                }
            }
            if (!requested) {
                AlertDialog dialog = new AlertDialog.Builder(this).setMessage(reason).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(permissions, requestCode);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Looked up again from the map instead of reusing the outer variable, so
                        // the negative button reports false through the same registered callback.
                        GrantedResult runnable = mPermissions.get(requestCode);
                        if (runnable != null) {
                            runnable.mGranted = false;
                            runOnUiThread(runnable);
                        }
                    }
                }).create();
                dialog.show();
                return;
            }

            // No permission needs a rationale, so the system prompt is shown directly and the
            // answer arrives in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permissions, requestCode);
            }
        }
    }

    /**
     * 权限申请回调
     */
    public static abstract class GrantedResult implements Runnable {

        /**
         * Written by the outer activity just before the callback is posted. run hands it to
         * onResult.
         */
        private boolean mGranted;

        @Override
        public void run() {
            onResult(mGranted);
        }

        public abstract void onResult(boolean granted);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // The two scoring buttons behave as a pair: the chosen one gets the highlighted
            // background, and both keep white text.
            case R.id.bukaiqi_tv:
                isPingFen = 0;
                bukaiqiTv.setBackgroundResource(R.drawable.form_login_backgroud11);
                bukaiqiTv.setTextColor(getResources().getColor(R.color.white));
                kaiqiTv.setBackgroundResource(R.drawable.form_login_backgroud0);
                kaiqiTv.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.create_tv:
                // Fields are checked in order, title, introduction, then type, and only the first
                // missing one is reported.
                if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
                    errorMsg("请输入会议名称！");
                    titleEt.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(jianjieEt.getText().toString().trim())) {
                    errorMsg("请输入会议简介！");
                    jianjieEt.requestFocus();
                    return;
                }
                // The type text is empty until onActivityResult fills it from the type-selection
                // screen.
                if (TextUtils.isEmpty(peixunleixingTv.getText().toString().trim())) {
                    errorMsg("请选择会议类型！");
                    return;
                }
                createRoom();
                break;
            case R.id.img_voice_to_text:

                // Both the microphone and coarse-location permissions are asked for. Dictation
                // starts only when the callback reports granted.
                requestPermission(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION}, "请求麦克风相关权限", new GrantedResult() {
                    @Override
                    public void onResult(boolean granted) {
                        if(granted){

                            btnVoice();
                        }else {
                            Toast.makeText(CreateRoomActivity.this,"请再设置->应用中，允许录音和麦克风权限",Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                break;

            case R.id.zhiboshijian_iv:
            case R.id.zhiboshijian_tv:
                // The picker opens on whatever time is currently shown.
                mTimerPicker.show(zhiboshijianTv.getText().toString());
                break;
            case R.id.zhuchiren_ll:
                Intent intent = new Intent(this, SelectZhuChiRenActivity.class);
                // Only request code 1235 is handled in onActivityResult, so nothing comes back to
                // this screen from this request.
                startActivityForResult(intent, 1234);
                break;
            case R.id.peixunleixing_ll:
                Intent intent1 = new Intent(this, SelectPeixunleixingActivity.class);
                startActivityForResult(intent1, 1235);
                break;
            case R.id.kaiqi_tv:
                isPingFen = 1;
                kaiqiTv.setBackgroundResource(R.drawable.form_login_backgroud11);
                kaiqiTv.setTextColor(getResources().getColor(R.color.white));
                bukaiqiTv.setBackgroundResource(R.drawable.form_login_backgroud0);
                bukaiqiTv.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Collects the form into a request object and shows a confirmation dialog. The HTTP call is
     * made only from that dialog's onOk.
     */
    public void createRoom() {
        String title = titleEt.getText().toString().trim();
        String intro = jianjieEt.getText().toString().trim();
        String startTime = zhiboshijianTv.getText().toString().trim();
        final CreateRoomRequestBean roomRequestBean = new CreateRoomRequestBean();
        roomRequestBean.setTitle(title);
        roomRequestBean.setContent(intro);
        roomRequestBean.setTime(startTime);
        // Converts 1 or 0 into "1" or "0".
        roomRequestBean.setIsPingFen(isPingFen + "");
        roomRequestBean.setType(type);
        // The current user's id is always sent as the host, whatever the host field shows.
        roomRequestBean.setZhujiangren(SESSION.getInstance().getUser(CreateRoomActivity.this).getId());
        roomRequestBean.setTypeName(peixunleixingTv.getText().toString());
        DialogUtil du = new DialogUtil(this) {
            @Override
            protected void onOk() {
                RetrofitClient.getInstance().createRoom(CreateRoomActivity.this, roomRequestBean, new OnHttpResultListener<HttpResult>() {
                    @Override
                    public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                        // On success the activity returns RESULT_OK to its caller and closes.
                        // Otherwise the server's message is shown and the form stays open.
                        if (httpResult.isSuccessful()) {
                            setResult(RESULT_OK);
                            errorMsg("创建成功！");
                            finish();
                        } else {
                            errorMsg(httpResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult> call, Throwable t) {

                    }
                });
            }

            @Override
            protected void onOk1(String des) {

            }

            @Override
            protected void off() {

            }
        };

        // The same request object is passed to the dialog, so it can show the values that will be
        // sent.
        du.showCreateRoomDialog(roomRequestBean);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies the chosen type's name into the visible field and its id into type, which
        // createRoom sends.
        if (requestCode == 1235 && resultCode == RESULT_OK) {
            String peixunleixing = data.getStringExtra("typeName");
            type = data.getStringExtra("typeId");
            peixunleixingTv.setText(peixunleixing);
        }

    }

    private void initTimerPicker() {
        // Start times earlier than now cannot be picked, because the picker's range begins at the
        // moment the screen is set up.
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        String endTime = "2118-1-1 00:00";
        zhiboshijianTv.setText(beginTime);

        // Each picked timestamp is formatted back into the text field. createRoom reads the time
        // from that field.
        mTimerPicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                zhiboshijianTv.setText(DateFormatUtils.long2Str(timestamp, true));
            }
        }, beginTime, endTime);
        mTimerPicker.setCancelable(true);
        mTimerPicker.setCanShowPreciseTime(true);
        mTimerPicker.setScrollLoop(true);
        mTimerPicker.setCanShowAnim(true);
    }


    /**
     * 语音识别
     */
    private void showTip(final String str) {
        Toast.makeText(CreateRoomActivity.this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Only failures are reported. A successful initialisation shows nothing.
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败");
            }
        }
    };

    /**
     * Resets the per-session result map and the count that printResult uses, then applies the
     * recognizer parameters before listening starts.
     */
    private void btnVoice() {
        // 移动数据分析，收集开始听写事件
        FlowerCollector.onEvent(this, "iat_recognize");
        mIatResults.clear();
        count = 0;
        // 设置参数
        setParam();
        // With this set to false, dictation always goes through mRecognizerListener and no dialog
        // appears.
        boolean isShowDialog = false;
        if (isShowDialog) {
            // 显示听写对话框
            RecognizerDialog iatDialog = new RecognizerDialog(this, null);
            iatDialog.setParameter("language", "zh_cn");
            iatDialog.setParameter("accent", "mandarin");
            iatDialog.setListener(new RecognizerDialogListener() {

                @Override
                public void onResult(RecognizerResult recognizerResult, boolean b) {
                    printResult(recognizerResult);
                }

                /**
                 * 识别回调错误.
                 */
                @Override
                public void onError(SpeechError speechError) {

                }

            });
            iatDialog.show();
            showTip("请开始说话");
        } else {
            // 不显示听写对话框
            ret = mIat.startListening(mRecognizerListener);
            if (ret != ErrorCode.SUCCESS) {
                showTip("听写失败");
                return;
            } else {
                showTip("请开始说话");
            }
        }
        // Shown once the dialog is shown or listening has started.
        img_voice_recording_status.setVisibility(View.VISIBLE);
    }

    /**
     * 弹出消息
     */
    @Override
    public void errorMsg(String strMsg) {
        Toast.makeText(this, strMsg, Toast.LENGTH_SHORT).show();
    }

    private void printTransResult(RecognizerResult results) {
        String trans = JsonParser.parseTransResult(results.getResultString(), "dst");
        String oris = JsonParser.parseTransResult(results.getResultString(), "src");

        if (!TextUtils.isEmpty(trans) && TextUtils.isEmpty(oris)) {
        }
    }


    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            showTip("请开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // When translation is off, every error is shown. Code 14002 is left silent only when
            // translation is on. Error code 20006 gets its own message.
            if (!mTranslateEnable || error.getErrorCode() != 14002) {
                if (error.getErrorCode() == 20006) {
                    errorMsg("请开启录音权限");
                } else {
                    errorMsg(error.getErrorDescription());
                }

            }
            // The recording indicator is hidden on every error.
            img_voice_recording_status.setVisibility(View.GONE);

        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            img_voice_recording_status.setVisibility(View.GONE);

        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // setParam always sets mTranslateEnable to false, so results go to printResult.
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };


    /**
     * 语音听写结果
     */
    private void printResult(RecognizerResult results) {
        // Each result piece carries an "sn" field. Pieces are stored under it, so a repeated sn
        // overwrites the earlier text.
        String text = JsonParser.parseIatResult(results.getResultString());

        // If the JSON cannot be parsed, sn stays null and the text is stored under a null key,
        // which LinkedHashMap allows.
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // The buffer holds every piece of this session not yet appended, because mIatResults is
        // cleared in btnVoice and after each append.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // An empty buffer shows a "didn't catch that" message instead of appending anything.
        if (resultBuffer.toString().length() > 0) {
            count++;

            // count alternates between 1 and 0. The first non-empty result appends text and clears
            // the map. The next non-empty result only resets count to 0 and appends nothing, and
            // the one after that appends again.
            if (count > 1) {
                count = 0;
            } else {
                img_voice_recording_status.setVisibility(View.GONE);
                String str_result = "";
                // 截取到第一个句号为止
                for (int i = 0; i < resultBuffer.toString().length(); i++) {
                    if (resultBuffer.toString().charAt(i) != '。' && resultBuffer.toString().charAt(i) != '.') {
                        str_result += resultBuffer.toString().charAt(i);
                    } else {
                        break;
                    }
                }
                jianjieEt.append(str_result);
                // Clearing the map after appending keeps those pieces out of the next append.
                mIatResults.clear();
            }

        } else {
            errorMsg("不好意思，我没听清！");
        }

    }


    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // Translation is switched off each time, so the translation parameters below are never
        // set.
        mTranslateEnable = false;

        if (mTranslateEnable) {
            mIat.setParameter("asr_sch", "1");
            mIat.setParameter("addcap", "translate");
            mIat.setParameter("trssrc", "its");

        }

        // str_lang is "mandarin", so the zh_cn branch is used, with "mandarin" as the accent.
        if (str_lang.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
            mIat.setParameter("accent", null);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "en");
                mIat.setParameter("translang", "cn");
            }
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", str_lang);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "cn");
                mIat.setParameter("translang", "en");
            }
        }

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");

        // 设置音频保存格式和路径
        mIat.setParameter("audio_format", "wav");
        // The recorded audio is written to a fixed file under external storage, replaced on each
        // session.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }
}
