package com.pro.fanqie;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.pro.common.CommonModule;
import com.pro.fanqie.base.legal.LegalManager;
import com.pro.fanqie.utils.FanQieUtils;

/**
 * The Application: sets up the common module (preferences, screen size, the backend HOST), opens the
 * per-user preference file, and queues the SDK set-up that waits for legal consent.
 */
public class App extends Application {

    public static App instance;
    private static Handler handler;

    public static App getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        CommonModule.init(this, getString(R.string.host));
        FanQieUtils.INSTANCE.initLocalPrefData();
        LegalManager.init();
    }
}
