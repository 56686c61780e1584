package com.tencent.liteav.lyhy.lvb.liveroom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.BaseActivity;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.http.resultBean.User;

/**
 * 新建会议时选主持人。会议的主持人就是登录的主持人本人（CreateRoomActivity 以本人 id 提交），
 * 这里列出本人，点选后带着 zhuchirenId、zhuchirenName 返回。
 */
public class SelectZhuChiRenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_zhuchiren);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final User user = SESSION.getInstance().getUser(this);
        TextView nameTv = (TextView) findViewById(R.id.name_tv);
        nameTv.setText(user == null ? "" : user.getName());
        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    Intent data = new Intent();
                    data.putExtra("zhuchirenId", user.getId());
                    data.putExtra("zhuchirenName", user.getName());
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
    }
}
