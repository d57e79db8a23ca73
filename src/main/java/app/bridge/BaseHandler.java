/*
 * Forms a chain of data-event callbacks: each of the eight ActionCallback events is enriched,
 * logged and then passed on. Every event method first calls ensureMetadata, which fills in a
 * serialized payload and a timestamp on the shared JSONObject when they are absent. It then calls
 * logEvent with a label decoded from encodedChars and forwards the event to nextHandler or, when
 * none is set, to noOpHandler. The static counters branchSeed and branchState are shared by all
 * instances and stepped by most calls, so for most events the label slice decoded depends on calls
 * made earlier anywhere in the process. Subclasses supply serialize and may override onDataAdded
 * and onDataRead, the only non-final event methods.
 */
package app.bridge;

import com.soomla.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the chain; K and T pass through unchanged to whichever callback receives the event, and
 * T is also handed to serialize.
 */
public abstract class BaseHandler<K, T> implements ActionRegistry.ActionCallback<K, T> {
    /**
     * Source characters for every label and log tag; decodeString reads slices of it by offset and
     * length, so each slice used must lie inside this array.
     */
    public static char[] encodedChars = {};
    /**
     * Multiplied by the character position in decodeString; only the low 16 bits of each product
     * survive the char cast.
     */
    public static long xorKey = 5336506375547230189L;
    // Control-flow counters; their parity picks which branch runs.
    public static int branchSeed = 1;
    public static int branchState;
    /**
     * Next link in the chain, set through setNextHandler; while it is null, events end at
     * noOpHandler.
     */
    public ActionRegistry.ActionCallback<K, T> nextHandler;
    /**
     * Terminal callback whose methods do nothing, so forwarding always has a non-null target.
     */
    public ActionRegistry.ActionCallback<K, T> noOpHandler = new ActionRegistry.ActionCallback<K, T>() {
        @Override public final void onDataRead(JSONObject jsonObject, K k, T t) {
        }
        @Override public final void onDataReadFailed(JSONObject jsonObject, K k, Object obj, T t) {
        }
        @Override public final void onDataWritten(JSONObject jsonObject, K k, T t) {
        }
        @Override public final void onDataWriteFailed(JSONObject jsonObject, K k, Object obj, T t) {
        }
        @Override public final void onDataUpdated(JSONObject jsonObject, K k, T t) {
        }
        @Override public final void onDataAdded(JSONObject jsonObject, K k, T t) {
        }
        @Override public final void onDataAddFailed(JSONObject jsonObject, K k, Object obj, T t) {
        }
        @Override public final void onDataRemoved(JSONObject jsonObject, K k, T t) {
        }
    };

    /**
     * Turns the event's T into the string stored under EventKeys.PAYLOAD; ensureMetadata calls it
     * only when that key is missing.
     */
    public abstract String serialize(T t);

