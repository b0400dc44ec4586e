// Stand-in for XXPermissions (old API, com.hjq.permissions.OnPermission): the answer to a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Some or all (all == true) of the permissions are granted. */
    void hasPermission(List<String> granted, boolean all);

    /** Some permissions are denied; quick: denied for good, the system no longer asks. */
    void noPermission(List<String> denied, boolean quick);
}
