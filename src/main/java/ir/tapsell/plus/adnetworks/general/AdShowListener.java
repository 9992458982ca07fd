/*
 * BaseAdapter and BaseRewardedAdapter forward their show callbacks to the listener that showAd
 * set.
 */
package ir.tapsell.plus.adnetworks.general;

/**
 * What the caller of a show hears.
 */
public interface AdShowListener {
    void onOpened(AdEvent event);

    void onClosed(AdEvent event);

    void onRewarded(AdEvent event);

    void onError(AdNetworkError error);
}
