// Stand-in for Android-PickerView's OptionsPickerBuilder: collects the settings of an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Settings go onto the one view made in the constructor, so each build() returns that same view,
 * unlike the library, whose build() makes a new OptionsPickerView.
 */
public class OptionsPickerBuilder {
    private final OptionsPickerView<Object> v;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        v = new OptionsPickerView<>(context, listener);
    }

    /** The wheels draw their own dividers. */
    public OptionsPickerBuilder setDividerColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        v.bgColor = color;
        return this;
    }

    /** The wheels keep their own spacing. */
    public OptionsPickerBuilder setLineSpacingMultiplier(float f) {
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        v.textColorCenter = color;
        return this;
    }

    /** Every item carries its label here. */
    public OptionsPickerBuilder isCenterLabel(boolean b) {
        return this;
    }

    public OptionsPickerBuilder setLabels(String l1, String l2, String l3) {
        v.labels = new String[]{l1, l2, l3};
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int... options) {
        System.arraycopy(options, 0, v.select, 0, Math.min(options.length, 3));
        return this;
    }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        v.layoutRes = res;
        v.customListener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> OptionsPickerView<T> build() {
        v.build();
        return (OptionsPickerView<T>) (OptionsPickerView<?>) v;
    }
}
