/*
 * Uses BaseAdapter's callbacks unchanged and adds no reward callback.
 */
package ir.tapsell.plus.adnetworks.general.interstitial;

import ir.tapsell.plus.adnetworks.general.BaseAdapter;

public abstract class BaseInterstitialAdapter extends BaseAdapter {
}
