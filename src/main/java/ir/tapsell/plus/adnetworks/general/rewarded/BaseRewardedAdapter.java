/*
 * Adds a reward callback that goes, like the other show callbacks, to the listener
 * BaseAdNetwork.showAd set.
 */
package ir.tapsell.plus.adnetworks.general.rewarded;

import ir.tapsell.plus.adnetworks.general.AdEvent;
import ir.tapsell.plus.adnetworks.general.BaseAdapter;

public abstract class BaseRewardedAdapter extends BaseAdapter {
    protected void onRewarded(AdEvent event) {
        showListener.onRewarded(event);
    }
}
