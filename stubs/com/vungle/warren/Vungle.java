/*
 * Stand-in for the Vungle SDK (com.vungle.warren), an ad service that no registry here serves:
 * only the members that ir.tapsell.plus.vungle calls. Compiled for the main code and tests, left
 * out of the jar; an app links the real SDK.
 */
package com.vungle.warren;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Initializes with an app id, fails without one; loads any placement once initialized; plays a
 * loaded placement once, to completion. Callbacks come at once, on the calling thread.
 */
public final class Vungle {
    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    private static boolean initialized;
    private static Consent consent;
    private static final Set<String> loaded = new HashSet<>();

    private Vungle() {
    }

    /**
     * The context is ignored and the callback runs before init returns, whereas the real SDK
     * initializes asynchronously.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        initialized = appId != null && !appId.isEmpty();
        if (initialized) {
            callback.onSuccess();
        } else {
            callback.onError(new IllegalArgumentException("App id is missing"));
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (!initialized) {
            callback.onError(placementId, new IllegalStateException("Vungle is not initialized"));
            return;
        }
        loaded.add(placementId);
        callback.onAdLoad(placementId);
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /**
     * AdConfig is ignored, and every play ends completed at once; the real SDK shows the ad first.
     */
    public static void playAd(String placementId, AdConfig adConfig, PlayAdCallback callback) {
        if (!loaded.remove(placementId)) {
            callback.onError(placementId, new IllegalStateException("No ad loaded for " + placementId));
            return;
        }
        callback.onAdStart(placementId);
        callback.onAdEnd(placementId, true, false);
    }

    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        consent = status;
    }

    public static Consent getConsentStatus() {
        return consent;
    }
}
