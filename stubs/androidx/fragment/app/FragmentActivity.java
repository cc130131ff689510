// Stand-in for androidx.fragment.app.FragmentActivity: an Activity that hosts fragments and drives their lifecycle.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * Unlike AndroidX, fragments here are never resumed or paused, since onResume and onPause are not
 * passed on to them.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() { return mFragments; }

    @Override protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); mFragments.moveTo(Fragment.CREATED); }
    @Override protected void onStart() { super.onStart(); mFragments.moveTo(Fragment.STARTED); }
    @Override protected void onStop() { mFragments.moveTo(Fragment.VIEW); super.onStop(); }
    @Override protected void onDestroy() { mFragments.moveTo(0); super.onDestroy(); }
}
