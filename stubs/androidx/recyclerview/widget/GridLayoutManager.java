// Stand-in for androidx.recyclerview.widget.GridLayoutManager: lays the RecyclerView's items out in spanCount columns (or rows).
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) { this(context, spanCount, VERTICAL, false); }
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context);
        mOrientation = orientation;
        mSpan = spanCount;
    }
}
