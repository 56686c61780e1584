/*
 * Builds modal confirm dialogs on the given Activity and passes button clicks back to a subclass
 * through abstract callbacks. Each show method inflates a layout, fills its text, blocks every way
 * of closing except the buttons, and then shows the dialog. Confirm calls onOk and then dismisses.
 * Cancel calls onCancel, then off, then dismisses. All show methods write the same dialog field,
 * so one instance should show only one dialog at a time.
 */
package com.tencent.liteav.lyhy.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.http.requestBean.CreateRoomRequestBean;

public abstract class DialogUtil {

    /**
     * Must be an Activity that is still running when a show method runs, since a Dialog needs that
     * window to attach to.
     */
    private Activity context;
    /**
     * Overwritten by every show call. The click listeners dismiss through this field, so they
     * close whichever dialog this instance created last.
     */
    private Dialog dialog;

    public DialogUtil(Activity context) {
        this.context = context;
    }

    /**
     * Shows a summary of the room request: title, the session user's name as host, time, type name
     * and a scoring flag. The bean's getIsPingFen must not be null, because it is compared with
     * equals.
     */
    public void showCreateRoomDialog(CreateRoomRequestBean createRoomRequestBean) {

        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.common_dialog_create_room, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);

        // Replaces the theme's window background with a transparent one, so only the inflated
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView title_tv = (TextView) contentView.findViewById(R.id.title_tv);
        TextView zhujiangren_tv = (TextView) contentView.findViewById(R.id.zhujiangren_tv);
        TextView zhiboshijian_tv = (TextView) contentView.findViewById(R.id.zhiboshijian_tv);
        TextView huiyileixing_tv = (TextView) contentView.findViewById(R.id.huiyileixing_tv);
        TextView shifoupingfen_tv = (TextView) contentView.findViewById(R.id.shifoupingfen_tv);


        // The type and scoring texts set in this block are overwritten just below, so the values
        // shown on screen are getTypeName and the mapped scoring literal.
        title_tv.setText(createRoomRequestBean.getTitle());
        zhujiangren_tv.setText(SESSION.getInstance().getUser(context).getName());
        zhiboshijian_tv.setText(createRoomRequestBean.getTime());
        huiyileixing_tv.setText(createRoomRequestBean.getType());
        shifoupingfen_tv.setText(createRoomRequestBean.getIsPingFen());


        huiyileixing_tv.setText(createRoomRequestBean.getTypeName());
        // Only the exact string "0" gives the first literal. For example "0" gives 否, while "1",
        // "2" or "" all give 是.
        if (createRoomRequestBean.getIsPingFen().equals("0")) {
            shifoupingfen_tv.setText("否");
        } else {
            shifoupingfen_tv.setText("是");
        }


        // Assigns the sureBtn field, so after this call the field refers to this dialog's confirm
        // button.
        sureBtn = (Button) contentView.findViewById(R.id.btn_sure);
        Button cancleBtn = (Button) contentView.findViewById(R.id.btn_cancle);


        // Consumes the first back press (repeat count 0). Together with setCancelable(false)
        // below, the back key never closes the dialog.
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        };


        dialog.setOnKeyListener(keylistener);
        dialog.setCancelable(false);

        // Callbacks run while the dialog is still showing, then dismiss. onCancel runs before off.
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
                off();
                dialog.dismiss();
            }
        });

        // Confirm calls only onOk before dismissing; off is not called on this path.
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Set only by showCreateRoomDialog. It stays null until that method has run at least once.
     */
    Button sureBtn;

    /**
     * Same flow as the create-room dialog, but with caller-supplied title, body and button labels
     * on the location layout, and a transparent window background.
     */
    public void showDialog1(String titles, String content, String sure, String cancle) {

        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.common_dialog_location, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView et = (TextView) contentView.findViewById(R.id.input_et);
        TextView title = (TextView) contentView.findViewById(R.id.title_dialog);
        // These locals hide the sureBtn field, so this method leaves the field unchanged.
        TextView sureBtn = (TextView) contentView.findViewById(R.id.btn_sure);
        TextView cancleBtn = (TextView) contentView.findViewById(R.id.btn_cancle);
        sureBtn.setText(sure);
        cancleBtn.setText(cancle);
        title.setText(titles);
        et.setText(content);


        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        };


        dialog.setOnKeyListener(keylistener);
        dialog.setCancelable(false);

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
                off();
                dialog.dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same as showDialog1 except the window background is not replaced, so the theme's background
     * stays.
     */
    public void showDialog2(String titles, String content, String sure, String cancle) {

        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.common_dialog_location, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);

        TextView et = (TextView) contentView.findViewById(R.id.input_et);
        TextView title = (TextView) contentView.findViewById(R.id.title_dialog);
        TextView sureBtn = (TextView) contentView.findViewById(R.id.btn_sure);
        TextView cancleBtn = (TextView) contentView.findViewById(R.id.btn_cancle);
        sureBtn.setText(sure);
        cancleBtn.setText(cancle);
        title.setText(titles);
        et.setText(content);


        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        };


        dialog.setOnKeyListener(keylistener);
        dialog.setCancelable(false);

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
                off();
                dialog.dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Single-button variant: the cancel button is removed from the layout, so confirm, which calls
     * onOk and then dismisses, is the only way to close the dialog.
     */
    public void showDialog3(String titles, String content, String sure, String cancle) {

        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.common_dialog_location, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);

        TextView et = (TextView) contentView.findViewById(R.id.input_et);
        TextView title = (TextView) contentView.findViewById(R.id.title_dialog);
        TextView sureBtn = (TextView) contentView.findViewById(R.id.btn_sure);
        TextView cancleBtn = (TextView) contentView.findViewById(R.id.btn_cancle);
        sureBtn.setText(sure);
        cancleBtn.setText(cancle);
        // GONE also frees the button's space in the layout, not just its visibility.
        cancleBtn.setVisibility(View.GONE);
        title.setText(titles);
        et.setText(content);


        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        };


        dialog.setOnKeyListener(keylistener);
        dialog.setCancelable(false);

        // Only dismisses, with no onCancel or off call.
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Called on confirm in all four dialogs, before dismissal.
     */
    protected abstract void onOk();

    /**
     * Takes a content string; every concrete subclass must implement it along with onOk and off.
     */
    protected abstract void onOk1(String content);


    /**
     * Called on cancel in the create-room dialog, showDialog1 and showDialog2, after onCancel and
     * before dismissal.
     */
    protected abstract void off();

    /**
     * Optional hook with an empty default; override it to act on cancel before off runs.
     */
    protected void onCancel() {

    }

}
