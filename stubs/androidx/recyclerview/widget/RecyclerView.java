// Stand-in for androidx.recyclerview.widget.RecyclerView: keeps one bound ViewHolder child per adapter item,
// laid out as a list or grid by its layout manager, and scrolls by drag or smoothScrollToPosition.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0, VERTICAL = 1;

    public abstract static class ViewHolder {
        public final View itemView;
        public ViewHolder(View itemView) { this.itemView = itemView; }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<RecyclerView> mViews = new ArrayList<>();
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public abstract int getItemCount();
        public long getItemId(int position) { return -1; }
        /**
         * Here every item is rebound at once; AndroidX defers the rebuild to its next layout pass.
         */
        public final void notifyDataSetChanged() { for (RecyclerView rv : mViews) rv.rebuild(); }
    }

    public abstract static class LayoutManager {
        RecyclerView mRv;
        int mOrientation = VERTICAL, mSpan = 1;
    }

    public abstract static class ItemDecoration {
        public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state);
    }

    public abstract static class ItemAnimator {}

    public static class State {}

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mAnimator;
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<Rect> mFrames = new ArrayList<>();
    private final State mState = new State();
    private int mContent;
    private float mLastX, mLastY;

    public RecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public Adapter getAdapter() { return mAdapter; }
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.mViews.remove(this);
        removeAllViews();
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) adapter.mViews.add(this);
        rebuild();
    }

    public LayoutManager getLayoutManager() { return mLayout; }
    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) mLayout.mRv = null;
        mLayout = layout;
        if (layout != null) layout.mRv = this;
        requestLayout();
    }

    public ItemAnimator getItemAnimator() { return mAnimator; }
    /**
     * The animator is only stored, and item changes are never animated here.
     */
    public void setItemAnimator(ItemAnimator animator) { mAnimator = animator; }
    public void addItemDecoration(ItemDecoration decor) { mDecorations.add(decor); requestLayout(); }
    public void setHasFixedSize(boolean hasFixedSize) {}
    public int getChildAdapterPosition(View child) { return indexOfChild(child); }

    /** Creates, reuses and binds one holder per item, as direct children in item order. */
    void rebuild() {
        // Every item gets its own holder, visible or not, and holders are never recycled, unlike
        // AndroidX, which creates only what fits on screen.
        int n = mAdapter == null ? 0 : mAdapter.getItemCount();
        for (int i = 0; i < n; i++) {
            if (i == mHolders.size()) {
                // The view type is always 0 here, since this Adapter has no getItemViewType.
                mHolders.add(mAdapter.onCreateViewHolder(this, 0));
                addView(mHolders.get(i).itemView);
            }
            mAdapter.onBindViewHolder(mHolders.get(i), i);
        }
        while (mHolders.size() > n) removeView(mHolders.remove(mHolders.size() - 1).itemView);
        requestLayout();
    }

    private boolean vertical() { return mLayout == null || mLayout.mOrientation == VERTICAL; }

    public void smoothScrollToPosition(int position) {
        View c = getChildAt(Math.min(position, getChildCount() - 1));
        // The scroll jumps at once with no animation, and it runs even with no layout manager set,
        // which AndroidX refuses.
        if (c != null) scrollToPx(vertical() ? c.getTop() - getPaddingTop() : c.getLeft() - getPaddingLeft());
    }

    /**
     * Empty here, since no scroll is ever in motion to stop.
     */
    public void stopScroll() {}

    private void scrollToPx(int px) {
        int max = Math.max(0, mContent - (vertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight()));
        px = Math.max(0, Math.min(px, max));
        if (vertical()) scrollTo(0, px); else scrollTo(px, 0);
    }

    @Override protected void onMeasure(int widthSpec, int heightSpec) {
        boolean v = vertical();
        int span = mLayout == null ? 1 : Math.max(1, mLayout.mSpan);
        int crossSpec = v ? widthSpec : heightSpec;
        int cell = Math.max(0, (MeasureSpec.getSize(crossSpec) - (v ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom())) / span);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, span > 1 ? MeasureSpec.EXACTLY : MeasureSpec.getMode(crossSpec));
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int main = 0, row = 0, cross = 0;
        Rect off = new Rect(), o = new Rect();
        mFrames.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            LayoutParams p = c.getLayoutParams();
            MarginLayoutParams lp = p instanceof MarginLayoutParams ? (MarginLayoutParams) p : new MarginLayoutParams(p);
            off.setEmpty();
            for (ItemDecoration d : mDecorations) {
                o.setEmpty();
                d.getItemOffsets(o, c, this, mState);
                off.set(off.left + o.left, off.top + o.top, off.right + o.right, off.bottom + o.bottom);
            }
            int l = off.left + lp.leftMargin, t = off.top + lp.topMargin, dw = l + off.right + lp.rightMargin, dh = t + off.bottom + lp.bottomMargin;
            c.measure(getChildMeasureSpec(v ? cellSpec : free, dw, lp.width), getChildMeasureSpec(v ? free : cellSpec, dh, lp.height));
            if (i % span == 0) { main += row; row = 0; }
            int at = (i % span) * cell, x = v ? at + l : main + l, y = v ? main + t : at + t;
            mFrames.add(new Rect(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight()));
            row = Math.max(row, v ? c.getMeasuredHeight() + dh : c.getMeasuredWidth() + dw);
            cross = Math.max(cross, at + (v ? c.getMeasuredWidth() + dw : c.getMeasuredHeight() + dh));
        }
        mContent = main + row;
        setMeasuredDimension(resolveSize((v ? cross : mContent) + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize((v ? mContent : cross) + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < Math.min(getChildCount(), mFrames.size()); i++) {
            Rect f = mFrames.get(i);
            getChildAt(i).layout(f.left + getPaddingLeft(), f.top + getPaddingTop(), f.right + getPaddingLeft(), f.bottom + getPaddingTop());
        }
        scrollToPx(vertical() ? getScrollY() : getScrollX());
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) { mLastX = e.getX(); mLastY = e.getY(); }
        float d = vertical() ? e.getY() - mLastY : e.getX() - mLastX;
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(d) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Dragging scrolls only by the finger's movement, and releasing gives no fling, unlike
            // AndroidX.
            scrollToPx(vertical() ? getScrollY() - (int) (e.getY() - mLastY) : getScrollX() - (int) (e.getX() - mLastX));
        }
        mLastX = e.getX();
        mLastY = e.getY();
        return true;
    }

    @Override protected LayoutParams generateDefaultLayoutParams() { return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); }
    @Override public LayoutParams generateLayoutParams(AttributeSet attrs) { return new MarginLayoutParams(getContext(), attrs); }
    @Override protected LayoutParams generateLayoutParams(LayoutParams p) { return new MarginLayoutParams(p); }
    @Override protected boolean checkLayoutParams(LayoutParams p) { return p instanceof MarginLayoutParams; }
}
