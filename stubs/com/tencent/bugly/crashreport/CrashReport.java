// Stand-in for Bugly's CrashReport: reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    /**
     * Only logs; no crash handler is installed.
     */
    public static void initCrashReport(Context ctx, String appId, boolean debug) {
        Log.i("CrashReport", "init " + appId + " debug=" + debug);
    }
}
