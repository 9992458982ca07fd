/*
 * Immutable failure report that adapters pass to onRequestError or onShowError, which hand it to
 * the caller's onError.
 */
package ir.tapsell.plus.adnetworks.general;

import ir.tapsell.plus.model.AdNetworkEnum;

public class AdNetworkError {
    private final String zoneId;
    /**
     * Names the network that failed, so a single listener can tell networks apart.
     */
    private final AdNetworkEnum adNetwork;
    private final String message;

    public AdNetworkError(String zoneId, AdNetworkEnum adNetwork, String message) {
        this.zoneId = zoneId;
        this.adNetwork = adNetwork;
        this.message = message;
    }

    public String getZoneId() {
        return zoneId;
    }

    public AdNetworkEnum getAdNetwork() {
        return adNetwork;
    }

    public String getMessage() {
        return message;
    }
}
