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
        f.mFm = this;
        f.mContainerId = containerId;
        f.mContainer = container;
        if (tag != null) f.mTag = tag;
        // A fragment that is already added is added a second time here; AndroidX throws
        // IllegalStateException instead.
        mAdded.add(f);
        f.moveTo(mState);
    }

    void remove(Fragment f) {
        if (!mAdded.remove(f)) return;
        f.moveTo(0);
        f.mFm = null;
    }

    void setHidden(Fragment f, boolean hidden) {
        f.mHidden = hidden;
        if (f.mView != null) f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    ViewGroup findContainer(int id) {
        if (id == 0) return null;
        View v = mActivity.findViewById(id);
        if (v instanceof ViewGroup) return (ViewGroup) v;
        throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id));
    }

    void moveTo(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) f.moveTo(state);
    }
}
