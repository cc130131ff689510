// Stand-in for material's BottomSheetBehavior: holds the sheet's state and draggable flag and reports state changes.
package com.google.android.material.bottomsheet;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = 3, STATE_COLLAPSED = 4;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);
        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    V mSheet;
    private int mState = STATE_COLLAPSED;
    private boolean mDraggable = true;
    private final List<BottomSheetCallback> mCallbacks = new ArrayList<>();

    public boolean isDraggable() { return mDraggable; }
    public void setDraggable(boolean draggable) { mDraggable = draggable; }
    public int getState() { return mState; }

    /**
     * Jumps straight to the new state; the library also reports STATE_SETTLING and calls onSlide
     * while the sheet animates, and neither happens here.
     */
    public void setState(int state) {
        if (state == mState) return;
        mState = state;
        for (BottomSheetCallback c : mCallbacks) c.onStateChanged(mSheet, state);
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) { mCallbacks.add(callback); }
}
