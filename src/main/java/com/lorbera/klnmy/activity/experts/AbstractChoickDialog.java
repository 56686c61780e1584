package com.lorbera.klnmy.activity.experts;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.klnmy.R;

import java.util.List;

/**
 * A choice dialog: a title, the list of mList (subclasses give mListView its adapter), and OK /
 * Cancel. OK tells the listener set with setOnOKButtonListener, then closes; Cancel just closes.
 */
public abstract class AbstractChoickDialog extends Dialog implements View.OnClickListener {

	protected Context mContext;
	protected List<String> mList;
	protected ListView mListView;

	private TextView mTitleTv;
	private Button mOkBtn;
	private Button mCancelBtn;
	private DialogInterface.OnClickListener mOnOkListener;

	public AbstractChoickDialog(Context context, List<String> list) {
		super(context);
		mContext = context;
		mList = list;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choice_dialog);
		mTitleTv = (TextView) findViewById(R.id.choice_title_tv);
		mListView = (ListView) findViewById(R.id.choice_lv);
		mOkBtn = (Button) findViewById(R.id.choice_ok_btn);
		mCancelBtn = (Button) findViewById(R.id.choice_cancel_btn);
		mOkBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
	}

	public void setTitle(String title) {
		mTitleTv.setText(title);
	}

	public void setOnOKButtonListener(DialogInterface.OnClickListener listener) {
		mOnOkListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v == mOkBtn && mOnOkListener != null) {
			mOnOkListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
		}
		dismiss();
	}
}
