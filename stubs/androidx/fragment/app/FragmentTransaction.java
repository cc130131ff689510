// Stand-in for androidx.fragment.app.FragmentTransaction: records operations and runs them on commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager mFm;
    private final List<Runnable> mOps = new ArrayList<>();

    FragmentTransaction(FragmentManager fm) { mFm = fm; }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        mOps.add(() -> mFm.add(fragment, containerViewId, null, tag));
        return this;
    }
    public FragmentTransaction add(Fragment fragment, String tag) { return add(0, fragment, tag); }
    public FragmentTransaction remove(Fragment fragment) { mOps.add(() -> mFm.remove(fragment)); return this; }
    public FragmentTransaction hide(Fragment fragment) { mOps.add(() -> mFm.setHidden(fragment, true)); return this; }
    public FragmentTransaction show(Fragment fragment) { mOps.add(() -> mFm.setHidden(fragment, false)); return this; }

    public int commitAllowingStateLoss() {
        // Here the operations run at once and 0 is returned; AndroidX schedules the commit and
        // returns -1 when it is not on the back stack.
        for (Runnable op : mOps) op.run();
        return 0;
    }
}
