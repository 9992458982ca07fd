/*
 * BaseAdapter forwards onAdLoaded and onRequestError to the listener stored by the latest
 * requestAd.
 */
package ir.tapsell.plus.adnetworks.general;

/**
 * What an adapter's request answers to: the loaded ad, or why none was loaded.
 */
public interface AdapterRequestListener {
    void onResponse(AdNetworkResponse response);

    void onError(AdNetworkError error);
}
