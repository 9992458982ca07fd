package com.dallero.sdk.nativead.list;

import android.util.Log;
import android.util.SparseArray;

import com.dallero.sdk.nativead.DalleroNativeAd;
import com.dallero.sdk.nativead.log.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds parallel arrays that start with capacity 500 and grow as ads accumulate: adPositions
 * (sorted, shifted), adIndexes (unshifted) and ads. The first adSlotCount entries are in use.
 */
public class AdPositions {


  // Array for empty values
  private final int[] emptyPositions = new int[500];
  // Sorted array of position where ad will be inserted
  private final int[] rawPositions = new int[500];
  // Copy of the raw positions
  private final int[] rawPositionsBackup = new int[500];
  // Final sorted positions array of inserted ads
  private int[] adPositions = new int[500];
  // Unshifted positions of the inserted ads
  private int[] adIndexes = new int[500];
  private int[] resultPositions;
  private AdPlacementStrategy strategy;
  private DalleroNativeAd[] ads = new DalleroNativeAd[500];
  private SparseArray<Integer> indexMap = new SparseArray<>();
  // The size of the entire list
  private int totalCount = 0;
  // Number of ads placed in the last load
  private int adCount = 0;
  // Number of ad positions in use
  private int adSlotCount = 0;
  private int positionCount = 0;
  private int lastCount = 0;


  AdPositions(AdPlacementStrategy strategy) {
    this.strategy = strategy;
    // Default values
    for (int i = 0; i < 500; i++)
      emptyPositions[i] = 0;
  }


  void insertAds(List<DalleroNativeAd> ads, AdInjector.PositionsCallback callback) {
    // New positions with respect the new data inserted
    int[] positions = computePositions(ads.size());

    // Counts only the ads placed by this load. publishResults uses it to slice out the newest
    // slots.
    adCount = 0;

    // Backup computed values
    positionCount = positions.length;
    // rawPositions is bumped as ads are placed ahead of it, while rawPositionsBackup keeps the
    // values as computed.
    System.arraycopy(positions, 0, this.rawPositions, 0, positionCount);
    System.arraycopy(positions, 0, this.rawPositionsBackup, 0, positionCount);

    // Place the new Ads
    placeAds(ads, positionCount, callback);
  }

  void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  int toShiftedPosition(int originalPosition) {
    // Position 0 maps to 0 without searching.
    if (originalPosition == 0)
      return 0;
    int blanks =  ArraySearch.insertionPoint(adIndexes, adSlotCount, originalPosition);
    return originalPosition + blanks;
  }

  int toOriginalIndex(int shiftedPosition) {
    int blanks = ArraySearch.insertionPoint(adPositions, adSlotCount, shiftedPosition);
    // Negative search results are turned into a count with ~.
    blanks = blanks < 0 ? ~blanks : blanks;
    return shiftedPosition - blanks;
  }

  boolean isAdAt(int position) {
    return ArraySearch.binarySearch(adPositions, 0, adSlotCount, position) >= 0;
  }

  DalleroNativeAd getAd(int index) {
    int adIndex = ArraySearch.indexOf(adPositions, adSlotCount, index);
    if (adIndex < 0)
      return null;
    return ads[adIndex];
  }

  void shiftForInsert(int originalPosition) {
    // Keeps the raw and placed arrays in step when a host item is inserted: every entry from the
    // matched index onward moves by one. shiftForRemove mirrors this.
    int rawSlot = ArraySearch.indexOf(rawPositionsBackup, positionCount, originalPosition);
    for (int i = rawSlot; i < positionCount; i++) {
      rawPositions[i] += 1;
      rawPositionsBackup[i] += 1;
    }
    int adSlot = ArraySearch.indexOf(adIndexes, adSlotCount, originalPosition);
    for (int i = adSlot; i < adSlotCount; i++) {
      adPositions[i] += 1;
      adIndexes[i] += 1;
    }
  }

  void shiftForRemove(int originalPosition) {
    int rawSlot = ArraySearch.indexOf(rawPositionsBackup, positionCount, originalPosition);
    for (int i = rawSlot; i < positionCount; i++) {
      rawPositions[i] -= 1;
      rawPositionsBackup[i] -= 1;
    }
    int adSlot = ArraySearch.indexOf(adIndexes, adSlotCount, originalPosition);
    for (int i = adSlot; i < adSlotCount; i++) {
      adPositions[i] -= 1;
      adIndexes[i] -= 1;
    }
  }

  /**
   * Overwrites entries starting at from. When fewer positions come back than were placed in this
   * load, the tail slots are zeroed and adSlotCount shrinks by the difference.
   */
  void setAdPositions(int[] newAdPositions, int from) {
    System.arraycopy(newAdPositions, 0, adPositions, from, newAdPositions.length);
    int diff = adCount - newAdPositions.length;
    if (diff > 0) {
      for (int i = adSlotCount - diff; i < adSlotCount; i++) {
        adPositions[i] = 0;
      }
      adSlotCount -= diff;
    }
  }

