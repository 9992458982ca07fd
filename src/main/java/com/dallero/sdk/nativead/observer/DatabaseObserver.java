/*
 * BaseDao calls it synchronously after each write, on the writing thread.
 */
package com.dallero.sdk.nativead.observer;

import com.dallero.sdk.nativead.database.ChangeEvent;

public interface DatabaseObserver {
  void onDatabaseChanged(ChangeEvent event);
}
