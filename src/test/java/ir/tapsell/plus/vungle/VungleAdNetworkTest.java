/*
 * These tests exercise VungleAdNetwork against Vungle classes that call back at once on the
 * calling thread, so each request or show finishes before the next line runs. Listener callbacks
 * are recorded in order as strings in heard. The last response is kept so that showAd can be given
 * a ShowParameter built from it. network() writes the app id into the ConfigManager singleton and
 * then builds the network, and the tests expect that build to initialize Vungle with the id.
 */
package ir.tapsell.plus.vungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vungle.warren.Vungle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.tapsell.plus.adnetworks.general.AdEvent;
import ir.tapsell.plus.adnetworks.general.AdNetworkError;
import ir.tapsell.plus.adnetworks.general.AdNetworkResponse;
import ir.tapsell.plus.adnetworks.general.AdRequestListener;
import ir.tapsell.plus.adnetworks.general.AdShowListener;
import ir.tapsell.plus.config.ConfigManager;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;

@RunWith(RobolectricTestRunner.class)
public class VungleAdNetworkTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final List<String> heard = new ArrayList<>();
  /**
   * Set only by onResponse; requestAndShow relies on it having been set during requestAd, or
   * showAd would get a null response.
   */
  private AdNetworkResponse response;

  private final AdRequestListener requestListener = new AdRequestListener() {
    @Override
    public void onResponse(AdNetworkResponse adResponse) {
      response = adResponse;
      heard.add("response " + adResponse.getZoneId());
    }

    @Override
    public void onError(AdNetworkError error) {
      heard.add("request error " + error.getMessage());
    }
  };

  private final AdShowListener showListener = new AdShowListener() {
    @Override
    public void onOpened(AdEvent event) {
      heard.add("opened " + event.getZoneId());
    }

    @Override
    public void onClosed(AdEvent event) {
      heard.add("closed " + event.getZoneId());
    }

    @Override
    public void onRewarded(AdEvent event) {
      heard.add("rewarded " + event.getZoneId());
    }

    @Override
    public void onError(AdNetworkError error) {
      heard.add("show error " + error.getMessage());
    }
  };

  private static VungleAdNetwork network(String vungleId) {
    // ConfigManager is a shared singleton, so the id written here stays in place for every later
    // construction in the run.
    ConfigManager.getInstance().adNetworkKeys.vungleId = vungleId;
    return new VungleAdNetwork(RuntimeEnvironment.getApplication());
  }

  private static boolean logged(String message) {
    // Robolectric's ShadowLog keeps the Log calls, and this matches whole messages under the tag
    // "VungleImp".
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VungleImp")) {
      if (item.msg.equals(message)) {
        return true;
      }
    }
    return false;
  }

  private void requestAndShow(VungleAdNetwork network, String zone, AdTypeEnum type) {
    network.requestAd(activity, new AdRequestParameters(zone), requestListener);
    // The show has to follow the request, because it is built from the response that the request
    // stored.
    network.showAd(activity, new ShowParameter(response), "home", type, showListener);
  }

  @Test
  public void initUsesTheConfiguredIdAndConsent() {
    network("app-1");
    // Vungle's state is static and shared: the later network(null) sets isInitialized back to
    // false.
    assertTrue(Vungle.isInitialized());
    assertTrue(logged("Initialization has succeeded"));

    // true maps to OPTED_IN and false maps to OPTED_OUT.
    VungleAdNetwork.setConsent(true);
    assertEquals(Vungle.Consent.OPTED_IN, Vungle.getConsentStatus());
    VungleAdNetwork.setConsent(false);
    assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getConsentStatus());

    network(null);
    // A null id makes Vungle report "App id is missing", and the network logs it after its own
    // prefix.
    assertTrue(logged("Initialization error occurred : App id is missing"));
  }

  @Test
  public void interstitialIsRequestedAndShown() {
    VungleAdNetwork network = network("app-1");
    network.addInterstitialZone("inter");
    requestAndShow(network, "inter", AdTypeEnum.INTERSTITIAL);
    // An interstitial gets no rewarded callback, only opened and then closed.
    assertEquals(Arrays.asList("response inter", "opened inter", "closed inter"), heard);
  }

  @Test
  public void rewardedIsRequestedAndShownWithTheReward() {
    VungleAdNetwork network = network("app-1");
    network.addRewardedZone("video");
    requestAndShow(network, "video", AdTypeEnum.REWARDED_VIDEO);
    // The play ends completed, so "rewarded" comes between "opened" and "closed".
    assertEquals(Arrays.asList("response video", "opened video", "rewarded video", "closed video"), heard);
  }

  @Test
  public void showWithoutALoadedAdAndRequestWithoutInitFail() {
    VungleAdNetwork network = network("app-1");
    network.addRewardedZone("video");
    requestAndShow(network, "video", AdTypeEnum.REWARDED_VIDEO);
    heard.clear();
    // The ad was played once already.
    network.showAd(activity, new ShowParameter(response), "home", AdTypeEnum.REWARDED_VIDEO, showListener);
    // The first play took the placement out of Vungle's loaded set, so the second show gets the
    // network's not-loaded error instead of a replay.
    assertEquals(Arrays.asList("show error The ad wasn't loaded yet."), heard);

    heard.clear();
    // A null id leaves Vungle uninitialized, and the test expects the request to fail with the
    // text "sdk not initialized".
    VungleAdNetwork failed = network(null);
    failed.addInterstitialZone("inter");
    failed.requestAd(activity, new AdRequestParameters("inter"), requestListener);
    assertEquals(Arrays.asList("request error sdk not initialized"), heard);
  }
}
