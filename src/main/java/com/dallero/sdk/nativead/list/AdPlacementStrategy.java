/*
 * Mutable placement settings that AdRecyclerAdapter hands to AdInjector. Values are stored as
 * given, and addFixedPosition keeps duplicates in the order they were added.
 */
package com.dallero.sdk.nativead.list;

import java.util.ArrayList;
import java.util.List;

/**
 * Where ads go in a list: every interval rows, or at fixed positions (the default, with an
 * interval of Integer.MAX_VALUE).
 */
public class AdPlacementStrategy {
  private int interval = Integer.MAX_VALUE;
  private final List<Integer> fixedPositions = new ArrayList<>();

  public int getRepeatInterval() {
    return interval;
  }

  public void setInterval(int interval) {
    this.interval = interval;
  }

  /**
   * The list itself: the ad loading code sorts it and drops entries that no ad filled.
   */
  public List<Integer> getFixedPositionsList() {
    return fixedPositions;
  }

  public void addFixedPosition(int position) {
    fixedPositions.add(position);
  }
}
