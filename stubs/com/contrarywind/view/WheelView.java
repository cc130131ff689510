// Stand-in for Android-PickerView's WheelView: a NumberPicker wheel over a list of items.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import com.contrarywind.interfaces.IPickerViewData;
import java.util.List;

public class WheelView extends NumberPicker {
    public WheelView(Context c) {
        super(c);
    }

    public WheelView(Context c, AttributeSet a) {
        super(c, a);
    }

    /** Shows the items (IPickerViewData text or toString) each followed by label; keeps the position where it can. */
    public void setItems(List<?> items, String label) {
        int n = items == null ? 0 : items.size(), cur = getValue();
        String[] s = new String[Math.max(n, 1)];
        s[0] = "";
        for (int i = 0; i < n; i++) {
            Object o = items.get(i);
            s[i] = (o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o)) + label;
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(s.length - 1);
        setDisplayedValues(s);
        setWrapSelectorWheel(false);
        setValue(cur);
    }
}
