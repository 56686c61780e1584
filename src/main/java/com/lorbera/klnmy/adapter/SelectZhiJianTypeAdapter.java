/*
 * Fills a ListView-style widget with the names of a list of BaseModel entries, one yuanyin_item
 * row each. Rows are recycled: a new view stores its holder as its tag, and a reused view gets the
 * holder back from that tag.
 */
package com.lorbera.klnmy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.model.BaseModel;
import com.lorbera.klnmy.model.ZhijianType;

import java.util.List;

public class SelectZhiJianTypeAdapter extends BaseAdapter {
	Activity baseFragment;
	List<BaseModel> baseModelList;
	public SelectZhiJianTypeAdapter(List<BaseModel> gifts, Activity activity) {
		baseFragment = activity;
		baseModelList = gifts;
	}

	@Override
	public int getCount() {
		return baseModelList.size();
	}

	@Override
	public Object getItem(int position) {
		return baseModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup arg2) {
		ViewHolder holder;

		if (converView == null) {
			converView = View.inflate(baseFragment, R.layout.yuanyin_item,
					null);

			holder = new ViewHolder();
			holder.registTv = (TextView) converView
					.findViewById(R.id.shouquan_name_tv);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		// Each element must actually be a ZhijianType, or this cast throws ClassCastException.
		ZhijianType juanse = (ZhijianType) baseModelList.get(position);
		if (juanse != null) {
			if (juanse.getName() != null) {
				holder.registTv.setText(juanse.getName());
			}
		}
		return converView;
	}

	public class ViewHolder {
		TextView registTv;
	}

}
