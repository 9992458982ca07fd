/*
 * Binary searches over a sorted prefix of an int array, returning lower and upper bounds through
 * one shared loop.
 */
package com.dallero.sdk.nativead.list;

import java.util.Arrays;

/**
 * Searches over the first entries of a sorted int array.
 */
class ArraySearch {

  /**
   * Index of the first of the first length entries that is not below value; length when none is.
   */
  static int indexOf(int[] array, int length, int value) {
    // indexOf({2, 4, 4, 7}, 4, 4) returns 1, the index of the first 4.
    return bound(array, length, value, false);
  }

  /**
   * Number of the first length entries that are not above value.
   */
  static int insertionPoint(int[] array, int length, int value) {
    // insertionPoint({2, 4, 4, 7}, 4, 4) returns 3, the index just past the last 4.
    return bound(array, length, value, true);
  }

  static int binarySearch(int[] array, int from, int to, int value) {
    return Arrays.binarySearch(array, from, to, value);
  }

  private static int bound(int[] array, int length, int value, boolean countEqual) {
    int low = 0;
    int high = length;
    while (low < high) {
      // The unsigned shift keeps the midpoint right even if low + high overflows an int.
      int mid = (low + high) >>> 1;
      if (array[mid] < value || (countEqual && array[mid] == value)) {
        low = mid + 1;
      } else {
        high = mid;
      }
    }
    return low;
  }
}
