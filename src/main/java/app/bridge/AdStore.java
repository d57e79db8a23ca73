/*
 * Keeps JSON entries in an ActionRegistry under a fixed key prefix, stamping each with a write
 * time and an expiry 30 days later, and pairs the registry with a PackageTimes lookup. Keys and
 * JSON field names are built at run time by decryptString from the shared cipherChars and
 * cipherKey, which the static block sets before any instance exists. putEntry and refreshEntry
 * write entries. loadEntries reads the prefixed map and hands it to CacheLoadAdapter, which
 * filters names through PackageTimes and lets EntryMerger rebuild and prune the entries before the
 * callback receives them.
 */
package app.bridge;

import android.content.Context;

import com.soomla.traceback.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdStore {

    /**
     * Shared source for decryptString; each decoded string is the slice of this array chosen by
     * offset and length.
     */
    public static char[] cipherChars;
    /**
     * Mixed into each char as i * cipherKey, so equal stored chars decode differently at different
     * positions; the char cast keeps only the low 16 bits of the result.
     */
    public static long cipherKey;
    /**
     * Entry lifetime: 30 days is 2,592,000,000 ms, added to the write time in putEntry and
     * subtracted back out in EntryMerger.
     */
    public static final long expiryMillis;
    public PackageTimes timestamps;
    public ActionRegistry store;

    static {
        // initCipher must run before any decryptString call, since both the constructors and the
        // static helpers decode their strings from cipherChars.
        initCipher();
        expiryMillis = TimeUnit.DAYS.toMillis(30);
    }

    /**
     * Receives the rebuilt entries, keyed by name without the prefix, after EntryMerger has
     * finished.
     */
    public interface AdStoreCallback {
        void onLoaded(Map<String, JSONObject> cfg);
    }

    public AdStore(Context context) {
        this.timestamps = new PackageTimes(context);
        // The registry's two constructor strings come from adjacent slices of cipherChars, at
        // offsets 0 and 30.
        this.store = new ActionRegistry(context, decryptString((char) 0, 30, 0).intern(), decryptString((char) 0, 29, 30).intern());
    }

    /**
     * Static accessors let CacheLoadAdapter, EntryMerger and the anonymous callback in
     * refreshEntry reach an instance's fields.
     */
    public static PackageTimes timestampsOf(AdStore adStore) {
        return adStore.timestamps;
    }

    public static ActionRegistry storeOf(AdStore adStore) {
        return adStore.store;
    }

    // XOR-decodes a slice of cipherChars, mixing in the index-scaled cipherKey and the given key
    public static String decryptString(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The key XOR comes after the index term, so with key 0 only the stored char and i *
            // cipherKey matter; offset + length must stay within cipherChars or the read throws.
            chars[i] = (char) (int) (cipherChars[offset + i] ^ i * cipherKey ^ key);
        }
        return new String(chars);
    }

    public static long getExpiryMillis() {
        return expiryMillis;
    }

    /**
     * Prepends the store's key prefix (19 chars at offset 188); stripKeyPrefixes and EntryMerger
     * rely on the same prefix to map between stored keys and plain names.
     */
    public static String prefixKey(String str) {
        return (decryptString((char) 0, 19, 188).intern()) + str;
    }

    public static List<String> stripKeyPrefixes(Map<String, String> map) {
        ArrayList arrayList = new ArrayList();
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            // Drops as many leading chars as the prefix has without checking that the key starts
            // with it, so every key in the map is expected to come from prefixKey.
            arrayList.add(((String) it.next()).substring((decryptString((char) 0, 19, 188).intern().length())));
        }
        return arrayList;
    }

    /**
     * Returns keys whose entry's field at offset 59, where putEntry writes the expiry time, is
     * already in the past. optLong gives 0 for a missing field, so such entries are returned as
     * well. Entries that fail to parse are logged and left out.
     */
    public static List<String> filterValidKeys(Map<String, String> map) {
        String localizedMessage;
        JSONException jSONException;
        ArrayList arrayList = new ArrayList();
        for (String str : map.keySet()) {
            try {
                if (System.currentTimeMillis() >
                        new JSONObject((String) map.get(str)).optLong(decryptString((char) 0, 9, 59).intern())) {
                    arrayList.add(str);
                }
            } catch (JSONException e) {
                jSONException = e;
                localizedMessage = (decryptString((char) 0, 50, 138).intern()) + jSONException.getLocalizedMessage();
                LogUtils.LogError((decryptString('\u8828', 24, 75).intern()), localizedMessage);
            }
        }
        return arrayList;
    }

    /**
     * Gives the same result as filterValidKeys; EntryMerger uses it to pick keys to remove.
     */
    public static List<String> getValidKeys(Map<String, String> map) {
        return filterValidKeys(map);
    }

    public final PackageTimes getTimestamps() {
        return this.timestamps;
    }

    /**
     * Asks the registry for a map under the prefix joined with a one-char slice; CacheLoadAdapter
     * receives the result and continues the load.
     */
    public final void loadEntries(AdStoreCallback adStoreCallback) {
        this.store.readMapAsync((decryptString((char) 0, 19, 188).intern()) + (decryptString((char) 0, 1, 137).intern()), new CacheLoadAdapter(this, adStoreCallback));
    }

    /**
     * Stores the object from JsonUtils.copyJson with the expiry, the write time and a false flag
     * added. For example, currentTimeMillis 1,000 gives an expiry of 2,592,001,000. If a put
     * throws, the error is logged and the partly stamped object is still stored under the prefixed
     * key.
     */
    public final void putEntry(String str, long currentTimeMillis, JSONObject jSONObject) {
        JSONObject copyJson = JsonUtils.copyJson(jSONObject, true);
        Long expiresAt = expiryMillis + currentTimeMillis;
        try {
            copyJson.put(decryptString((char) 0, 9, 59).intern(), expiresAt);
            copyJson.put(decryptString((char) 0, 3, 68).intern(), currentTimeMillis);
            copyJson.put(decryptString('\ub8e9', 4, 71).intern(), false);
        } catch (JSONException e) {
            LogUtils.LogError(decryptString('\u8828', 24, 75).intern(),
                    decryptString('\u3987', 38, 99).intern() + e.getLocalizedMessage());
        }
        this.store.putValue((decryptString((char) 0, 19, 188).intern()) + str, copyJson.toString());
    }

    /**
     * Reads the stored value asynchronously. If it is present and parses, one field is set to
     * currentTimeMillis, another is removed, and the result is written back. Null or unparseable
     * values are left as they are.
     */
    public final void refreshEntry(String str, long currentTimeMillis) {
        String finalStr = (decryptString((char) 0, 19, 188).intern()) + str;
        AdStore owner = this;
        this.store.readValueAsync(finalStr, new ActionRegistry.StringCallback() {

            public static char[] cipherChars = {};

            // Decodes a slice of cipherChars: optional bit-flag rebuild, rotation, reversal and shift
            public static String decodeString(String str, int[] params, boolean reverse) throws UnsupportedEncodingException {
                byte[] flags = str != null ? str.getBytes("ISO-8859-1") : null;
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(cipherChars, offset, chars, 0, length);
                if (flags != null) {
                    char[] rebuilt = new char[length];
                    char previous = '\0';
                    for (int i = 0; i < length; i++) {
                        if (flags[i] == 1) {
                            // Each rebuilt char is twice the stored char, plus the flag bit, minus
                            // the previous rebuilt char. For example, stored {3, 5} with flags {1,
                            // 0} gives 7, then 10 - 7 = 3.
                            rebuilt[i] = (char) ((chars[i] << 1) + 1 - previous);
                        } else {
                            rebuilt[i] = (char) ((chars[i] << 1) - previous);
                        }
                        previous = rebuilt[i];
                    }
                    chars = rebuilt;
                }

                // Rotates left by rotation places: "abcde" with rotation 2 becomes "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }

                if (reverse) {
                    char[] reversed = new char[length];
                    for (int i = 0; i < length; i++) {
                        reversed[i] = chars[length - i - 1];
                    }
                    chars = reversed;
                }

                // The shift is subtracted from every char last, after the rotation and the
                // reversal.
                if (shift > 0) {
                    for (int i = 0; i < length; i++) {
                        chars[i] -= params[2];
                    }
                }

                return new String(chars);
            }

            @Override
            public final void onResult(String str2) throws UnsupportedEncodingException {
                if (str2 != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(str2);
                        jsonObject.put(decodeString("", new int[0], false).intern(), currentTimeMillis);
                        jsonObject.remove(decodeString("", new int[0], true).intern());
                        storeOf(owner).putValueAsync(finalStr, jsonObject.toString());
                    } catch (JSONException unused) {
                    }
                }
            }
        });
    }

    /**
     * Sets the static cipher state and is called from the static initializer, so decoding is ready
     * as soon as the class loads.
     */
    public static void initCipher() {
        cipherChars = new char[]{};
        cipherKey = 6947384834611709942L;
    }

    /**
     * Lets callers choose the registry name and prefix directly instead of using the decoded
     * defaults.
     */
    public AdStore(Context context, String name, String prefix) {
        this.timestamps = new PackageTimes(context);
        this.store = new ActionRegistry(context, name, prefix);
    }

    /**
     * This method and putValueAsync pass their arguments to the registry unchanged.
     */
    public final void readValueAsync(String key, ActionRegistry.StringCallback callback) {
        this.store.readValueAsync(key, callback);
    }

    public final void putValueAsync(String key, String value) {
        this.store.putValueAsync(key, value);
    }
}
