// Stand-in for Lottie's LottieAnimationView: no animation renderer here; shows a plain placeholder.
package com.airbnb.lottie;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context c, AttributeSet a) {
        super(c, a);
        setImageDrawable(new ColorDrawable(0x40FF7043));
    }

    public void playAnimation() {
    }

    public void pauseAnimation() {
    }
}
