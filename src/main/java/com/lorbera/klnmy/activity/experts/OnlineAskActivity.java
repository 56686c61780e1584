/*
 * Shows the online-ask screen for the expert passed in the "experts" intent extra, with a "＜" back
 * control that closes the screen.
 */
package com.lorbera.klnmy.activity.experts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorbera.klnmy.R;

public class OnlineAskActivity  extends Activity implements View.OnClickListener{
	private Experts experts;
	private TextView backTv;
	private TextView titleTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_ask);
		backTv = (TextView) findViewById(R.id.btn_back);
		backTv.setText("＜");
		titleTv = (TextView) findViewById(R.id.title_tv);
        backTv.setOnClickListener(this);
		experts = getIntent().getParcelableExtra("experts");
	}

	@Override
	public void onClick(View v) {
		// Clicks are dispatched by view id, and only btn_back has an action.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
