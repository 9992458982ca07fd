/*
 * Ad unit writes: add a unit, rewrite one, and stamp the last time of time-based units.
 */
package com.dallero.sdk.nativead.database.dao;

import com.dallero.sdk.nativead.model.AdUnitInfo;

public interface AdUnitRepository {
  boolean insert(AdUnitInfo unitModel);

  int updateUnit(AdUnitInfo unitInfo);

  void updateLastTime();
}
