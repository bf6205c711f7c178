package com.smartads.ads;

import android.widget.RelativeLayout;

/**
 * Where a banner stands on the screen: centred, along the parent edge that the rule names.
 */
public enum AdBannerType {
    CENTER_BOTTOM(RelativeLayout.ALIGN_PARENT_BOTTOM);

    public final int rule;

    AdBannerType(int rule) {
        this.rule = rule;
    }
}
