/*
 * Stores ad unit records in the AD_UNIT_ITEMS table through the BaseDao helpers, passing
 * TableType.UNIT_MODEL with each write. insert converts the whole model with toContentValues and
 * turns a constraint violation into false. updateUnit rewrites a subset of columns for one ad unit
 * id. updateLastTime stamps the current date and time on every row flagged for time, sending its
 * own UPDATE change event.
 */
package com.dallero.sdk.nativead.database.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dallero.sdk.nativead.database.BaseDao;
import com.dallero.sdk.nativead.database.BaseModel;
import com.dallero.sdk.nativead.database.ChangeEvent;
import com.dallero.sdk.nativead.database.Operation;
import com.dallero.sdk.nativead.database.TableType;
import com.dallero.sdk.nativead.log.Logger;
import com.dallero.sdk.nativead.model.AdUnitInfo;
import com.dallero.sdk.nativead.observer.DatabaseObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class AdUnitDao extends BaseDao implements AdUnitRepository {


  /**
   * Passed to the base insert and update calls; updateLastTime builds its ChangeEvent from
   * TableType.UNIT_MODEL directly instead.
   */
  private TableType tableType = TableType.UNIT_MODEL;


  public AdUnitDao(SQLiteOpenHelper dbHelper, DatabaseObserver observer, Vector<ChangeEvent> changeEvents) {
    super(dbHelper, observer, changeEvents);
  }

  @Override
  public boolean insert(AdUnitInfo unitModel) {
    ContentValues values = toContentValues(unitModel);
    try {
      // Reports success only when the returned row id is positive. A constraint violation is
      // logged at INFO level and returned as false instead of being thrown.
      return (super.insert("AD_UNIT_ITEMS", values, tableType) > 0);
    } catch (SQLiteConstraintException e) {
      Logger.log("UnitModel: " + e.toString(), Log.INFO);
      return false;
    }
  }

  @Override
  public int updateUnit(AdUnitInfo unitInfo) {

    String strFilter = " KEY_AD_UNIT_ID  = ? ";
    // The id is bound as a string argument, so the match goes through the statement's binding
    // rather than being spliced into the filter text.
    String[] filterArgs = new String[]{String.valueOf(unitInfo.getAdUnitId())};

    // Only name, type, is-for-time, rewarding value and ad type are written here; KEY_COUNT,
    // KEY_LAST_TIME and the id column keep their stored values.
    ContentValues args = new ContentValues();
    args.put("KEY_NAME", unitInfo.getName());
    // Stored with name(); toContentValues builds the same column through string concatenation,
    // which uses toString().
    args.put("KEY_TYPE", unitInfo.getType().name());
    args.put("KEY_IS_FOR_TIME", unitInfo.isForTime());
    args.put("KEY_REWARDIING_VALUE", unitInfo.getRewardingValue());
    args.put("KEY_AD_TYPE", unitInfo.getAdType());

    return super.update("AD_UNIT_ITEMS", args, strFilter, filterArgs, tableType);

  }

  @Override
  public void updateLastTime() {
    // Builds "yyyy-MM-dd", three spaces, then "HH:mm:ss" from two separate Date instances.
    String dateStamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "   " + new SimpleDateFormat("HH:mm:ss").format(new Date());
    Logger.log("new time and date [" + dateStamp + "]", Log.VERBOSE);
    String query = "UPDATE AD_UNIT_ITEMS SET KEY_LAST_TIME = ? WHERE KEY_IS_FOR_TIME = ?";
    // Binding "1" for KEY_IS_FOR_TIME limits the stamp to rows whose ad unit is time based.
    String[] bindArgs = new String[]{dateStamp, "1"};
    super.execute(query, bindArgs, new ChangeEvent(Operation.UPDATE, TableType.UNIT_MODEL));
  }


  @Override
  protected ContentValues toContentValues(BaseModel model) {
    // The cast throws ClassCastException for any model that is not an AdUnitInfo.
    AdUnitInfo object = (AdUnitInfo) model;
    ContentValues values = new ContentValues();
    // Unlike updateUnit, the insert path also writes the id, count and last time columns.
    values.put("KEY_AD_UNIT_ID", object.getAdUnitId());
    values.put("KEY_NAME", object.getName());
    values.put("KEY_TYPE", object.getType() + "");
    values.put("KEY_COUNT", object.getCount());
    values.put("KEY_IS_FOR_TIME", object.isForTime());
    values.put("KEY_LAST_TIME", object.getLastTime());
    values.put("KEY_REWARDIING_VALUE", object.getRewardingValue());
    values.put("KEY_AD_TYPE", object.getAdType());

    return values;
  }


}
