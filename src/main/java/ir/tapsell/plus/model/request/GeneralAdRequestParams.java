/*
 * The zone id both picks the adapter in BaseAdNetwork.requestAd and is handed on to that adapter
 * with the rest of the request.
 */
package ir.tapsell.plus.model.request;

/**
 * What an adapter needs to request an ad: the network's zone id.
 */
public class GeneralAdRequestParams {
    private final String adNetworkZoneId;

    public GeneralAdRequestParams(String adNetworkZoneId) {
        this.adNetworkZoneId = adNetworkZoneId;
    }

    public String getAdNetworkZoneId() {
        return adNetworkZoneId;
    }
}
