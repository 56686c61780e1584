/*
 * Shows a list of GuiGe items as single-line selectable chips in a RecyclerView, inflating the
 * yuanyin_item2 layout for each row. A chip's look follows the item's isSelect flag, with the
 * filled background and white text when selected and the alternate background and black text
 * otherwise. A tap on a chip passes its position to the OnLeftClickListener set through
 * setOnLeftClickListener. The caller is expected to change the selection in the list and then
 * refresh the adapter. The list reference is kept as given, not copied.
 */
package com.lorbera.klnmy.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.http.resultBean.GuiGe;

import java.util.List;

public class SelectVarietyAdapter1 extends RecyclerView.Adapter {
	OnLeftClickListener onLeftClickListener;
	Activity baseFragment;
	List<GuiGe> baseModelList;
	public SelectVarietyAdapter1(List<GuiGe> gifts, Activity activity) {
		baseFragment = activity;
		baseModelList = gifts;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(baseFragment).inflate(R.layout.yuanyin_item2, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		GuiGe juanse = baseModelList.get(position);
		if (juanse != null) {
			if (juanse.getName() != null) {
				viewHolder.registTv.setText(juanse.getName());
			}
		}
		// Both the background and the text color are reset on every bind, because holders are
		// reused across positions.
		if (juanse.isSelect()) {
			viewHolder.registTv.setBackgroundResource(R.drawable.form_main_bg);
			viewHolder.registTv.setTextColor(baseFragment.getResources().getColor(R.color.white));
		} else {
			viewHolder.registTv.setBackgroundResource(R.drawable.form_main_bg2);
			viewHolder.registTv.setTextColor(baseFragment.getResources().getColor(R.color.text_black));
		}
        // The position is the one bound to this holder, so a later insert or removal needs a
        // rebind before taps report correct indices.
        viewHolder.registTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener with no null check, so the listener must be set before the
                // list can be tapped.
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
        ViewHolder(View view) {
            super(view);
            registTv = (TextView) view.findViewById(R.id.shouquan_name_tv);
        }
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    public interface OnLeftClickListener {
        void leftListener(int position);
    }
}
