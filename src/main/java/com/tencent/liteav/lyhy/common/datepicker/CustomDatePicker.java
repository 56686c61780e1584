package com.tencent.liteav.lyhy.common.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.lorbera.klnmy.R;

import java.util.Calendar;

/**
 * 底部弹出的时间选择框：年、月、日（可加时、分）几个滚轮，只能选 beginTime 到 endTime 之间的时间，
 * 点“确定”把所选时间（毫秒）交给 Callback。
 */
public class CustomDatePicker implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Callback callback;
    private final Dialog dialog;
    private final NumberPicker yearPv, monthPv, dayPv, hourPv, minutePv;
    private final Calendar begin = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private boolean canShowPreciseTime;
    private boolean scrollLoop = true;

    public CustomDatePicker(Context context, Callback callback, String beginTime, String endTime) {
        this.callback = callback;
        long b = parse(beginTime);
        long e = parse(endTime);
        begin.setTimeInMillis(b);
        end.setTimeInMillis(e > b ? e : b);
        dialog = new Dialog(context, R.style.myDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        yearPv = (NumberPicker) view.findViewById(R.id.dpv_year);
        monthPv = (NumberPicker) view.findViewById(R.id.dpv_month);
        dayPv = (NumberPicker) view.findViewById(R.id.dpv_day);
        hourPv = (NumberPicker) view.findViewById(R.id.dpv_hour);
        minutePv = (NumberPicker) view.findViewById(R.id.dpv_minute);
        for (NumberPicker p : new NumberPicker[]{yearPv, monthPv, dayPv, hourPv, minutePv}) {
            p.setOnValueChangedListener(this);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }
        setCanShowPreciseTime(false);
    }

    private static long parse(String text) {
        long t = DateFormatUtils.str2Long(text, true);
        return t != 0 ? t : DateFormatUtils.str2Long(text, false);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /** 是否显示时、分两个滚轮。 */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
        hourPv.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
        minutePv.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    /** 滚轮到头后是否接着从另一头滚。 */
    public void setScrollLoop(boolean canLoop) {
        this.scrollLoop = canLoop;
        refreshWheels();
    }

    public void setCanShowAnim(boolean canShowAnim) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(canShowAnim ? R.style.main_menu_animstyle : 0);
        }
    }

    /** 弹出，滚轮停在 dateStr 所写的时间（超出范围时停在最近的一端）。 */
    public void show(String dateStr) {
        long t = DateFormatUtils.str2Long(dateStr, canShowPreciseTime);
        if (t == 0) {
            t = parse(dateStr);
        }
        selected.setTimeInMillis(Math.max(begin.getTimeInMillis(), Math.min(end.getTimeInMillis(), t == 0 ? begin.getTimeInMillis() : t)));
        refreshWheels();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm && callback != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(yearPv.getValue(), monthPv.getValue() - 1, dayPv.getValue(),
                    canShowPreciseTime ? hourPv.getValue() : 0, canShowPreciseTime ? minutePv.getValue() : 0);
            callback.onTimeSelected(c.getTimeInMillis());
        }
        dialog.dismiss();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int field = picker == yearPv ? Calendar.YEAR : picker == monthPv ? Calendar.MONTH
                : picker == dayPv ? Calendar.DAY_OF_MONTH : picker == hourPv ? Calendar.HOUR_OF_DAY : Calendar.MINUTE;
        if (field == Calendar.MONTH) {
            newVal -= 1;
        }
        if (field != Calendar.DAY_OF_MONTH && field != Calendar.HOUR_OF_DAY && field != Calendar.MINUTE) {
            // 换年或换月时先把日调到该月以内
            Calendar probe = (Calendar) selected.clone();
            probe.set(Calendar.DAY_OF_MONTH, 1);
            probe.set(field, newVal);
            int maxDay = probe.getActualMaximum(Calendar.DAY_OF_MONTH);
            probe.set(Calendar.DAY_OF_MONTH, Math.min(selected.get(Calendar.DAY_OF_MONTH), maxDay));
            selected.setTimeInMillis(probe.getTimeInMillis());
        } else {
            selected.set(field, newVal);
        }
        if (selected.before(begin)) {
            selected.setTimeInMillis(begin.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        refreshWheels();
    }

    /** 按当前所选时间和范围重设各滚轮的上下限与取值。 */
    private void refreshWheels() {
        int y = selected.get(Calendar.YEAR);
        int m = selected.get(Calendar.MONTH) + 1;
        int d = selected.get(Calendar.DAY_OF_MONTH);
        int h = selected.get(Calendar.HOUR_OF_DAY);
        boolean atBeginY = y == begin.get(Calendar.YEAR);
        boolean atEndY = y == end.get(Calendar.YEAR);
        boolean atBeginM = atBeginY && m == begin.get(Calendar.MONTH) + 1;
        boolean atEndM = atEndY && m == end.get(Calendar.MONTH) + 1;
        boolean atBeginD = atBeginM && d == begin.get(Calendar.DAY_OF_MONTH);
        boolean atEndD = atEndM && d == end.get(Calendar.DAY_OF_MONTH);
        boolean atBeginH = atBeginD && h == begin.get(Calendar.HOUR_OF_DAY);
        boolean atEndH = atEndD && h == end.get(Calendar.HOUR_OF_DAY);
        set(yearPv, begin.get(Calendar.YEAR), end.get(Calendar.YEAR), y);
        set(monthPv, atBeginY ? begin.get(Calendar.MONTH) + 1 : 1, atEndY ? end.get(Calendar.MONTH) + 1 : 12, m);
        set(dayPv, atBeginM ? begin.get(Calendar.DAY_OF_MONTH) : 1,
                atEndM ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        set(hourPv, atBeginD ? begin.get(Calendar.HOUR_OF_DAY) : 0, atEndD ? end.get(Calendar.HOUR_OF_DAY) : 23, h);
        set(minutePv, atBeginH ? begin.get(Calendar.MINUTE) : 0, atEndH ? end.get(Calendar.MINUTE) : 59,
                selected.get(Calendar.MINUTE));
    }

    private void set(NumberPicker p, int min, int max, int value) {
        p.setMinValue(0);
        p.setMaxValue(Math.max(min, max));
        p.setMinValue(min);
        p.setValue(Math.max(min, Math.min(max, value)));
        p.setWrapSelectorWheel(scrollLoop);
    }
}
