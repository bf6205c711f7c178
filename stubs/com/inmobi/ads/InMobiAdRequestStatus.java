/* Stand-in for InMobi's request result. */
package com.inmobi.ads;

import com.inmobi.sdk.InMobiSdk;

public class InMobiAdRequestStatus {
    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** Why a load of that placement fails, or null when it succeeds. */
    static InMobiAdRequestStatus check(long placementId) {
        if (!InMobiSdk.isInitialized()) {
            return new InMobiAdRequestStatus("SDK not initialized");
        }
        return placementId > 0 ? null : new InMobiAdRequestStatus("Invalid placement id");
    }
}
