package com.pro.fanqie.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.pro.fanqie.base.bean.FocusItemBean;

/**
 * The focus-record file (guest and per-user names, and the path in use) and the running session.
 */
public class FanQieJavaUtils {
    public static final String FILE_SYS_TIME_FILE_NAME = "fan_qie_sys_time";
    public static final String FILE_USER_TIME_FILE_NAME = "fan_qie_user_time";
    public static String FILE_TIME_PATH;
    public static FocusItemBean mFocusItemBean;

    /**
     * Package of the default home screen (launcher), or null when none resolves.
     */
    public static String getLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }
}
