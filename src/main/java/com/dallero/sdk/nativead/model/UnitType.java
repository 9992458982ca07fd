/*
 * Written as the constant's name, so renaming a constant changes the stored text.
 */
package com.dallero.sdk.nativead.model;

/**
 * The kinds of ad unit stored in KEY_TYPE.
 */
public enum UnitType {
  NATIVE,
  REWARDED
}
