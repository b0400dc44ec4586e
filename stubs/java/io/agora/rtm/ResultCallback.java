// Stand-in for Agora RTM 1.x (io.agora.rtm, not served): result of an RTM request.
package io.agora.rtm;

public interface ResultCallback<T> {

    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