  // Compute the new positions to map
  private int[] computePositions(int adsSize) {
    int[] newPositions = new int[adsSize];
    int interval = strategy.getRepeatInterval();
    List<Integer> list = strategy.getFixedPositionsList();

    // Sorts the strategy's list in place, so the caller's list order changes too.
    Collections.sort(list);

    // Interval placement continues from the end of the previous load.
    int lastPosition = lastCount + adCount;
    int i = 0;

    // Fixed positions come first
    for (int pos : list) {
      // Each fixed position is reduced by the number of fixed entries before it, and then by one
      // unless it is 0. For example, the list [3, 7] yields 2 and 5.
      lastPosition = pos - i;
      if (lastPosition > 0) {
        lastPosition -= 1;
      }
      // The list is sorted, so once one entry is out of range, all later entries are too.
      if (lastPosition >= totalCount + adsSize - 1)
        break;
      newPositions[i] = lastPosition;
      i++;
    }
    // Remaining positions follow the repeat interval
    for (; i < adsSize && interval > 0; i++) {
      // Each step advances by interval minus 1. For example, 5 with interval 4 gives 8, then 11.
      lastPosition = lastPosition + interval - 1;
      // Check we don't exceed the list size
      if (lastPosition >= totalCount - 1) {
        break;
      }
      newPositions[i] = lastPosition;
    }
    // Prevent empty index values, truncate the array
    int[] truncatedPositions = new int[i];
    System.arraycopy(newPositions, 0, truncatedPositions, 0, i);

    return truncatedPositions;
  }

  // Insert the ads inside the final array
  private void placeAds(List<DalleroNativeAd> ads, int count, AdInjector.PositionsCallback callback) {
    int insertPosition, index;
    for (int i = 0; i < count; i++) {
      // Always takes the head entry, because each placed entry is removed by shifting the arrays
      // left.
      insertPosition = rawPositions[0];
      index = toOriginalIndex(insertPosition);
      // We skip if there is no enough ads to map
      if (insertPosition >= totalCount + ads.size() - 1) {
        Logger.warn("Out of range! Try to insert Ad in position (" + insertPosition + ") but the total list size is (" + totalCount + ")", Log.WARN);
        break;
      }

      // Index of the position inside rawPositions
      int insertIndex = ArraySearch.indexOf(rawPositions, positionCount, insertPosition);
      // Slot inside the ad arrays
      int slot = ArraySearch.insertionPoint(adIndexes, adSlotCount, index);

      if (adSlotCount == adPositions.length) {
        adIndexes = Arrays.copyOf(adIndexes, adSlotCount * 2);
        adPositions = Arrays.copyOf(adPositions, adSlotCount * 2);
        this.ads = Arrays.copyOf(this.ads, adSlotCount * 2);
      }
      // Shift data for new insertion
      if (slot < adSlotCount) {
        int diff = adSlotCount - slot;
        System.arraycopy(adIndexes, slot, adIndexes, slot + 1, diff);
        System.arraycopy(adPositions, slot, adPositions, slot + 1, diff);
        System.arraycopy(this.ads, slot, this.ads, slot + 1, diff);
      }
      adIndexes[slot] = index;
      adPositions[slot] = insertPosition;
      this.ads[slot] = ads.get(i);
      // Count the placed ad
      adSlotCount += 1;
      adCount += 1;

      // Shift items to left
      int diff = positionCount - insertIndex - 1;
      // Shift items in rawPositions to the left
      System.arraycopy(rawPositions, insertIndex + 1, rawPositions, insertIndex, diff);
      // Shift items in rawPositionsBackup to the left
      System.arraycopy(rawPositionsBackup, insertIndex + 1, rawPositionsBackup, insertIndex, diff);
      // Decrement counter
      positionCount--;
      // The ad just placed occupies a row ahead of the remaining positions, so each of them moves
      // down by one.
      for (int k = insertIndex; k < positionCount; k++) {
        rawPositions[k]++;
      }
    }

    publishResults(callback);
  }

  private void publishResults(AdInjector.PositionsCallback callback) {
    resultPositions = new int[adCount];

    // Clear memory
    System.arraycopy(emptyPositions, 0, rawPositions, 0, rawPositions.length);
    System.arraycopy(emptyPositions, 0, rawPositionsBackup, 0, rawPositions.length);
    // Results are the last adCount slots of adPositions.
    System.arraycopy(adPositions, adSlotCount - adCount, resultPositions, 0, adCount);

    for (int i = 0; i < adSlotCount; i++) {
      Logger.debug("Ad position = index = [" + i + "] , position = [" + adPositions[i] + "]");
    }

    int loTo = totalCount + adSlotCount;
    callback.onPositions(resultPositions, lastCount, loTo);
    // The next load starts its range where this one ended.
    lastCount = totalCount;
  }


  /**
   * Empties all position arrays and drops the stored ads.
   */
  void clear() {

    System.arraycopy(emptyPositions, 0, rawPositions, 0, rawPositions.length);
    System.arraycopy(emptyPositions, 0, rawPositionsBackup, 0, rawPositions.length);
    Arrays.fill(adPositions, 0);
    Arrays.fill(adIndexes, 0);

    ads = new DalleroNativeAd[500];

    adSlotCount = 0;
    lastCount = 0;
    totalCount = 0;
  }


}
