package cn.rongcloud.voiceroom.model;

/**
 * The invitee's answer to a PK invitation.
 */
public enum PKResponse {
    accept, reject, ignore
}
