/*
 * Creates the single AD_UNIT_ITEMS table the first time the database file is opened.
 * KEY_AD_UNIT_ID is UNIQUE, so inserting a second row with the same id fails.
 */
package com.dallero.sdk.nativead.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database. Column names are spelled as AdUnitDao writes them.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
  private static final String DATABASE_NAME = "dallero_native_ad.db";
  /**
   * Raising this makes SQLiteOpenHelper call onUpgrade for databases created at a lower version.
   */
  private static final int DATABASE_VERSION = 1;

  public DatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // KEY_IS_FOR_TIME is INTEGER so that a stored true compares equal to the bound "1".
    db.execSQL("CREATE TABLE AD_UNIT_ITEMS ("
        + "KEY_AD_UNIT_ID TEXT UNIQUE, "
        + "KEY_NAME TEXT, "
        + "KEY_TYPE TEXT, "
        + "KEY_COUNT INTEGER, "
        + "KEY_IS_FOR_TIME INTEGER, "
        + "KEY_LAST_TIME TEXT, "
        + "KEY_REWARDIING_VALUE INTEGER, "
        + "KEY_AD_TYPE TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
