// Stand-in for Android-PickerView's TimePickerView: year/month/day/hour/minute/second wheels in a dialog.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date, start, end;
    private final OnTimeSelectListener listener;
    private final int[] min = {1900, 1, 1, 0, 0, 0};

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context, 6);
        this.listener = listener;
    }

    public void build() {
        init();
        Calendar c = date != null ? date : Calendar.getInstance();
        if (start != null) min[0] = start.get(Calendar.YEAR);
        int[] max = {end != null ? end.get(Calendar.YEAR) : 2100, 12, 31, 23, 59, 59};
        int[] cur = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            range(i, max[i]);
            wheels[i].setValue(cur[i] - min[i]);
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
        }
        range(2, days());
        wheels[0].setOnValueChangedListener((p, a, b) -> range(2, days()));
        wheels[1].setOnValueChangedListener((p, a, b) -> range(2, days()));
    }

    private int days() {
        return new GregorianCalendar(min[0] + wheels[0].getValue(), wheels[1].getValue(), 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void range(int i, int max) {
        List<Integer> l = new ArrayList<>();
        for (int v = min[i]; v <= max; v++) l.add(v);
        wheels[i].setItems(l, labels[i]);
    }

    /** Reports the chosen date, kept within the range. */
    @Override
    public void returnData() {
        Calendar c = new GregorianCalendar(min[0] + wheels[0].getValue(), wheels[1].getValue(), 1 + wheels[2].getValue(),
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        // The library narrows the month, day and time wheels to what lies between start and end,
        // but here every wheel spans its full range, so an out-of-range choice is only pulled back
        // to start or end at this point.
        if (start != null && c.before(start)) c = start;
        if (end != null && c.after(end)) c = end;
        listener.onTimeSelect(c.getTime(), clickView);
    }
}
