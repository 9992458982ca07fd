/*
 * AdRecyclerAdapter implements it, passes itself to loadAds, and refreshes on every call.
 */
package com.dallero.sdk.nativead.list;

/**
 * Told the range of rows that a load of ads changed.
 */
interface AdInsertionListener {
  void onAdsInserted(int from, int to);
}
