// Stand-in for androidx.fragment.app.DialogFragment: a fragment whose view is shown in a Dialog while it is started.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {
    private Dialog mDialog;

    public Dialog onCreateDialog(Bundle savedInstanceState) { return new Dialog(requireContext()); }
    public Dialog getDialog() { return mDialog; }

    public void show(FragmentManager manager, String tag) { manager.beginTransaction().add(this, tag).commit(); }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        if (isAdded()) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override public void onStart() { super.onStart(); if (mDialog != null) mDialog.show(); }
    @Override public void onStop() { super.onStop(); if (mDialog != null) mDialog.hide(); }

    @Override void createView() {
        mDialog = onCreateDialog(null);
        mDialog.setOwnerActivity(getActivity());
        // A dialog closed by the user (back, outside tap) removes its fragment.
        mDialog.setOnDismissListener(d -> { if (isAdded()) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss(); });
        super.createView();
        if (getView() != null && getView().getParent() == null) mDialog.setContentView(getView());
    }

    @Override void destroyView() {
        super.destroyView();
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
