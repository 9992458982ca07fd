/*
 * Loads and plays Vungle rewarded videos, turning Vungle callbacks into the base adapter's loaded,
 * request-error, opened, rewarded, closed and show-error events. A request fails immediately when
 * Vungle is not yet initialized. Otherwise a successful load yields a VungleAdResponse keyed by
 * the requested zone id. showAd plays that zone only when Vungle confirms it can, and grants the
 * reward only for a completed view.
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
import ir.tapsell.plus.adnetworks.general.rewarded.BaseRewardedAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class VungleRewardedAdapter extends BaseRewardedAdapter {
    @Override
    public void requestAd(final GeneralAdRequestParams adAdapterRequestParameter, AdapterRequestListener upRewardedVideoAdRequestListener) {
        super.requestAd(adAdapterRequestParameter, upRewardedVideoAdRequestListener);
        // A request made before VungleAdNetwork's asynchronous init finishes goes straight to the
        // error branch.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(adAdapterRequestParameter.getAdNetworkZoneId(), new LoadAdCallback() {
                @Override
                public void onAdLoad(String id) {
                    Logger.log(false, "VungleRewardedVideo", "onRewardedVideoAdLoaded");
                    // The zone id stored in the response comes from the request, and showAd relies
                    // on it to check and play the ad.
                    VungleRewardedAdapter.this.onAdLoaded(new VungleAdResponse(adAdapterRequestParameter.getAdNetworkZoneId()));
                }

                public void onError(String id, Throwable cause) {
                    Logger.logError("VungleRewardedVideo", "onRewardedVideoAdOnError " + cause.getLocalizedMessage());
                    VungleRewardedAdapter.this.onRequestError(new AdNetworkError(adAdapterRequestParameter.getAdNetworkZoneId(), AdNetworkEnum.VUNGLE, cause.getMessage()));
                }
            });
        } else {
            onRequestError(new AdNetworkError(adAdapterRequestParameter.getAdNetworkZoneId(), AdNetworkEnum.VUNGLE, "sdk not initialized"));
            Logger.logError("VungleRewardedVideo", "sdk not initialized");
        }
    }

    @Override
    public void showAd(final AdNetworkShowParams adAdapterShowParameter) {
        super.showAd(adAdapterShowParameter);
        Logger.log(false, "VungleRewardedVideo", "show");
        // The cast assumes the response was produced by requestAd; a different AdNetworkResponse
        // type fails with ClassCastException.
        AdNetworkResponse adResponse = (VungleAdResponse) adAdapterShowParameter.getAdResponse();
        if (Vungle.canPlayAd(adResponse.getZoneId())) {
            Vungle.playAd(adResponse.getZoneId(), null, new PlayAdCallback() {
                @Override
                public void onAdStart(String id) {
                    Logger.log(false, "VungleRewardedVideo", "onRewardedVideoOnAdStart");
                    VungleRewardedAdapter.this.onAdOpened(new AdEvent(adAdapterShowParameter.getAdNetworkZoneId()));
                }

                @Override
                public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                    Logger.log(false, "VungleRewardedVideo", "onRewardedVideoOnAdEnd");
                    // The reward is sent only when Vungle reports a completed view, and always
                    // before closed. A video skipped early arrives with completed false and
                    // produces only onAdClosed.
                    if (completed) {
                        VungleRewardedAdapter.this.onRewarded(new AdEvent(adAdapterShowParameter.getAdNetworkZoneId()));
                    }
                    VungleRewardedAdapter.this.onAdClosed(new AdEvent(adAdapterShowParameter.getAdNetworkZoneId()));
                }

                public void onError(String id, Throwable cause) {
                    Logger.logError("VungleRewardedVideo", "onRewardedAdOnError " + cause.getLocalizedMessage());
                    // A playback failure becomes a show error that carries the cause's localized
                    // message.
                    VungleRewardedAdapter.this.onShowError(new AdNetworkError(adAdapterShowParameter.getAdNetworkZoneId(), AdNetworkEnum.VUNGLE, "onRewardedAdOnError " + cause.getLocalizedMessage()));
                }
            });
        } else {
            // Reached when the zone cannot play, for example when showAd runs before the load
            // callback has arrived.
            onShowError(new AdNetworkError(adAdapterShowParameter.getAdNetworkZoneId(), AdNetworkEnum.VUNGLE, "The ad wasn't loaded yet."));
            Logger.logError("VungleRewardedVideo", "The ad wasn't loaded yet.");
        }
    }
}
