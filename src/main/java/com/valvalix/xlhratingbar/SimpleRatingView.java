/*
 * Supplies one rating cell: getRatingView inflates the layout, keeps it in mViewGroup and gives it
 * weight 1, and setCurrentState finds the star image and label inside that kept group and sets
 * both to match the state. getRatingView must run first, and each call replaces mViewGroup, so
 * setCurrentState updates only the latest cell.
 */
package com.valvalix.xlhratingbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleRatingView implements IRatingView {
    ViewGroup mViewGroup;


    @Override
    public void setCurrentState(int state, int pos, int maxNums) {
        TextView textView= (TextView) mViewGroup.findViewById(R.id.tv_state);
        ImageView imageView  = (ImageView) mViewGroup.findViewById(R.id.iv_star);
        // 0 = none, 1 = half, 2 = full
        switch (state){
            case 0:
                imageView.setImageResource(R.drawable.icon_star_none);
                textView.setText("none");
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_star_half);
                textView.setText("half");
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_star_full);
                textView.setText("full");
                break;
        }
    }

    @Override
    public ViewGroup getRatingView(Context context, int pos, int maxNums) {
        // With a null root the layout's own params are not applied, so they are set below.
        View view = View.inflate(context, R.layout.rating,null);
        mViewGroup = (ViewGroup) view;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        mViewGroup.setLayoutParams(params);
        return mViewGroup;
    }
}
