/*
 * Serves as the one invocation handler behind the listener proxy, forwarding each event to a
 * weakly held listener so the proxy does not keep it alive. Void events are posted to the main
 * thread; events with a return value run on the caller's thread. Once the listener is cleared or
 * collected, calls return null and reach no one.
 */
package cn.rongcloud.voiceroom.engine;

import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 弱引用的事件监听代理，对事件回调放在主线程回调，并且可以清除代理的强引用
 */
public class WeakListenerProxy implements InvocationHandler {

  private static WeakListenerProxy instance;
  private WeakReference<RCVoiceRoomEventListener> listenerRef;

  private static final Handler mainHandler;

  static {
    mainHandler = new Handler(Looper.getMainLooper());
  }

  private WeakListenerProxy() {
  }

  /**
   * 设置代理引用的真实listener
   *
   * @param listener 内部回调类
   */
  protected void setListener(RCVoiceRoomEventListener listener) {
    // Each call replaces the reference, so only the latest listener gets events.
    listenerRef = new WeakReference<>(listener);
  }

  /**
   * 清除后不再有任何回调
   */
  protected void clearListener() {
    if (listenerRef != null) {
      listenerRef.clear();
      listenerRef = null;
    }
  }

  @Override
  public Object invoke(Object proxy, final Method method, final Object[] args)
      throws Throwable {

    final WeakReference<RCVoiceRoomEventListener> ref = listenerRef;
    // The field is copied once so the null check and the get use the same reference even if it is
    // cleared concurrently.
    final RCVoiceRoomEventListener target = ref != null ? ref.get() : null;
    if (target != null) {
      if (method.getReturnType().equals(void.class) && mainHandler != null) {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            try {
              // Read again on the main thread because the listener may have been cleared or
              // swapped after posting; the event then goes to the current listener.
              WeakReference<RCVoiceRoomEventListener> current = listenerRef;
              RCVoiceRoomEventListener l = current != null ? current.get() : null;
              if(l != null){
                method.invoke(l,args);
              }
            } catch (IllegalAccessException | InvocationTargetException e) {
              e.printStackTrace();
            }
          }
        });
        return null;
      }
    } else {
      return null;
    }

    // Only non-void methods reach here, and they run synchronously on the calling thread.
    return method.invoke(target, args);
  }


  public static WeakListenerProxy getInstance() {
    if (instance == null) {
      synchronized (WeakListenerProxy.class) {
        if (instance == null) {
          instance = new WeakListenerProxy();
        }
      }
    }
    return instance;
  }

  public void postToMain(final Runnable task) {
    // Null tasks are ignored; an exception from a task is printed instead of thrown on the main
    // thread.
    if (task != null && mainHandler != null) {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          try {
            task.run();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }
}
