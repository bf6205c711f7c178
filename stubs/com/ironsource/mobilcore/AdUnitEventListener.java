/* Stand-in for MobileCore's ad unit events. */
package com.ironsource.mobilcore;

public interface AdUnitEventListener {
    enum EVENT_TYPE { AD_UNIT_READY }

    void onAdUnitEvent(MobileCore.AD_UNITS unit, EVENT_TYPE eventType);
}
