// Stand-in for androidx.drawerlayout.widget.DrawerLayout: children with a left/right layout_gravity are drawers,
// hidden until opened over the content.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);
        void onDrawerOpened(View drawerView);
        void onDrawerClosed(View drawerView);
        void onDrawerStateChanged(int newState);
    }

    private DrawerListener mListener;

    public DrawerLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) if (side(getChildAt(i)) != 0) getChildAt(i).setVisibility(GONE);
    }

    private int side(View child) {
        int g = ((LayoutParams) child.getLayoutParams()).gravity;
        int s = g == -1 ? 0 : Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return s == Gravity.LEFT || s == Gravity.RIGHT ? s : 0;
    }

    private View findDrawer(int gravity) {
        int want = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) if (side(getChildAt(i)) == want) return getChildAt(i);
        throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
    }

    /**
     * With no drawer on that side this stub throws; the library's isDrawerOpen returns false.
     */
    public boolean isDrawerOpen(int gravity) { return findDrawer(gravity).getVisibility() == VISIBLE; }

    public void openDrawer(int gravity) { setOpen(findDrawer(gravity), true); }

    public void closeDrawer(int gravity) { setOpen(findDrawer(gravity), false); }

    /**
     * Opens or closes at once, with one slide call and no onDrawerStateChanged; the library's
     * openDrawer and closeDrawer animate.
     */
    private void setOpen(View drawer, boolean open) {
        if ((drawer.getVisibility() == VISIBLE) == open) return;
        drawer.setVisibility(open ? VISIBLE : GONE);
        drawer.bringToFront();
        if (mListener == null) return;
        mListener.onDrawerSlide(drawer, open ? 1f : 0f);
        if (open) mListener.onDrawerOpened(drawer); else mListener.onDrawerClosed(drawer);
    }

    public void setDrawerListener(DrawerListener listener) { mListener = listener; }
}
