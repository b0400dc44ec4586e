/*
 * Holds the same seven message fields as FMLiveMsgBean, but keeps every one of them as a String,
 * msgType and userType included, with plain accessors and no logic.
 */
package com.lordenia.zy.simonhome.element.beans;

public class FMLiveMsgTempBean {
    /**
     * Because this is a String, a caller copying it into FMLiveMsgBean.setMsgType must parse it to
     * an int itself, and neither class handles a null or non-numeric value.
     */
    private String msgType;
    private String sendNickName;
    /**
     * The same String-to-int gap as msgType applies when this value is copied into
     * FMLiveMsgBean.setUserType.
     */
    private String userType;
    private String content;
    private String giftMediaUrl;
    private String giftImgUrl;
    private String sendUserId;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGiftMediaUrl() {
        return giftMediaUrl;
    }

    public void setGiftMediaUrl(String giftMediaUrl) {
        this.giftMediaUrl = giftMediaUrl;
    }

    public String getGiftImgUrl() {
        return giftImgUrl;
    }

    public void setGiftImgUrl(String giftImgUrl) {
        this.giftImgUrl = giftImgUrl;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }
}
