/*
 * Immutable holder of the title parsed from one element of the server's ads array.
 */
package com.dallero.sdk.nativead;

/**
 * One native ad as the ad server sends it.
 */
public class DalleroNativeAd {
  private final String title;

  public DalleroNativeAd(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }
}
