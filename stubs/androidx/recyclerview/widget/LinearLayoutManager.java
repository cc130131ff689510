// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: lays the RecyclerView's items out in one row or column.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL, VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {}

    public int getOrientation() { return mOrientation; }
    public void setOrientation(int orientation) {
        mOrientation = orientation;
        if (mRv != null) mRv.requestLayout();
    }
}
