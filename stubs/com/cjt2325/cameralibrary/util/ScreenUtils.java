// Stand-in for CameraLibrary's ScreenUtils: screen size from DisplayMetrics.
package com.cjt2325.cameralibrary.util;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }
}
