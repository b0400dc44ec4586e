/*
 * Receives connect outcomes: database opened, failure code, or the connected user id.
 */
package cn.rongcloud.messager;

public interface ConnectCallback {
    void onDatabaseOpened(int code);
    void onError(int code);
    void onSuccess(String userId);
}
