/* Stand-in for AdColony's reward result: whether the video was watched to its end. */
package com.jirbo.adcolony;

public class AdColonyV4VCReward {
    private final boolean success;

    public AdColonyV4VCReward(boolean success) {
        this.success = success;
    }

    public boolean success() {
        return success;
    }
}
