/*
 * Shows the image at the file path in the intent's "path" extra and keeps its bytes as Base64
 * text. Once a quality-check type is picked, it uploads that text with the record id through
 * LinkBackWeb.CreateNewQualityRecord. Picking a type opens SelectZhiJianActivity with request code
 * 22, and the returned "bb" extra is split into a type name and id. Tapping the bottom bar checks
 * the id, the data and the type, disables the bar and runs Change in the background. The result
 * enables the bar again and opens SuccessActivity when the upload returns 1.
 */
package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.kobjects.base64.Base64;
import org.xmlpull.v1.XmlPullParserException;

public class WaitActivity extends Activity implements View.OnClickListener {
	private ImageView image;
	private RelativeLayout bottom;
	private String path;
	/**
	 * -1 marks no id; it stays -1 only when there is no intent, since getIntExtra below defaults
	 * to 0.
	 */
	private int id = -1;
	private ImageView back;
	private TextView title;
	private RelativeLayout zhijian_type_ll;
	private String imageurl;
	private TextView zhijianName;
	/**
	 * Static reference to the current instance, assigned in onCreate.
	 */
	public static WaitActivity wait;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhijian_wait);
		wait = this;
		Intent intent = getIntent();
		if (null != intent) {
			imageurl = intent.getStringExtra("path");
			id = intent.getIntExtra("id", 0);
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(
						intent.getStringExtra("path"));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count = 0;
			try {
				while (fis != null && (count = fis.read(buffer)) >= 0) {
					baos.write(buffer, 0, count);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// path holds the Base64 text of the file bytes, not the file path, and Change uploads
			// this text.
			this.path = new String(Base64.encode(baos.toByteArray()));
		}
		init();
	}

	private void init() {
		image = (ImageView) findViewById(R.id.image);
		bottom = (RelativeLayout) findViewById(R.id.bottom);
		zhijian_type_ll = (RelativeLayout) findViewById(R.id.zhijian_type_ll);
		zhijianName = (TextView) findViewById(R.id.zhijian_type_tv);
		zhijian_type_ll.setOnClickListener(this);
		bottom.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.img_back);
		title = (TextView) findViewById(R.id.text_title);
		back.setOnClickListener(this);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The image is decoded again from the original path; a null bitmap from an unreadable file
		// leaves the view empty.
		Bitmap bitmap = BitmapFactory.decodeFile(imageurl, options);
		image.setImageBitmap(bitmap);
		title.setText("上传质检信息");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom:
			// The id and non-blank data are checked before the type, so each toast names one
			// missing input.
			if (id == -1 || path.equals("") || "".equals(path.trim())) {
				Toast.makeText(this, "上传数据不能为空", Toast.LENGTH_SHORT).show();
			} else {
				if (TextUtils.isEmpty(zhijianTypeName)) {
					Toast.makeText(this, "请选择质检类型", Toast.LENGTH_SHORT).show();
				} else {
					// Disabled so repeated taps cannot start overlapping uploads; both branches of
					// onPostExecute enable it again.
					bottom.setEnabled(false);
					new Change().execute();
				}
			}
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.zhijian_type_ll:
			Intent intent = new Intent(this, SelectZhiJianActivity.class);
			startActivityForResult(intent, 22);
			break;
		default:
			break;
		}
	}

	String zhijianTypeName;
	/**
	 * Stays "0" until a type is chosen; the upload sends the type name, not this id.
	 */
	String zhijianId = "0";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel keeps the earlier selection.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case 22:// 质检类型选择返回
			// "bb" is split at its first colon, e.g. "A:12" gives b = 1, name "A" and id "12".
			int b = data.getStringExtra("bb").indexOf(":");
			zhijianTypeName = data.getStringExtra("bb").substring(0, b);
			zhijianId = data.getStringExtra("bb").substring(b + 1,
					data.getStringExtra("bb").length());
			zhijianName.setText(zhijianTypeName);
			break;

		default:
			break;
		}
	}

	public class Change extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			// Stays -1 when the call throws, so onPostExecute treats an exception like any result
			// other than 1.
			int i = -1;
			try {
				i = LinkBackWeb.CreateNewQualityRecord(id, FarmingApp.user_id,
						path, zhijianTypeName);
			} catch (IOException | XmlPullParserException e) {
			}
			return i;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result == 1) {
				bottom.setEnabled(true);
				Toast.makeText(WaitActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(WaitActivity.this,SuccessActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
			} else {
				bottom.setEnabled(true);
				Toast.makeText(WaitActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the event still goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
