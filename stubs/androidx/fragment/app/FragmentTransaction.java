// Stand-in for androidx.fragment.app.FragmentTransaction: records operations and runs them on commit.
package androidx.fragment.app;

import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager mFm;
    private final List<Runnable> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager fm) { mFm = fm; }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        mOps.add(() -> mFm.add(fragment, containerViewId, null, tag));
        return this;
    }
    public FragmentTransaction add(int containerViewId, Fragment fragment) { return add(containerViewId, fragment, null); }
    public FragmentTransaction add(Fragment fragment, String tag) { return add(0, fragment, tag); }
    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        mOps.add(() -> mFm.add(fragment, container.getId(), container, tag));
        return this;
    }
    public FragmentTransaction replace(int containerViewId, Fragment fragment) { return replace(containerViewId, fragment, null); }
    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        mOps.add(() -> {
            for (Fragment f : mFm.getFragments()) if (f.mContainerId == containerViewId && f != fragment) mFm.remove(f);
        });
        return add(containerViewId, fragment, tag);
    }
    public FragmentTransaction remove(Fragment fragment) { mOps.add(() -> mFm.remove(fragment)); return this; }
    public FragmentTransaction hide(Fragment fragment) { mOps.add(() -> mFm.setHidden(fragment, true)); return this; }
    public FragmentTransaction show(Fragment fragment) { mOps.add(() -> mFm.setHidden(fragment, false)); return this; }

    public int commit() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
        for (Runnable op : mOps) op.run();
        return 0;
    }
    public int commitAllowingStateLoss() { return commit(); }
}
