package com.pro.common.utils;

import android.view.View;

/** Click listener whose subclasses handle the tap in realClick. */
public abstract class CommonClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        realClick(v);
    }

    public abstract void realClick(View v);
}
