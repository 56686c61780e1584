package com.lorbera.klnmy.view.calendarlist;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A scrolling list of months (this month and the next MONTHS - 1), seven days a row, to choose a
 * date range: the first tap sets the start, a tap on a later day the end, which reports both as
 * "yyyy-MM-dd"; a tap before the start, or after a finished range, starts again.
 */
public class CalendarList extends FrameLayout {

    public static final int MONTHS = 6;

    public interface OnDateSelected {
        void selected(String startDate, String endDate);
    }

    public RecyclerView recyclerView;
    public CalendarAdapter adapter;
    private OnDateSelected onDateSelected;
    private DateBean startDate;
    private DateBean endDate;

    public CalendarList(Context context) {
        this(context, null);
    }

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter = new CalendarAdapter();
        adapter.data = days(new Date());
        GridLayoutManager manager = new GridLayoutManager(context, 7);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.data.get(position).getItemType() == DateBean.ITEM_TYPE_MONTH ? 7 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
    }

    /** A tap on a cell (month titles and empty cells do nothing). */
    public void onClick(DateBean bean) {
        if (bean == null || bean.getItemType() != DateBean.ITEM_TYPE_DAY || bean.getDate() == null) {
            return;
        }
        if (startDate == null || endDate != null || bean.getDate().before(startDate.getDate())) {
            clearRange();
            startDate = bean;
            endDate = null;
            bean.setItemState(DateBean.ITEM_STATE_BEGIN_DATE);
        } else {
            endDate = bean;
            boolean inRange = false;
            for (DateBean d : adapter.data) {
                if (d == endDate) {
                    break;
                } else if (d == startDate) {
                    inRange = true;
                } else if (inRange && d.getItemType() == DateBean.ITEM_TYPE_DAY && d.getDate() != null) {
                    d.setItemState(DateBean.ITEM_STATE_SELECTED);
                }
            }
            bean.setItemState(DateBean.ITEM_STATE_END_DATE);
            if (onDateSelected != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                onDateSelected.selected(format.format(startDate.getDate()), format.format(endDate.getDate()));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void clearRange() {
        for (DateBean d : adapter.data) {
            d.setItemState(DateBean.ITEM_STATE_NORMAL);
        }
    }

    /** The cells of MONTHS months from the month of from: a title, empty cells, then the days. */
    private static List<DateBean> days(Date from) {
        List<DateBean> list = new ArrayList<DateBean>();
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        Calendar month = Calendar.getInstance();
        month.setTime(from);
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        for (int m = 0; m < MONTHS; m++) {
            DateBean title = new DateBean();
            title.setItemType(DateBean.ITEM_TYPE_MONTH);
            title.setMonthStr(monthFormat.format(month.getTime()));
            list.add(title);
            int blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            for (int i = 0; i < blanks; i++) {
                DateBean empty = new DateBean();
                empty.setMonthStr(title.getMonthStr());
                list.add(empty);
            }
            int daysInMonth = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            Calendar day = (Calendar) month.clone();
            for (int d = 1; d <= daysInMonth; d++) {
                day.set(Calendar.DAY_OF_MONTH, d);
                DateBean bean = new DateBean();
                bean.setDate(day.getTime());
                bean.setDay(String.valueOf(d));
                bean.setMonthStr(title.getMonthStr());
                list.add(bean);
            }
            month.add(Calendar.MONTH, 1);
        }
        return list;
    }

    public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CellHolder> {

        public List<DateBean> data = new ArrayList<DateBean>();

        @Override
        public int getItemViewType(int position) {
            return data.get(position).getItemType();
        }

        @Override
        public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            int h = (int) (40 * parent.getResources().getDisplayMetrics().density);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
            return new CellHolder(tv);
        }

        @Override
        public void onBindViewHolder(CellHolder holder, int position) {
            final DateBean bean = data.get(position);
            TextView tv = (TextView) holder.itemView;
            tv.setOnClickListener(null);
            if (bean.getItemType() == DateBean.ITEM_TYPE_MONTH) {
                tv.setText(bean.getMonthStr());
                tv.setTextColor(Color.BLACK);
                tv.setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));
                return;
            }
            tv.setText(bean.getDate() == null ? "" : bean.getDay());
            switch (bean.getItemState()) {
                case DateBean.ITEM_STATE_BEGIN_DATE:
                case DateBean.ITEM_STATE_END_DATE:
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundColor(Color.rgb(0x2e, 0xb6, 0x6a));
                    break;
                case DateBean.ITEM_STATE_SELECTED:
                    tv.setTextColor(Color.BLACK);
                    tv.setBackgroundColor(Color.rgb(0xc8, 0xef, 0xd8));
                    break;
                default:
                    tv.setTextColor(Color.BLACK);
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    break;
            }
            if (bean.getDate() != null) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CalendarList.this.onClick(bean);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class CellHolder extends RecyclerView.ViewHolder {
            CellHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
