/*
 * Shows Fertilizer_method entries as plain rows with one name label in the yuanyin_item layout.
 * getView reuses rows through a ViewHolder. getItem returns the entry object, so a caller gets the
 * chosen entry back. The list belongs to the caller and is used as passed.
 */
package com.lorbera.klnmy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.model.BaseModel;
import com.lorbera.klnmy.model.Fertilizer_method;

import java.util.List;

public class SelectSFAdapter extends BaseAdapter {

	List<BaseModel> baseModelList;
	Activity baseFragment;

	/**
	 * 构造方法
	 * 
	 * @param baseModelList
	 * @param baseFragment
	 */
	public SelectSFAdapter(List<BaseModel> baseModelList,
			Activity baseFragment) {
		this.baseFragment = baseFragment;
		this.baseModelList = baseModelList;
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
		// Ids are just row positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when none is offered for reuse; its label is cached in the tag
		// for later binds.
		if (convertView == null) {
			convertView = View.inflate(baseFragment, R.layout.yuanyin_item,
					null);
			holder = new ViewHolder();
			holder.registTv = (TextView) convertView.findViewById(R.id.shouquan_name_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every entry must be a Fertilizer_method or the cast throws; a null entry or null name
		// leaves the label unchanged.
		final Fertilizer_method juanse = (Fertilizer_method) baseModelList.get(position);
		if (juanse != null) {
			if (juanse.getName()!= null) {
				holder.registTv.setText(juanse.getName());
			}

		}
		return convertView;
	}

	public class ViewHolder {
		TextView registTv;

	}

}
