// Stand-in for MobSMS (cn.smssdk, not served). No SMS gateway can be reached here: a requested
// code is made up on this machine and "delivered" to the Android log (tag "SMSSDK", line
// "code <code> to +<country> <phone>"), where a test reads it. The registered handlers then get
// RESULT_COMPLETE, or an error whose message is the JSON {"status":...} the app decodes
// (400: the phone number is not one; no status: the SDK was not initialised).
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;

    private static final int RESULT_ERROR = 0;
    private static final int EVENT_GET_CODE = 2;
    private static final int EVENT_GET_VOICE_CODE = 8;

    /** id, name, dialing code, mobile country code */
    private static final String[][] COUNTRIES = {
            {"42", "中国", "86", "460"},
    };

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final SecureRandom random = new SecureRandom();
    private static boolean initialised;

    public static void initSDK(Context context, String appKey, String appSecret) {
        initialised = true;
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone, OnSendMessageHandler handler) {
        if (handler != null && handler.onSendMessage(country, phone)) {
            return;
        }
        send(EVENT_GET_CODE, country, phone);
    }

    public static void getVoiceVerifyCode(String country, String phone) {
        send(EVENT_GET_VOICE_CODE, country, phone);
    }

    /** [name, dialing code] of the country with this id, or null. */
    public static String[] getCountry(String id) {
        for (String[] c : COUNTRIES) {
            if (c[0].equals(id)) {
                return new String[]{c[1], c[2]};
            }
        }
        return null;
    }

    /** The countries known here, grouped by the first character of their names: each [name, id]. */
    public static HashMap<Character, ArrayList<String[]>> getGroupedCountryList() {
        HashMap<Character, ArrayList<String[]>> groups = new HashMap<>();
        for (String[] c : COUNTRIES) {
            ArrayList<String[]> group = groups.get(c[1].charAt(0));
            if (group == null) {
                group = new ArrayList<>();
                groups.put(c[1].charAt(0), group);
            }
            group.add(new String[]{c[1], c[0]});
        }
        return groups;
    }

    /** [name, dialing code] of the country of this MCC (the first three digits count), or null. */
    public static String[] getCountryByMCC(String mcc) {
        if (mcc == null || mcc.length() < 3) {
            return null;
        }
        for (String[] c : COUNTRIES) {
            if (c[3].equals(mcc.substring(0, 3))) {
                return new String[]{c[1], c[2]};
            }
        }
        return null;
    }

    private static void send(int event, String country, String phone) {
        if (!initialised) {
            dispatch(event, RESULT_ERROR, new Throwable("SMSSDK is not initialised"));
            return;
        }
        if (phone == null || !phone.matches("\\d{5,15}")) {
            dispatch(event, RESULT_ERROR, new Throwable("{\"status\":400}"));
            return;
        }
        String code = String.format("%04d", random.nextInt(10000));
        Log.i("SMSSDK", "code " + code + " to +" + country + " " + phone);
        dispatch(event, RESULT_COMPLETE, true);
    }

    private static void dispatch(int event, int result, Object data) {
        for (EventHandler h : handlers) {
            h.afterEvent(event, result, data);
        }
    }
}
