/*
 * Connects the Vungle SDK to the Tapsell Plus ad-network base class. The constructor tags the
 * instance as VUNGLE and starts Vungle initialization with the app id from ConfigManager. Each
 * zone that is added registers its own interstitial or rewarded adapter under that zone id. Before
 * initializing, setting consent, validating a request or validating a show, the code checks by
 * reflection that a Vungle class is on the classpath. When it is absent, it logs an error and
 * returns early or reports failure.
 */
package ir.tapsell.plus.vungle;

import android.app.Activity;
import android.content.Context;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ReflectionUtils;
import ir.tapsell.plus.adnetworks.general.AdRequestListener;
import ir.tapsell.plus.adnetworks.general.AdShowListener;
import ir.tapsell.plus.adnetworks.general.BaseAdNetwork;
import ir.tapsell.plus.config.ConfigManager;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.reporting.ErrorReporter;

public class VungleAdNetwork extends BaseAdNetwork {
    public VungleAdNetwork(Context context) {
        setAdNetwork(AdNetworkEnum.VUNGLE);
        initialize(context, ConfigManager.getInstance().adNetworkKeys.vungleId);
    }

    private void initialize(Context context, String appId) {
        if (!ReflectionUtils.classExists("com.vungle.warren.InitCallback")) {
            Logger.logError("VungleImp", "vungle imp error");
        } else {
            Logger.log(false, "VungleImp", "initialize");
            // Initialization completes asynchronously and its result is only logged. The adapters
            // check Vungle.isInitialized() themselves before they load.
            Vungle.init(appId, context, new InitCallback() {
                @Override
                public void onSuccess() {
                    Logger.log(false, "VungleImp", "Initialization has succeeded");
                }

                public void onError(Throwable throwable) {
                    Logger.logError("VungleImp", "Initialization error occurred : " + throwable.getMessage());
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                    Logger.log(false, "VungleImp", "onAutoCacheAdAvailable : " + placementId);
                }
            });
        }
    }

    public static void setConsent(boolean isOptedIn) {
        if (!ReflectionUtils.classExists("com.vungle.warren.InitCallback")) {
            Logger.logError("VungleImp", "vungle imp error");
        } else {
            // Maps true to OPTED_IN and false to OPTED_OUT.
            Vungle.updateConsentStatus(isOptedIn ? Vungle.Consent.OPTED_IN : Vungle.Consent.OPTED_OUT, "1.0.0");
        }
    }

    @Override
    public void showAd(Activity activity, ShowParameter showParameter, String adName, AdTypeEnum adTypeEnum, AdShowListener upAdapterShowListener) {
        super.showAd(activity, showParameter, adName, adTypeEnum, upAdapterShowListener);
        Logger.log(false, "VungleImp", "showAd");
    }

    @Override
    public boolean validateRequest(Activity activity, AdRequestParameters adRequestParameters, AdRequestListener adAdapterRequestListener) {
        if (!ReflectionUtils.classExists("com.vungle.warren.InitCallback")) {
            Logger.logError("VungleImp", "vungle imp error");
            return false;
        }
        return true;
    }

    @Override
    public boolean validateShow(Activity activity, ShowParameter showParameter) {
        // Unlike validateRequest, a missing SDK here is also sent to ErrorReporter under the
        // PLUS_SHOW_ERROR tag.
        if (!ReflectionUtils.classExists("com.vungle.warren.InitCallback")) {
            Logger.logError("VungleImp", "vungle imp error");
            ErrorReporter.report(activity, "vungle imp error", "PLUS_SHOW_ERROR");
            return false;
        }
        return true;
    }

    @Override
    public void addInterstitialZone(String vungleInterstitialZoneId) {
        // The base class records the zone first, then a new adapter instance is bound to the same
        // zone id, so each zone has its own adapter.
        super.addInterstitialZone(vungleInterstitialZoneId);
        addAdapter(vungleInterstitialZoneId, new VungleInterstitialAdapter());
    }

    @Override
    public void addRewardedZone(String vungleRewardedVideoZoneId) {
        // Same order as the interstitial case, but binds a rewarded adapter.
        super.addRewardedZone(vungleRewardedVideoZoneId);
        addAdapter(vungleRewardedVideoZoneId, new VungleRewardedAdapter());
    }
}
