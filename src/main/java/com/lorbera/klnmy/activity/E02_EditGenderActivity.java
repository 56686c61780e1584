package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorbera.klnmy.R;

import org.melvetro.activity.BaseActivity;

/**
 * Picks the gender. Extra "gender" is the current one ("0" male, "1" female); the tick marks it.
 * A tap returns RESULT_OK with the chosen "0" or "1" under "value".
 */
public class E02_EditGenderActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e02_edit_gender);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.layout_male).setOnClickListener(this);
        findViewById(R.id.layout_female).setOnClickListener(this);
        String gender = getIntent().getStringExtra("gender");
        ((TextView) findViewById(R.id.text_male)).setText("0".equals(gender) ? "✓" : "");
        ((TextView) findViewById(R.id.text_female)).setText("1".equals(gender) ? "✓" : "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_male:
                choose("0");
                break;
            case R.id.layout_female:
                choose("1");
                break;
            default:
                break;
        }
    }

    void choose(String gender) {
        Intent data = new Intent();
        data.putExtra("value", gender);
        setResult(RESULT_OK, data);
        finish();
    }
}
