/* Stand-in for the old AdMob mediation API's request (no registry serves it). */
package com.google.ads.mediation;

public class MediationAdRequest {
}
