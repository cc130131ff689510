// Stand-in for material's BottomSheetBehavior: holds the sheet's state and draggable flag and reports state changes.
package com.google.android.material.bottomsheet;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_DRAGGING = 1, STATE_SETTLING = 2, STATE_EXPANDED = 3, STATE_COLLAPSED = 4, STATE_HIDDEN = 5, STATE_HALF_EXPANDED = 6;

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

    public void setState(int state) {
        if (state == mState) return;
        mState = state;
        for (BottomSheetCallback c : new ArrayList<>(mCallbacks)) c.onStateChanged(mSheet, state);
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) { mCallbacks.add(callback); }
    public void removeBottomSheetCallback(BottomSheetCallback callback) { mCallbacks.remove(callback); }
}
