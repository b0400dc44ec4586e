// Stand-in for MobSMS (cn.smssdk, not served): receives the result of each SMS request.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
