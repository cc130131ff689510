// Stand-in for material's BottomSheetDialog: a full-window dialog whose content sits in a bottom sheet
// (id design_bottom_sheet); a tap outside the sheet cancels it.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomSheetDialog extends Dialog {
    private final BottomSheetBehavior<FrameLayout> mBehavior = new BottomSheetBehavior<>();
    private boolean mCancelable = true, mCanceledOnTouchOutside = true;

    public BottomSheetDialog(Context context, int theme) { super(context, theme); }

    public BottomSheetBehavior<FrameLayout> getBehavior() { return mBehavior; }

    @Override public void setCancelable(boolean cancelable) { super.setCancelable(cancelable); mCancelable = cancelable; }
    @Override public void setCanceledOnTouchOutside(boolean cancel) { super.setCanceledOnTouchOutside(cancel); mCanceledOnTouchOutside = cancel; }

    @Override public void setContentView(View view) {
        Context c = getContext();
        FrameLayout root = new FrameLayout(c), sheet = new FrameLayout(c);
        sheet.setId(c.getResources().getIdentifier("design_bottom_sheet", "id", c.getPackageName()));
        sheet.setClickable(true);
        sheet.addView(view);
        root.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.setOnClickListener(v -> { if (mCancelable && mCanceledOnTouchOutside && isShowing()) cancel(); });
        // The behavior here only records the sheet: its state never moves or hides the sheet and
        // dragging does nothing, whereas the library's behavior sets the sheet's position and lets
        // it be dragged.
        mBehavior.mSheet = sheet;
        super.setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