    /**
     * Overridable add event: enrich, log, forward. Example: with branchState 0, i is 55, which is
     * odd, so the label comes from the slice at offset 13, length 19, and branchSeed becomes 55.
     */
    @Override
    public void onDataAdded(JSONObject jSONObject, K k, T t) {
        ActionRegistry.ActionCallback<K, T> actionCallback;
        int i = branchState + 55;
        branchSeed = i % 128;
        if (i % 2 == 0) {
            ensureMetadata(jSONObject, t);
            String intern = decodeString(88, 9, '\u912f').intern();
            logEvent(intern, jSONObject);
        } else {
            ensureMetadata(jSONObject, t);
            String intern2 = decodeString(13, 19, '\u912f').intern();
            logEvent(intern2, jSONObject);
        }
        if (this.nextHandler != null) {
            actionCallback = this.nextHandler;
        } else {
            actionCallback = this.noOpHandler;
        }
        actionCallback.onDataAdded(jSONObject, k, t);
        int i1 = branchState + 57;
        branchSeed = i1 % 128;
        if (i1 % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    /**
     * Same enrich, log and forward sequence; when a next handler exists, branchState is advanced
     * before the call.
     */
    @Override
    public final void onDataUpdated(JSONObject jSONObject, K k, T t) {
        ActionRegistry.ActionCallback<K, T> actionCallback;
        int i = branchState + 121;
        branchSeed = i % 128;
        if (i % 2 == 0) {
            ensureMetadata(jSONObject, t);
            String intern = decodeString(14, 60, '\u6583').intern();
            logEvent(intern, jSONObject);
        } else {
            ensureMetadata(jSONObject, t);
            String intern2 = decodeString(71, 14, '\u6583').intern();
            logEvent(intern2, jSONObject);
        }
        if (this.nextHandler == null) {
            actionCallback = this.noOpHandler;
            actionCallback.onDataUpdated(jSONObject, k, t);
            return;
        }
        actionCallback = this.nextHandler;
        branchState = (branchSeed + 61) % 128;
        actionCallback.onDataUpdated(jSONObject, k, t);
    }

    /**
     * Reads branchSeed and writes branchState, the reverse of onDataAdded; with branchSeed 1, i is
     * 90, which is even, so the slice at offset 62, length 9 labels the log.
     */
    @Override
    public final void onDataRemoved(JSONObject jSONObject, K k, T t) {
        ActionRegistry.ActionCallback<K, T> actionCallback;
        int i = branchSeed + 89;
        branchState = i % 128;
        if (i % 2 != 0) {
            ensureMetadata(jSONObject, t);
            String intern = decodeString(37, 68, '\u133d').intern();
            logEvent(intern, jSONObject);
        } else {
            ensureMetadata(jSONObject, t);
            String intern2 = decodeString(62, 9, '\u133d').intern();
            logEvent(intern2, jSONObject);
        }
        if (this.nextHandler == null) {
            actionCallback = this.noOpHandler;
            actionCallback.onDataRemoved(jSONObject, k, t);
            return;
        }
        actionCallback = this.nextHandler;
        branchState = (branchSeed + 15) % 128;
        actionCallback.onDataRemoved(jSONObject, k, t);
    }

    /**
     * Decodes one fixed label whatever the counter parity; obj, the failure detail, is forwarded
     * untouched and is not added to the JSON.
     */
    @Override
    public final void onDataAddFailed(JSONObject jSONObject, K k, Object obj, T t) {
        branchState = (branchSeed + 25) % 128;
        ensureMetadata(jSONObject, t);
        String intern = decodeString(43, 19, '\0').intern();
        logEvent(intern, jSONObject);
        ActionRegistry.ActionCallback<K, T> actionCallback;
        if (this.nextHandler != null) {
            actionCallback = this.nextHandler;
            branchSeed = (branchState + 19) % 128;
        } else {
            actionCallback = this.noOpHandler;
        }
        actionCallback.onDataAddFailed(jSONObject, k, obj, t);
    }

    /**
     * Overridable read event; an override that does not call this implementation also skips the
     * payload and timestamp enrichment, the log entry and the forwarding.
     */
    @Override
    public void onDataRead(JSONObject jSONObject, K k, T t) {
        ActionRegistry.ActionCallback<K, T> actionCallback;
        int i = branchSeed + 63;
        branchState = i % 128;
        if (i % 2 == 0) {
            ensureMetadata(jSONObject, t);
            String intern = decodeString(0, 13, '\ua548').intern();
            logEvent(intern, jSONObject);
        } else {
            ensureMetadata(jSONObject, t);
            String intern2 = decodeString(0, 49, '\ua548').intern();
            logEvent(intern2, jSONObject);
        }
        if (this.nextHandler != null) {
            actionCallback = this.nextHandler;
            actionCallback.onDataRead(jSONObject, k, t);
            return;
        }
        actionCallback = this.noOpHandler;
        branchState = (branchSeed + 79) % 128;
        actionCallback.onDataRead(jSONObject, k, t);
    }

    /**
     * obj is passed along to the next callback but never logged; only the enriched JSON appears in
     * the log.
     */
    @Override
    public final void onDataReadFailed(JSONObject jSONObject, K k, Object obj, T t) {
        ActionRegistry.ActionCallback<K, T> actionCallback;
        int i = branchSeed + 7;
        branchState = i % 128;
        if (i % 2 != 0) {
            ensureMetadata(jSONObject, t);
            String intern = decodeString(25, 59, '\0').intern();
            logEvent(intern, jSONObject);
        } else {
            ensureMetadata(jSONObject, t);
            String intern2 = decodeString(85, 10, '\0').intern();
            logEvent(intern2, jSONObject);
        }
        if (this.nextHandler != null) {
            actionCallback = this.nextHandler;
            actionCallback.onDataReadFailed(jSONObject, k, obj, t);
            return;
        }
        actionCallback = this.noOpHandler;
        branchState = (branchSeed + 69) % 128;
        actionCallback.onDataReadFailed(jSONObject, k, obj, t);
    }

    /**
     * With branchSeed 1, i is 58, which is even, so the slice at offset 95, length 13 is used; the
     * forwarding target is chosen the same way for either parity.
     */
    @Override
    public final void onDataWritten(JSONObject jSONObject, K k, T t) {
        ActionRegistry.ActionCallback<K, T> actionCallback;
        int i = branchSeed + 57;
        branchState = i % 128;
        if (i % 2 == 0) {
            ensureMetadata(jSONObject, t);
            String intern = decodeString(95, 13, '\0').intern();
            logEvent(intern, jSONObject);
        } else {
            ensureMetadata(jSONObject, t);
            String intern2 = decodeString(94, 59, '\0').intern();
            logEvent(intern2, jSONObject);
        }
        if (this.nextHandler == null) {
            actionCallback = this.noOpHandler;
        } else {
            actionCallback = this.nextHandler;
            branchState = (branchSeed + 117) % 128;
        }
        actionCallback.onDataWritten(jSONObject, k, t);
        int i1 = branchSeed + 101;
        branchState = i1 % 128;
        if (i1 % 2 != 0) {
            Object[] objArr = null;
            int hashCode = objArr.hashCode();
        }
    }

    /**
     * Both parity branches choose the forwarding target identically; only the label slice, offset
     * 3 or offset 32, differs.
     */
    @Override
    public final void onDataWriteFailed(JSONObject jSONObject, K k, Object obj, T t) {
        ActionRegistry.ActionCallback<K, T> actionCallback;
        int i = branchState + 81;
        branchSeed = i % 128;
        if (i % 2 == 0) {
            ensureMetadata(jSONObject, t);
            String intern = decodeString(3, 32, '\0').intern();
            logEvent(intern, jSONObject);
            if (this.nextHandler != null) {
                actionCallback = this.nextHandler;
            } else {
                actionCallback = this.noOpHandler;
            }
        } else {
            ensureMetadata(jSONObject, t);
            String intern2 = decodeString(32, 11, '\0').intern();
            logEvent(intern2, jSONObject);
            if (this.nextHandler != null) {
                actionCallback = this.nextHandler;
            } else {
                actionCallback = this.noOpHandler;
            }
        }
        actionCallback.onDataWriteFailed(jSONObject, k, obj, t);
        branchState = (branchSeed + 119) % 128;
    }

    /**
     * Replaces this instance's next link; passing null routes later events to noOpHandler, while
     * the static counters step for every instance.
     */
    public final void setNextHandler(ActionRegistry.ActionCallback<K, T> actionCallback) {
        branchSeed = (branchState + 83) % 128;
        this.nextHandler = actionCallback;
        branchState = (branchSeed + 13) % 128;
    }

    // Decodes a slice of encodedChars with a position-dependent XOR key.
    public static String decodeString(int offset, int length, char key) {
        branchState = (branchSeed + 109) % 128;
        char[] cArr = new char[length];
        // offset + length must not exceed encodedChars.length, or the read throws
        // ArrayIndexOutOfBoundsException.
        for (int i2 = 0; !(i2 >= length); i2++) {
            branchState = (branchSeed + 95) % 128;
            // Each output char is the encoded char XORed with the low 16 bits of i2 * xorKey and
            // then with key; at i2 = 0 the product is 0, so the first char is XORed with key
            // alone.
            cArr[i2] = (char) (encodedChars[offset + i2] ^ (((char) (i2 * xorKey)) ^ key));
            branchState = (branchSeed + 29) % 128;
        }
        return new String(cArr);
    }

    /**
     * Fills missing metadata in place and returns the same object. Existing keys are kept, so when
     * one BaseHandler forwards to another, the later ensureMetadata finds both keys present and
     * the first payload and timestamp survive.
     */
    public final JSONObject ensureMetadata(JSONObject jSONObject, T t) {
        try {
            if (!jSONObject.has(EventKeys.PAYLOAD)) {
                jSONObject.put(EventKeys.PAYLOAD, serialize(t));
                branchState = (branchSeed + 35) % 128;
            }
        } catch (JSONException e) {
            // A failure while writing the payload is logged and ends enrichment early, so no
            // timestamp is added either.
            LogUtils.LogError(decodeString(108, 21, '\u27e0').intern(), decodeString(132, 25, '\uccb3').intern(), e);
            return jSONObject;
        }
        try {
            // The timestamp comes from UrlUtils.nowMillis() and is written only when the key is
            // absent.
            if (!jSONObject.has(EventKeys.TIMESTAMP)) {
                int i = branchState + 105;
                branchSeed = i % 128;
                if (i % 2 != 0) {
                    jSONObject.put(EventKeys.TIMESTAMP, UrlUtils.nowMillis());
                } else {
                    jSONObject.put(EventKeys.TIMESTAMP, UrlUtils.nowMillis());
                    int i2 = 92 / 0;
                }
            }
        } catch (JSONException e2) {
            // A timestamp failure is logged, but the payload already written stays and the object
            // is still returned.
            LogUtils.LogError(decodeString(108, 21, '\u27e0').intern(), decodeString(132, 25, '\uccb3').intern(), e2);
        }
        return jSONObject;
    }

    /**
     * Logs at debug level under the tag decoded from offset 108, length 21. The message is the
     * runtime class name, a 3-char decoded piece and the label, so concrete subclasses are told
     * apart, and the enriched JSON is attached.
     */
    public final void logEvent(String str, JSONObject jSONObject) {
        LogUtils.LogDebug(decodeString(108, 21, '\u27e0').intern(), getClass().getName() + decodeString(129, 3, '\0').intern() + str, jSONObject);
        int i = branchSeed + 69;
        branchState = i % 128;
        if (i % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }
}
