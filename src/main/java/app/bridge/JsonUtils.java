/*
 * Static helpers for org.json data: they turn arrays and objects into Java lists and maps, copy
 * and merge objects, search for keys and regex matches, build a four-field entry object and
 * shorten long strings inside nested JSON in place. truncateValue, truncateObject and
 * truncateArray call one another, so truncation walks nested objects and arrays to any depth. Key
 * names and log messages are produced by decodeString from slices of charTable. The static
 * counters branchSeed and branchCounter are shared by most methods, and each call rewrites them;
 * their parity picks between branches.
 */
package app.bridge;

import com.soomla.traceback.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    /**
     * Shared counters that most methods read and overwrite; every update stores a sum modulo 128,
     * so they stay within 0 to 127.
     */
    public static int branchSeed;
    public static int branchCounter = 1;
    /**
     * decodeString copies its characters from here, starting at vals[0] for vals[1] characters, so
     * the slice must fit inside this table.
     */
    public static char[] charTable = {};

    /**
     * Provides the non-null elements of the array at <b>key</b>, as they are stored,
     * if such a mapping exists and the value is an <b>Array</b>; otherwise returns <b>fallback</b>.
     *
     * @param  json
     *         the object to read from
     * @param  key
     *         a key string
     * @param  fallback a list to return if a list at <b>key</b> is not found.
     * @return the list of elements or <b>fallback</b>
     */
    @SuppressWarnings("unchecked")
    public static List<String> optStringList(JSONObject json, String key, List<String> fallback) {
        JSONArray array = json.optJSONArray(key);
        // optJSONArray gives null both for a missing key and for a value that is not an array, and
        // either case returns fallback.
        if ((array == null ? 0 : 1) != 1) {
            int step = branchCounter + 41;
            branchSeed = step % 128;
            if (step % 2 != 0) {
                ((JsonUtils) null).baseHashCode();
                return fallback;
            }
            return fallback;
        }
        if (array == null) {
            int step = branchSeed + 101;
            branchCounter = step % 128;
            if ((step % 2 == 0 ? 69 : 37) != 69) {
                return null;
            }
            int length = ((Object[]) null).length;
            return null;
        }
        // Elements are read with opt, so null entries are dropped by mapArray and each kept
        // element keeps its stored type, which need not be String.
        return mapArray(array, new OptValueMapper());
    }

    /**
     * Builds a string from a slice of charTable: vals[0] is the start, vals[1] the length, vals[2]
     * an amount subtracted from each char and vals[3] a rotation count, while escape reverses the
     * result.
     */
    public static String decodeString(String source, int[] vals, boolean escape) {
        try {
            // When source is non-null, its bytes act as one flag per output position in the loop
            // below, so it must have at least vals[1] bytes.
            byte[] bytes = (byte[]) (source != null ? source.getBytes("") : source);
            int index = 0;
            int val0 = vals[0];
            int val1 = vals[1];
            int val2 = vals[2];
            int val3 = vals[3];
            char[] table = charTable;
            char[] temp = new char[val1];
            System.arraycopy(table, val0, temp, 0, val1);
            if (bytes != null) {
                char[] temp2 = new char[val1];
                char last = '\0';
                for (int pos = 0; (pos < val1 ? 0 : 1) != 1; pos++) {
                    if (bytes[pos] == 1) {
                        int step = branchSeed + 103;
                        branchCounter = step % 128;
                        int parity = step % 2;
                        // Each char is doubled, plus one when its flag byte is 1, minus the
                        // previous output char, so every output depends on the one before; e.g.
                        // temp 5, previous 3 and flag 1 give 10 + 1 - 3 = 8.
                        temp2[pos] = (char) ((temp[pos] << 1) + 1 - last);
                    } else {
                        temp2[pos] = (char) ((temp[pos] << 1) - last);
                    }
                    last = temp2[pos];
                }
                temp = temp2;
            }
            if (val3 > 0) {
                int step = branchCounter + 53;
                branchSeed = step % 128;
                if ((step % 2 != 0 ? 0 : 1) != 1) {
                    char[] rotated = new char[val1];
                    System.arraycopy(temp, 1, rotated, 0, val1);
                    System.arraycopy(rotated, 1, temp, val1 / val3, val3);
                    System.arraycopy(rotated, val3, temp, 1, val1 << val3);
                } else {
                    // Rotates left by val3: with val1 = 5 and val3 = 2, the split is 3, so "abcde"
                    // becomes "cdeab" as the first two chars move to the end.
                    char[] rotated = new char[val1];
                    System.arraycopy(temp, 0, rotated, 0, val1);
                    int split = val1 - val3;
                    System.arraycopy(rotated, 0, temp, split, val3);
                    System.arraycopy(rotated, val3, temp, 0, split);
                }
            }
            if ((escape ? 1 : 0) == 1) {
                int step = branchSeed + 63;
                branchCounter = step % 128;
                char[] reversed;
                int pos;
                if ((step % 2 == 0 ? 37 : 29) != 29) {
                    reversed = new char[val1];
                    pos = 1;
                } else {
                    reversed = new char[val1];
                    pos = 0;
                }
                // Fills reversed from the end of temp, so position 0 receives the last char.
                for (; pos < val1; pos++) {
                    reversed[pos] = temp[val1 - pos - 1];
                }
                temp = reversed;
            }
            // Lowers every char from index onward by vals[2]; e.g. 'd' (100) with vals[2] = 3
            // becomes 'a' (97).
            if (val2 > 0) {
                int step = branchCounter + 75;
                branchSeed = step % 128;
                if ((step % 2 != 0 ? 1 : 0) == 1) {
                    index = 1;
                }
                for (; index < val1; index++) {
                    temp[index] -= vals[2];
                }
            }
            return new String(temp);
        } catch (Throwable thrown) {
            // Any throwable, including checked ones, leaves the method unchanged and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    public static JSONObject merge(JSONObject destination, JSONObject source) {
        int step = branchCounter + 109;
        branchSeed = step % 128;
        // The third argument is true only when step is odd, so whether JsonKeys.PUBLIC_KEY is
        // stripped after merging depends on the shared counter state at the call.
        mergeInto(destination, source, (step % 2 != 0 ? 74 : 76) == 74);
        return destination;
    }

    /**
     * Returns the first name in keys, in array order, that json contains; returns null when json
     * or keys is null or no name matches.
     */
    public static String findFirstPresentKey(JSONObject json, JSONArray keys) {
        int step = branchSeed + 111;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
            int present = json != null ? 74 : 17;
            if (present != 74) {
                int next = branchCounter + 29;
                branchSeed = next % 128;
                int parity = next % 2;
                return null;
            }
        } else if (json == null) {
            int next = branchCounter + 29;
            branchSeed = next % 128;
            int parity = next % 2;
            return null;
        }
        if (keys != null) {
            for (int index = 0; index < keys.length(); index++) {
                int next = branchSeed + 27;
                branchCounter = next % 128;
                String key;
                if (next % 2 == 0) {
                    // optString yields an empty string for a missing or null entry, and that is
                    // then looked up as an ordinary key.
                    key = keys.optString(index);
                    boolean has = json.has(key);
                    int length = ((Object[]) null).length;
                    int found = has ? 1 : 0;
                    if (found == 0) {
                        continue;
                    }
                } else {
                    key = keys.optString(index);
                    if (!json.has(key)) {
                        continue;
                    }
                }
                return key;
            }
        }
        int next = branchCounter + 29;
        branchSeed = next % 128;
        int parity = next % 2;
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> toList(JSONArray array) {
        // The mapper keeps each element's stored type, and the cast to List of T is unchecked, so
        // a wrong T only fails where elements are used.
        List list = mapArray(array, new OptValueMapper());
        int step = branchCounter + 93;
        branchSeed = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            return list;
        }
        int quotient = 39 / 0;
        return list;
    }

    /**
     * Applies mapper to each index in order and keeps only non-null results; a null array gives
     * null, and an empty array gives an empty list.
     */
    public static <T> List<T> mapArray(JSONArray array, ArrayElementMapper<T> mapper) {
        int step = branchSeed + 69;
        branchCounter = step % 128;
        int parity = step % 2;
        if (array != null) {
            List<T> out = new ArrayList<>();
            for (int index = 0; (index < array.length() ? 84 : 70) == 84; index++) {
                T element = mapper.getElement(array, index);
                if ((element != null ? 57 : 28) == 57) {
                    int next = branchCounter + 89;
                    branchSeed = next % 128;
                    int nextParity = next % 2;
                    out.add(element);
                }
            }
            return out;
        }
        return null;
    }

    public static Map<String, String> toStringMap(JSONObject json) {
        // Each value is read with optString and a null fallback, so non-string values come back as
        // their text form.
        Map<String, String> ret = mapValues(json, new JsonValueMapper<String>() {
            @Override
            public final String extract(JSONObject object, String key) {
                return object.optString(key, null);
            }
        });
        int step = branchSeed + 5;
        branchCounter = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            return ret;
        }
        int length = ((Object[]) null).length;
        return ret;
    }

    /**
     * Builds an object with four fields whose keys come from decodeString; a balance of -1 or
     * lower makes all four values -1, not only the balance.
     */
    public static JSONObject buildEntryJson(int day, int order, long balance, long value) {
        JSONObject entryJson = new JSONObject();
        // Only the sign test on balance selects the case; e.g. balance 0 keeps the given day,
        // order, balance and value.
        int hasBalance = balance > -1L ? 45 : 56;
        try {
            if (hasBalance != 56) {
                entryJson.put(decodeString("", new int[]{}, true).intern(), day);
                entryJson.put(decodeString("", new int[]{}, true).intern(), order);
                entryJson.put(decodeString("", new int[]{}, false).intern(), balance);
                entryJson.put(decodeString("", new int[]{}, true).intern(), value);
                int step = branchCounter + 117;
                branchSeed = step % 128;
                int parity = step % 2;
            } else {
                entryJson.put(decodeString("", new int[]{}, true).intern(), -1);
                entryJson.put(decodeString("", new int[]{}, true).intern(), -1);
                entryJson.put(decodeString("", new int[]{}, false).intern(), -1);
                entryJson.put(decodeString("", new int[]{}, true).intern(), -1);
                int step = branchCounter + 17;
                branchSeed = step % 128;
                int parity = step % 2;
            }
        } catch (JSONException e) {
            // On a JSONException the error is logged and the object is returned with whatever
            // fields were already put.
            LogUtils.LogError(decodeString("", new int[]{}, false).intern(), decodeString("", new int[]{}, false).intern(), e);
        }
        return entryJson;
    }

    /**
     * Checks whether the string fully matches any of the regular expressions in the array.
     *
     * @return true if string matches any pattern; otherwise, false.
     */
    public static boolean matchesAnyPattern(String target, JSONArray patterns) {
        // A null target or null pattern array gives false, and so does an empty array because the
        // loop never runs.
        if ((target != null ? 1 : 0) != 0 && patterns != null) {
            int step = branchCounter + 115;
            branchSeed = step % 128;
            int parity = step % 2;
            for (int index = 0; (index < patterns.length() ? 1 : 0) == 1; index++) {
                // String.matches needs the whole target to match; an invalid pattern throws
                // PatternSyntaxException out of this method.
                if (target.matches(patterns.optString(index))) {
                    int next = branchCounter + 27;
                    branchSeed = next % 128;
                    int nextParity = next % 2;
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Shortens a string longer than <b>maxItemLength</b>, or truncates the items of a
     * JSON object or array in place (returning null for those).
     */
    public static String truncateValue(Object value, int maxItemLength) throws JSONException {
        // Checks types in the order object, array, string; any other value, including null and
        // numbers, falls through to the final null.
        if ((value instanceof JSONObject ? 78 : 73) != 78) {
            int kind = value instanceof JSONArray ? 67 : 95;
            int zero = 0;
            if (kind != 67) {
                if (value instanceof String) {
                    String strValue = (String) value;
                    // Only strings longer than the limit change: with maxItemLength 5, "abcdefgh"
                    // becomes "abcde" plus a decoded suffix, while a five-char string is returned
                    // unchanged.
                    return strValue.length() > maxItemLength
                            ? new StringBuilder().append(strValue.substring(0, maxItemLength))
                            .append(decodeString("", new int[]{}, true).intern()).toString() : strValue;
                }
            } else {
                int step = branchSeed + 33;
                branchCounter = step % 128;
                int flag = step % 2 != 0 ? 1 : zero;
                // The array's string items are replaced inside the array itself, so the caller
                // gets null and writes nothing back.
                truncateArray((JSONArray) value, maxItemLength);
                if (flag != 1) {
                    ((JsonUtils) null).baseHashCode();
                }
            }
        } else {
            int step = branchSeed + 73;
            branchCounter = step % 128;
            int parity = step % 2;
            // Nested objects are changed in place in the same way, again giving null to the
            // caller.
            truncateObject((JSONObject) value, maxItemLength);
        }
        return null;
    }

    /**
     * Maps each key of json to the mapper's result; a null json gives null, and a null result is
     * kept as a value because HashMap allows it.
     */
    public static <T> Map<String, T> mapValues(JSONObject json, JsonValueMapper<T> mapper) {
        int step = branchCounter + 37;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            ((JsonUtils) null).baseHashCode();
            if (json == null) {
                return null;
            }
        } else if (json == null) {
            return null;
        }
        Map<String, T> out = new HashMap<>();
        Iterator<String> iterator = json.keys();
        while ((iterator.hasNext() ? 12 : 51) != 51) {
            int next = branchSeed + 37;
            branchCounter = next % 128;
            int parity = next % 2;
            String key = iterator.next();
            out.put(key, mapper.extract(json, key));
        }
        int last = branchCounter + 83;
        branchSeed = last % 128;
        if ((last % 2 != 0 ? 27 : 83) != 83) {
            int length = ((Object[]) null).length;
            return out;
        }
        return out;
    }

    public static JSONObject deepCopy(JSONObject source) {
        int step = branchSeed + 109;
        branchCounter = step % 128;
        int parity = step % 2;
        // Passing false keeps every entry, including JsonKeys.PUBLIC_KEY.
        JSONObject copy = copyJson(source, false);
        int next = branchSeed + 109;
        branchCounter = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            ((JsonUtils) null).baseHashCode();
            return copy;
        }
        return copy;
    }

    public static JSONObject copyJson(JSONObject source, boolean stripPublicKey) {
        int step = branchCounter + 51;
        branchSeed = step % 128;
        if ((step % 2 != 0 ? 1 : 0) == 1) {
            int length = ((Object[]) null).length;
        }
        if (source != null) {
            try {
                // Serialising and reparsing gives a copy whose nested objects and arrays are new
                // instances, so changes to it do not reach source.
                JSONObject destination = new JSONObject(new String(source.toString()));
                if ((stripPublicKey ? 1 : 0) == 1) {
                    destination.remove(JsonKeys.PUBLIC_KEY);
                }
                return destination;
            } catch (JSONException e) {
                // falls back to an empty object below
            }
        }
        // A null source or a parse failure both yield a new empty object rather than null.
        JSONObject empty = new JSONObject();
        int next = branchCounter + 61;
        branchSeed = next % 128;
        if (next % 2 != 0) {
            int quotient = 58 / 0;
            return empty;
        }
        return empty;
    }

    /**
     * Truncates the values of a given JSON object in place; empty results become null.
     */
    public static void truncateObject(JSONObject object, int maxItemLength) {
        try {
            // names() gives null for an object with no keys, which skips the loop.
            JSONArray keys = object.names();
            if (keys != null) {
                int step = branchCounter + 115;
                branchSeed = step % 128;
                int parity = step % 2;
                for (int index = 0; (index < keys.length() ? 83 : 26) != 26; index++) {
                    String key = keys.optString(index);
                    // Nested objects and arrays are truncated in place and return null, so they
                    // hit the continue; only shortened or unchanged strings are written back.
                    String newValue = truncateValue(object.opt(key), maxItemLength);
                    if ((newValue != null ? 1 : 0) == 0) {
                        continue;
                    }
                    int next = branchSeed + 81;
                    branchCounter = next % 128;
                    boolean isEmpty;
                    if (next % 2 == 0) {
                        isEmpty = newValue.equals("");
                        int quotient = 97 / 0;
                    } else {
                        isEmpty = (newValue.equals("") ? 52 : 96) != 96;
                    }
                    // An empty string is stored as null, and in org.json put with a null value
                    // removes the key, so empty strings disappear from the object.
                    if (isEmpty) {
                        newValue = null;
                        int last = branchCounter + 5;
                        branchSeed = last % 128;
                        int lastParity = last % 2;
                    }
                    object.put(key, newValue);
                }
            }
        } catch (JSONException e) {
            // A JSONException stops the loop; keys already handled stay truncated and the error is
            // logged.
            LogUtils.LogError(decodeString("", new int[]{}, false).intern(), decodeString("", new int[]{}, false).intern(), e);
        }
    }

    /**
     * Copies every entry of source into destination and returns destination.
     *
     * @param destination the object that receives the entries
     * @param source the object whose entries are copied; may be null
     * @param deleteReferenceToSource whether to remove the public key entry afterwards
     */
    public static JSONObject mergeInto(JSONObject destination, JSONObject source, boolean deleteReferenceToSource) {
        int step = branchSeed + 5;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
            if (source == null) {
                return destination;
            }
        } else if (source == null) {
            return destination;
        }
        // Keys of source overwrite same-named keys already in destination, in iteration order.
        Iterator<String> it = source.keys();
        int next = branchSeed + 7;
        branchCounter = next % 128;
        int parity = next % 2;
        while (it.hasNext()) {
            int loopStep = branchCounter + 65;
            branchSeed = loopStep % 128;
            String key = it.next();
            try {
                destination.put(key, source.get(key));
                if ((loopStep % 2 != 0 ? 64 : 83) == 64) {
                    int length = ((Object[]) null).length;
                }
            } catch (JSONException e) {
                // A failed copy of one key is logged and the loop moves on to the next key.
                LogUtils.LogError(decodeString("", new int[]{}, false).intern(), decodeString("", new int[]{}, true).intern(), e);
            }
        }
        // Removal happens after all copying, so the public key entry is dropped whether it came
        // from source or was already in destination.
        if (deleteReferenceToSource) {
            destination.remove(JsonKeys.PUBLIC_KEY);
        }
        return destination;
    }

    /**
     * Truncates a given JSON array
     *
     * @param array          the given JSON array
     * @param maxItemLength  the maximum length of a JSON property/array item
     * @throws JSONException if an item cannot be read or replaced
     */
    public static void truncateArray(JSONArray array, int maxItemLength) throws JSONException {
        int step = branchCounter + 115;
        branchSeed = step % 128;
        for (int index = (step % 2 != 0 ? 82 : 20) != 20 ? 1 : 0; (index < array.length() ? 1 : 0) == 1; index++) {
            int next = branchSeed + 67;
            branchCounter = next % 128;
            int parity = next % 2;
            // Nested containers are handled in place and return null; only string results replace
            // the item at the same index.
            String newValue = truncateValue(array.opt(index), maxItemLength);
            if (newValue != null) {
                int putStep = branchSeed + 37;
                branchCounter = putStep % 128;
                if ((putStep % 2 == 0 ? 29 : 3) != 3) {
                    array.put(index, newValue);
                    int quotient = 42 / 0;
                } else {
                    array.put(index, newValue);
                }
            }
        }
        int last = branchCounter + 47;
        branchSeed = last % 128;
        if (last % 2 != 0) {
            int quotient = 64 / 0;
            return;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reads one value for a key; mapValues stores whatever this returns, including null.
     */
    public interface JsonValueMapper<T> {
        T extract(JSONObject json, String key);
    }

    /**
     * Reads one element at an index; mapArray drops any null it returns.
     */
    public interface ArrayElementMapper<T> {
        T getElement(JSONArray array, int index);
    }

    /**
     * Returns the raw element at the given index.
     */
    public static final class OptValueMapper implements ArrayElementMapper {
        /**
         * opt gives null for an out-of-range index or a stored null, so mapArray skips such
         * elements.
         */
        @Override
        public final Object getElement(JSONArray array, int index) {
            return array.opt(index);
        }
    }

    /**
     * Returns the identity hash from Object for this instance.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
