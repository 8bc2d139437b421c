/*
 * A date and time picker built in code as a bottom sheet: a Dialog with a cancel/confirm bar and
 * three or five NumberPicker columns. All state lives in selectedCalendar. Each column change
 * rebuilds it from the column values and clamps it into the start–end range, then refreshPickers
 * rewrites every column's bounds and value from it, so the columns cannot drift from the calendar.
 * showSpecificTime is read only when show builds the columns, and confirm reports the selection as
 * yyyy-MM-dd HH:mm.
 */
package com.peltafen.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.peltafen.mylibrary.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择框(从底部弹出): 年、月、日, 可选再加时、分。
 * 只能选 startDate 到 endDate 之间的时间(格式 yyyy-MM-dd HH:mm), 点确定后以 yyyy-MM-dd HH:mm 回调。
 * 用法: new CustomDatePicker(context, handler, start, end); showSpecificTime(false); setIsLoop(false); show("1990-01-01")
 */
public class CustomDatePicker {

    /**
     * Receives the confirmed time, formatted as yyyy-MM-dd HH:mm even when the hour and minute
     * columns are hidden.
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private Context context;
    private ResultHandler handler;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private Calendar selectedCalendar;
    /**
     * 是否显示时、分
     */
    private boolean showTime = true;
    /**
     * 是否循环滚动
     */
    private boolean isLoop = true;

