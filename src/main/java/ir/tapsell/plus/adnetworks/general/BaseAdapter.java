/*
 * Stores the request listener when requestAd is called and the show listener when
 * BaseAdNetwork.showAd sets it, then forwards each on* callback to the matching listener.
 */
package ir.tapsell.plus.adnetworks.general;

import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

/**
 * One zone's adapter: a subclass requests and shows through its network's SDK and reports back
 * through the on* methods, which pass on to the request's or the show's listener.
 */
public abstract class BaseAdapter {
    private AdapterRequestListener requestListener;
    protected AdShowListener showListener;

    public void requestAd(GeneralAdRequestParams generalAdRequestParams, AdapterRequestListener requestListener) {
        // Subclasses that override requestAd call this first; otherwise onAdLoaded and
        // onRequestError find no listener.
        this.requestListener = requestListener;
    }

    /**
     * Does nothing by default, so the subclass carries out the show.
     */
    public void showAd(AdNetworkShowParams adNetworkShowParams) {
    }

    protected void onAdLoaded(AdNetworkResponse response) {
        requestListener.onResponse(response);
    }

    protected void onRequestError(AdNetworkError error) {
        requestListener.onError(error);
    }

    protected void onAdOpened(AdEvent event) {
        showListener.onOpened(event);
    }

    protected void onAdClosed(AdEvent event) {
        showListener.onClosed(event);
    }

    protected void onShowError(AdNetworkError error) {
        showListener.onError(error);
    }
}
