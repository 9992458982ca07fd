/*
 * Holds only the zone id inherited from AdNetworkResponse and keeps no other state.
 */
package ir.tapsell.plus.vungle;

import ir.tapsell.plus.adnetworks.general.AdNetworkResponse;

/**
 * A Vungle ad loaded for a zone (a Vungle placement).
 */
public class VungleAdResponse extends AdNetworkResponse {
    public VungleAdResponse(String zoneId) {
        super(zoneId);
    }
}
