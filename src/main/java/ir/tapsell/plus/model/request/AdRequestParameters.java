/*
 * Adds nothing to GeneralAdRequestParams, so an adapter can receive it as that type.
 */
package ir.tapsell.plus.model.request;

/**
 * A caller's request to an ad network, handed on to the zone's adapter.
 */
public class AdRequestParameters extends GeneralAdRequestParams {
    public AdRequestParameters(String adNetworkZoneId) {
        super(adNetworkZoneId);
    }
}
