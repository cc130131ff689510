// Stand-in for Android-PickerView's BasePickerView: the picker's bottom dialog, with cancel/confirm bar and wheels, or the app's own layout.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {
    protected final Context context;
    protected final WheelView[] wheels;
    protected View root, clickView;
    private Dialog dialog;
    // settings, filled by the builders
    public String cancelText = "取消", submitText = "确定";
    public int cancelColor = 0xFF057DFF, submitColor = 0xFF057DFF, bgColor = Color.WHITE, textColorCenter;
    public boolean outSideCancelable = true;
    public int layoutRes;
    public CustomListener customListener;

    protected BasePickerView(Context context, int wheelCount) {
        this.context = context;
        wheels = new WheelView[wheelCount];
    }

    /** Builds the dialog; the app's own layout holds its wheels under the ids options1, options2, ... */
    protected void init() {
        // Here layoutRes alone picks the app's layout, and a null customListener throws; the
        // library uses the custom layout only when a listener is set.
        if (layoutRes != 0) {
            root = LayoutInflater.from(context).inflate(layoutRes, null);
            for (int i = 0; i < wheels.length; i++) wheels[i] = (WheelView) find("options" + (i + 1));
            find("optionspicker").setBackgroundColor(bgColor);
            customListener.customLayout(root);
        } else {
            LinearLayout box = new LinearLayout(context), bar = new LinearLayout(context), row = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            bar.addView(button(cancelText, cancelColor, false));
            bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            bar.addView(button(submitText, submitColor, true));
            box.addView(bar);
            row.setBackgroundColor(bgColor);
            for (int i = 0; i < wheels.length; i++) row.addView(wheels[i] = new WheelView(context), new LinearLayout.LayoutParams(0, -2, 1));
            box.addView(row);
            root = box;
        }
        if (textColorCenter != 0) for (WheelView w : wheels) w.setTextColor(textColorCenter);
        // Here the picker is always a Dialog; by default the library attaches it to the activity's
        // decor view and slides it in.
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View find(String name) {
        return root.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
    }

    private TextView button(String text, int color, boolean submit) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(color);
        t.setPadding(40, 30, 40, 30);
        t.setOnClickListener(v -> {
            if (submit) {
                clickView = v;
                returnData();
            }
            dismiss();
        });
        return t;
    }

    /** Reports the current wheel positions to the select listener. */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
