// Stand-in for androidx.transition.TransitionManager: forwards to android.transition.TransitionManager.
package androidx.transition;

import android.view.ViewGroup;

public class TransitionManager {
    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        // A null transition throws here; AndroidX falls back to its default transition.
        android.transition.TransitionManager.beginDelayedTransition(sceneRoot, transition.mFramework);
    }
}
