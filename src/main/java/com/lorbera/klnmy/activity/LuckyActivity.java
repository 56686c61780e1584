/*
 * Runs the lucky-wheel screen: a tap on the wheel image first asks the server to spend points,
 * then fetches the prize list, draws an index from weighted rates and spins the PieView to it.
 * When the PieView reports where it stopped, a result dialog is built for that prize, and for
 * prizes other than QTJP_CODE a prize record is posted; its returned id is needed before the claim
 * screens can open. The callbacks share state through isRunning, jifen and recordId, and through
 * the static FarmingApp.lukies and FarmingApp.userInfo. A marquee of winning records is loaded on
 * create and reloaded after each saved record, and the points label is refreshed from the user
 * profile on every resume.
 */
package com.lorbera.klnmy.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.ChouJiangRequestBean;
import com.lorbera.klnmy.http.requestBean.GetUserInfoRequestBean;
import com.lorbera.klnmy.http.requestBean.XiaoHaoJiFenRequestBean;
import com.lorbera.klnmy.http.requestBean.ZhongJiangJiLuRequestBean;
import com.lorbera.klnmy.http.requestBean.ZhuanpanRequestBean;
import com.lorbera.klnmy.http.resultBean.GetUserInfoResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.model.ImageTextAdapter;
import com.lorbera.klnmy.model.ImageTextBean;
import com.lorbera.klnmy.model.Luky;
import com.lorbera.klnmy.utils.DeviceUtils;
import com.lorbera.klnmy.utils.img.ImageHolder;
import com.lorbera.klnmy.utils.luck.LotteryUtil;
import com.lorbera.klnmy.utils.luck.canvas.PieView;
import com.lorbera.klnmy.view.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

/**
 * 转盘
 */
