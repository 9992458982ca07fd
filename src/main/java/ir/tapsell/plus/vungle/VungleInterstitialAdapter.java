/*
 * Loads and plays Vungle interstitial ads, turning Vungle callbacks into the base adapter's
 * loaded, request-error, opened, closed and show-error events. requestAd fails at once with "sdk
 * not initialized" when Vungle is not ready. Otherwise the load result arrives through
 * LoadAdCallback and produces a VungleAdResponse that holds the zone id. showAd expects that
 * response, asks Vungle whether the zone can play and reports a show error if it cannot.
 */
package ir.tapsell.plus.vungle;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetworks.general.AdEvent;
import ir.tapsell.plus.adnetworks.general.AdNetworkError;
import ir.tapsell.plus.adnetworks.general.AdNetworkResponse;
import ir.tapsell.plus.adnetworks.general.AdapterRequestListener;
import ir.tapsell.plus.adnetworks.general.interstitial.BaseInterstitialAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class VungleInterstitialAdapter extends BaseInterstitialAdapter {
    @Override
    public void requestAd(final GeneralAdRequestParams generalAdRequestParams, AdapterRequestListener upInterstitialAdRequestListener) {
        super.requestAd(generalAdRequestParams, upInterstitialAdRequestListener);
        Logger.log(false, "VungleInterstitial", "requestInterstitial");
        // Vungle.init runs asynchronously, so a request made before it completes takes the else
        // branch instead of waiting.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(generalAdRequestParams.getAdNetworkZoneId(), new LoadAdCallback() {
                @Override
                public void onAdLoad(String id) {
                    Logger.log(false, "VungleInterstitial", "onInterstitialOnAdLoad");
                    // The response keeps the zone id from the request parameters rather than the
                    // id Vungle passes back, and showAd later plays by that zone id.
                    VungleInterstitialAdapter.this.onAdLoaded(new VungleAdResponse(generalAdRequestParams.getAdNetworkZoneId()));
                }

                public void onError(String id, Throwable cause) {
                    Logger.logError("VungleInterstitial", "onInterstitialOnError " + cause.getLocalizedMessage());
                    VungleInterstitialAdapter.this.onRequestError(new AdNetworkError(generalAdRequestParams.getAdNetworkZoneId(), AdNetworkEnum.VUNGLE, cause.getMessage()));
                }
            });
        } else {
            onRequestError(new AdNetworkError(generalAdRequestParams.getAdNetworkZoneId(), AdNetworkEnum.VUNGLE, "sdk not initialized"));
            Logger.logError("VungleInterstitial", "sdk not initialized");
        }
    }

    @Override
    public void showAd(final AdNetworkShowParams adAdapterShowParameter) {
        super.showAd(adAdapterShowParameter);
        Logger.log(false, "VungleInterstitial", "show");
        // The cast assumes the stored response came from requestAd; any other AdNetworkResponse
        // type throws ClassCastException here.
        AdNetworkResponse adResponse = (VungleAdResponse) adAdapterShowParameter.getAdResponse();
        if (Vungle.canPlayAd(adResponse.getZoneId())) {
            Vungle.playAd(adResponse.getZoneId(), null, new PlayAdCallback() {
                @Override
                public void onAdStart(String id) {
                    Logger.log(false, "VungleInterstitial", "onRewardedVideoOnAdStart");
                    VungleInterstitialAdapter.this.onAdOpened(new AdEvent(adAdapterShowParameter.getAdNetworkZoneId()));
                }

                @Override
                public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                    Logger.log(false, "VungleInterstitial", "onRewardedVideoOnAdEnd");
                    // The end of the ad maps to closed whatever the completion or click flags are,
                    // because interstitials produce no reward event.
                    VungleInterstitialAdapter.this.onAdClosed(new AdEvent(adAdapterShowParameter.getAdNetworkZoneId()));
                }

                public void onError(String id, Throwable cause) {
                    Logger.logError("VungleInterstitial", "onRewardedAdOnError " + cause.getLocalizedMessage());
                    // The error passed upward carries the cause's localized message with a fixed
                    // prefix.
                    VungleInterstitialAdapter.this.onShowError(new AdNetworkError(adAdapterShowParameter.getAdNetworkZoneId(), AdNetworkEnum.VUNGLE, "onRewardedAdOnError " + cause.getLocalizedMessage()));
                }
            });
        } else {
            // Reached when Vungle says the zone cannot play, for example when showAd is called
            // before onAdLoad has fired.
            onShowError(new AdNetworkError(adAdapterShowParameter.getAdNetworkZoneId(), AdNetworkEnum.VUNGLE, "The ad wasn't loaded yet."));
            Logger.logError("VungleInterstitial", "The ad wasn't loaded yet.");
        }
    }
}
