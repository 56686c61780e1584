package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorbera.DataCleanManager;
import com.lorbera.klnmy.AppConfig;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.AppVersionUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.fragment.E00_MyFragment;
import com.lorbera.klnmy.utils.DialogUtil;

import org.melvetro.activity.BaseActivity;

/**
 * Settings (my tab → 设置): feedback, clearing the cache, the version check, the agreement and
 * privacy pages, cancelling the account and logging out. Logging out, or a cancelled account,
 * empties the session and sends E00_MyFragment.ACTION_LOGOUT so the my tab resets.
 */
public class E01_SettingActivity extends BaseActivity implements View.OnClickListener {
    static final int REQUEST_ZHUXIAO = 1;

    View layout_zhuxiao;
    View button_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e01_setting);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.layout_feedback).setOnClickListener(this);
        findViewById(R.id.layout_cache).setOnClickListener(this);
        findViewById(R.id.layout_version).setOnClickListener(this);
        findViewById(R.id.layout_xieyi).setOnClickListener(this);
        findViewById(R.id.layout_yinsi).setOnClickListener(this);
        layout_zhuxiao = findViewById(R.id.layout_zhuxiao);
        layout_zhuxiao.setOnClickListener(this);
        button_logout = findViewById(R.id.button_logout);
        button_logout.setOnClickListener(this);
        ((TextView) findViewById(R.id.text_version)).setText("v" + AppConfig.getVerName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logging out and cancelling only make sense for a logged-in user.
        int shown = AppUtils.isLogin(this) ? View.VISIBLE : View.GONE;
        layout_zhuxiao.setVisibility(shown);
        button_logout.setVisibility(shown);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_feedback:
                if (checkLogined()) {
                    FeedBackActivity.start(this);
                }
                break;
            case R.id.layout_cache:
                new DialogUtil(this) {
                    @Override
                    protected void onOk() {
                        DataCleanManager.cleanApplicationData(E01_SettingActivity.this);
                        errorMsg("清理完成");
                    }

                    @Override
                    protected void off() {
                    }

                    @Override
                    protected void onOk1(String name) {
                    }
                }.showDialog2("提示", "确定清除缓存？", "确定", "取消");
                break;
            case R.id.layout_version:
                new AppVersionUtils(this).shengji(false);
                break;
            case R.id.layout_xieyi:
                openPage(AppConst.YONGHUXIEYI_URL);
                break;
            case R.id.layout_yinsi:
                openPage(AppConst.YINSI_URL);
                break;
            case R.id.layout_zhuxiao:
                if (checkLogined()) {
                    startActivityForResult(new Intent(this, ZhuXiaoActivity.class), REQUEST_ZHUXIAO);
                }
                break;
            case R.id.button_logout:
                new DialogUtil(this) {
                    @Override
                    protected void onOk() {
                        logout();
                        errorMsg("已退出登录");
                        finish();
                    }

                    @Override
                    protected void off() {
                    }

                    @Override
                    protected void onOk1(String name) {
                    }
                }.showDialog2("提示", "确定退出登录？", "退出", "取消");
                break;
            default:
                break;
        }
    }

    void openPage(String link) {
        Intent intent = new Intent(this, HtmlViewActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("has", 1);
        startActivity(intent);
    }

    /**
     * Forgets the logged-in user here and in the meeting module, and tells the my tab, which
     * resets its header and the app-wide user fields.
     */
    void logout() {
        SESSION.getInstance().clear(this);
        com.tencent.liteav.lyhy.common.SESSION.getInstance().clearUser(this);
        FarmingApp.isBand = false;
        FarmingApp.areaState = 0;
        sendBroadcast(new Intent(E00_MyFragment.ACTION_LOGOUT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The account was cancelled: it cannot stay logged in.
        if (requestCode == REQUEST_ZHUXIAO && resultCode == RESULT_OK) {
            logout();
            finish();
        }
    }
}
