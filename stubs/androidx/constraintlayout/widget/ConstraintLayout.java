// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: a FrameLayout (constraints are not solved).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes); }
}
