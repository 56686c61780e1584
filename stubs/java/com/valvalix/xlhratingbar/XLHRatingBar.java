/*
 * Stand-in for XLHRatingBar, written for this project (the library is not served here): a row of
 * five stars, each made by its own SimpleRatingView, showing the rating in whole and half stars.
 */
package com.valvalix.xlhratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class XLHRatingBar extends LinearLayout {

    private static final int NUM_STARS = 5;

    private final List<IRatingView> stars = new ArrayList<IRatingView>();

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NUM_STARS; i++) {
            // One view object per star: SimpleRatingView only keeps the view it made last.
            IRatingView star = new SimpleRatingView();
            addView(star.getRatingView(context, i, NUM_STARS));
            stars.add(star);
        }
        setRating(0);
    }

    /** Fills the stars up to the rating, e.g. 3.5 gives three full stars and a half. */
    public void setRating(float rating) {
        for (int i = 0; i < stars.size(); i++) {
            int state = rating >= i + 1 ? 2 : rating >= i + 0.5f ? 1 : 0;
            stars.get(i).setCurrentState(state, i, NUM_STARS);
        }
    }
}
