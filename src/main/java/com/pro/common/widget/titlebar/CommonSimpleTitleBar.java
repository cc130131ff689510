/*
 * Inflates the common title layout into itself and reads android:text from the XML attributes into
 * the title view. It exposes the close area so callers attach their own back handling.
 */
package com.pro.common.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pro.fanqie.R;

/** Title bar: a back/close area on the left and a centred title (android:text in the layout, or setTitle). */
public class CommonSimpleTitleBar extends RelativeLayout {
    private final View closeLayout;
    private final TextView title;

    public CommonSimpleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.common_title_bar, this);
        closeLayout = findViewById(R.id.common_title_close);
        title = findViewById(R.id.common_title_text);
        // Only android:text is read; when the attribute is missing the text is null and the title
        // shows empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        // The TypedArray is pooled and must be recycled after reading.
        a.recycle();
    }

    public View getCloseLayout() {
        return closeLayout;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setBg(String color) {
        // Takes a colour string such as #RRGGBB; Color.parseColor throws on a format it does not
        // know.
        setBackgroundColor(Color.parseColor(color));
    }
}
