// Stand-in for MobTech SMSSDK: no SMS service here, so it sends nothing; a number that asked for a code
// is answered as if its SMS carried 1234, and only that code passes its check.
package cn.smssdk;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2, EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1, RESULT_ERROR = 0;
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Set<String> asked = ConcurrentHashMap.newKeySet();

    public static void registerEventHandler(EventHandler h) {
        handlers.add(h);
    }

    public static void getVerificationCode(String country, String phone) {
        asked.add(country + phone);
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (!asked.contains(country + phone) || !"1234".equals(code)) {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong code"));
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("country", country);
        data.put("phone", phone);
        answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
    }

    private static void answer(int event, int result, Object data) {
        for (EventHandler h : handlers) h.afterEvent(event, result, data);
    }
}
