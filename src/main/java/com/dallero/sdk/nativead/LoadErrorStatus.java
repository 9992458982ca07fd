package com.dallero.sdk.nativead;

/**
 * Why a load of ads failed.
 */
public enum LoadErrorStatus {
  /** The ad server could not be reached or did not answer 200. */
  NETWORK_ERROR,
  /** The answer was not the expected JSON. */
  INVALID_RESPONSE
}
