/*
 * Stand-in for the XListView copy in BeeFramework (com.external.maxwin.view), written for this
 * project (the widget is not served here): a ListView with a pull-down header that asks its
 * IXListViewListener to refresh, and a footer (tap it, or scroll to it) that asks for more rows
 * while loading more is on. The listener gets back the id it was registered with.
 */
package com.external.maxwin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    private IXListViewListener listener;
    private int listenerId;

    private final LinearLayout headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    private final int refreshHeight;
    private boolean pullRefreshEnable = true;
    private boolean refreshing;
    private float lastY = -1;

    private final TextView footer;
    private boolean footerAdded;
    private boolean pullLoadEnable;
    private boolean loading;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        refreshHeight = (int) (60 * density);
        int pad = (int) (12 * density);

        LinearLayout header = new LinearLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        headerTime.setTextColor(Color.GRAY);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        header.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(pad, pad, pad, pad);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setPullLoadEnable(false);
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener, int id) {
        this.listener = listener;
        this.listenerId = id;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            footer.setVisibility(View.VISIBLE);
            footer.setText(loading ? "正在加载..." : "查看更多");
        } else {
            footer.setVisibility(View.GONE);
            loading = false;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
        }
        headerHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    /** Shows the time of this refresh in the header. */
    public void setRefreshTime() {
        headerTime.setText("最后更新: " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footer.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore(listenerId);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContent.getLayoutParams();
        params.height = Math.max(0, height);
        headerContent.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = event.getRawY();
                }
                float dy = event.getRawY() - lastY;
                lastY = event.getRawY();
                int shown = headerContent.getLayoutParams().height;
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || shown > 0)) {
                    setHeaderHeight(shown + (int) (dy / 1.8f));
                    headerHint.setText(headerContent.getLayoutParams().height > refreshHeight ? "松开刷新数据" : "下拉刷新");
                    setSelection(0);
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0) {
                    if (headerContent.getLayoutParams().height > refreshHeight) {
                        refreshing = true;
                        headerHint.setText("正在刷新...");
                        setHeaderHeight(refreshHeight);
                        if (listener != null) {
                            listener.onRefresh(listenerId);
                        }
                    } else if (headerContent.getLayoutParams().height > 0) {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scroll by the user that ends at the footer asks for more.
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
