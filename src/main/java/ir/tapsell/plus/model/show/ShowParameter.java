/*
 * Adds nothing to AdNetworkShowParams; BaseAdNetwork.showAd routes by its zone and hands it to the
 * adapter as it is.
 */
package ir.tapsell.plus.model.show;

import ir.tapsell.plus.adnetworks.general.AdNetworkResponse;

/**
 * A caller's show of the ad that a request answered with, handed on to the zone's adapter.
 */
public class ShowParameter extends AdNetworkShowParams {
    public ShowParameter(AdNetworkResponse adResponse) {
        super(adResponse);
    }
}
