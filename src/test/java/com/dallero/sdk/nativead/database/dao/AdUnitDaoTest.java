/*
 * Runs AdUnitDao against a real DatabaseHelper under Robolectric and checks both the stored
 * columns and the change events. Each test wires a list in as the observer through observed::add
 * and keeps a separate Vector as the shared event store, so the two can be compared. A helper
 * reads one unit's row back as strings, so the tests can assert values such as count 3 as "3".
 */
package com.dallero.sdk.nativead.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.dallero.sdk.nativead.database.ChangeEvent;
import com.dallero.sdk.nativead.database.DatabaseHelper;
import com.dallero.sdk.nativead.database.Operation;
import com.dallero.sdk.nativead.database.TableType;
import com.dallero.sdk.nativead.model.AdUnitInfo;
import com.dallero.sdk.nativead.model.UnitType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class AdUnitDaoTest {
  private final List<ChangeEvent> observed = new ArrayList<>();
  private final Vector<ChangeEvent> changeEvents = new Vector<>();
  private DatabaseHelper helper;
  private AdUnitDao dao;

  @Before
  public void setUp() {
    helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
    // observed::add serves as the DatabaseObserver, and the void callback ignores the list's
    // boolean result.
    dao = new AdUnitDao(helper, observed::add, changeEvents);
  }

  @After
  public void tearDown() {
    helper.close();
  }

  private static AdUnitInfo unit(String id, boolean forTime) {
    // Every unit starts with name home, count 3, last time never and rewarding value 10, so later
    // checks can see what changed.
    return new AdUnitInfo(id, "home", UnitType.NATIVE, 3, forTime, "never", 10, "native");
  }

  /** Columns name, type, count, last time, rewarding value and ad type of one unit. */
  private List<String> row(String id) {
    try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT KEY_NAME, KEY_TYPE, KEY_COUNT, "
        + "KEY_LAST_TIME, KEY_REWARDIING_VALUE, KEY_AD_TYPE FROM AD_UNIT_ITEMS WHERE KEY_AD_UNIT_ID = ?", new String[]{id})) {
      // Fails the test when no row has the id.
      assertTrue(cursor.moveToFirst());
      List<String> values = new ArrayList<>();
      for (int i = 0; i < cursor.getColumnCount(); i++) {
        values.add(cursor.getString(i));
      }
      return values;
    }
  }

  @Test
  public void insertUpdateAndStampReachTheTableAndTheObserver() {
    assertTrue(dao.insert(unit("u1", true)));
    assertEquals(1, dao.updateUnit(new AdUnitInfo("u1", "feed", UnitType.REWARDED, 9, true, "later", 20, "video")));
    // The update leaves count and last time as they were.
    assertEquals(Arrays.asList("feed", "REWARDED", "3", "never", "20", "video"), row("u1"));
    dao.updateLastTime();
    // updateLastTime must have replaced the never placeholder for this time-based unit.
    assertNotEquals("never", row("u1").get(3));

    List<Operation> operations = new ArrayList<>();
    for (ChangeEvent event : observed) {
      operations.add(event.getOperation());
      assertEquals(TableType.UNIT_MODEL, event.getTableType());
    }
    // updateLastTime counts as the second UPDATE.
    assertEquals(Arrays.asList(Operation.INSERT, Operation.UPDATE, Operation.UPDATE), operations);
    // ChangeEvent has no equals of its own, so this holds only because the same event objects went
    // to both lists.
    assertEquals(observed, changeEvents);
  }

  @Test
  public void secondUnitWithTheSameIdIsRefused() {
    assertTrue(dao.insert(unit("u1", false)));
    // KEY_AD_UNIT_ID is UNIQUE, so the second insert is refused and reported as false.
    assertFalse(dao.insert(unit("u1", true)));
    // The refused insert must not emit an event.
    assertEquals(1, observed.size());
  }

  @Test
  public void onlyTimeBasedUnitsAreStamped() {
    dao.insert(unit("timed", true));
    dao.insert(unit("plain", false));
    dao.updateLastTime();
    assertNotEquals("never", row("timed").get(3));
    // A unit with forTime false keeps its placeholder.
    assertEquals("never", row("plain").get(3));
  }
}
