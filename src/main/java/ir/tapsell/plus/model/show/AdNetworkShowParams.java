/*
 * Keeps only the response, and getAdNetworkZoneId reads the zone from it, so a show is routed to
 * the zone the ad was loaded for.
 */
package ir.tapsell.plus.model.show;

import ir.tapsell.plus.adnetworks.general.AdNetworkResponse;

/**
 * What an adapter needs to show an ad: the response of its request, and that response's zone.
 */
public class AdNetworkShowParams {
    private final AdNetworkResponse adResponse;

    public AdNetworkShowParams(AdNetworkResponse adResponse) {
        this.adResponse = adResponse;
    }

    public AdNetworkResponse getAdResponse() {
        return adResponse;
    }

    public String getAdNetworkZoneId() {
        return adResponse.getZoneId();
    }
}
