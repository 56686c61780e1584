/*
 * Shows a two-tab screen in which a RadioGroup switches the fragment container between a meeting
 * list and a "my" page. onCreate first asks for the install-packages permission on Android 8+,
 * then builds the tabs, then resets the "isHost" preference to "0". endMeeting broadcasts
 * "zhibo.exit" and then opens MeetingEndActivity with the meeting's stats as string extras.
 */
package com.tencent.liteav.lyhy;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.widget.RadioGroup;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.act.MeetingEndActivity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.fragment.MyFragment;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.fragment.RoomListFragment;

public class MainActivity extends AppCompatActivity {
    /**
     * Keyed by RadioButton view id, so onCheckedChanged can look up the fragment directly from
     * checkedId.
     */
    private SparseArray<Fragment> mFragmentSparseArray;
    private RadioGroup mTabRadioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style3);

        // Android 8.0 apk需要动态权限授予安装权限,否则无法正常安装
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // canRequestPackageInstalls exists only from API 26, which is why it sits inside the
            // version check.
            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {
                String[] permissions = {Manifest.permission.REQUEST_INSTALL_PACKAGES};
                ActivityCompat.requestPermissions(this, permissions, 10010);
            }
        }
        initView();
        // Runs on every creation of this activity, so the host flag in the "data" preferences
        // always starts at "0" here.
        AppConfig.setShared("isHost", "0", MainActivity.this);
    }

    private void initView() {
        mTabRadioGroup = findViewById(R.id.tabs_rg);
        mFragmentSparseArray = new SparseArray<>();
        // Both fragments are created once; each tab switch replaces the container with the same
        // stored instance.
        mFragmentSparseArray.append(R.id.today_tab, RoomListFragment.newInstance("会议"));
        mFragmentSparseArray.append(R.id.settings_tab, MyFragment.newInstance("我的"));
        mTabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                        mFragmentSparseArray.get(checkedId))
                        .commit();
            }
        });

        // After recreation, such as a rotation, the FragmentManager restores the previous
        // fragment, so the default tab is added only when the container is empty, which avoids
        // stacking two fragments.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, mFragmentSparseArray.get(R.id.today_tab))
                    .commit();
        }
    }

    


    public void endMeeting(String huiyi_id,String flag,String zhiboshichang,String msg_count,String guankancunshu,String end) {
        // Sent before the end screen starts so that receivers listening for "zhibo.exit" can
        // close.
        sendBroadcast(new Intent("zhibo.exit"));
        Intent intent = new Intent(MainActivity.this, MeetingEndActivity.class);
        intent.putExtra("huiyi_id", huiyi_id);
        intent.putExtra("flag", flag);
        intent.putExtra("end", end);
        intent.putExtra("zhiboshichang", zhiboshichang);
        // String concatenation turns a null argument into the text "null" rather than a missing
        // extra.
        intent.putExtra("guankancunshu", ""+guankancunshu);
        intent.putExtra("pinglun_shu", ""+msg_count);
        startActivity(intent);
    }

}
