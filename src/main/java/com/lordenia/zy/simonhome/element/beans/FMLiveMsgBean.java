/*
 * Holds one live-room message as seven mutable fields behind plain getters and setters, with no
 * logic, validation or conversion; unset String fields read as null and unset ints as 0.
 */
package com.lordenia.zy.simonhome.element.beans;

public class FMLiveMsgBean {
    private String content;
    private String giftImgUrl;
    private String giftMediaUrl;
    /**
     * Kept as an int here, whereas FMLiveMsgTempBean stores msgType and userType as String;
     * neither class converts between the two forms.
     */
    private int msgType;
    private String sendNickName;
    private String sendUserId;
    /**
     * The same int-versus-String split as msgType applies to userType.
     */
    private int userType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGiftImgUrl() {
        return giftImgUrl;
    }

    public void setGiftImgUrl(String giftImgUrl) {
        this.giftImgUrl = giftImgUrl;
    }

    public String getGiftMediaUrl() {
        return giftMediaUrl;
    }

    public void setGiftMediaUrl(String giftMediaUrl) {
        this.giftMediaUrl = giftMediaUrl;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
