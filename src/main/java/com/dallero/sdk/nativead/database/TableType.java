/*
 * Table named by a ChangeEvent; the ad unit DAO's writes carry UNIT_MODEL.
 */
package com.dallero.sdk.nativead.database;

public enum TableType {
  UNIT_MODEL
}
