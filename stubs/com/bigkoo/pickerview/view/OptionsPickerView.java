// Stand-in for Android-PickerView's OptionsPickerView: up to three linked option wheels in a dialog.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    public String[] labels = {"", "", ""};
    public int[] select = new int[3];
    private final OnOptionsSelectListener listener;
    private List<T> o1;
    private List<List<T>> o2;
    private List<List<List<T>>> o3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context, 3);
        this.listener = listener;
    }

    public void build() {
        init();
        for (WheelView w : wheels) w.setOnValueChangedListener((p, a, b) -> fill(new int[]{cur(0), cur(1), cur(2)}));
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        o1 = options1;
        o2 = options2;
        o3 = options3;
        fill(select);
    }

    private void fill(int[] sel) {
        List<?>[] lists = {o1, pick(o2, sel[0]), pick(pick(o3, sel[0]), sel[1])};
        for (int i = 0; i < 3; i++) {
            wheels[i].setItems(lists[i], labels[i]);
            wheels[i].setValue(sel[i]);
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
        }
    }

    private static <X> X pick(List<X> l, int i) {
        return l == null || i >= l.size() ? null : l.get(i);
    }

    private int cur(int i) {
        return wheels[i].getValue();
    }

    @Override
    public void returnData() {
        // When no view was passed to show, this hands the listener root; the library passes
        // clickView as it is, null included.
        listener.onOptionsSelect(cur(0), cur(1), cur(2), clickView != null ? clickView : root);
    }
}
