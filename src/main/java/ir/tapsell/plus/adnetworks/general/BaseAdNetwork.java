/*
 * Routes a caller's request or show to the adapter registered for the zone once the subclass's
 * validateRequest or validateShow approves it. Zones and adapters live in two maps keyed by the
 * same zone id, so a zone that can pass validation needs an adapter added under its id. A show
 * stores the caller's listener on the adapter before calling showAd, and the adapter's later
 * callbacks reach that listener.
 */
package ir.tapsell.plus.adnetworks.general;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;

/**
 * One ad network of the mediation: its zones, each with an adapter, and the request and show
 * calls that reach a zone's adapter once the network's checks pass.
 */
public abstract class BaseAdNetwork {
    /**
     * The subclass sets this before any request or show, because both log under its name.
     */
    private AdNetworkEnum adNetwork;
    private final Map<String, AdTypeEnum> zones = new HashMap<>();
    private final Map<String, BaseAdapter> adapters = new HashMap<>();

    protected void setAdNetwork(AdNetworkEnum adNetwork) {
        this.adNetwork = adNetwork;
    }

    public void addInterstitialZone(String zoneId) {
        // Adding a zone id again replaces its type, so the last add wins.
        zones.put(zoneId, AdTypeEnum.INTERSTITIAL);
    }

    public void addRewardedZone(String zoneId) {
        zones.put(zoneId, AdTypeEnum.REWARDED_VIDEO);
    }

    protected void addAdapter(String zoneId, BaseAdapter adapter) {
        adapters.put(zoneId, adapter);
    }

    public void requestAd(Activity activity, AdRequestParameters adRequestParameters, AdRequestListener listener) {
        if (validateRequest(activity, adRequestParameters, listener)) {
            String zoneId = adRequestParameters.getAdNetworkZoneId();
            // The logged type is null for a zone that was never added through addInterstitialZone
            // or addRewardedZone.
            Logger.log(false, adNetwork.name(), "request " + zones.get(zoneId) + " " + zoneId);
            adapters.get(zoneId).requestAd(adRequestParameters, listener);
        }
    }

    public void showAd(Activity activity, ShowParameter showParameter, String adName, AdTypeEnum adTypeEnum, AdShowListener listener) {
        if (validateShow(activity, showParameter)) {
            Logger.log(false, adNetwork.name(), "show " + adTypeEnum + " " + adName);
            BaseAdapter adapter = adapters.get(showParameter.getAdNetworkZoneId());
            // Set first so that callbacks fired during showAd already reach the caller; each show
            // replaces the previous listener.
            adapter.showListener = listener;
            adapter.showAd(showParameter);
        }
    }

    public abstract boolean validateRequest(Activity activity, AdRequestParameters adRequestParameters, AdRequestListener listener);

    public abstract boolean validateShow(Activity activity, ShowParameter showParameter);
}
