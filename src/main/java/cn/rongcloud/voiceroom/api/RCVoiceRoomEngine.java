package cn.rongcloud.voiceroom.api;

/**
 * 语音聊天室引擎的入口
 */
public abstract class RCVoiceRoomEngine implements IRCVoiceRoomEngine {

    /**
     * The one engine, behind the proxy that runs its methods on the engine thread.
     */
    public static IRCVoiceRoomEngine getInstance() {
        return RCVoiceRoomEngineProxy.getInstance();
    }
}
