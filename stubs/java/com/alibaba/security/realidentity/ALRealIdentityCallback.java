// Stand-in for Aliyun real-person verification (RPSDK, not served): receives the face check's
// outcome.
package com.alibaba.security.realidentity;

public interface ALRealIdentityCallback {

    void onAuditResult(ALRealIdentityResult result, String msg);
}
