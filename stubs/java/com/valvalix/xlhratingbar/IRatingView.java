/*
 * Stand-in for XLHRatingBar's IRatingView, written for this project (the library is not served
 * here): makes the view of one star and shows its state (0 none, 1 half, 2 full).
 */
package com.valvalix.xlhratingbar;

import android.content.Context;
import android.view.ViewGroup;

public interface IRatingView {
    void setCurrentState(int state, int pos, int maxNums);

    ViewGroup getRatingView(Context context, int pos, int maxNums);
}
