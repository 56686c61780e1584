package com.lorbera.klnmy.activity.experts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of the experts list: photo, name, title and online state (在线 for "0", 解答中 for "1",
 * 离线 otherwise), in the list's order.
 */
public class ExpertsAdapter extends BaseAdapter {

	private final List<Experts> list;
	private final Context context;

	public ExpertsAdapter(List<Experts> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.experts_item, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.experts_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.experts_item_name_tv);
			holder.title = (TextView) convertView.findViewById(R.id.experts_item_title_tv);
			holder.state = (TextView) convertView.findViewById(R.id.experts_item_state_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Experts experts = list.get(position);
		ImageLoader.getInstance().displayImage(experts.getExpertImg(), holder.img, FarmingApp.options_head);
		holder.name.setText(experts.getExpertName());
		holder.title.setText(experts.getExpertDescription());
		String state = experts.getExpertOnlineState();
		if ("0".equals(state)) {
			holder.state.setText("在线");
			holder.state.setEnabled(true);
		} else if ("1".equals(state)) {
			holder.state.setText("解答中");
			holder.state.setEnabled(true);
		} else {
			holder.state.setText("离线");
			holder.state.setEnabled(false);
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView img;
		TextView name;
		TextView title;
		TextView state;
	}
}
