/*
 * Routes every call on an engine proxy to the real IRCVoiceRoomEngine passed to init. Void methods
 * are queued on this handler thread and return null at once, so they run one at a time in posting
 * order. Methods with a return value run directly on the caller's thread. While the engine is an
 * EngineFactory that is not yet initialised, void calls other than initWithAppKey are re-queued
 * after a delay.
 */
package cn.rongcloud.voiceroom.engine;

import android.os.Handler;
import android.os.HandlerThread;

import cn.rongcloud.voiceroom.api.IRCVoiceRoomEngine;
import cn.rongcloud.voiceroom.utils.VMLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用于将引擎方法在同一个子线程中执行
 */
public class EngineHandlerThread extends HandlerThread implements InvocationHandler {

  private IRCVoiceRoomEngine engine;

  private Handler handler;
  private static volatile EngineHandlerThread instance;

  private EngineHandlerThread() {
    super("RCVoiceRoomEngineHandler");
  }

  /**
   * 当invoke的方法是Void类型，不必立即返回，直接发往子线程
   * 注意：如果引擎未初始化且调用的不是initWithAppKey方法，那么会延时200ms再被反射调用
   */
  @Override
  public Object invoke(final Object proxy, final Method method, final Object[] args)
      throws Throwable {

    // Before init the handler is null, so void calls made then skip the queue and fall through to
    // the direct invocation below.
    if (method.getReturnType().equals(void.class) && handler != null) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          try {
            String name = method.getName();
            if ("initWithAppKey".equals(name)) {
              method.invoke(engine, args);
            } else {
              // initWithAppKey is handled above and never waits, since it is what sets isInit;
              // deferring it would leave every other call retrying forever.
              if (engine != null && engine instanceof EngineFactory) {
                EngineFactory factory = (EngineFactory) engine;
                VMLog.e("RCVoiceRoomEngineHandler", "name = " + name + " isInit = " + factory.isInit);
                if (!factory.isInit) {
                  // The delayed task goes back through invoke, so the call is re-posted and
                  // re-checked every 200 ms (4 * 50) until isInit is true; calls queued after it
                  // may run first.
                  EngineHandlerThread.this
                      .postDelayed(new DelayedInvocation(proxy, method, args), 4 * 50);
                } else {
                  method.invoke(engine, args);
                }
              } else {
                method.invoke(engine, args);
              }
            }
          } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
          }

        }
      });
      return null;
    }
    return method.invoke(engine, args);
  }

  /**
   * 初始化真实引用的实例和子线程
   *
   * @param engine 真实的引擎实例
   */
  public void init(IRCVoiceRoomEngine engine) {
    this.engine = engine;
    // start must come before getLooper, which waits for the started thread to prepare its looper;
    // a second init call throws because a Thread can be started only once.
    start();
    handler = new Handler(this.getLooper());
  }

  public static EngineHandlerThread getInstance() {
    if (instance == null) {
      synchronized (EngineHandlerThread.class) {
        if (instance == null) {
          instance = new EngineHandlerThread();
        }
      }
    }
    return instance;
  }

  public void postDelayed(final Runnable task, long delayMills) {
    // Without a handler the task is dropped; an exception from the task is printed and does not
    // stop the looper thread.
    if (handler != null && handler.getLooper() != null) {
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          try {
            task.run();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }, delayMills);
    }
  }

  // 延时反射调用，避免引擎未初始化就执行其他方法
  private static class DelayedInvocation implements Runnable {

    private final Method method;
    private final Object[] args;
    private Object target;

    @Override
    public void run() {
      try {
        VMLog.e("RCVoiceRoomEngineHandler", "DelayTask run ");
        // target holds the proxy, not the engine; invoke only passes it along when re-posting, and
        // the engine field is what is actually called.
        EngineHandlerThread.getInstance().invoke(target, method, args);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }

    private DelayedInvocation(Object target, Method method, Object[] args) {
      this.target = target;
      this.method = method;
      this.args = args;
    }
  }
}
