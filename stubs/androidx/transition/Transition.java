// Stand-in for androidx.transition.Transition: wraps the framework android.transition.Transition.
package androidx.transition;

import android.view.View;

public abstract class Transition {
    final android.transition.Transition mFramework;

    /**
     * Unlike androidx, no public no-argument constructor for outside subclasses.
     */
    Transition(android.transition.Transition framework) { mFramework = framework; }

    public Transition addTarget(View target) { mFramework.addTarget(target); return this; }
    public long getDuration() { return mFramework.getDuration(); }
    public Transition setDuration(long duration) { mFramework.setDuration(duration); return this; }
}
