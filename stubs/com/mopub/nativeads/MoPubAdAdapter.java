// Stand-in for the MoPub native-ads SDK (not in the build): MoPubAdAdapter. Wraps the comment list's adapter and, as no
// ad ever loads, shows exactly its rows.
package com.mopub.nativeads;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

public class MoPubAdAdapter extends BaseAdapter {
    private final Adapter originalAdapter;

    public MoPubAdAdapter(Activity activity, Adapter originalAdapter) {
        this.originalAdapter = originalAdapter;
        originalAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Empty here, so every position stays a content row; MoPub's adapter loads ads and inserts
     * them between rows, shifting positions.
     */
    public void loadAds(String adUnitId, RequestParameters requestParameters) {}

    @Override
    public int getCount() {
        return originalAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return originalAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return originalAdapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return originalAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return originalAdapter.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return originalAdapter.getView(position, convertView, parent);
    }
}
