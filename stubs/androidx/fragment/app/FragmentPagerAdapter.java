// Stand-in for androidx.fragment.app.FragmentPagerAdapter: pages are fragments added into the ViewPager.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFm;

    public FragmentPagerAdapter(FragmentManager fm) { mFm = fm; }

    public abstract Fragment getItem(int position);

    @Override public Object instantiateItem(ViewGroup container, int position) {
        // Here getItem runs on every call; AndroidX first reuses a fragment it finds by tag.
        Fragment f = getItem(position);
        mFm.add(f, container.getId(), container, null);
        return f;
    }

    @Override public boolean isViewFromObject(View view, Object object) { return ((Fragment) object).getView() == view; }
}
