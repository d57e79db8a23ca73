/*
 * Finishes a load. For each name that PackageTimes passes back, it rebuilds the stored JSON with
 * times derived from the install time, adds it to the result map and removes the stored entry. It
 * then removes expired entries and calls the AdStore callback. Field names come from shiftDecode.
 */
package app.bridge;

import com.soomla.traceback.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EntryMerger implements PackageTimes.FilteredNamesCallback {

    /**
     * Subtracted from every char after the per-call shift, so the net offset is shift - 64.
     */
    public static int shiftKey = 64;
    public CacheLoadAdapter owner;
    public HashMap entries;
    public Map loaded;

    public EntryMerger(CacheLoadAdapter cacheLoadAdapter, HashMap hashMap, Map map) {
        this.owner = cacheLoadAdapter;
        this.entries = hashMap;
        this.loaded = map;
    }

    // Shifts each char, then optionally rotates and reverses the result
    public static String shiftDecode(int rotation, int length, String str, int shift, boolean reverse) {
        char[] source = str != null ? str.toCharArray() : null;
        char[] decoded = new char[length];
        int i = 0;
        while (i < length) {
            // For example, source char 'A' (65) with shift 3 gives 68, then 68 - 64 = 4.
            decoded[i] = (char) (source[i] + shift);
            decoded[i] = (char) (decoded[i] - shiftKey);
            i++;
        }

        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int j = 0; j < length; j++) {
                reversed[j] = decoded[(length - j) - 1];
            }
            decoded = reversed;
        }
        return new String(decoded);
    }

    @Override
    public final void onNamesFiltered(List<String> list) {
        for (String str : list) {
            JSONObject jSONObject;
            String rawEntry = (String) this.entries.get(AdStore.prefixKey(str));
            long firstInstallTime = AdStore.timestampsOf(this.owner.adStore).getFirstInstallTime(str);
            try {
                jSONObject = new JSONObject(rawEntry);

                if (firstInstallTime > 0) {
                    // The stored expiry minus expiryMillis gives back the write time from
                    // putEntry. An entry written at 1,000 has expiry 2,592,001,000, so with
                    // install time 5,000 it stores 4,000. Without a positive install time, the
                    // current time is used instead.
                    jSONObject.put(shiftDecode(8, 14, "", 165, true).intern(), firstInstallTime - (jSONObject.getLong(shiftDecode(9, 9, "", 169, true).intern()) - AdStore.getExpiryMillis()));
                } else {
                    jSONObject.put(shiftDecode(8, 15, "", 166, true).intern(), System.currentTimeMillis() - (jSONObject.getLong(shiftDecode(9, 9, "", 169, true).intern()) - AdStore.getExpiryMillis()));
                }
                jSONObject.put(shiftDecode(1, 3, "", 176, true).intern(), this.owner.adStore.getTimestamps().getFirstInstallTime(str));
                this.loaded.put(str, jSONObject);
            } catch (JSONException e) {
                LogUtils.LogError(shiftDecode(18, 24, "", 156, true).intern(), shiftDecode(27, 49, "", 159, false).intern() + e.getLocalizedMessage());
            }
            // Runs whether or not parsing succeeded, so each name passed back has its stored entry
            // removed.
            AdStore.storeOf(this.owner.adStore).removeAsync(AdStore.prefixKey(str));
        }
        // entries still holds the prefixed keys, so expired ones can be removed directly; a key
        // already removed above may be removed again.
        Iterator it = AdStore.getValidKeys(this.entries).iterator();
        while (it.hasNext()) {
            AdStore.storeOf(this.owner.adStore).removeAsync((String) it.next());
        }
        // Called once per load, after every removal has been requested.
        this.owner.callback.onLoaded(this.loaded);
    }
}
