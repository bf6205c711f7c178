/* Stand-in for the old AdMob API's banner size (no registry serves it). */
package com.google.ads;

public class AdSize {
}