public class LuckyActivity extends BaseActivity {
    private MarqueeView mMvSimpleText;
    private ImageView imageView;
    private PieView pieView;
    /**
     * Set true on a tap before the points request. It is cleared by a failed request or when the
     * wheel reports its stop, so one spend-and-spin sequence runs at a time.
     */
    private boolean isRunning = false; //防止旋转转盘时反复点击旋转
    private int[] sectorIndexes = new int[]{0, 2, 5, 7};
    private String[] mStrings = {"20元话费", "20积分", "谢谢惠顾", "20元话费", "20积分", "谢谢惠顾"};
    private int[] mImages = {R.drawable.yuan20, R.drawable.jifen20, R.drawable.weizhongjiang, R.drawable.yuan20, R.drawable.jifen20, R.drawable.weizhongjiang};
    private TextView myjifen;
    /**
     * Local copy of the user's points shown in myjifen. getUser_2 seeds it from the profile, a
     * successful spend lowers it, and a points prize raises it.
     */
    private int jifen;
    /**
     * Id returned by addPrizeRecord for the current spin. It is reset to null when a result dialog
     * opens, so a claim button cannot reuse an id from an earlier spin.
     */
    private String recordId;
    TextView myjiangpin;
    /**
     * Stops a double tap on myjiangpin from opening the prize list twice. onResume clears it
     * again.
     */
    boolean isGo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck);

        mMvSimpleText = (MarqueeView) findViewById(R.id.mv_image_text);
        imageView = (ImageView) findViewById(R.id.image);
        pieView = (PieView) findViewById(R.id.zpan);

        myjifen = (TextView) findViewById(R.id.myjifen);

        findViewById(R.id.huodongguize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rules dialog: a touch outside it does not close it, and the close icon dismisses
                // it.
                final Dialog dialog = new Dialog(LuckyActivity.this, R.style.myDialogTheme1);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                View contentView = LayoutInflater.from(LuckyActivity.this).inflate(R.layout.activity_huodongguize, null);
                dialog.setContentView(contentView);
                dialog.setCanceledOnTouchOutside(false);
                ImageView close_guize = (ImageView) contentView.findViewById(R.id.close_guize);
                close_guize.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


        // Called when the wheel stops. It builds the result dialog for the prize at position and,
        // where needed, posts the prize record.
        pieView.setListener(new PieView.RotateListener() {
            @Override
            public void value(String s, final int position) {
                // position indexes FarmingApp.lukies, the same list that getPrize replaced just
                // before it called rotate.
                final Luky luky = FarmingApp.lukies.get(position);
                // Clearing isRunning here is what re-enables the wheel tap after a completed spin.
                isRunning = false;
                recordId = null;
                final Dialog dialog = new Dialog(LuckyActivity.this, R.style.myDialogTheme1);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                View contentView = LayoutInflater.from(LuckyActivity.this).inflate(R.layout.zhongjiang, null);
                dialog.setContentView(contentView);
                dialog.setCanceledOnTouchOutside(false);
                ImageView jiangpin = (ImageView) contentView.findViewById(R.id.jiangpin_iv);
                ImageView lingqu = (ImageView) contentView.findViewById(R.id.lingqu);
                TextView tishi = (TextView) contentView.findViewById(R.id.tishi);
                TextView jiangpinTv = (TextView) contentView.findViewById(R.id.jiangpin_tv);
                TextView tis = (TextView) contentView.findViewById(R.id.tis);

                // A prize that is not JFJP_CODE and has no stock left (prizeSum <= 0) gets the
                // sold-out view. No record is posted for it, and its button only closes the
                // dialog. Points prizes always take the else branch, whatever their stock.
                if (!"JFJP_CODE".equals(luky.getPrizeType()) && luky.getPrizeSum() <= 0) {
                    jiangpin.setImageResource(R.drawable.weizhongjiang);
                    tishi.setText("很遗憾！");
                    tis.setText("别灰心，继续加油哦~");
                    jiangpinTv.setText("您抽中的奖品已被抢光了，请重新抽奖");
                    lingqu.setImageResource(R.drawable.zaishiyici);
                } else {
                    ImageHolder.setAvatar(jiangpin, luky.getImgUrl());
                    jiangpinTv.setText(luky.getPrizeWords());
                    if ("QTJP_CODE".equals(luky.getPrizeType())) {
                        tishi.setText("很遗憾！");
                        tis.setText("别灰心，快要中奖了，继续加油哦~");
                        lingqu.setImageResource(R.drawable.zaishiyici);
                    } else if ("XNJP_CODE".equals(luky.getPrizeType())) {
                        tishi.setText("恭喜您！");
                        tis.setText("您需要提供充值的手机号");
                        lingqu.setImageResource(R.drawable.lingqu);
                    } else if ("JFJP_CODE".equals(luky.getPrizeType())) {
                        tishi.setText("恭喜您！");
                        // The prize amount is added to the local count only. For example, jifen 30
                        // plus prizeSum 20 gives 50, but the label shows 50 only after the button
                        // is tapped.
                        jifen = jifen + luky.getPrizeSum();
                        tis.setText("在个人中心-我的积分中查看");
                        lingqu.setImageResource(R.drawable.zhidaole);
                    } else if ("SWJP_CODE".equals(luky.getPrizeType())) {
                        tishi.setText("恭喜您！");
                        tis.setText("您需要提供收货地址（奖品以实物为准）");
                        lingqu.setImageResource(R.drawable.lingqu);
                    }
                    // The record is built only in the in-stock branch, using the signed-in user's
                    // phone and the prize id. Its result fills recordId asynchronously.
                    ChouJiangRequestBean chouJiangRequestBean = new ChouJiangRequestBean();
                    chouJiangRequestBean.setDialid("eb8ff34330514030b1e7a4ae89c721e3");
                    chouJiangRequestBean.setInfo_from("开鲁农牧业");
                    chouJiangRequestBean.setPhone(FarmingApp.userInfo.getPhone());
                    chouJiangRequestBean.setPrizeid(luky.getId());
                    // 未中奖时不添加奖品纪录
                    if (!"QTJP_CODE".equals(luky.getPrizeType())) {
                        addPrizeRecord(chouJiangRequestBean);
                    }
                }

                lingqu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Phone and physical prizes that are in stock need a record id before the
                        // claim screen can open. Until addPrizeRecord returns a non-empty id, the
                        // tap does nothing and the dialog stays open.
                        if (("XNJP_CODE".equals(luky.getPrizeType()) || "SWJP_CODE".equals(luky.getPrizeType()))
                                && luky.getPrizeSum() > 0 && TextUtils.isEmpty(recordId)) {
                            return; // 奖品纪录尚未返回
                        }
                        dialog.dismiss();
                        if ("QTJP_CODE".equals(luky.getPrizeType())) {
                            // 未中奖，无需领取
                        } else if ("XNJP_CODE".equals(luky.getPrizeType())) {
                            // The claim screens receive recordId as the "recordId" extra.
                            Intent intent = new Intent(LuckyActivity.this, LingQuPhoneActivity.class);
                            intent.putExtra("recordId", recordId);
                            startActivity(intent);
                        } else if ("JFJP_CODE".equals(luky.getPrizeType())) { // 积分

                            // Shows the count that was raised when the dialog was built.
                            myjifen.setText("我的积分：" + jifen + "积分");
                        } else if ("SWJP_CODE".equals(luky.getPrizeType())) { // 实物
                            Intent intent = new Intent(LuckyActivity.this, LingQuActivity.class);
                            intent.putExtra("recordId", recordId);
                            startActivity(intent);
                        }
                    }
                });

                // The search key is consumed and leaves the dialog open. Any other key dismisses
                // it and returns false, so the event is not consumed. Closing this way skips the
                // button handler, so neither the label update nor a claim screen runs.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean handled = false;
                        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                            handled = true;
                        } else {
                            dialog.dismiss();
                        }
                        return handled;
                    }
                });

                dialog.show();
            }
        });
        // A tap spends points only after checkLogined returns true and only when no spin is
        // running. Setting isRunning before the request blocks repeat taps while it is pending.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkLogined()) {
                    XiaoHaoJiFenRequestBean requestBean = new XiaoHaoJiFenRequestBean();
                    requestBean.setInfo_from("开鲁农牧业");
                    requestBean.setPhone(FarmingApp.userInfo.getPhone());
                    if (!isRunning) {
                        isRunning = true;
                        expendJf(requestBean);
                    }
                }
            }
        });


        myjiangpin = (TextView) findViewById(R.id.myjiangpin);
        myjiangpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is made unclickable at once. It is re-enabled on resume, or right away
                // when the login check fails.
                myjiangpin.setClickable(false);
                if (isGo) {
                    return;
                }
                isGo = true;
                if (checkLogined()) {
                    startActivity(new Intent(LuckyActivity.this, MyJiangPinctivity.class));
                } else {
                    myjiangpin.setClickable(true);
                    isGo = false;
                }
            }
        });

        getMyPrizeAll();
        initLucky();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the prize list, or from any other screen, re-enables the prize-list
        // button.
        isGo = false;
        myjiangpin.setClickable(true);
        // Points are reloaded only for a logged-in user, which also replaces any local jifen
        // changes with the server value.
        if (AppUtils.isLogin(this)) {
            getUser_2();
        }
    }

    public void getUser_2() {
        // 获取用户信息
        RetrofitClient.getInstance().getUserInfo(LuckyActivity.this, new GetUserInfoRequestBean(SESSION.getInstance().uid + "", "开鲁农牧业", AppUtils.getCurrCity(LuckyActivity.this), DeviceUtils.getUniqueId(LuckyActivity.this)), new OnHttpResultListener<HttpResult<GetUserInfoResultBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetUserInfoResultBean>> call, HttpResult<GetUserInfoResultBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    // Replaces the shared user profile that the other requests read for the phone
                    // and issign.
                    FarmingApp.userInfo = httpResult.getData();
                    jifen = FarmingApp.userInfo.getCoupon();
                    myjifen.setText("我的积分：" + jifen + "积分");

                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetUserInfoResultBean>> call, Throwable t) {

            }
        });
    }

    /**
     * 初始化幸运转盘
     */
    public void initLucky() {
        // Gives the wheel the prize list already held in FarmingApp.lukies when the screen is
        // created.
        pieView.setValues(FarmingApp.lukies);
    }

    private void setAdapter(MarqueeView marqueeView, List<ImageTextBean> datas) {
        ImageTextAdapter imageTextAdapter = new ImageTextAdapter(this, datas);
        marqueeView.setAdapter(imageTextAdapter);
    }

    // 消耗20积分
    private void expendJf(XiaoHaoJiFenRequestBean requestBean) {
        // Success deducts points and then triggers getPrize. A non-success reply shows the
        // insufficient-points dialog. Each failure path clears isRunning.
        RetrofitClient.getInstance().expendJf(LuckyActivity.this, requestBean, new OnHttpResultListener<HttpResult>() {

            @Override
            public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                if (httpResult.isSuccessful()) {
                    // The label drops by a fixed 20 without asking the server again. For example,
                    // 50 becomes 30.
                    jifen = jifen - 20;
                    myjifen.setText("我的积分：" + jifen + "积分");

                    getPrize();
                } else {
                    isRunning = false;
                    final Dialog dialog = new Dialog(LuckyActivity.this, R.style.myDialogTheme1);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    View contentView = LayoutInflater.from(LuckyActivity.this).inflate(R.layout.zhongjiang, null);
                    dialog.setContentView(contentView);
                    dialog.setCanceledOnTouchOutside(false);
                    ImageView jiangpin = (ImageView) contentView.findViewById(R.id.jiangpin_iv);
                    ImageView lingqu = (ImageView) contentView.findViewById(R.id.lingqu);
                    TextView tishi = (TextView) contentView.findViewById(R.id.tishi);
                    TextView jiangpinTv = (TextView) contentView.findViewById(R.id.jiangpin_tv);
                    TextView tis = (TextView) contentView.findViewById(R.id.tis);
                    final ImageView xiquao = (ImageView) contentView.findViewById(R.id.quxiao);
                    jiangpin.setImageResource(R.drawable.jifenbuzu);
                    tishi.setText("很遗憾！");
                    jiangpinTv.setText("您的积分不足");
                    // When issign is 0, the text points to daily sign-in and the quxiao button is
                    // shown. Otherwise that button is hidden and the text points to tasks and the
                    // rules.
                    if (FarmingApp.userInfo.getIssign() == 0) {
                        tis.setText("每日签到可以获取10积分哦~");
                        xiquao.setVisibility(View.VISIBLE);
                    } else {
                        xiquao.setVisibility(View.GONE);
                        tis.setText("区做任务获取积分吧~\n获取方式请查看活动规则");
                    }
                    xiquao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            // Returns RESULT_OK to the calling activity and closes this screen.
                            setResult(RESULT_OK);
                            finish();

                        }
                    });

                    // This button only closes the dialog. isRunning was already cleared above, so
                    // the wheel can be tapped again.
                    lingqu.setImageResource(R.drawable.sh_qd);
                    lingqu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                isRunning = false;
            }
        });
    }


    // 获取奖品列表
    private void getPrize() {
        ZhuanpanRequestBean zhuanpanRequestBean = new ZhuanpanRequestBean();
        zhuanpanRequestBean.setInfo_from("开鲁农牧业");
        zhuanpanRequestBean.setDialid("eb8ff34330514030b1e7a4ae89c721e3");
        // Fetches the current prize list for the fixed dial id. The list replaces
        // FarmingApp.lukies before the draw, so the stop position and the dialog use the same
        // list.
        RetrofitClient.getInstance().getPrizeByDialId(this, zhuanpanRequestBean, new OnHttpResultListener<HttpResult<List<Luky>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<Luky>>> call, HttpResult<List<Luky>> httpResult) {
                if (httpResult.isSuccessful()) {
                    FarmingApp.lukies = httpResult.getData();
                    // The weights list is index-aligned with FarmingApp.lukies. An out-of-stock
                    // prize gets weight 0 and the others use their prize probability. For example,
                    // with rates [0.1, 0.5] and prizeSum [0, 3], the weights are [0.0, 0.5].
                    List<Double> orignalRates = new ArrayList<>(FarmingApp.lukies.size());
                    for (int i = 0; i < FarmingApp.lukies.size(); i++) {
                        Luky l = FarmingApp.lukies.get(i);
                        if (l.getPrizeSum() <= 0) {
                            orignalRates.add(0d); //权重设置成0.
                        } else {
                            orignalRates.add(FarmingApp.lukies.get(i).getPrizeProbability());
                        }
                    }
                    // The drawn index is passed to pieView.rotate. The stop callback then reads
                    // FarmingApp.lukies at the position it reports.
                    int n = LotteryUtil.lottery(orignalRates);
                    pieView.rotate(n);
                    isRunning = true;

                    // Each prize image URL is passed to ImageHolder.setAvatar on a new ImageView
                    // that is never added to the layout.
                    if (FarmingApp.lukies != null && FarmingApp.lukies.size() > 0) {
                        for (int i = 0; i < FarmingApp.lukies.size(); i++) {
                            String imageUrl = FarmingApp.lukies.get(i).getImgUrl();
                            ImageView imageView = new ImageView(LuckyActivity.this);
                            ImageHolder.setAvatar(imageView, imageUrl);
                        }
                    }

                } else {
                    // A rejected request clears the flag so the wheel can be tapped again, and
                    // shows the server message. The points already deducted above stay deducted.
                    isRunning = false;
                    errorMsg(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<Luky>>> call, Throwable t) {
                isRunning = false;
            }
        });
    }

    // 获取轮播的中奖纪录
    private void getMyPrizeAll() {
        // Requests page 1 with sum 10 for the fixed dial. An empty phone is sent, so the query is
        // not tied to the current user's phone.
        ZhongJiangJiLuRequestBean zhuanpanRequestBean = new ZhongJiangJiLuRequestBean();
        zhuanpanRequestBean.setInfo_from("开鲁农牧业");
        zhuanpanRequestBean.setDialid("eb8ff34330514030b1e7a4ae89c721e3");
        zhuanpanRequestBean.setPhone("");
        zhuanpanRequestBean.setPage("1");
        zhuanpanRequestBean.setSum("10");
        RetrofitClient.getInstance().getMyPrizeAll(LuckyActivity.this, zhuanpanRequestBean, new OnHttpResultListener<HttpResult<List<ImageTextBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<ImageTextBean>>> call, HttpResult<List<ImageTextBean>> httpResult) {
                if (httpResult.isSuccessful()) {
                    // A null or empty result leaves the marquee's existing adapter in place.
                    if (httpResult.getData() != null && httpResult.getData().size() > 0) {
                        setAdapter(mMvSimpleText, httpResult.getData());

                    }
                } else {
                    errorMsg(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<ImageTextBean>>> call, Throwable t) {
            }
        });
    }

    // 转盘抽奖后调用添加奖品纪录
    private void addPrizeRecord(ChouJiangRequestBean requestBean) {
        // Posts the won prize. A non-empty returned id is stored in recordId, which unlocks the
        // claim button of the open dialog.
        RetrofitClient.getInstance().addPrizeRecord(LuckyActivity.this, requestBean, new OnHttpResultListener<HttpResult<String>>() {

            @Override
            public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                if (httpResult.isSuccessful()) {
                    // An empty id leaves recordId null, so phone and physical prize claims stay
                    // blocked. It also skips the marquee reload.
                    if (!TextUtils.isEmpty(httpResult.getData())) {
                        recordId = httpResult.getData();

                        // Reloads the marquee so that the new winning record can appear in it.
                        getMyPrizeAll(); // 重新获取一下
                    }
                } else {
                    errorMsg(httpResult.getMsg());

                }
            }

            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {
            }
        });
    }

}
