/*
 * Lazily builds one shared engine and hands out a dynamic proxy over it instead of the engine
 * itself, so each call made through the returned IRCVoiceRoomEngine goes to the
 * EngineHandlerThread instance's invoke method.
 */
package cn.rongcloud.voiceroom.api;

import cn.rongcloud.voiceroom.engine.EngineFactory;
import cn.rongcloud.voiceroom.engine.EngineHandlerThread;

import java.lang.reflect.Proxy;

/**
 * 语音聊天室引擎的代理类，获取引擎的直接入口
 */
public class RCVoiceRoomEngineProxy {
    /**
     * Volatile, so the double-checked lock below publishes a fully built proxy to other threads.
     */
    private volatile static IRCVoiceRoomEngine INSTANCE;

    private RCVoiceRoomEngineProxy() {
    }

    public static IRCVoiceRoomEngine getInstance() {
        if (INSTANCE == null) {
            synchronized (RCVoiceRoomEngineProxy.class) {
                if (INSTANCE == null) {
                    RCVoiceRoomEngine engine = EngineFactory.createEngine();
                    ClassLoader classLoader = engine.getClass().getClassLoader();
                    Class[] interfaces = engine.getClass().getInterfaces();
                    IRCVoiceRoomEngine engineProxy = null;
                    EngineHandlerThread handler = EngineHandlerThread.getInstance();
                    // The handler is given the engine before the proxy exists, so it has its
                    // target before any call can reach it.
                    handler.init(engine);
                    //创建引擎所实现接口集合的动态代理，调用交由 handler 处理
                    engineProxy = (IRCVoiceRoomEngine) Proxy.newProxyInstance(classLoader, interfaces, handler);
                    INSTANCE = engineProxy;
                }
            }
        }
        return INSTANCE;
    }
}
