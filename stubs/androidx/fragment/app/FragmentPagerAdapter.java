// Stand-in for androidx.fragment.app.FragmentPagerAdapter: pages are fragments added into the ViewPager.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    public static final int BEHAVIOR_SET_USER_VISIBLE_HINT = 0, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = 1;
    private final FragmentManager mFm;
    private FragmentTransaction mCur;

    public FragmentPagerAdapter(FragmentManager fm) { mFm = fm; }
    public FragmentPagerAdapter(FragmentManager fm, int behavior) { this(fm); }

    public abstract Fragment getItem(int position);
    public long getItemId(int position) { return position; }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        String name = "android:switcher:" + container.getId() + ":" + getItemId(position);
        Fragment f = mFm.findFragmentByTag(name);
        if (f == null) {
            f = getItem(position);
            if (mCur == null) mCur = mFm.beginTransaction();
            mCur.add(container, f, name);
        }
        return f;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCur == null) mCur = mFm.beginTransaction();
        mCur.remove((Fragment) object);
    }

    @Override public void finishUpdate(ViewGroup container) {
        if (mCur != null) mCur.commitAllowingStateLoss();
        mCur = null;
    }

    @Override public boolean isViewFromObject(View view, Object object) { return ((Fragment) object).getView() == view; }
}
