/*
 * Zone kind stored by addInterstitialZone and addRewardedZone and logged with each request.
 */
package ir.tapsell.plus.model;

public enum AdTypeEnum {
    INTERSTITIAL,
    REWARDED_VIDEO
}
