/*
 * Base for DAOs. Each write goes to the helper's writable database, and then a ChangeEvent is
 * appended to the Vector shared with the caller and passed to the observer, in that order. No
 * event is produced when the database call throws, because notification comes after it.
 */
package com.dallero.sdk.nativead.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

import com.dallero.sdk.nativead.observer.DatabaseObserver;

import java.util.Vector;

/**
 * Writes through the helper's database and hands a ChangeEvent for every write to the shared
 * Vector and to the observer.
 */
public abstract class BaseDao {
  private final SQLiteOpenHelper dbHelper;
  private final DatabaseObserver observer;
  /**
   * The caller owns this Vector and shares it, and Vector's add is synchronized, so writers on
   * several threads can append to it.
   */
  private final Vector<ChangeEvent> changeEvents;

  protected BaseDao(SQLiteOpenHelper dbHelper, DatabaseObserver observer, Vector<ChangeEvent> changeEvents) {
    this.dbHelper = dbHelper;
    this.observer = observer;
    this.changeEvents = changeEvents;
  }

  /**
   * Returns the new row id. A constraint violation is thrown as SQLiteConstraintException.
   */
  protected long insert(String table, ContentValues values, TableType tableType) {
    long rowId = dbHelper.getWritableDatabase().insertOrThrow(table, null, values);
    notifyChange(new ChangeEvent(Operation.INSERT, tableType));
    return rowId;
  }

  protected int update(String table, ContentValues values, String where, String[] whereArgs, TableType tableType) {
    int count = dbHelper.getWritableDatabase().update(table, values, where, whereArgs);
    // An update emits UPDATE even when count is 0 and no row matched.
    notifyChange(new ChangeEvent(Operation.UPDATE, tableType));
    return count;
  }

  /**
   * For raw SQL the caller supplies the event, because the statement's table and kind of write are
   * not inferred.
   */
  protected void execute(String sql, Object[] bindArgs, ChangeEvent event) {
    dbHelper.getWritableDatabase().execSQL(sql, bindArgs);
    notifyChange(event);
  }

  protected abstract ContentValues toContentValues(BaseModel model);

  private void notifyChange(ChangeEvent event) {
    changeEvents.add(event);
    observer.onDatabaseChanged(event);
  }
}
