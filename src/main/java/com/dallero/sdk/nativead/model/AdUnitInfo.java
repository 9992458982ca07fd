/*
 * Immutable value passed to the ad unit DAO, with one field per column.
 */
package com.dallero.sdk.nativead.model;

import com.dallero.sdk.nativead.database.BaseModel;

/**
 * One row of AD_UNIT_ITEMS.
 */
public class AdUnitInfo extends BaseModel {
  private final String adUnitId;
  private final String name;
  /**
   * Stored as the constant's name, such as REWARDED.
   */
  private final UnitType type;
  /**
   * updateUnit leaves the stored count unchanged.
   */
  private final int count;
  /**
   * Only units with true have their last time set by updateLastTime.
   */
  private final boolean forTime;
  /**
   * Free text that updateUnit keeps as stored and updateLastTime overwrites.
   */
  private final String lastTime;
  private final int rewardingValue;
  private final String adType;

  public AdUnitInfo(String adUnitId, String name, UnitType type, int count, boolean forTime,
      String lastTime, int rewardingValue, String adType) {
    this.adUnitId = adUnitId;
    this.name = name;
    this.type = type;
    this.count = count;
    this.forTime = forTime;
    this.lastTime = lastTime;
    this.rewardingValue = rewardingValue;
    this.adType = adType;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public String getName() {
    return name;
  }

  public UnitType getType() {
    return type;
  }

  public int getCount() {
    return count;
  }

  public boolean isForTime() {
    return forTime;
  }

  public String getLastTime() {
    return lastTime;
  }

  public int getRewardingValue() {
    return rewardingValue;
  }

  public String getAdType() {
    return adType;
  }
}
