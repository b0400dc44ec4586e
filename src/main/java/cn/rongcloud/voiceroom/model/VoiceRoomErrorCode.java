/*
 * Each failure is one immutable pair of a code and a message; the constants hold 70001 to 70012
 * and KNOWN lists them for valueOf. A listed code always maps to its shared constant, which can be
 * compared by reference, while each unlisted code gets a new instance on every call, so those are
 * compared with getCode.
 */
package cn.rongcloud.voiceroom.model;

/**
 * Why an engine operation failed. valueOf keeps a code it does not know (an IM or RTC code passed
 * on), so the caller still gets it.
 */
public final class VoiceRoomErrorCode {

    public static final VoiceRoomErrorCode RCVoiceRoomCreateRoomFailed = new VoiceRoomErrorCode(70001, "create room failed");
    public static final VoiceRoomErrorCode RCVoiceRoomJoinRoomFailed = new VoiceRoomErrorCode(70002, "join room failed");
    public static final VoiceRoomErrorCode RCVoiceRoomLeaveRoomFailed = new VoiceRoomErrorCode(70003, "leave room failed");
    public static final VoiceRoomErrorCode RCVoiceRoomSeatIndexOutOfRange = new VoiceRoomErrorCode(70004, "seat index out of range");
    public static final VoiceRoomErrorCode RCVoiceRoomSeatNotEmpty = new VoiceRoomErrorCode(70005, "seat is in use or locked");
    public static final VoiceRoomErrorCode RCVoiceRoomUserAlreadyOnSeat = new VoiceRoomErrorCode(70006, "user is already on a seat");
    public static final VoiceRoomErrorCode RCVoiceRoomUserNotOnSeat = new VoiceRoomErrorCode(70007, "user is not on a seat");
    public static final VoiceRoomErrorCode RCVoiceRoomLockOtherFailed = new VoiceRoomErrorCode(70008, "lock other seats failed");
    public static final VoiceRoomErrorCode RCVoiceRoomMuteOtherFailed = new VoiceRoomErrorCode(70009, "mute other seats failed");
    public static final VoiceRoomErrorCode RCVoiceRoomSendMessageFailed = new VoiceRoomErrorCode(70010, "send message failed");
    public static final VoiceRoomErrorCode RCVoiceRoomBeginPKFailed = new VoiceRoomErrorCode(70011, "begin PK failed");
    public static final VoiceRoomErrorCode RCVoiceRoomMutePKUserFailed = new VoiceRoomErrorCode(70012, "no PK going, or the PK user's streams failed");

    /**
     * Must come after the constants: static fields initialise in text order, so placed above them
     * this array would hold nulls and valueOf would fail on its first lookup. A new constant must
     * also be added here, or valueOf won't return it.
     */
    private static final VoiceRoomErrorCode[] KNOWN = {
            RCVoiceRoomCreateRoomFailed, RCVoiceRoomJoinRoomFailed, RCVoiceRoomLeaveRoomFailed,
            RCVoiceRoomSeatIndexOutOfRange, RCVoiceRoomSeatNotEmpty, RCVoiceRoomUserAlreadyOnSeat,
            RCVoiceRoomUserNotOnSeat, RCVoiceRoomLockOtherFailed, RCVoiceRoomMuteOtherFailed,
            RCVoiceRoomSendMessageFailed, RCVoiceRoomBeginPKFailed, RCVoiceRoomMutePKUserFailed
    };

    private final int code;
    private final String message;

    private VoiceRoomErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Scans the twelve entries in order. valueOf(70004) returns RCVoiceRoomSeatIndexOutOfRange,
     * while valueOf(1) matches none and returns a new code 1 with the message "error 1".
     */
    public static VoiceRoomErrorCode valueOf(int code) {
        for (VoiceRoomErrorCode known : KNOWN) {
            if (known.code == code) {
                return known;
            }
        }
        return new VoiceRoomErrorCode(code, "error " + code);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
