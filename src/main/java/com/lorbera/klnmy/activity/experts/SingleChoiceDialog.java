/*
 * A dialog that lists strings with a checkbox-style drawable and allows one selection, starting at
 * the index given to the constructor. getSelectItem reads the current choice back from the
 * adapter.
 */
package com.lorbera.klnmy.activity.experts;

import android.content.Context;

import com.lorbera.klnmy.R;

import java.util.List;

public class SingleChoiceDialog extends AbstractChoickDialog {

	private SingleChoicAdapter<String> mSingleChoicAdapter;

	public SingleChoiceDialog(Context context, List<String> list,int selected) {
		super(context, list);
		initData(selected);
	}

	/**
	 * The adapter is both the list's data source and its item-click listener, and the starting
	 * index is passed to it after the list height is set.
	 */
	protected void initData(int selected) {
		mSingleChoicAdapter = new SingleChoicAdapter<String>(mContext, mList,
				R.drawable.selector_checkbox2);
		mListView.setAdapter(mSingleChoicAdapter);
		mListView.setOnItemClickListener(mSingleChoicAdapter);
		Utils.setListViewHeightBasedOnChildren(mListView);
		mSingleChoicAdapter.setSelectItem(selected);
	}

	public int getSelectItem() {
		return mSingleChoicAdapter.getSelectItem();
	}
}
