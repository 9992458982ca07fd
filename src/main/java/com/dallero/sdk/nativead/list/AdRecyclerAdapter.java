/*
 * Presents the wrapped adapter's items with ads mixed in, handing all position bookkeeping to an
 * AdInjector. Every adapter position is either an ad, shown as a plain TextView with the ad's
 * title, or mapped back through getOriginalPosition to the wrapped adapter for its view type and
 * binding. Changes in the wrapped adapter and the arrival of ads both end in refresh, which
 * recomputes the injector's row count and rebinds the whole list.
 */
package com.dallero.sdk.nativead.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an app's adapter and shows native ads among its items at the strategy's positions.
 */
public class AdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdInsertionListener {
  /**
   * The wrapped adapter must not use this view type itself, because onCreateViewHolder would then
   * build an ad holder for its items.
   */
  static final int AD_VIEW_TYPE = 268;

  private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
  private final AdInjector injector;

  @SuppressWarnings("unchecked")
  public AdRecyclerAdapter(Activity activity, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
      AdPlacementStrategy strategy) {
    // Unchecked cast that lets create and bind pass plain ViewHolders through; bind only hands it
    // holders that are not AdViewHolders.
    this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    this.injector = new AdInjector(activity, strategy);
    // Sizes the injector before the first getItemCount call.
    injector.updateAdCount(adapter.getItemCount());
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        refresh();
      }

      @Override
      public void onItemRangeInserted(int positionStart, int itemCount) {
        for (int i = 0; i < itemCount; i++) {
          injector.onItemInserted(positionStart + i);
        }
        refresh();
      }

      @Override
      public void onItemRangeRemoved(int positionStart, int itemCount) {
        for (int i = 0; i < itemCount; i++) {
          // positionStart is passed every time because each removal shifts the following items
          // down one place, so removing 2 items at 5 removes index 5 twice.
          injector.onItemRemoved(positionStart);
        }
        refresh();
      }
    });
  }

  /**
   * Requests ads of the unit; they appear when they arrive. A call during a load is dropped.
   */
  public void loadAds(String adUnitId) {
    injector.loadAds(adUnitId, this);
  }

  @Override
  public void onAdsInserted(int from, int to) {
    refresh();
  }

  private void refresh() {
    injector.updateAdCount(adapter.getItemCount());
    // A full change notice, so RecyclerView rebinds every visible row instead of animating the
    // inserted ads.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // The total row count, as last computed by updateAdCount from the wrapped adapter's item
    // count.
    return injector.getAdCount();
  }

  @Override
  public int getItemViewType(int position) {
    if (injector.getItemViewType(position) == AD_VIEW_TYPE) {
      return AD_VIEW_TYPE;
    }
    return adapter.getItemViewType(injector.getOriginalPosition(position));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == AD_VIEW_TYPE) {
      return new AdViewHolder(new TextView(parent.getContext()));
    }
    return adapter.onCreateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Ads are told apart by holder class, which matches the holder onCreateViewHolder builds for
    // AD_VIEW_TYPE.
    if (holder instanceof AdViewHolder) {
      ((TextView) holder.itemView).setText(injector.getAd(position).getTitle());
    } else {
      adapter.onBindViewHolder(holder, injector.getOriginalPosition(position));
    }
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    injector.attachRecyclerView(recyclerView);
    // SpanHelper moves ads only in a grid.
    injector.setDynamicPositions(recyclerView.getLayoutManager() instanceof GridLayoutManager);
  }

  private static class AdViewHolder extends RecyclerView.ViewHolder {
    AdViewHolder(View itemView) {
      super(itemView);
    }
  }
}
