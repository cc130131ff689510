// Stand-in for haibin CalendarView: a grid of one month's days (with the edges of the months beside it); tapping a day selects it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;
import java.util.GregorianCalendar;

public class CalendarView extends GridLayout {
    public interface OnCalendarSelectListener {
        /**
         * Never called here, since no selectable range is kept; the library calls it when a day
         * outside its set range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private int year, month;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context c, AttributeSet a) {
        super(c, a);
        setColumnCount(7);
        select(getCurYear(), getCurMonth(), getCurDay(), false);
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * smooth is ignored and the grid is redrawn at once, where the library can animate the scroll.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smooth) {
        select(year, month, day, false);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) {
        selectListener = l;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener l) {
        monthListener = l;
    }

    private void select(int y, int m, int d, boolean click) {
        boolean monthChanged = y != year || m != month;
        year = y;
        month = m;
        removeAllViews();
        for (char w : "日一二三四五六".toCharArray()) cell(String.valueOf(w), Color.GRAY);
        java.util.Calendar c = new GregorianCalendar(y, m - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++, c.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
            int cy = c.get(java.util.Calendar.YEAR), cm = c.get(java.util.Calendar.MONTH) + 1, cd = c.get(java.util.Calendar.DAY_OF_MONTH);
            TextView t = cell(String.valueOf(cd), cm == m ? Color.BLACK : Color.LTGRAY);
            if (cm == m && cd == d) {
                t.setBackgroundColor(0xFFFF6B6B);
                t.setTextColor(Color.WHITE);
            }
            t.setOnClickListener(v -> select(cy, cm, cd, true));
        }
        if (monthChanged && monthListener != null) monthListener.onMonthChange(y, m);
        if (selectListener != null) {
            Calendar cal = new Calendar();
            cal.year = y;
            cal.month = m;
            cal.day = d;
            selectListener.onCalendarSelect(cal, click);
        }
    }

    private TextView cell(String text, int color) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, 16, 0, 16);
        LayoutParams p = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
        p.width = 0;
        addView(t, p);
        return t;
    }
}
