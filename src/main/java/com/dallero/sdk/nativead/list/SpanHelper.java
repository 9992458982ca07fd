/*
 * Moves ad positions in a grid so each ad begins a row, and installs a SpanSizeLookup that gives
 * ad slots the full span count. Other items are delegated to the original lookup at their
 * unshifted index. attach classifies the layout manager as linear, grid or unknown. shift records
 * each accepted position in shiftedPositions, which isAdSlot and toOriginalPosition consult on
 * later layout passes. Linear and unknown layouts pass positions through unchanged but still
 * record them.
 */
package com.dallero.sdk.nativead.list;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallero.sdk.nativead.log.Logger;

import java.util.Arrays;

class SpanHelper {


  private final int unknownSpanMode = -1;
  private final int linearSpanMode = 1;
  private final int gridSpanMode = 2;
  private RecyclerView recyclerView;
  private RecyclerView.LayoutManager layoutManager;
  private GridLayoutManager.SpanSizeLookup originalLookup;
  private int spanMode;
  private SpanCountLookup spanLookup;
  /**
   * True when the grid used the stock lookup, where every item spans 1. Width and offset are then
   * computed arithmetically instead of by querying the lookup.
   */
  private boolean defaultLookup = false;
  private int shiftedCount = 0;
  private int spanCount = 1;
  private int shiftedPositions[] = new int[500];


  void attach(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;

    // A null view leaves spanMode and the layout manager as they were.
    if (recyclerView == null) {
      return;
    }
    // Check for LayoutManager
    boolean valid = setupLayoutManager();
    if (valid && spanMode == gridSpanMode) {
      GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
      // originalLookup was captured in setupLayoutManager before this replacement, so non-ad items
      // can still be sized by it.
      gridLayoutManager.setSpanSizeLookup(spanLookup);
    }
  }

  /**
   * Example with 3 columns, the stock lookup and no earlier slots: position 4 has offset 4 % 3 =
   * 1, so it moves by 2 to 6. Every later entry of the caller's array is also bumped by 2.
   */
  int[] shift(int[] positions, int adCount) {
    int[] resultPositions = new int[positions.length];

    // If it is a LinearLayout we finish its execution since
    // SpanCount is always equals to 1
    if (spanMode == linearSpanMode || spanMode == unknownSpanMode) {
      recordPositions(positions, positions.length);
      return positions;
    }

    int distance, computedCount = 0, spanWidth, spanOffset, index = 0;
    for (int i = 0; i < positions.length; i++) {
      index = positions[i];
      // Once one position reaches positions.length + adCount - 1, it and all later positions are
      // dropped.
      if (index >= positions.length + adCount - 1)
        break;
      resultPositions[i] = index;
      spanWidth = getSpanWidth(index);
      spanOffset = getSpanOffset(index);
      //Complete the line
      if (spanOffset != 0) {
        distance = spanWidth - spanOffset;
        resultPositions[i] += distance;
        //Recompute the next positions
        for (int j = i + 1; j < positions.length; j++)
          positions[j] += distance;
      }

      Logger.debug("Shifted Position: index =[" + i + "] , position = [" + resultPositions[i] + "]");
      // shiftedPositions accumulates across calls and grows when full. isAdSlot binary-searches it,
      // so it must stay sorted.
      if (shiftedCount == shiftedPositions.length)
        shiftedPositions = Arrays.copyOf(shiftedPositions, shiftedCount * 2);
      shiftedPositions[shiftedCount] = resultPositions[i];
      // Add value to real result array
      computedCount++;
      shiftedCount++;
    }

    // Trims the result to the positions accepted before the loop stopped.
    int shiftedResult[] = new int[computedCount];
    System.arraycopy(resultPositions, 0, shiftedResult, 0, computedCount);

    return shiftedResult;
  }

  private void recordPositions(int[] positions, int length) {
    if (shiftedCount + length > shiftedPositions.length)
      shiftedPositions = Arrays.copyOf(shiftedPositions, (shiftedCount + length) * 2);
    System.arraycopy(positions, 0, shiftedPositions, shiftedCount, length);
    shiftedCount += length;
  }

  private boolean setupLayoutManager() {
    layoutManager = recyclerView.getLayoutManager();

    if (layoutManager == null) {
      Logger.warn("No LayoutManager was associated to the RecyclerView.", Log.WARN);
      return false;
    } else if (layoutManager instanceof GridLayoutManager) {
      spanMode = gridSpanMode;
      originalLookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
      if (originalLookup instanceof GridLayoutManager.DefaultSpanSizeLookup) {
        defaultLookup = true;
      }
      spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
      spanLookup = new SpanCountLookup(spanCount);
    } else if (layoutManager instanceof LinearLayoutManager) {
      spanMode = linearSpanMode;
      spanCount = 1;
    } else {
      spanMode = unknownSpanMode;
      Logger.warn("Unknown LayoutManager.", Log.WARN);
      return false;
    }
    return true;
  }

  /**
   * With a custom lookup, spanCount 4 and span size 2 give 2. After attach the manager's lookup is
   * SpanCountLookup, so recorded ad slots report span size spanCount, giving 1.
   */
  private int getSpanWidth(int adjustedPosition) {
    if (defaultLookup) {
      return spanCount;
    }
    int spanSize = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(adjustedPosition);
    return spanCount / spanSize;
  }

  /**
   * The stock lookup uses the unshifted index modulo spanCount. A custom lookup divides the span
   * index by the span size, so span index 2 with size 2 gives 1.
   */
  private int getSpanOffset(int adjustedPosition) {
    int originalPos = toOriginalPosition(adjustedPosition);
    if (defaultLookup) {
      return originalPos % spanCount;
    }
    GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
    int spanSize = lookup.getSpanSize(adjustedPosition);
    return lookup.getSpanIndex(adjustedPosition, spanCount) / spanSize;
  }

  private boolean isAdSlot(int adjustedPosition) {
    return ArraySearch.binarySearch(shiftedPositions, 0, shiftedCount, adjustedPosition) >= 0;
  }

  /**
   * Subtracts the number of recorded ad slots before the position, taking the complement if the
   * search reports a negative insertion point.
   */
  private int toOriginalPosition(int index) {
    int blanks = ArraySearch.insertionPoint(shiftedPositions, shiftedCount, index);
    blanks = blanks < 0 ? ~blanks : blanks;
    return index - blanks;
  }


  private class SpanCountLookup extends GridLayoutManager.SpanSizeLookup {


    private int spanCount;


    SpanCountLookup(int spanCount) {
      this.spanCount = spanCount;
    }


    @Override
    public int getSpanSize(int position) {
      // Ad slots fill a whole row.
      if (isAdSlot(position))
        return spanCount;
      int originalPos = toOriginalPosition(position);
      // Non-ad items are sized as the original lookup would size them before ads were inserted.
      return originalLookup.getSpanSize(originalPos);
    }


  }


}
