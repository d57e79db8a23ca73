/*
 * Links the registry's map read to the package check: it strips the key prefixes to get plain
 * names, asks PackageTimes to filter them, and hands the raw map together with an empty result map
 * to EntryMerger.
 */
package app.bridge;

import java.util.HashMap;
import java.util.List;

public final class CacheLoadAdapter implements ActionRegistry.MapCallback {

    public final AdStore adStore;
    public final AdStore.AdStoreCallback callback;

    public CacheLoadAdapter(AdStore adStore, AdStore.AdStoreCallback adStoreCallback) {
        this.adStore = adStore;
        this.callback = adStoreCallback;
    }

    @Override
    public final void onResult(HashMap<String, String> map) {
        HashMap hashMap = new HashMap();
        List<String> strip = AdStore.stripKeyPrefixes(map);
        EntryMerger entryMerger = new EntryMerger(this, map, hashMap);
        AdStore.timestampsOf(this.adStore).filterInstalledPackages(strip, entryMerger);
    }
}
