// Stand-in for RongCloud IMLib 5.x (io.rong.imlib, not served): callbacks of the core client.
package io.rong.imlib;

public interface IRongCoreCallback {

    abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(IRongCoreEnum.CoreErrorCode coreErrorCode);
    }
}
