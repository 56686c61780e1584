/*
 * Stand-in for Android-PickerView's OnOptionsSelectListener, written for this project (the
 * library is not served here): told the chosen indexes when the user confirms the picker.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
