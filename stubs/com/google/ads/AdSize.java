/* Stand-in for the old AdMob API's banner size (no registry serves it). */
package com.google.ads;

public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
