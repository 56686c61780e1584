package org.melvetro.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain message dialog: title, message and two buttons (positive, negative) whose click
 * listeners the caller sets.
 */
public class MyDialog extends Dialog {

    public TextView title;
    public TextView message;
    public Button positive;
    public Button negative;

    public MyDialog(Context context, String titleText, String messageText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        title = new TextView(context);
        title.setText(titleText);
        title.setTextSize(18);
        root.addView(title);

        message = new TextView(context);
        message.setText(messageText);
        message.setPadding(0, pad, 0, pad);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negative = new Button(context);
        negative.setText("取消");
        positive = new Button(context);
        positive.setText("确定");
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        android.view.View.OnClickListener close = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
            }
        };
        negative.setOnClickListener(close);
        positive.setOnClickListener(close);

        setContentView(root);
    }
}
