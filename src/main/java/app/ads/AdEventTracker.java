package app.ads;

/**
 * Counts the ads shown, closed and clicked in this process.
 */
public class AdEventTracker {
    public static int shows = 0;
    public static int closes = 0;
    public static int clicks = 0;

    public static void onShow() {
        shows++;
    }

    public static void onClose() {
        closes++;
    }

    public static void onClick() {
        clicks++;
    }
}
