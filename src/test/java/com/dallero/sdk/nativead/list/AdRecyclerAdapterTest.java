/*
 * These tests check AdRecyclerAdapter, which wraps an app adapter of text rows and merges in
 * native ads fetched from a local StubAdServer. Each test builds the adapter with an
 * AdPlacementStrategy, either an interval or fixed positions. It then calls loadAds and lets the
 * loader's answer, posted to the main looper, run through awaitLoad. Only then does it check the
 * item count, which rows report view type 268 and what text each row binds. setUp gives unit
 * "feed" five ads and unit "small" two, so the ads a unit holds cap how many ad rows can appear.
 */
package com.dallero.sdk.nativead.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallero.sdk.nativead.NativeAdLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.StubAdServer;

@RunWith(RobolectricTestRunner.class)
public class AdRecyclerAdapterTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  /**
   * One list of 20 items shared by every adapter a test builds, so a test that edits it changes
   * what all of them wrap.
   */
  private final ItemAdapter items = new ItemAdapter(20);
  private StubAdServer server;

  @Before
  public void setUp() throws Exception {
    // A new server on a free loopback port for each test; tearDown stops it.
    server = new StubAdServer();
    for (int i = 0; i < 5; i++) {
      server.addAd("feed", "ad " + i);
    }
    server.addAd("small", "only ad 0");
    server.addAd("small", "only ad 1");
    // Done before any loadAds call, so every load in the test asks this test's server; the last
    // test stops the server to make loads fail.
    NativeAdLoader.setServerUrl(server.getUrl());
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** The app's adapter: rows of text "item N". */
  private static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Tests edit this list directly and then send the matching notify call, just as an app would.
     */
    final List<String> texts = new ArrayList<>();

    ItemAdapter(int count) {
      for (int i = 0; i < count; i++) {
        texts.add("item " + i);
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
      return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
      };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((TextView) holder.itemView).setText(texts.get(position));
    }

    @Override
    public int getItemCount() {
      return texts.size();
    }
  }

  /**
   * interval(4) makes every fourth row an ad: 3 items, then an ad at row 3, then 3 more items,
   * then an ad at row 7, and so on.
   */
  private static AdPlacementStrategy interval(int interval) {
    AdPlacementStrategy strategy = new AdPlacementStrategy();
    strategy.setInterval(interval);
    return strategy;
  }

  /**
   * Positions are unboxed one by one, so a null element would throw here.
   */
  private static AdPlacementStrategy fixed(Integer... positions) {
    AdPlacementStrategy strategy = new AdPlacementStrategy();
    for (int position : positions) {
      strategy.addFixedPosition(position);
    }
    return strategy;
  }

  /** Runs the loader's answer on the main thread once it has been posted there. */
  private static void awaitLoad() throws InterruptedException {
    // Polls for up to 500 × 10 ms, about five seconds, while nothing is queued on the main looper,
    // and then runs whatever was posted; if nothing arrives, idle() runs nothing and the adapter
    // keeps its state from before the load.
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    for (int i = 0; i < 500 && main.isIdle(); i++) {
      Thread.sleep(10);
    }
    main.idle();
  }

  private AdRecyclerAdapter loaded(AdPlacementStrategy strategy, String adUnitId) throws InterruptedException {
    AdRecyclerAdapter adapter = new AdRecyclerAdapter(activity, items, strategy);
    adapter.loadAds(adUnitId);
    awaitLoad();
    return adapter;
  }

  private static List<Integer> adRows(AdRecyclerAdapter adapter) {
    List<Integer> rows = new ArrayList<>();
    for (int row = 0; row < adapter.getItemCount(); row++) {
      // Rows with view type 268 are what these tests count as ad rows.
      if (adapter.getItemViewType(row) == 268) {
        rows.add(row);
      }
    }
    return rows;
  }

  private String textAt(AdRecyclerAdapter adapter, int row) {
    // Builds a holder of the row's own view type in a throwaway parent and binds it, so the test
    // expects ad rows, too, to yield a TextView, one that shows the ad title.
    RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(row));
    adapter.bindViewHolder(holder, row);
    return ((TextView) holder.itemView).getText().toString();
  }

  @Test
  public void adsRepeatAtTheInterval() throws Exception {
    AdRecyclerAdapter adapter = loaded(interval(4), "feed");
    // 20 items plus the 5 ads of "feed" give 25 rows.
    assertEquals(25, adapter.getItemCount());
    assertEquals(Arrays.asList(3, 7, 11, 15, 19), adRows(adapter));
    // Row 7 holds the second ad, so the ads keep the server's order.
    assertEquals("ad 1", textAt(adapter, 7));
    assertEquals("item 2", textAt(adapter, 2));
    // Row 4 shows item 3 because one ad sits above it.
    assertEquals("item 3", textAt(adapter, 4));
    assertEquals("item 19", textAt(adapter, 24));

    // Ads past the row of the item count still count: 6 items and 4 ads make 10 rows.
    AdRecyclerAdapter small = new AdRecyclerAdapter(activity, new ItemAdapter(6), interval(2));
    // The ad rows come out as 1, 3, 5 and 7, and items 4 and 5 then fill rows 8 and 9.
    small.loadAds("feed");
    awaitLoad();
    assertEquals(Arrays.asList(1, 3, 5, 7), adRows(small));
    assertEquals(10, small.getItemCount());
    assertEquals("item 5", textAt(small, 9));
  }

  @Test
  public void adsGoToFixedPositions() throws Exception {
    // Positions are sorted and read one-based: position 3 becomes row 2, and position 7 becomes
    // row 6, so item 5 is pushed down to row 7.
    AdRecyclerAdapter adapter = loaded(fixed(7, 3), "feed");
    assertEquals(Arrays.asList(2, 6), adRows(adapter));
    assertEquals("item 5", textAt(adapter, 7));

    // Two ads for four positions: the last two positions are dropped.
    AdPlacementStrategy strategy = fixed(3, 7, 12, 15);
    assertEquals(Arrays.asList(2, 6), adRows(loaded(strategy, "small")));
    // The load also trims the strategy's own list to the positions that got an ad.
    assertEquals(Arrays.asList(3, 7), strategy.getFixedPositionsList());
  }

  @Test
  public void fixedModeNeedsOneToFivePositions() {
    // A fresh strategy counts as fixed mode with no positions, so loadAds rejects it at once, as
    // it does the strategy with six positions.
    AdRecyclerAdapter none = new AdRecyclerAdapter(activity, items, new AdPlacementStrategy());
    assertThrows(IllegalArgumentException.class, () -> none.loadAds("feed"));
    AdRecyclerAdapter six = new AdRecyclerAdapter(activity, items, fixed(1, 2, 3, 4, 5, 6));
    assertThrows(IllegalArgumentException.class, () -> six.loadAds("feed"));
  }

  @Test
  public void adsMoveWithInsertedAndRemovedItems() throws Exception {
    AdRecyclerAdapter adapter = loaded(interval(4), "feed");
    // Ads stay anchored to the items beside them: one item inserted at the top moves every ad row
    // down by one rather than spreading them again.
    items.texts.add(0, "new");
    items.notifyItemInserted(0);
    assertEquals(26, adapter.getItemCount());
    assertEquals(Arrays.asList(4, 8, 12, 16, 20), adRows(adapter));
    assertEquals("new", textAt(adapter, 0));

    // Both texts are removed before the single range notification, which gives 19 items and 5 ads;
    // every ad moves up two rows, and row 0 is now item 1.
    items.texts.remove(0);
    items.texts.remove(0);
    items.notifyItemRangeRemoved(0, 2);
    assertEquals(Arrays.asList(2, 6, 10, 14, 18), adRows(adapter));
    assertEquals("item 1", textAt(adapter, 0));
    assertEquals("item 3", textAt(adapter, 3));
  }

  @Test
  public void gridAdsStartARowAndSpanIt() throws Exception {
    RecyclerView recyclerView = new RecyclerView(activity);
    GridLayoutManager grid = new GridLayoutManager(activity, 2);
    recyclerView.setLayoutManager(grid);
    // The RecyclerView has its two-span grid before this adapter is set and before it loads.
    AdRecyclerAdapter adapter = new AdRecyclerAdapter(activity, items, interval(4));
    recyclerView.setAdapter(adapter);
    adapter.loadAds("feed");
    awaitLoad();

    // With two columns, an ad at row 3 would land in the second column after three items, so each
    // ad comes after four items and takes a row of its own: rows 4, 9, 14, 19 and 24.
    assertEquals(Arrays.asList(4, 9, 14, 19, 24), adRows(adapter));
    GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
    for (int row : adRows(adapter)) {
      assertEquals(0, lookup.getSpanIndex(row, 2));
      assertEquals(2, lookup.getSpanSize(row));
    }
    // Row 5 is an ordinary item, one span wide.
    assertEquals(1, lookup.getSpanSize(5));
    assertEquals("item 4", textAt(adapter, 5));
  }

  @Test
  public void aLongGridFeedTakesMoreThan500Ads() throws Exception {
    RecyclerView recyclerView = new RecyclerView(activity);
    recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
    AdRecyclerAdapter adapter = new AdRecyclerAdapter(activity, items, interval(4));
    recyclerView.setAdapter(adapter);
    // The test loads again before it appends each page of 20 items. At the end there are 2,620
    // items, and the server has handed out at most 130 × 5 = 650 ads, so going past 500 ad rows
    // needs ads from many loads to be kept.
    for (int page = 0; page < 130; page++) {
      adapter.loadAds("feed");
      awaitLoad();
      int start = items.texts.size();
      for (int i = 0; i < 20; i++) {
        items.texts.add("item " + (start + i));
      }
      items.notifyItemRangeInserted(start, 20);
    }
    assertTrue(adRows(adapter).size() > 500);
    // However many loads ran, the row count stays equal to items plus ads.
    assertEquals(items.getItemCount() + adRows(adapter).size(), adapter.getItemCount());
  }

  @Test
  public void failedEmptyOrRepeatedLoadsLeaveTheListAsItWas() throws Exception {
    // A unit with no ads gets an empty answer, and the list keeps its 20 rows.
    assertEquals(20, loaded(interval(4), "unknown unit").getItemCount());

    AdRecyclerAdapter adapter = new AdRecyclerAdapter(activity, items, interval(4));
    // Two loads are started before any answer runs: both reach the server, yet the list ends at 25
    // rows.
    adapter.loadAds("feed");
    adapter.loadAds("feed");
    awaitLoad();
    assertEquals(25, adapter.getItemCount());
    assertEquals(2, server.getRequestCount());

    server.stop();
    // With the server stopped the request fails, and the new adapter keeps its 20 plain rows.
    assertEquals(20, loaded(interval(4), "feed").getItemCount());
  }
}
