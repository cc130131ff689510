// Stand-in for androidx.fragment.app.Fragment: a piece of UI whose lifecycle its FragmentManager runs.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int CREATED = 1, VIEW = 2, STARTED = 3, RESUMED = 4;
    FragmentManager mFm;
    int mState, mContainerId;
    ViewGroup mContainer;
    boolean mAdded, mHidden;
    String mTag;
    View mView;
    private Bundle mArguments;

    public Fragment() {}

    public final FragmentActivity getActivity() { return mFm == null ? null : mFm.mActivity; }
    public Context getContext() { return getActivity(); }
    public final FragmentActivity requireActivity() {
        if (mFm == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mFm.mActivity;
    }
    public final Context requireContext() { return requireActivity(); }
    public final Resources getResources() { return requireContext().getResources(); }
    public final String getString(int id) { return getResources().getString(id); }
    public View getView() { return mView; }
    public final boolean isAdded() { return mFm != null && mAdded; }
    public final boolean isHidden() { return mHidden; }
    public final boolean isVisible() { return isAdded() && !mHidden && mView != null && mView.getWindowToken() != null && mView.getVisibility() == View.VISIBLE; }
    public final String getTag() { return mTag; }
    public final FragmentManager getFragmentManager() { return mFm; }
    public final FragmentManager getParentFragmentManager() { return requireFragmentManager(); }
    public final FragmentManager requireFragmentManager() {
        if (mFm == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return mFm;
    }
    public Bundle getArguments() { return mArguments; }
    public void setArguments(Bundle args) { mArguments = args; }
    public void startActivity(Intent intent) { requireActivity().startActivity(intent); }

    public void onAttach(Context context) {}
    public void onCreate(Bundle savedInstanceState) {}
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onViewCreated(View view, Bundle savedInstanceState) {}
    public void onActivityCreated(Bundle savedInstanceState) {}
    public void onStart() {}
    public void onResume() {}
    public void onHiddenChanged(boolean hidden) {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroyView() {}
    public void onDestroy() {}
    public void onDetach() {}

    /** Runs the callbacks between the current state and s (0 = detached). */
    void moveTo(int s) {
        while (mState < s) {
            switch (++mState) {
                case CREATED: onAttach(getActivity()); onCreate(null); break;
                case VIEW: createView(); break;
                case STARTED: onStart(); break;
                default: onResume();
            }
        }
        while (mState > s) {
            switch (mState--) {
                case RESUMED: onPause(); break;
                case STARTED: onStop(); break;
                case VIEW: destroyView(); break;
                default: onDestroy(); onDetach();
            }
        }
    }

    void createView() {
        ViewGroup c = mContainer != null ? mContainer : mFm.findContainer(mContainerId);
        mView = onCreateView(mFm.mActivity.getLayoutInflater(), c, null);
        if (mView != null) {
            if (c != null) c.addView(mView);
            if (mHidden) mView.setVisibility(View.GONE);
            onViewCreated(mView, null);
        }
        onActivityCreated(null);
    }

    void destroyView() {
        onDestroyView();
        if (mView != null && mView.getParent() instanceof ViewGroup) ((ViewGroup) mView.getParent()).removeView(mView);
        mView = null;
    }
}
