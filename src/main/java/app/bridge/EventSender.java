/*
 * Builds and forwards tracking events. As an ActionRegistry.StringCallback, each instance carries
 * one event's key, name, parameters and extra payload; onResult compares a previously stored key
 * with its own and, when they differ, records the new key and hands the built event to the owning
 * SdkTracker's sink. Instances made with the second constructor instead hold a context, a
 * LogConfig, a launch count and an Identity, and postEvent or postBatch assemble JSON through
 * EventDispatcher before passing it to a SendCallback. decodeText turns stored codes into text
 * through the shared charTable.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.soomla.traceback.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class EventSender implements ActionRegistry.StringCallback
{
    public static int charShift = 23;
    public static int branchCounter;
    public static int branchSeed = 1;
    public static char[] charTable = {};
    public static boolean useCharInput = true;
    public static boolean useByteInput = true;
    public SdkTracker owner;
    public String eventKey;
    public String eventName;
    public Map params;
    public String payloadExtra;

    /**
     * Used by SdkTracker.sendEvent, where eventKey is the hex hash of params; the context-based
     * fields stay unset here.
     */
    public EventSender(SdkTracker owner, String eventKey, String eventName, Map params, String payloadExtra) {
        this.owner = owner;
        this.eventKey = eventKey;
        this.eventName = eventName;
        this.params = params;
        this.payloadExtra = payloadExtra;
    }

    // Decodes an obfuscated string through charTable, reading the input from last to first.
    public static String decodeText(String chars, int offset, int[] codes, String bytesSource) {
        // The source is chosen by the static flags: bytes of bytesSource when useByteInput is set,
        // else chars when useCharInput is set, else codes. Each element is read from the end,
        // adjusted by offset and looked up in charTable, then shift is subtracted. For example,
        // with offset 127, a last byte of 3 indexes table[130] and becomes the first output char.
        try {
            Object byteSource = bytesSource;
            Object charSource = chars;
            if (bytesSource != null) {
                int step = branchSeed + 13;
                branchCounter = step % 128;
                if (step % 2 != 0) {
                    byteSource = bytesSource.getBytes("ISO-8859-1");
                    try {
                        ((EventSender) null).hashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    byteSource = bytesSource.getBytes("ISO-8859-1");
                }
            }
            byte[] bytes = (byte[]) byteSource;
            int index = 0;
            char[] input = (char[]) ((chars != null ? 0 : 1) == 0 ? chars.toCharArray() : charSource);
            char[] table = EventSender.charTable;
            int shift = EventSender.charShift;
            // With useByteInput true this path needs a non-null bytesSource, since bytes is null
            // otherwise.
            if ((EventSender.useByteInput ? 96 : 82) != 82) {
                int step = branchSeed + 113;
                branchCounter = step % 128;
                int parity = step % 2;
                int length = bytes.length;
                char[] output = new char[length];
                for (; index < length; index++) {
                    output[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
                }
                return new String(output);
            }
            if ((useCharInput ? 0 : 1) != 1) {
                int step = branchSeed + 115;
                branchCounter = step % 128;
                int parity = step % 2;
                int length = input.length;
                char[] output = new char[length];
                for (; index < length; index++) {
                    output[index] = (char) (table[input[length - 1 - index] - offset] - shift);
                }
                return new String(output);
            }
            int length = codes.length;
            char[] output = new char[length];
            int position = 0;
            while ((position < length ? 1 : 0) == 1) {
                output[position] = (char) (table[codes[length - 1 - position] - offset] - shift);
                position++;
                int step = branchSeed + 1;
                branchCounter = step % 128;
                int parity = step % 2;
            }
            return new String(output);
        } catch (Throwable error) {
            // Rethrown unchecked so the declared checked encoding exception need not appear in the
            // signature.
            throw rethrow(error);
        }
    }

    // Only re-sends when the stored key differs from the current one.
    @Override
    public final void onResult(String oldKey) {
        int step = branchCounter + 5;
        branchSeed = step % 128;
        int parity = step % 2;
        // A null or empty stored key skips the comparison, so a first sighting always sends.
        if ((!TextUtils.isEmpty(oldKey) ? 60 : 84) == 60) {
            int checkStep = branchSeed + 93;
            branchCounter = checkStep % 128;
            int checkParity = checkStep % 2;
            // An equal key means these parameters were already sent under this name.
            if (oldKey.equals(this.eventKey)) {
                return;
            }
        }
        // Stores the current key under a name-specific entry before sending, so the next
        // comparison sees it.
        SdkTracker.getTracker(this.owner).putValueAsync(new StringBuilder()
                .append(decodeText(null, 127, null,
                "").intern())
                .append(this.eventName).toString(), this.eventKey);
        // The event JSON comes from SdkTracker.buildEvent with this instance's name, params and
        // extra.
        SdkTracker.getSink(this.owner).track(decodeText(null, 127, null, "").intern(), SdkTracker.buildEvent(this.eventName, this.params, this.payloadExtra));
    }

    /**
     * T is inferred as RuntimeException at the call site, so any Throwable escapes without a
     * throws clause. The return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface SendCallback {
        void onPrepared(JSONObject event);
    }

    public static final class Identity {
        private final String id;

        public Identity(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public Context context;
    public LogConfig route;
    public int launches;
    public Identity identity;

    public EventSender(Context context, LogConfig route, int launches, String uid) {
        this.context = context;
        this.route = route;
        this.launches = launches;
        this.identity = new Identity(uid);
    }

    public Identity getIdentity() {
        return identity;
    }

    public void postEvent(String type, JSONObject info, JSONObject session, String network, SendCallback callback) {
        // The payload carries type, the identity id, the launch count as text, network and info;
        // session fields are then merged into it before the callback.
        JSONObject event = EventDispatcher.buildPayload(type, identity.getId(), String.valueOf(launches), network, info);
        JsonMerger.merge(event, session);
        callback.onPrepared(event);
    }

    public void postBatch(JSONArray events, String network, SendCallback callback) {
        // Type and info are null for a batch; the events array is then added under
        // EventKeys.PAYLOAD.
        JSONObject payload = EventDispatcher.buildPayload(null, identity.getId(), String.valueOf(launches), network, null);
        try {
            payload.put(EventKeys.PAYLOAD, events);
        } catch (JSONException e) {
            // On a JSON failure the error is logged and the callback still gets the payload,
            // without the array.
            LogUtils.LogError(getClass().getSimpleName(), String.valueOf(e.getMessage()), e);
        }
        callback.onPrepared(payload);
    }
}
