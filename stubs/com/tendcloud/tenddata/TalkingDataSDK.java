// Stand-in for the TalkingData analytics SDK: sends nothing, logs what it is given.
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import java.util.Map;

public class TalkingDataSDK {
    private static final String TAG = "TalkingData";

    public static void init(Context ctx, String appId, String channel, String custom) {
        Log.i(TAG, "init " + appId + " channel=" + channel + " " + custom);
    }

    public static void onPageBegin(Context ctx, String page) {
        Log.i(TAG, "page begin " + page);
    }

    public static void onPageEnd(Context ctx, String page) {
        Log.i(TAG, "page end " + page);
    }

    public static void onEvent(Context ctx, String event, Map<String, ?> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public static String getDeviceId(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** No advertising id service here: empty. */
    public static String getOAID(Context ctx) {
        return "";
    }
}
