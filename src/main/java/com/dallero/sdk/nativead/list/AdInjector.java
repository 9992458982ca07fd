/*
 * Lets a RecyclerView adapter show native ads mixed into its own items by translating between
 * original item indexes and shifted list positions. AdPositions does that bookkeeping, and
 * SpanHelper moves ads onto row starts in a grid. loadAds works out how many ads to request from
 * the placement strategy and loads them with NativeAdLoader. onAdsLoaded then hands the ads to
 * AdPositions.insertAds, whose callback records the new positions and reports the affected range
 * to the AdInsertionListener. updateAdCount sets the total count that placement checks against,
 * and attachRecyclerView is where SpanHelper reads the layout manager.
 */
package com.dallero.sdk.nativead.list;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dallero.sdk.nativead.LoadErrorStatus;
import com.dallero.sdk.nativead.NativeAdLoader;
import com.dallero.sdk.nativead.NativeAdLoadingListener;
import com.dallero.sdk.nativead.DalleroNativeAd;

import java.util.Arrays;
import java.util.List;

class AdInjector {


  /**
   * Only its application context is used, to build the loader.
   */
  private Activity activity;
  // Total item count including ads
  private int adCount = 0;
  // Total Ads inserted
  private int insertedCount = 0;
  // The number of Ads to request
  private int requestNumber = 0;
  // List of inserted ads position
  private int[] insertedPositions = new int[500];

  /**
   * Shared with AdPositions. onAdsLoaded may trim its fixed-position list in place.
   */
  private AdPlacementStrategy placementStrategy;
  private AdPositions positions;
  private SpanHelper spanHelper;
  private boolean adLoaded = false;
  /**
   * Blocks overlapping loadAds calls. It is cleared on both success and error, but stays false if
   * applyPlacementStrategy throws, because that happens before it is set.
   */
  private boolean isLoading = false;
  private RecyclerView recyclerView;
  /**
   * Set only when the strategy has no repeat interval and a usable fixed-position list.
   */
  private boolean hasFixedPositions = false;

  // SpanSize MODE
  private boolean dynamicPositions = false;


  AdInjector(Activity activity, AdPlacementStrategy adPlacementStrategy) {
    this.activity = activity;
    this.placementStrategy = adPlacementStrategy;
    this.positions = new AdPositions(adPlacementStrategy);
    this.spanHelper = new SpanHelper();
  }


