/*
 * A successful load passes its ads, which may be an empty list, and a failed one passes its
 * LoadErrorStatus.
 */
package com.dallero.sdk.nativead;

import java.util.List;

/**
 * Hears, on the main thread, how a NativeAdLoader's load ended.
 */
public interface NativeAdLoadingListener {
  void onAdLoaded(List<DalleroNativeAd> items);

  void onLoadError(LoadErrorStatus loadErrorStatus);
}
