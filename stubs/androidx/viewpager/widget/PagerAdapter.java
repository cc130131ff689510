// Stand-in for androidx.viewpager.widget.PagerAdapter: supplies the pages of a ViewPager.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();
    public abstract boolean isViewFromObject(View view, Object object);
    public Object instantiateItem(ViewGroup container, int position) { throw new UnsupportedOperationException("instantiateItem"); }
    public void destroyItem(ViewGroup container, int position, Object object) { throw new UnsupportedOperationException("destroyItem"); }
    public void startUpdate(ViewGroup container) {}
    public void finishUpdate(ViewGroup container) {}
    public CharSequence getPageTitle(int position) { return null; }
}