  void attachRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    spanHelper.attach(recyclerView);
  }

  /**
   * With two ads placed before it, an original count of 10 becomes 12. That value is then pushed
   * back as AdPositions' total count, which bounds where later ads may go.
   */
  void updateAdCount(int originalCount) {
    // Real position count
    adCount = positions.toShiftedPosition(originalCount);

    // Set total count back to positions
    positions.setTotalCount(adCount);
  }

  public int getAdCount() {
    return adCount;
  }

  int toAdjustedPosition(int position) {
    return positions.toShiftedPosition(position);
  }

  int toOriginalPosition(int position) {
    return positions.toOriginalIndex(position);
  }

  int getOriginalPosition(int position) {
    return positions.toOriginalIndex(position);
  }

  // View type 268 for ads, 1 for common items
  int getItemViewType(int position) {
    return isAdPosition(position) ? AdRecyclerAdapter.AD_VIEW_TYPE : 1;
  }

  /**
   * Takes a shifted list position and returns null when no ad sits there.
   */
  DalleroNativeAd getAd(int position) {
    return positions.getAd(position);
  }

  DalleroNativeAd getAdByPosition(int index) {
    return positions.getAd(index);
  }

  /**
   * Clears only AdPositions. insertedCount, insertedPositions, requestNumber and SpanHelper's
   * recorded slots are left as they are.
   */
  void reset() {
    positions.clear();
  }

  void resetPositions() {
    positions.clear();
  }

  /**
   * Moves every stored raw and placed ad position at or after this original index by one, so ads
   * keep their place relative to the data.
   */
  void onItemInserted(int originalPosition) {
    positions.shiftForInsert(originalPosition);
  }

  void onItemRemoved(int originalPosition) {
    positions.shiftForRemove(originalPosition);
  }

  private boolean isAdPosition(int position) {
    return this.positions.isAdAt(position);
  }

  /**
   * When true, each batch is routed through SpanHelper.shift and the grid-adjusted positions are
   * written back into AdPositions.
   */
  void setDynamicPositions(boolean dynamicPositions) {
    this.dynamicPositions = dynamicPositions;
  }

  /**
   * The listener is called only after a successful load that places ads; a load error just clears
   * the loading flag.
   */
  void loadAds(final String adUnitId, final AdInsertionListener callback) {
    if (isLoading)
      return;

    // Check if user has set a custom mapping strategy or not
    applyPlacementStrategy(placementStrategy);

    adLoaded = false;
    isLoading = true;
    new NativeAdLoader.Builder(activity.getApplicationContext(), adUnitId)
        .setRequestNumber(requestNumber)
        .setListener(new NativeAdLoadingListener() {
          @Override
          public void onAdLoaded(List<DalleroNativeAd> items) {
            isLoading = false;
            onAdsLoaded(items, callback);
          }
          @Override
          public void onLoadError(LoadErrorStatus loadErrorStatus) {
            isLoading = false;
          }
        })
        .build()
        .loadAd();
  }


  /**
   * Any repeat interval other than Integer.MAX_VALUE means interval mode and requests
   * NativeAdLoader.MAX_REQUEST ads. Otherwise the fixed list decides the request count: 3 fixed
   * positions request 3 ads. An empty list, or one longer than MAX_REQUEST, throws.
   */
  private void applyPlacementStrategy(AdPlacementStrategy placementStrategy) {

    if (placementStrategy.getRepeatInterval() != Integer.MAX_VALUE) {
      this.requestNumber = NativeAdLoader.MAX_REQUEST;
    } else {

      int requestNumber = placementStrategy.getFixedPositionsList().size();

      if (requestNumber == 0) {
        throw new IllegalArgumentException("Fixed position list is empty. If you want to choose fix " +
            "position strategy, you must express the explicit positions by adding it through " +
            "the addFixedPosition(position) method. But if you don't want to inject ads in " +
            "the explicit positions, use interval field. With that field, you express the dallero in " +
            "which intervals you want to display an ad. Remember the max ads count must be equivalent " +
            "with MAX_REQUEST value in the NativeAdLoader class.");
      } else if (requestNumber > NativeAdLoader.MAX_REQUEST) {
        throw new IllegalArgumentException("You request " + requestNumber + " ads but " +
            "the max legal is 5. Remember the max ads count " +
            "must be equivalent with MAX_REQUEST value in the NativeAdLoader class.");
      } else {
        this.placementStrategy = placementStrategy;
        this.hasFixedPositions = true;
        this.requestNumber = requestNumber;
      }
    }
  }

  private void onAdsLoaded(List<DalleroNativeAd> ads, final AdInsertionListener callback) {
    // We check that at least one ad was loaded
    if (ads == null || ads.size() == 0)
      return;

    // In this case, we insert ads only in fixed positions
    if (ads.size() < requestNumber && hasFixedPositions) {
      // Asking for 4 fixed slots and getting 2 ads removes the last two entries in list order.
      // Once computePositions has sorted the list in place, those are the highest positions.
      int diff = requestNumber - ads.size();
      for (int i = 1; i <= diff; i++) {
        placementStrategy.getFixedPositionsList().remove(placementStrategy.getFixedPositionsList().size() - 1);
      }
    }

    // insertAds computes the positions, places the ads and calls back synchronously before
    // returning.
    positions.insertAds(
        ads,
        new AdInjector.PositionsCallback() {
          @Override
          public void onPositions(int[] positionsForAds, int loFrom, int loTo) {
            int insertedCountForAds = ArraySearch.indexOf(positionsForAds, positionsForAds.length, loTo);
            // Grows to twice the needed size so repeated batches rarely reallocate.
            if (insertedCount + positionsForAds.length > insertedPositions.length)
              insertedPositions = Arrays.copyOf(insertedPositions, (insertedCount + positionsForAds.length) * 2);

            // If not dynamic positions, we don't have to adjust positions
            if (!dynamicPositions) {
              // insertedPositions grows to hold each batch, and new entries are appended at
              // insertedCount.
              System.arraycopy(positionsForAds, 0, insertedPositions, insertedCount, insertedCountForAds);
              insertedCount += insertedCountForAds;
              callback.onAdsInserted(loFrom, loTo);
            } else {
              // We calculate custom span size
              int[] adjustedPositions = spanHelper.shift(positionsForAds, adCount);
              // Counts the adjusted positions that fall below loTo, the shifted list end.
              insertedCountForAds = ArraySearch.insertionPoint(adjustedPositions, adjustedPositions.length, loTo);

              // We set new ad positions
              System.arraycopy(positionsForAds, 0, insertedPositions, insertedCount, insertedCountForAds);
              // Overwrites this batch's slots from index insertedCount with the grid-adjusted
              // positions, which drops trailing slots if fewer survived.
              positions.setAdPositions(adjustedPositions, insertedCount);
              insertedCount += insertedCountForAds;
              // Reports the first to the last accepted adjusted position, or (0, 0) when the span
              // adjustment kept none.
              if (adjustedPositions.length > 0)
                callback.onAdsInserted(adjustedPositions[0], adjustedPositions[insertedCountForAds - 1]);
              else
                callback.onAdsInserted(0, 0);
            }
          }
        }
    );
  }


  /**
   * Receives one batch's shifted ad positions, the previous total count as loFrom, and total count
   * plus placed ads as loTo.
   */
  interface PositionsCallback {
    void onPositions(int[] positionsForAds, int loFrom, int loTo);
  }


}
