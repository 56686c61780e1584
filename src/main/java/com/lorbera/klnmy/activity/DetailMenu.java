package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.utils.ShareUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.melvetro.activity.BaseActivity;

/**
 * The bottom sheet of a detail screen's "more" button (layout detail_menu): share to one of five
 * platforms (微信, 朋友圈, QQ, QQ空间, 新浪微博) and the rows the viewer may use — collect or
 * uncollect, report, delete, edit. A row closes the sheet and tells the listener.
 */
public class DetailMenu {

    public interface Listener {
        /** platform 0..4: WeChat, Moments, QQ, QZone, Sina. */
        void onShare(int platform);

        void onCollect();

        void onReport();

        void onDelete();

        void onEdit();
    }

    public static final int SHARE_ROWS = 5;

    private final BottomSheetDialog dialog;

    /**
     * collected: null hides the collect row, otherwise it reads 收藏 or 已收藏; share, report,
     * delete and edit show those rows.
     */
    public DetailMenu(Activity activity, boolean share, Boolean collected, boolean report,
                      boolean delete, boolean edit, final Listener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.detail_menu, null);
        dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        int[] shareIds = {R.id.layout_menu_0, R.id.layout_menu_1, R.id.layout_menu_2, R.id.layout_menu_3,
                R.id.layout_menu_4};
        view.findViewById(R.id.share_ll).setVisibility(share ? View.VISIBLE : View.GONE);
        for (int i = 0; i < shareIds.length; i++) {
            final int platform = i;
            view.findViewById(shareIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onShare(platform);
                }
            });
        }
        View collect = view.findViewById(R.id.layout_shoucang);
        collect.setVisibility(collected == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_shoucang)).setText(Boolean.TRUE.equals(collected) ? "已收藏" : "收藏");
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCollect();
            }
        });
        row(view, R.id.layout_tousu, report, new Runnable() {
            @Override
            public void run() {
                listener.onReport();
            }
        });
        row(view, R.id.layout_shanchu, delete, new Runnable() {
            @Override
            public void run() {
                listener.onDelete();
            }
        });
        row(view, R.id.layout_bainji, edit, new Runnable() {
            @Override
            public void run() {
                listener.onEdit();
            }
        });
        view.findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void row(View view, int id, boolean shown, final Runnable action) {
        View row = view.findViewById(id);
        row.setVisibility(shown ? View.VISIBLE : View.GONE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                action.run();
            }
        });
    }

    /** Shares a link card to platform 0..4 (as the share rows) and toasts the outcome. */
    public static void share(final BaseActivity activity, int platform, String url, String image,
                             String title, String content) {
        int[] targets = {ShareUtil.SHARE_WECHAT, ShareUtil.SHARE_CIRCLE, ShareUtil.SHARE_QQ,
                ShareUtil.SHARE_QZONE, ShareUtil.SHARE_WEIBO};
        ShareUtil.share(activity, targets[platform], url, TextUtils.isEmpty(image) ? ShareUtil.SHAREIMAGEURL : image,
                title, content, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        activity.errorMsg("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        activity.errorMsg("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        activity.errorMsg("分享取消");
                    }
                });
    }

    public void show() {
        dialog.show();
    }

    public BottomSheetDialog getDialog() {
        return dialog;
    }
}
