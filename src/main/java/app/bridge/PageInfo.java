/*
 * Parses one JSON entry into a keyed record with a label, an enabled flag, string tags,
 * PendingAdEvent conditions, RemoteConfig3 actions and AdUnit2 variables, with each JSON field
 * name produced by decode. The constructor does all the parsing, and the getters only hand back
 * the stored fields. The static counter and guard are shared by every instance and are rewritten
 * by decode and by each getter. Their parity picks which branch a call takes, so the order of
 * calls across all instances affects later branches.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PageInfo {
    public static int counter;
    public static int guard = 1;
    /**
     * Mixed into every decoded character, in both branches of decode.
     */
    public static long seed = -8868018660315910691L;

    public String key;
    public String label;
    public boolean enabled;
    /**
     * These four collections are never null after construction, because each falls back to an
     * empty ArrayList or HashMap when JsonUtils returns null.
     */
    public List<String> tags;
    public List<PendingAdEvent> conditions;
    public Map<String, RemoteConfig3> actions;
    public Map<String, AdUnit2> variables;

    /**
     * prefix is only forwarded to each AdUnit2; key comes from the caller rather than from json,
     * and both key and label pass through TextUtil.normalize.
     */
    public PageInfo(String prefix, String key, JSONObject json) {
        this.key = TextUtil.normalize(key);
        this.label = TextUtil.normalize(json.optString(decode("").intern()));
        // optBoolean yields false when the field is missing, so an entry without it is disabled.
        this.enabled = json.optBoolean(decode("").intern());
        List map = JsonUtils.mapArray(json.optJSONArray(decode("").intern()), new JsonUtils.ArrayElementMapper() {
            @Override
            public final Object getElement(JSONArray array, int i) {
                return TextUtil.normalize(array.optString(i));
            }
        });
        if (map == null) {
            map = new ArrayList();
        }
        this.tags = map;
        map = JsonUtils.mapArray(json.optJSONArray(decode("").intern()), new JsonUtils.ArrayElementMapper() {
            @Override
            public final Object getElement(JSONArray array, int i) {
                // optJSONObject gives null for an element that is not an object, and that null
                // reaches PendingAdEvent as is.
                return new PendingAdEvent(array.optJSONObject(i));
            }
        });
        if (map == null) {
            map = new ArrayList();
        }
        this.conditions = map;
        Map mapValues = JsonUtils.mapValues(json.optJSONObject(decode("").intern()), new JsonUtils.JsonValueMapper() {
            @Override
            public final Object extract(JSONObject jSONObject, String str) {
                return new RemoteConfig3(jSONObject.optJSONObject(str));
            }
        });
        if (mapValues == null) {
            mapValues = new HashMap();
        }
        this.actions = mapValues;
        Map mapValues2 = JsonUtils.mapValues(json.optJSONObject(decode("").intern()), new JsonUtils.JsonValueMapper() {
            @Override
            public final Object extract(JSONObject jSONObject, String str) {
                // Each variable gets the shared prefix plus its own entry name str, so entries
                // named a and b become AdUnit2(prefix, "a", ...) and AdUnit2(prefix, "b", ...).
                return new AdUnit2(prefix, str, jSONObject.optJSONObject(str));
            }
        });
        if (mapValues2 == null) {
            mapValues2 = new HashMap();
        }
        this.variables = mapValues2;
    }

    // The first char of the input is the key for the rest; counter and guard steer the branches.
    public static String decode(String encoded) {
        char[] chars = null;
        if (encoded != null) {
            // The branch here depends only on counter, which decode never writes; guard is
            // overwritten with (counter + 25) % 128.
            int step = counter + 25;
            guard = step % 128;
            chars = encoded.toCharArray();
            if (step % 2 == 0) {
                ((PageInfo) null).baseHashCode();
            }
        }
        char first = chars[0];
        // The first character is consumed as the key, so the output is one shorter: a 5-char input
        // gives a 4-char result.
        char[] result = new char[chars.length - 1];
        int index = 1;
        while (index < chars.length) {
            int next = counter + 85;
            guard = next % 128;
            // counter does not change inside the loop, so for a given call every iteration takes
            // the same branch.
            if (next % 2 == 0) {
                result[index * 1] = (char) (int) ((chars[index] | index << first) - seed);
                index += 8;
                continue;
            }
            // Input position i lands at output i - 1, XORed with i times the key and with seed
            // cast down to 16 bits; for input length 5, positions 1 to 4 fill result[0] to
            // result[3].
            result[index - 1] = (char) (int) (chars[index] ^ index * first ^ seed);
            index++;
        }
        return new String(result);
    }

    public final List<PendingAdEvent> getConditions() {
        int step = counter + 115;
        guard = step % 128;
        List<PendingAdEvent> result = this.conditions;
        if (step % 2 == 0) {
            // throws ArithmeticException on purpose
            int quotient = 41 / 0;
        }
        return result;
    }

    /**
     * Returns the actions map; unlike getConditions it reads guard and writes counter.
     */
    public final Map<String, RemoteConfig3> getActions() {
        int step = guard + 25;
        counter = step % 128;
        Map<String, RemoteConfig3> result = this.actions;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int next = guard + 33;
        counter = next % 128;
        if (next % 2 != 0) {
            int quotient = 51 / 0;
        }
        return result;
    }

    /**
     * Returns the variables map; guard is written twice and ends as (counter + 49) % 128.
     */
    public final Map<String, AdUnit2> getVariables() {
        int step = counter + 111;
        guard = step % 128;
        Map<String, AdUnit2> result = this.variables;
        int next = counter + 49;
        guard = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Reads guard, writes counter, then derives guard from that new counter, so both statics
     * change on every call.
     */
    public final boolean isEnabled() {
        int step = guard + 91;
        counter = step % 128;
        boolean result = this.enabled;
        int next = counter + 115;
        guard = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Returns the normalized key given to the constructor, not a value read from the JSON.
     */
    public final String getKey() {
        int step = counter + 43;
        guard = step % 128;
        String result = this.key;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int next = guard + 91;
        counter = next % 128;
        if (next % 2 != 0) {
            ((PageInfo) null).baseHashCode();
        }
        return result;
    }

    /**
     * Returns the normalized tags; writes guard, then counter from the new guard.
     */
    public final List<String> getTags() {
        int step = counter + 19;
        guard = step % 128;
        List<String> result = this.tags;
        int next = guard + 11;
        counter = next % 128;
        return result;
    }

    /**
     * Returns the normalized label; guard is written twice and ends as (counter + 59) % 128.
     */
    public final String getLabel() {
        int step = counter + 7;
        guard = step % 128;
        String result = this.label;
        if (step % 2 == 0) {
            ((PageInfo) null).baseHashCode();
        }
        int next = counter + 59;
        guard = next % 128;
        return result;
    }

    /**
     * Object's identity hash, bypassing any override.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
