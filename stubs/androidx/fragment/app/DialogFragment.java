// Stand-in for androidx.fragment.app.DialogFragment: a fragment whose view is shown in a Dialog while it is started;
// the subclass makes the dialog and shows and dismisses the fragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;

public abstract class DialogFragment extends Fragment {
    private Dialog mDialog;

    public abstract Dialog onCreateDialog(Bundle savedInstanceState);
    public Dialog getDialog() { return mDialog; }
    public abstract void show(FragmentManager manager, String tag);
    public abstract void dismiss();

    @Override public void onStart() { super.onStart(); mDialog.show(); }
    @Override public void onStop() { super.onStop(); mDialog.hide(); }

    @Override void createView() {
        mDialog = onCreateDialog(null);
        // A dialog closed by the user (back, outside tap) removes its fragment.
        mDialog.setOnDismissListener(d -> { if (isAdded()) mFm.remove(this); });
        super.createView();
        if (getView() != null) mDialog.setContentView(getView());
    }

    @Override void destroyView() {
        super.destroyView();
        mDialog.setOnDismissListener(null);
        mDialog.dismiss();
        mDialog = null;
    }
}
