/*
 * Shows a list of GetVarietyResultBean items as tappable text chips in a RecyclerView, each with a
 * delete icon. The icon is visible only when the item's edit flag is non-null and not "0".
 * Selected items get the filled background and white text, and the rest get the alternate
 * background and black text. Taps on the text and on the icon are passed by position to the one
 * OnLeftClickListener registered through setOnLeftClickListener. The adapter keeps the caller's
 * list reference, so changes made to that list show up once the adapter is notified.
 */
package com.lorbera.klnmy.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.http.resultBean.GetVarietyResultBean;

import java.util.List;

public class SelectVarietyAdapter extends RecyclerView.Adapter {
	OnLeftClickListener onLeftClickListener;
	Activity baseFragment;
	List<GetVarietyResultBean> baseModelList;
	public SelectVarietyAdapter(List<GetVarietyResultBean> gifts, Activity activity) {
		baseFragment = activity;
		baseModelList = gifts;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(baseFragment).inflate(R.layout.yuanyin_item1, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		GetVarietyResultBean juanse = baseModelList.get(position);
		if (juanse != null) {
			if (juanse.getDicName() != null) {
				viewHolder.registTv.setText(juanse.getDicName());
			}
			// Only a null or "0" flag hides the icon, so "1" or any other value shows it.
			if (juanse.getIsedite() != null&&!juanse.getIsedite().equals("0")) {
				viewHolder.delete_iv.setVisibility(View.VISIBLE);
			} else {
				viewHolder.delete_iv.setVisibility(View.GONE);
			}
		}
		// Both branches set the background and the text color, so a recycled holder never keeps
		// the previous item's selected look.
		if (juanse.isSelect()) {
			viewHolder.registTv.setBackgroundResource(R.drawable.form_main_bg);
			viewHolder.registTv.setTextColor(baseFragment.getResources().getColor(R.color.white));
		} else {
			viewHolder.registTv.setBackgroundResource(R.drawable.form_main_bg2);
			viewHolder.registTv.setTextColor(baseFragment.getResources().getColor(R.color.text_black));
		}
		// The position is captured when the row is bound, so the listener receives the index the
		// row had at bind time.
		viewHolder.delete_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls the registered listener without a null check, so setOnLeftClickListener
				// must run before a row can be tapped.
				onLeftClickListener.deleteListener(position);
			}
		});
        viewHolder.registTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClickListener.leftListener(position);
            }
        });
	}
	@Override
	public int getItemCount() {
		return baseModelList.size();
	}
	static class ViewHolder extends RecyclerView.ViewHolder {
        TextView registTv;
		ImageView delete_iv;
        ViewHolder(View view) {
            super(view);
            registTv = (TextView) view.findViewById(R.id.shouquan_name_tv);
			delete_iv = (ImageView) view.findViewById(R.id.delete_iv);
        }
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    /**
     * leftListener receives taps on the text, and deleteListener receives taps on the icon. Both
     * get the adapter position.
     */
    public interface OnLeftClickListener {
        void leftListener(int position);
		void deleteListener(int position);
    }
}
