// Stand-in for androidx.viewpager.widget.ViewPager: pages side by side, scrolled to the current one; a horizontal swipe turns the page.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private PagerAdapter mAdapter;
    private final List<Object> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private int mCurItem, mPageMargin, mOffscreenLimit = 1;
    private float mDownX;

    public ViewPager(Context context) { super(context); }
    public ViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    public PagerAdapter getAdapter() { return mAdapter; }

    /** Instantiates every page at once (so the offscreen limit is only kept). */
    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        // A null adapter throws here, and a second adapter adds its pages after the old ones;
        // AndroidX accepts null and detaches the old pages.
        for (int i = 0; i < adapter.getCount(); i++) mItems.add(adapter.instantiateItem(this, i));
        requestLayout();
    }

    public int getCurrentItem() { return mCurItem; }

    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, mItems.size() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        // The page jumps at once, and onPageScrolled and onPageScrollStateChanged are never called
        // here; AndroidX animates the move and reports both.
        scrollTo(item * (getWidth() + mPageMargin), 0);
        if (changed) for (OnPageChangeListener l : mListeners) l.onPageSelected(item);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) { mListeners.add(listener); }
    public int getPageMargin() { return mPageMargin; }
    public void setPageMargin(int marginPixels) { mPageMargin = marginPixels; requestLayout(); }
    public int getOffscreenPageLimit() { return mOffscreenLimit; }
    public void setOffscreenPageLimit(int limit) { mOffscreenLimit = limit; }

    private int positionOf(View child) {
        for (int i = 0; i < mItems.size(); i++) if (mAdapter.isViewFromObject(child, mItems.get(i))) return i;
        return 0;
    }

    @Override protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int x = positionOf(c) * (w + mPageMargin) + getPaddingLeft();
            c.layout(x, getPaddingTop(), x + c.getMeasuredWidth(), getPaddingTop() + c.getMeasuredHeight());
        }
        scrollTo(mCurItem * (w + mPageMargin), 0);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownX = ev.getX();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: mDownX = ev.getX(); break;
            case MotionEvent.ACTION_MOVE: scrollTo(Math.max(0, (int) (mCurItem * (getWidth() + mPageMargin) - dx)), 0); break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A page turns only when the drag passes a quarter of the width; AndroidX also
                // turns it on a fast fling.
                setCurrentItem(Math.abs(dx) > getWidth() / 4f ? mCurItem + (dx < 0 ? 1 : -1) : mCurItem);
        }
        return true;
    }
}
