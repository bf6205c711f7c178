package app.ads;

/**
 * Ids of the ad services. The values are samples; an empty id turns that service off.
 */
public class AdConfig {
    public static String adColonyAppId = "app0000000000000000";
    public static String adColonyZoneId = "vz0000000000000000";
    public static String unityGameId = "1000000";
    public static String vungleAppId = "com.telvemex.soundrecorder";
    public static String mobileCoreDevHash = "0000000000000000000000000";
    public static String facebookPlacementId = "000000000000000_000000000000000";
    /** account id, banner placement, interstitial placement */
    public static String[] inmobiIds = {"00000000000000000000000000000000", "1000000000001", "1000000000002"};
}
