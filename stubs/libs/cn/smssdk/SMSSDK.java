/*
 * Stand-in for Mob SMSSDK (not served, and no SMS can be sent here): getVerificationCode makes a
 * random 4-digit code for the number and logs it (tag "SMSSDK"); submitVerificationCode checks a
 * code against it. Both report to the registered handlers as the SDK does: event 2 (code sent,
 * data false) or 3 (code checked), result -1 for success or 0 with a Throwable whose message is
 * JSON {"detail": ...}.
 */
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {

    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    private static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    private static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final List<EventHandler> sHandlers = new ArrayList<>();
    private static final Map<String, String> sCodes = new HashMap<>();
    private static final Random sRandom = new Random();

    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static void registerEventHandler(EventHandler handler) {
        if (!sHandlers.contains(handler)) {
            sHandlers.add(handler);
        }
    }

    public static void getVerificationCode(String country, String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error("手机号码不能为空"));
            return;
        }
        String code = String.format("%04d", sRandom.nextInt(10000));
        sCodes.put(country + phone, code);
        Log.i("SMSSDK", "verification code for " + country + " " + phone + ": " + code);
        dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String expected = sCodes.get(country + phone);
        if (expected != null && expected.equals(code)) {
            sCodes.remove(country + phone);
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, new HashMap<String, Object>());
        } else {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error("验证码错误"));
        }
    }

    private static Throwable error(String detail) {
        return new Throwable("{\"detail\":\"" + detail + "\"}");
    }

    private static void dispatch(int event, int result, Object data) {
        for (EventHandler handler : new ArrayList<>(sHandlers)) {
            handler.afterEvent(event, result, data);
        }
    }
}
