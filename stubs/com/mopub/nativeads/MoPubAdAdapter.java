// Stand-in for the MoPub native-ads SDK (not in the build): MoPubAdAdapter, the list adapter that places native
// ads between the rows of the adapter it wraps (ImageDetailFragment's comments). No ad ever loads, so it shows
// the wrapped adapter's rows as they are.
package com.mopub.nativeads;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class MoPubAdAdapter extends BaseAdapter {
    private final ListAdapter adapter;

    public MoPubAdAdapter(Activity activity, ListAdapter originalAdapter) {
        adapter = originalAdapter;
    }

    public void loadAds(String adUnitId, RequestParameters requestParameters) {}

    @Override public int getCount() { return adapter.getCount(); }
    @Override public Object getItem(int position) { return adapter.getItem(position); }
    @Override public long getItemId(int position) { return adapter.getItemId(position); }
    @Override public boolean hasStableIds() { return adapter.hasStableIds(); }
    @Override public int getViewTypeCount() { return adapter.getViewTypeCount(); }
    @Override public int getItemViewType(int position) { return adapter.getItemViewType(position); }
    @Override public boolean areAllItemsEnabled() { return adapter.areAllItemsEnabled(); }
    @Override public boolean isEnabled(int position) { return adapter.isEnabled(position); }
    @Override public View getView(int position, View view, ViewGroup parent) { return adapter.getView(position, view, parent); }
    @Override public void registerDataSetObserver(DataSetObserver observer) { adapter.registerDataSetObserver(observer); }
    @Override public void unregisterDataSetObserver(DataSetObserver observer) { adapter.unregisterDataSetObserver(observer); }
}
