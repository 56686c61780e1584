package com.lorbera.klnmy.activity.experts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbera.klnmy.R;

import java.util.List;

/**
 * Rows of a single-choice list: each item's text, with the check mark (checkDrawableRes) on the
 * one chosen. A tap on a row chooses it.
 */
public class SingleChoicAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {

	private final Context mContext;
	private final List<T> mList;
	private final int mCheckDrawableRes;
	private int mSelectItem = -1;

	public SingleChoicAdapter(Context context, List<T> list, int checkDrawableRes) {
		mContext = context;
		mList = list;
		mCheckDrawableRes = checkDrawableRes;
	}

	public void setSelectItem(int selectItem) {
		mSelectItem = selectItem;
		notifyDataSetChanged();
	}

	public int getSelectItem() {
		return mSelectItem;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.single_choice_item, parent, false);
		}
		TextView textTv = (TextView) convertView.findViewById(R.id.choice_item_tv);
		ImageView checkIv = (ImageView) convertView.findViewById(R.id.choice_item_check);
		textTv.setText(String.valueOf(mList.get(position)));
		checkIv.setImageResource(mCheckDrawableRes);
		checkIv.setVisibility(position == mSelectItem ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setSelectItem(position);
	}
}
