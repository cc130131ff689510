// Stand-in for MobTech SMSSDK: no SMS service here, so it sends nothing and reports each call as failed.
package cn.smssdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2, EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1, RESULT_ERROR = 0;
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler h) {
        handlers.add(h);
    }

    public static void getVerificationCode(String country, String phone) {
        fail(EVENT_GET_VERIFICATION_CODE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        fail(EVENT_SUBMIT_VERIFICATION_CODE);
    }

    private static void fail(int event) {
        for (EventHandler h : handlers) h.afterEvent(event, RESULT_ERROR, new Throwable("SMS service not available"));
    }
}
