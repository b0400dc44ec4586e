// Stand-in for Aliyun real-person verification (RPSDK, not served). No camera or face check runs
// here: the check reports itself done, and the app's own flow goes on to ask its backend for the
// verdict.
package com.alibaba.security.cloud;

import android.content.Context;

import com.alibaba.security.realidentity.ALRealIdentityCallback;
import com.alibaba.security.realidentity.ALRealIdentityResult;

public class CloudRealIdentityTrigger {

    public static void startVerifyByNative(Context context, String verifyToken, ALRealIdentityCallback callback) {
        callback.onAuditResult(ALRealIdentityResult.AUDIT_PASS, "");
    }
}
