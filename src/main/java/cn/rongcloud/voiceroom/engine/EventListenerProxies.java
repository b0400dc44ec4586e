package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;

import java.lang.reflect.Proxy;

/**
 * 弱引用的监听对象代理者生成工具，防止内存泄漏。
 */
public abstract class EventListenerProxies implements RCVoiceRoomEventListener {

  private static volatile RCVoiceRoomEventListener proxyInstance;

  /**
   * The proxy is built once for RCVoiceRoomEventListener, and later calls only swap the weakly
   * held target. The first listener must be non-null.
   */
  public static RCVoiceRoomEventListener wrap(RCVoiceRoomEventListener listener) {
    if (proxyInstance == null) {
      synchronized (EventListenerProxies.class) {
        if (null == proxyInstance) {
          proxyInstance = (RCVoiceRoomEventListener) Proxy.newProxyInstance(
              listener.getClass().getClassLoader(),
              new Class<?>[] {RCVoiceRoomEventListener.class},
            WeakListenerProxy.getInstance());
        }
      }
    }
    WeakListenerProxy.getInstance().setListener(listener);
    return proxyInstance;
  }

  /**
   * Drops the target. The shared proxy stays in place and ignores calls from then on.
   */
  public static void clearProxy() {
    if(proxyInstance != null) {
      WeakListenerProxy.getInstance().clearListener();
    }
  }
}
