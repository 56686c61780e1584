/*
 * Stand-in for phychan mylibrary's MyProgressDialog, written for this project (the library is not
 * served here): a small dialog with a spinner and a message.
 */
package com.phychan.mylibrary.wedgits;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MyProgressDialog extends Dialog {

    private final TextView message;

    public MyProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setPadding(pad, 0, 0, 0);
        root.addView(message);
        setContentView(root);
        setCanceledOnTouchOutside(false);
    }

    /** Shows the dialog with this message. */
    public void show(String text) {
        message.setText(text);
        show();
    }
}
