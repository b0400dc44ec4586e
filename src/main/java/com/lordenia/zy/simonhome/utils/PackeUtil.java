/*
 * Tests and sets single bits of an integer message type, one get/make pair per flag. The make
 * methods keep other bits, e.g. makePhoto(1) returns 3, for which getVoice and getPhoto both hold.
 */
package com.lordenia.zy.simonhome.utils;

// Bit flags in a message type: 0x01 voice, 0x02 photo, 0x04 id info
public class PackeUtil {
    public static boolean getVoice(int msgType) {
        return (msgType & 0x01) == 0x01;
    }

    public static int makeVoice(int msgType) {
        msgType |= 0x01;
        return msgType;
    }

    public static boolean getPhoto(int msgType) {
        return (msgType & 0x02) == 0x02;
    }

    public static int makePhoto(int msgType) {
        msgType |= 0x02;
        return msgType;
    }

    public static boolean getIdInfo(int msgType) {
        return (msgType & 0x04) == 0x04;
    }

    public static int makIdInfo(int msgType) {
        msgType |= 0x04;
        return msgType;
    }
}
