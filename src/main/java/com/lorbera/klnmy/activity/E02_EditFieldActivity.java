package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbera.klnmy.R;

import org.melvetro.activity.BaseActivity;

/**
 * Edits one text field of the profile. Extras: "type" (A03_SignupInfoActivity.WAIT_EDIT_NICK for
 * the nickname) and "value" (the current text). Saving returns RESULT_OK with the new text under
 * "value"; the caller sends it to the server.
 */
public class E02_EditFieldActivity extends BaseActivity implements View.OnClickListener {
    int type;
    String label;
    EditText edit_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e02_edit_field);
        type = getIntent().getIntExtra("type", A03_SignupInfoActivity.WAIT_EDIT_NICK);
        label = type == A03_SignupInfoActivity.WAIT_EDIT_NICK ? "昵称" : "内容";
        ((TextView) findViewById(R.id.text_title)).setText("修改" + label);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.button_ok).setOnClickListener(this);
        edit_value = (EditText) findViewById(R.id.edit_value);
        edit_value.setHint("请输入" + label);
        String value = getIntent().getStringExtra("value");
        if (value != null) {
            edit_value.setText(value);
            edit_value.setSelection(value.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.button_ok:
                String value = edit_value.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    errorMsg("请输入" + label);
                    return;
                }
                Intent data = new Intent();
                data.putExtra("value", value);
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }
}
