/*
 * Lists prize records, showing each record's creation time, its prize id and a status label on the
 * state view. The label depends on the record's status and on its address code. Tapping the state
 * of an unclaimed record (status "0") opens a claim screen picked by the address code. The record
 * id is passed as "recordId" with request code 200, so the result returns to the hosting
 * Activity's onActivityResult.
 */
package com.lorbera.klnmy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.LingQuActivity;
import com.lorbera.klnmy.activity.LingQuPhoneActivity;
import com.lorbera.klnmy.model.ImageTextBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ZhongjiangjiluAdapter extends BaseAdapter {

	public Handler parentHandler;
	ImageLoader imageLoader = ImageLoader.getInstance();
	List<ImageTextBean> dataList;
	String pattern = "yyyy-MM-dd HH:mm:ss";
	String display="";

	Activity mContext;

	public ZhongjiangjiluAdapter(Activity context,
			List<ImageTextBean> dataList) {
		this.mContext = context;
		this.dataList = dataList;
	}

	@Override
	public ImageTextBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row inflates the layout and caches its three TextViews in a tag holder, and a
		// reused row reads them back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_my_jiangpin_item, null, false);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.content);
			viewHolder.state = (TextView) convertView.findViewById(R.id.state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ImageTextBean cat = getItem(position);

		viewHolder.time.setText(cat.getCreateTime());
		viewHolder.content.setText(cat.getPrizeId());

		// Status "0" shows "待领取" and status "1" shows "已领取". A "JFJP_CODE" address shows "已兑换" for
		// either status, and status "2" always shows "已兑换".
		if (cat.getStatus().equals("0")) {
			if ("JFJP_CODE".equals(cat.getAddress())) {
				viewHolder.state.setText("已兑换");
			}else {
				viewHolder.state.setText("待领取");
			}


		} else if (cat.getStatus().equals("1")) {
			if ("JFJP_CODE".equals(cat.getAddress())) {
				viewHolder.state.setText("已兑换");
			}else {
				viewHolder.state.setText("已领取");
			}

		} else if (cat.getStatus().equals("2")) {
			viewHolder.state.setText("已兑换");
		}

		viewHolder.state.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 去领奖
				if (cat.getStatus().equals("0")) {
					// "XNJP_CODE" opens the phone claim screen and "SWJP_CODE" opens the general
					// claim screen. Any other code, or any status other than "0", makes the tap do
					// nothing.
					if ("XNJP_CODE".equals(cat.getAddress())) {
						Intent intent = new Intent(mContext, LingQuPhoneActivity.class);
						intent.putExtra("recordId", cat.getId());
						mContext.startActivityForResult(intent, 200);
					} else if ("SWJP_CODE".equals(cat.getAddress())) {
						Intent intent = new Intent(mContext,LingQuActivity.class);
						intent.putExtra("recordId", cat.getId());
						mContext.startActivityForResult(intent, 200);
					}
				}

			}
		});
		return convertView;
	}

	private class ViewHolder {
		public TextView time;
		public TextView content;
		public TextView state;// 0 待领取 1 已领取 2 已兑换
	}

}
