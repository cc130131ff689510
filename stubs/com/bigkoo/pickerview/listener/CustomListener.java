// Stand-in for Android-PickerView's CustomListener: gets the picker's own inflated layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
