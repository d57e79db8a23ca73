// Stand-in for the MoPub native-ads SDK (not in the build): MoPubRecyclerAdapter2. The app's copy of MoPub's recycler adapter: wraps the content adapter and, as no ad ever loads, shows exactly its items.
package com.mopub.nativeads;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.mopub.common.VisibilityTracker;
import java.util.List;

public class MoPubRecyclerAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final MoPubStreamAdPlacer adPlacer;
    private final RecyclerView.Adapter originalAdapter;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            notifyItemRangeChanged(start, count);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            notifyItemRangeInserted(start, count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            notifyItemRangeRemoved(start, count);
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            notifyDataSetChanged();
        }
    };

    public MoPubRecyclerAdapter2(MoPubStreamAdPlacer adPlacer, RecyclerView.Adapter originalAdapter, VisibilityTracker visibilityTracker) {
        this.adPlacer = adPlacer;
        this.originalAdapter = originalAdapter;
        originalAdapter.registerAdapterDataObserver(observer);
        setHasStableIds(originalAdapter.hasStableIds());
    }

    public void setAdLoadedListener(MoPubNativeAdLoadedListener listener) {
        adPlacer.setAdLoadedListener(listener);
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        adPlacer.registerAdRenderer(renderer);
    }

    /**
     * This only forwards to the placer, whose loadAds and clearAds bodies are empty here, so no ad
     * rows ever appear.
     */
    public void loadAds(String adUnitId, RequestParameters requestParameters) {
        adPlacer.loadAds(adUnitId, requestParameters);
    }

    public void clearAds() {
        adPlacer.clearAds();
    }

    public void destroy() {
        originalAdapter.unregisterAdapterDataObserver(observer);
        adPlacer.destroy();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Positions and view types pass straight through here, while MoPub's recycler adapter maps
        // them around ad slots and adds its own ad view types.
        return originalAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        originalAdapter.onBindViewHolder(holder, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        originalAdapter.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return originalAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return originalAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return originalAdapter.getItemId(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        originalAdapter.onViewRecycled(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        originalAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        originalAdapter.onViewDetachedFromWindow(holder);
    }
}
