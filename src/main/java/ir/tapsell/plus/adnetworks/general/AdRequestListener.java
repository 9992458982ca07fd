package ir.tapsell.plus.adnetworks.general;

/**
 * What the caller of a request hears; the zone's adapter answers it directly.
 */
public interface AdRequestListener extends AdapterRequestListener {
}
