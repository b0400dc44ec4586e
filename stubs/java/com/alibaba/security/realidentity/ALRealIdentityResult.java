// Stand-in for Aliyun real-person verification (RPSDK, not served): the outcome of a face check.
package com.alibaba.security.realidentity;

public enum ALRealIdentityResult {
    AUDIT_PASS(1);

    public final int audit;

    ALRealIdentityResult(int audit) {
        this.audit = audit;
    }
}
