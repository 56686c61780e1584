/*
 * Shows a code taken from the "content" intent extra and, when the login button is pressed, sends
 * it with two more values through RetrofitClient's saomiaologin call. It then shows a success or
 * failure toast and closes. The extra is a comma-separated string parsed once in onCreate: its
 * first field is shown and sent, and the next two fields fill mac1 and mac2.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.BaseActivity;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;

import retrofit2.Call;

public class AccessLoginActivity extends BaseActivity {
    /**
     * Kept when the extra has a second field but no third, so "A,B" sends mac1 B and mac2 "null".
     */
    String mac1 ="null",mac2="null";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_tv_login);
        try {
            TextView tv_ma = (TextView) findViewById(R.id.tv_ma);
            // String.split drops trailing empty fields, so "A," gives one field and takes the
            // "0","0" branch. A missing extra makes split throw, and the catch below turns that
            // into a toast.
            String[] s = getIntent().getStringExtra("content").split(",");
            final String shebeima = s[0];
            tv_ma.setText(shebeima);
            if (s.length==1){
                mac1 ="0";mac2 ="0";
            }else {
                mac1 = s[1];
                    if (s.length>2){
                    mac2 = s[2];
                }
                // Empty fields are replaced, so "A,,C" sends mac1 "null" and mac2 C.
                if (mac1.equals("")){mac1 ="null";}
                if (mac2.equals("")){mac2 ="null";}
            }

            findViewById(R.id.login_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RetrofitClient.getInstance().saomiaologin(AccessLoginActivity.this, shebeima, mac1, mac2, new OnHttpResultListener<HttpResult>() {
                        @Override
                        public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                            if (httpResult.isSuccessful()) {
                                Toast.makeText(AccessLoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AccessLoginActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                            }
                            // The screen closes whatever the server answers.
                            finish();
                        }

                        @Override
                        public void onFailure(Call<HttpResult> call, Throwable t) {
                            Toast.makeText(AccessLoginActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });

                }
            });
            findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }catch (Exception e){
            // If parsing throws before the listeners are set, the screen stays open with neither
            // button wired.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
