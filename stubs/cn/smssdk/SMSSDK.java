// Stand-in for MobTech SMSSDK: no SMS service here, so the "SMS" is a log line (tag SMSSDK) that carries a fresh
// random code for the number; only that number with that code passes the check.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2, EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1, RESULT_ERROR = 0;
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler h) {
        handlers.add(h);
    }

    public static void unregisterEventHandler(EventHandler h) {
        handlers.remove(h);
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(country + phone, code);
        Log.i("SMSSDK", "+" + country + " " + phone + ": " + code);
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (code == null || !code.equals(codes.get(country + phone))) {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong code"));
            return;
        }
        codes.remove(country + phone);
        HashMap<String, Object> data = new HashMap<>();
        data.put("country", country);
        data.put("phone", phone);
        answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
    }

    private static void answer(int event, int result, Object data) {
        // Here the handlers run on the caller's thread before the request returns; the real SDK
        // answers later, after its network call.
        for (EventHandler h : handlers) h.afterEvent(event, result, data);
    }
}
