package com.smartads.ads.mediation.video;

import android.app.Activity;

/**
 * Called once for each rewarded video watched to its end.
 */
public interface RewardListener {
    void reward(Activity activity);
}
