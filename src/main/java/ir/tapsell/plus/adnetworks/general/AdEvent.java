/*
 * Zone id passed to AdShowListener's opened, closed and rewarded callbacks.
 */
package ir.tapsell.plus.adnetworks.general;

public class AdEvent {
    private final String zoneId;

    public AdEvent(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
