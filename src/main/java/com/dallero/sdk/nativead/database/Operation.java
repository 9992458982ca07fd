/*
 * Kind of write in a ChangeEvent; BaseDao's insert and update emit these.
 */
package com.dallero.sdk.nativead.database;

public enum Operation {
  INSERT,
  UPDATE
}
