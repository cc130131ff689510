// Stand-in for Android-PickerView's TimePickerBuilder: collects the settings of a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import java.util.Calendar;

/**
 * Each build() rebuilds and returns the one view made in the constructor, unlike the library,
 * whose build() makes a new TimePickerView from the stored options.
 */
public class TimePickerBuilder {
    private final TimePickerView v;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        v = new TimePickerView(context, listener);
    }

    public TimePickerBuilder setType(boolean[] type) {
        v.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        v.cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        v.submitText = text;
        return this;
    }

    /** There is no title to size. */
    public TimePickerBuilder setTitleSize(int size) {
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean b) {
        v.outSideCancelable = b;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        v.date = date;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        v.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        v.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        v.start = start;
        v.end = end;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        v.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** Every item carries its label here. */
    public TimePickerBuilder isCenterLabel(boolean b) {
        return this;
    }

    public TimePickerView build() {
        v.build();
        return v;
    }
}
