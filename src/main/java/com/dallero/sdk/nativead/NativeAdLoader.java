/*
 * Fetches native ads over HTTP on a new thread and reports the result on the main thread. A
 * Builder fixes the context, unit id, request count and listener, while the static server address
 * is shared by every loader and must be set before loadAd. loadAd starts a worker that calls
 * fetchAds, which builds the query, checks for status 200, reads the body and turns each element
 * of the ads array into a DalleroNativeAd. Parse failures are reported as INVALID_RESPONSE, and
 * I/O failures, including a non-200 status, are reported as NETWORK_ERROR.
 */
package com.dallero.sdk.nativead;

import android.content.Context;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the ad server for native ads of one unit: GET {server}/ads?unit={id}&count={n}, answered
 * with {"ads": [{"title": ...}, ...]}.
 */
public class NativeAdLoader {
  /**
   * Upper bound that setRequestNumber clamps to, and also the count used when setRequestNumber is
   * never called.
   */
  public static final int MAX_REQUEST = 5;

  private static String serverUrl;

  private final Context context;
  private final String adUnitId;
  private final int requestNumber;
  private final NativeAdLoadingListener listener;

  private NativeAdLoader(Builder builder) {
    this.context = builder.context;
    this.adUnitId = builder.adUnitId;
    this.requestNumber = builder.requestNumber;
    this.listener = builder.listener;
  }

  /**
   * The ad server's address, such as http://127.0.0.1:8080.
   */
  public static void setServerUrl(String url) {
    serverUrl = url;
  }

  /**
   * Loads off the main thread and calls the listener on the main thread.
   */
  public void loadAd() {
    // The handler is bound to the main looper rather than the calling thread's, so the listener
    // runs on the main thread even when loadAd is called from a worker.
    final Handler mainHandler = new Handler(context.getMainLooper());
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          final List<DalleroNativeAd> ads = fetchAds();
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              listener.onAdLoaded(ads);
            }
          });
        } catch (IOException | JSONException e) {
          // A missing ads array or a missing title also raises JSONException, so both count as
          // INVALID_RESPONSE.
          final LoadErrorStatus status =
              e instanceof JSONException ? LoadErrorStatus.INVALID_RESPONSE : LoadErrorStatus.NETWORK_ERROR;
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              listener.onLoadError(status);
            }
          });
        }
      }
    }).start();
  }

  private List<DalleroNativeAd> fetchAds() throws IOException, JSONException {
    // The unit id is URL-encoded and the count is appended as a plain number, so unit a b with
    // count 3 gives /ads?unit=a+b&count=3.
    URL url = new URL(serverUrl + "/ads?unit=" + URLEncoder.encode(adUnitId, "UTF-8") + "&count=" + requestNumber);
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    try {
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        throw new IOException("Ad server answered " + connection.getResponseCode());
      }
      StringBuilder body = new StringBuilder();
      BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
      // readLine drops line breaks, and the JSON stays valid because breaks can only fall between
      // tokens.
      for (String line; (line = reader.readLine()) != null; ) {
        body.append(line);
      }
      JSONArray items = new JSONObject(body.toString()).getJSONArray("ads");
      List<DalleroNativeAd> ads = new ArrayList<>();
      for (int i = 0; i < items.length(); i++) {
        ads.add(new DalleroNativeAd(items.getJSONObject(i).getString("title")));
      }
      return ads;
    } finally {
      // Runs on every path, including the non-200 throw and parse failures.
      connection.disconnect();
    }
  }

  public static class Builder {
    private final Context context;
    private final String adUnitId;
    private int requestNumber = MAX_REQUEST;
    private NativeAdLoadingListener listener;

    public Builder(Context context, String adUnitId) {
      this.context = context;
      this.adUnitId = adUnitId;
    }

    /**
     * At most MAX_REQUEST ads are asked for.
     */
    public Builder setRequestNumber(int requestNumber) {
      // setRequestNumber(8) stores 5, and setRequestNumber(2) stores 2.
      this.requestNumber = Math.min(requestNumber, MAX_REQUEST);
      return this;
    }

    public Builder setListener(NativeAdLoadingListener listener) {
      this.listener = listener;
      return this;
    }

    public NativeAdLoader build() {
      return new NativeAdLoader(this);
    }
  }
}
