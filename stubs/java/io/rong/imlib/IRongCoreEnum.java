// Stand-in for RongCloud IMLib 5.x (io.rong.imlib, not served): error codes of the core client.
package io.rong.imlib;

public interface IRongCoreEnum {

    enum CoreErrorCode {
        RC_NET_UNAVAILABLE(30002, "not connected"),
        PARAMETER_ERROR(33003, "invalid parameter");

        public final int code;
        public final String msg;

        CoreErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
