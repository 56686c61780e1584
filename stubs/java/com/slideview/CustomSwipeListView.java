/*
 * Stand-in for the slideview CustomSwipeListView, written for this project (the widget is not
 * served here): a ListView of SwipeItemView rows that keeps in mFocusedItemView the row last
 * touched or clicked.
 */
package com.slideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class CustomSwipeListView extends ListView {

    public static SwipeItemView mFocusedItemView;

    public CustomSwipeListView(Context context) {
        super(context);
    }

    public CustomSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            if (position != INVALID_POSITION) {
                View row = getChildAt(position - getFirstVisiblePosition());
                if (row instanceof SwipeItemView) {
                    if (mFocusedItemView != null && mFocusedItemView != row) {
                        mFocusedItemView.shrink();
                    }
                    mFocusedItemView = (SwipeItemView) row;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (view instanceof SwipeItemView) {
            mFocusedItemView = (SwipeItemView) view;
        }
        return super.performItemClick(view, position, id);
    }
}
