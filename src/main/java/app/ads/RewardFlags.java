package app.ads;

/**
 * Set while a rewarded video plays when its service confirms the reward.
 */
public class RewardFlags {
    public static boolean rewarded = false;
}
