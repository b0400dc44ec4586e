package cn.rongcloud.voiceroom.engine;

/**
 * Runnable whose run method does nothing.
 */
class PlaceholderTask implements Runnable {

  @Override
  public void run() {
    // Just a placeholder
  }
}
