/*
 * Subclasses carry the zone id, which AdNetworkShowParams reads back to route a show to its
 * adapter.
 */
package ir.tapsell.plus.adnetworks.general;

/**
 * A loaded ad of one network, for the zone that it was loaded for.
 */
public abstract class AdNetworkResponse {
    private final String zoneId;

    protected AdNetworkResponse(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
