// Stand-in for androidx.fragment.app.Fragment: a piece of UI whose lifecycle its FragmentManager runs.
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int CREATED = 1, VIEW = 2, STARTED = 3;
    FragmentManager mFm;
    int mState, mContainerId;
    ViewGroup mContainer;
    boolean mHidden;
    String mTag;
    View mView;

    public final FragmentActivity getActivity() { return mFm == null ? null : mFm.mActivity; }
    public View getView() { return mView; }
    public final boolean isAdded() { return mFm != null; }
    public final boolean isHidden() { return mHidden; }
    public final FragmentManager requireFragmentManager() {
        if (mFm == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return mFm;
    }
    /**
     * Unattached, this throws NullPointerException; the library throws IllegalStateException.
     */
    public void startActivity(Intent intent) { getActivity().startActivity(intent); }

    public void onCreate(Bundle savedInstanceState) {}
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onStart() {}
    public void onStop() {}
    public void onDestroyView() {}
    public void onDestroy() {}

    /** Runs the callbacks between the current state and s (0 = detached). */
    void moveTo(int s) {
        while (mState < s) {
            switch (++mState) {
                case CREATED: onCreate(null); break;
                case VIEW: createView(); break;
                default: onStart();
            }
        }
        while (mState > s) {
            switch (mState--) {
                case STARTED: onStop(); break;
                case VIEW: destroyView(); break;
                default: onDestroy();
            }
        }
    }

    void createView() {
        ViewGroup c = mContainer != null ? mContainer : mFm.findContainer(mContainerId);
        mView = onCreateView(mFm.mActivity.getLayoutInflater(), c, null);
        if (mView != null) {
            if (c != null) c.addView(mView);
            if (mHidden) mView.setVisibility(View.GONE);
        }
    }

    void destroyView() {
        onDestroyView();
        if (mView != null && mView.getParent() instanceof ViewGroup) ((ViewGroup) mView.getParent()).removeView(mView);
        mView = null;
    }
}