    private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        startCalendar = parse(startDate);
        endCalendar = parse(endDate);
        // Bounds given in reverse order are swapped, so later code can rely on start not being
        // after end.
        if (startCalendar.after(endCalendar)) {
            Calendar temp = startCalendar;
            startCalendar = endCalendar;
            endCalendar = temp;
        }
        // Starts at the lower bound; show replaces it with the requested time.
        selectedCalendar = (Calendar) startCalendar.clone();
    }

    /**
     * 是否显示时、分两列
     */
    public void showSpecificTime(boolean show) {
        this.showTime = show;
    }

    /**
     * 滚到头后是否从另一头接着滚
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * 弹出选择框, 初始选中 time(yyyy-MM-dd 或 yyyy-MM-dd HH:mm), 超出范围时选中最近的边界
     */
    public void show(String time) {
        // A null or unparseable time becomes the current time before clamping.
        selectedCalendar = parse(time);
        // Clamping before the columns are built makes the dialog open inside the allowed range.
        clampSelected();

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createButton("取消");
        TextView sure = createButton("确定");
        View space = new View(context);
        bar.addView(cancel);
        // A zero-width spacer with weight 1 takes the leftover width, pushing cancel to the left
        // edge and confirm to the right.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(sure);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        yearPicker = addPicker(pickers, "%d年");
        monthPicker = addPicker(pickers, "%02d月");
        dayPicker = addPicker(pickers, "%02d日");
        // Without time columns the two pickers are set to null, which onPickerChanged and
        // refreshPickers test so they keep the existing hour and minute.
        if (showTime) {
            hourPicker = addPicker(pickers, "%02d时");
            minutePicker = addPicker(pickers, "%02d分");
        } else {
            hourPicker = null;
            minutePicker = null;
        }
        root.addView(pickers, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Ranges and values can be set only once the pickers exist; this fills them from the
        // clamped selection.
        refreshPickers();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Formats the stored selection, not the column values; the two match because every
                // column change goes through onPickerChanged.
                handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selectedCalendar.getTime()));
            }
        });

        dialog.setCancelable(true);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width makes the dialog sit along the bottom of the screen
            // as a sheet.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView createButton(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.parseColor("#333333"));
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private NumberPicker addPicker(LinearLayout parent, final String format) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking focus for descendants keeps the picker's inner edit field from taking focus, so
        // a value cannot be typed in.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // e.g. the format "%02d月" turns 3 into 03月.
                return String.format(Locale.CHINA, format, value);
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onPickerChanged();
            }
        });
        // Zero width with equal weights gives each column the same share of the row.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * 某一列变了: 按各列的值组成新时间, 日超出当月天数时取当月最后一天, 再限制在范围内
     */
    private void onPickerChanged() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current seconds and milliseconds, so the new value compares evenly
        // against the bounds, which parse also zeroes.
        calendar.clear();
        // The day is set to 1 first, so the month's length can be read without the day rolling
        // over into the next month.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1,
                hourPicker != null ? hourPicker.getValue() : selectedCalendar.get(Calendar.HOUR_OF_DAY),
                minutePicker != null ? minutePicker.getValue() : selectedCalendar.get(Calendar.MINUTE));
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // e.g. moving from January 31 to February in 2023 gives maxDay 28, so the day becomes 28
        // instead of rolling into March.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), maxDay));
        selectedCalendar = calendar;
        clampSelected();
        // Every column's bounds are rebuilt, because a change of year or month can change which
        // later columns are limited.
        refreshPickers();
    }

    private void clampSelected() {
        // The comparison includes hours and minutes, so a day inside the range can still be
        // clamped to the exact boundary time.
        if (selectedCalendar.before(startCalendar)) {
            selectedCalendar = (Calendar) startCalendar.clone();
        } else if (selectedCalendar.after(endCalendar)) {
            selectedCalendar = (Calendar) endCalendar.clone();
        }
    }

    /**
     * 按当前选中的时间设置每一列的范围和值: 在起止的那一年/月/日/时, 下一列只能选到边界
     */
    private void refreshPickers() {
        Calendar s = startCalendar, e = endCalendar, c = selectedCalendar;
        setPicker(yearPicker, s.get(Calendar.YEAR), e.get(Calendar.YEAR), c.get(Calendar.YEAR));

        // atStart and atEnd stay true only while every higher column equals the start or end
        // bound, so a lower column is limited only along a boundary path.
        boolean atStart = c.get(Calendar.YEAR) == s.get(Calendar.YEAR);
        boolean atEnd = c.get(Calendar.YEAR) == e.get(Calendar.YEAR);
        // e.g. with a start of 2020-03-15, a selection in 2020 offers months 3 to 12, and one in
        // 2021 offers 1 to 12.
        setPicker(monthPicker, atStart ? s.get(Calendar.MONTH) + 1 : 1,
                atEnd ? e.get(Calendar.MONTH) + 1 : 12, c.get(Calendar.MONTH) + 1);

        atStart = atStart && c.get(Calendar.MONTH) == s.get(Calendar.MONTH);
        atEnd = atEnd && c.get(Calendar.MONTH) == e.get(Calendar.MONTH);
        // Days that are not on a boundary run to the selected month's own length, e.g. 29 for
        // February 2024.
        setPicker(dayPicker, atStart ? s.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? e.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH),
                c.get(Calendar.DAY_OF_MONTH));

        // A null hourPicker means the time columns were not built, so the chain stops at the day.
        if (hourPicker != null) {
            atStart = atStart && c.get(Calendar.DAY_OF_MONTH) == s.get(Calendar.DAY_OF_MONTH);
            atEnd = atEnd && c.get(Calendar.DAY_OF_MONTH) == e.get(Calendar.DAY_OF_MONTH);
            setPicker(hourPicker, atStart ? s.get(Calendar.HOUR_OF_DAY) : 0,
                    atEnd ? e.get(Calendar.HOUR_OF_DAY) : 23, c.get(Calendar.HOUR_OF_DAY));

            atStart = atStart && c.get(Calendar.HOUR_OF_DAY) == s.get(Calendar.HOUR_OF_DAY);
            atEnd = atEnd && c.get(Calendar.HOUR_OF_DAY) == e.get(Calendar.HOUR_OF_DAY);
            setPicker(minutePicker, atStart ? s.get(Calendar.MINUTE) : 0,
                    atEnd ? e.get(Calendar.MINUTE) : 59, c.get(Calendar.MINUTE));
        }
    }

    private void setPicker(NumberPicker picker, int min, int max, int value) {
        // 先放宽再收窄, 避免新范围与旧值冲突
        picker.setMinValue(Math.min(min, picker.getMinValue()));
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(value);
        // 改范围会重置循环设置, 所以每次都重新设
        picker.setWrapSelectorWheel(isLoop);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm 或 yyyy-MM-dd, 解析不了时取当前时间
     */
    private static Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so the fallback current time compares by minute,
        // like parsed and rebuilt times.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (time == null) {
            return calendar;
        }
        // The full format is tried first; a bare date then parses as midnight.
        String[] formats = {FORMAT, "yyyy-MM-dd"};
        for (String format : formats) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
                // Non-lenient parsing rejects impossible dates such as 2023-02-30, which then fall
                // back to the current time instead of rolling into March.
                sdf.setLenient(false);
                calendar.setTime(sdf.parse(time.trim()));
                return calendar;
            } catch (ParseException e) {
                // 试下一种格式
            }
        }
        return calendar;
    }
}
