// Stand-in for MobSMS (cn.smssdk, not served): asked before a code is sent; true stops the send.
package cn.smssdk;

public interface OnSendMessageHandler {

    boolean onSendMessage(String country, String phone);
}
