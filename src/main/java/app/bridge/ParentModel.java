/*
 * Holds a JSON settings object and offers typed reads of it, each with a default when the key is
 * absent. Settings start empty and are replaced wholesale by running or load, using either text
 * from a callback or the text load returns; empty or unparsable text keeps the previous settings.
 * Every key name comes from decode over the static keyChars table. decode and every getter rewrite
 * the static counter and parity, whose parity chooses branches, so a call's result can depend on
 * earlier calls on any instance.
 */
package app.bridge;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParentModel {
    /**
     * Default for getKeyNames; Arrays.asList makes it fixed-size, so callers can set elements but
     * not add or remove them.
     */
    public final List<String> keyNames = Arrays.asList(new String[]{decode('\0', 20, 0).intern(), decode('\0', 15, 20).intern(), ""});
    /**
     * Default for getCachedNames; the same instance is returned each time the key is absent, so a
     * caller's additions persist.
     */
    public final List<String> cachedKeys = new ArrayList<>();
    /**
     * Replaced, never merged, by running and load.
     */
    public JSONObject settings = new JSONObject();
    /**
     * Returned as the same instance by getEntries when settings hold no array under its key.
     */
    public final JSONArray defaultValues = new JSONArray(Arrays.asList(new String[]{decode('\0', 72, 35).intern(),
            decode('\u9cf6', 35, 107).intern(), decode('\0', 33, 142).intern(), decode('\0', 37, 175).intern(),
            decode('\0', 44, 212).intern(), decode('\0', 50, 256).intern()}));
    /**
     * Returned as the same instance by getArray when its key is missing.
     */
    public final JSONArray fallbackValues = new JSONArray(Arrays.asList(new String[]{decode('\0', 39, 306).intern()}));
    public static int counter = 1;
    public static int parity;
    public static long seed = -2207983733519636613L;
    public static char[] keyChars = "".toCharArray();

    public ParentModel() {
        decode('\0', 3, 345).intern();
        decode('\0', 4, 348).intern();
        decode('\ud0ac', 3, 352).intern();
        decode('\0', 4, 355).intern();
        decode('\0', 3, 359).intern();
        decode('\0', 3, 362).intern();
        decode('\uaa47', 3, 365).intern();
        decode('\0', 4, 368).intern();
        decode('\0', 6, 372).intern();
        decode('\0', 4, 378).intern();
    }

    // Builds a string from a slice of keyChars; counter and parity steer the branches.
    public static String decode(char key, int length, int offset) {
        int step = counter + 101;
        parity = step % 128;
        // The output has length chars read from keyChars[offset] through keyChars[offset + length
        // - 1], so the caller must keep that range inside keyChars; offset 345 with length 3 reads
        // indices 345 to 347.
        char[] result = new char[length];
        int index = 0;
        while (index < length) {
            // counter is not written in the loop, so one branch is used for every character of a
            // call.
            int next = counter + 55;
            parity = next % 128;
            if (next % 2 != 0) {
                result[index] = (char) (int) (keyChars[offset + index] % (index - seed) * key);
                index += 0;
                continue;
            }
            // Each char is the table char XOR index times seed XOR key, cut to 16 bits; with key
            // '\0' the key term drops out.
            result[index] = (char) (int) (keyChars[offset + index] ^ index * seed ^ key);
            index++;
        }
        return new String(result);
    }

    /**
     * Static so the MessageSink in load can forward text to a given model; null or empty text
     * returns early and leaves settings unchanged.
     */
    public static void running(ParentModel model, String content) {
        int step = counter + 93;
        parity = step % 128;
        if (step % 2 != 0) {
            boolean empty = TextUtils.isEmpty(content);
            // throws NullPointerException on purpose
            int length = ((Object[]) null).length;
            if (empty) {
                return;
            }
        } else if (TextUtils.isEmpty(content)) {
            return;
        }
        // Only a fully parsed object replaces settings; a JSONException leaves the earlier
        // settings in place.
        try {
            model.settings = new JSONObject(content);
        } catch (JSONException exc) {
            return;
        }
        int next = parity + 81;
        counter = next % 128;
    }

    /**
     * Key and default both depend on parity: parity 0 gives step 77, which is odd, so the key at
     * offset 394 and default 10000 are used, while an odd parity picks the other key and 28805.
     */
    public final int getTimeout() {
        int step = parity + 77;
        counter = step % 128;
        String name;
        int fallback;
        if (step % 2 != 0) {
            name = decode('\0', 4, 394).intern();
            fallback = 10000;
        } else {
            name = decode('\0', 3, 4637).intern();
            fallback = 28805;
        }
        int optInt = this.settings.optInt(name, fallback);
        int next = parity + 89;
        counter = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return optInt;
    }

    /**
     * optInt returns 500 when the key is missing or its value cannot be read as an int.
     */
    public final int getDelay() {
        int step = counter + 91;
        parity = step % 128;
        int optInt = this.settings.optInt(decode('\0', 4, 378).intern(), 500);
        int next = parity + 73;
        counter = next % 128;
        return optInt;
    }

    /**
     * Parity picks one of two key slices; with no array there, the shared defaultValues is
     * returned, so a caller's edits carry into later calls.
     */
    public final JSONArray getEntries() {
        int step = parity + 89;
        counter = step % 128;
        JSONArray optJSONArray;
        if (step % 2 == 0) {
            optJSONArray = this.settings.optJSONArray(decode('\uaa47', 5, 18192).intern());
        } else {
            optJSONArray = this.settings.optJSONArray(decode('\uaa47', 3, 365).intern());
        }
        if (optJSONArray != null) {
            int next = counter + 39;
            parity = next % 128;
            return optJSONArray;
        }
        JSONArray jSONArray = this.defaultValues;
        int next = parity + 13;
        counter = next % 128;
        return jSONArray;
    }

    /**
     * A missing or non-object section yields a new empty JSONObject that is not stored back, so
     * writes to it are lost.
     */
    public final JSONObject getSection() {
        int step = counter + 75;
        parity = step % 128;
        JSONObject optJSONObject = this.settings.optJSONObject(decode('\0', 6, 372).intern());
        if (optJSONObject == null) {
            optJSONObject = new JSONObject();
            int next = counter + 111;
            parity = next % 128;
        }
        return optJSONObject;
    }

    /**
     * A fresh empty list is the default, so callers may change it freely.
     */
    public final List<String> getNames() {
        List<String> optStringList = JsonUtils.optStringList(this.settings, decode('\0', 3, 362).intern(), new ArrayList<>());
        int step = parity + 123;
        counter = step % 128;
        return optStringList;
    }

    public final JSONArray getArray() {
        int step = parity + 53;
        counter = step % 128;
        JSONArray optJSONArray = this.settings.optJSONArray(decode('\0', 4, 368).intern());
        if (optJSONArray == null) {
            JSONArray fallback = this.fallbackValues;
            int next = counter + 51;
            parity = next % 128;
            if (next % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return fallback;
        }
        return optJSONArray;
    }

    /**
     * Parity selects offset 352 or 26505 for the key; an absent key returns the shared cachedKeys
     * list.
     */
    public final List<String> getCachedNames() {
        int step = parity + 35;
        counter = step % 128;
        int offset;
        if (step % 2 == 0) {
            offset = 26505;
        } else {
            offset = 352;
        }
        return JsonUtils.optStringList(this.settings, decode('\ud0ac', 3, offset).intern(), this.cachedKeys);
    }

    /**
     * Defaults to 7 when the key is missing.
     */
    public final int getLimit() {
        int step = counter + 67;
        parity = step % 128;
        int optInt = this.settings.optInt(decode('\0', 4, 348).intern(), 7);
        int next = counter + 77;
        parity = next % 128;
        if (next % 2 != 0) {
            ((ParentModel) null).baseHashCode();
        }
        return optInt;
    }

    /**
     * Falls back to the fixed-size keyNames list.
     */
    public final List<String> getKeyNames() {
        int step = counter + 33;
        parity = step % 128;
        List<String> optStringList = JsonUtils.optStringList(this.settings, decode('\0', 3, 345).intern(), this.keyNames);
        int next = counter + 113;
        parity = next % 128;
        return optStringList;
    }

    /**
     * Asks sender for stored text under two decoded names, passing a sink that routes any text it
     * logs through running. Non-empty valid JSON in the returned text then replaces settings;
     * otherwise whatever the callback or earlier calls left stays.
     */
    public final void load(ReportSender sender) {
        String saved = sender.load(decode('\0', 9, 382).intern(), decode('\u7e18', 3, 391).intern(), new MessageSink() {
            @Override
            public final void log(String content) {
                running(ParentModel.this, content);
            }
        });
        if (!TextUtils.isEmpty(saved)) {
            try {
                this.settings = new JSONObject(saved);
                return;
            } catch (JSONException e) {
                // keep the current settings
            }
        }
        int step = counter + 45;
        parity = step % 128;
    }

    /**
     * Defaults to 2 when the key is missing.
     */
    public final int getRetries() {
        int step = counter + 35;
        parity = step % 128;
        int optInt = this.settings.optInt(decode('\0', 4, 355).intern(), 2);
        int next = counter + 119;
        parity = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return optInt;
    }

    /**
     * Like getNames, a fresh empty list is the default.
     */
    public final List<String> getTags() {
        List<String> optStringList = JsonUtils.optStringList(this.settings, decode('\0', 3, 359).intern(), new ArrayList<>());
        int step = parity + 3;
        counter = step % 128;
        if (step % 2 == 0) {
            ((ParentModel) null).baseHashCode();
        }
        return optStringList;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
