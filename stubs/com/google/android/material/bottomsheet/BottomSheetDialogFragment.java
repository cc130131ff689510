// Stand-in for material's BottomSheetDialogFragment: a DialogFragment whose subclass makes its BottomSheetDialog.
package com.google.android.material.bottomsheet;

import androidx.fragment.app.DialogFragment;

public abstract class BottomSheetDialogFragment extends DialogFragment {}
