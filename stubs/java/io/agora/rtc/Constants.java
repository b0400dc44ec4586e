// Stand-in for Agora RTC (io.agora.rtc:full-sdk 3.x): the served SDK is Android native code that
// cannot load on this JVM. Only the constant VoiceCallActivity reads.
package io.agora.rtc;

public class Constants {

    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
}
