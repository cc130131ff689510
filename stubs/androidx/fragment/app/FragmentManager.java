// Stand-in for androidx.fragment.app.FragmentManager: runs transactions at once and moves fragments with the activity.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity mActivity;
    final List<Fragment> mAdded = new ArrayList<>();
    int mState;

    FragmentManager(FragmentActivity activity) { mActivity = activity; }

    public FragmentTransaction beginTransaction() { return new FragmentTransaction(this); }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : mAdded) if (tag != null && tag.equals(f.mTag)) return f;
        return null;
    }

    public List<Fragment> getFragments() { return new ArrayList<>(mAdded); }

    void add(Fragment f, int containerId, ViewGroup container, String tag) {
        if (f.mAdded) throw new IllegalStateException("Fragment already added: " + f);
        f.mFm = this;
        f.mContainerId = containerId;
        f.mContainer = container;
        if (tag != null) f.mTag = tag;
        f.mAdded = true;
        mAdded.add(f);
        f.moveTo(mState);
    }

    void remove(Fragment f) {
        if (!mAdded.remove(f)) return;
        f.moveTo(0);
        f.mAdded = false;
        f.mFm = null;
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden == hidden) return;
        f.mHidden = hidden;
        if (f.mView != null) f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        f.onHiddenChanged(hidden);
    }

    ViewGroup findContainer(int id) {
        if (id == 0) return null;
        View v = mActivity.findViewById(id);
        for (int i = 0; v == null && i < mAdded.size(); i++) {
            View fv = mAdded.get(i).mView;
            if (fv != null) v = fv.findViewById(id);
        }
        if (v instanceof ViewGroup) return (ViewGroup) v;
        throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id));
    }

    void moveTo(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) f.moveTo(state);
    }
}
