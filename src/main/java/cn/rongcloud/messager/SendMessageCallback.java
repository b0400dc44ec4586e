/*
 * Reports a send's stages: message attached, failure with code and info, or success.
 */
package cn.rongcloud.messager;

import io.rong.imlib.model.Message;

public interface SendMessageCallback {

    void onAttached(Message message);

    void onError(Message message, int code, String info);

    void onSuccess(Message message);
}
