/*
 * Builds JSON ad-event objects for an ad object and ad type and hands them to an AdEventReporter2
 * sink, which gets a different callback for impressions, clicks and dismissals. buildBaseEvent
 * fills the object id, ad type and an event tag. buildEvent adds the custom id and advertiser id
 * type on top of that. decodeString builds each tag and log string from the shared cipherTable,
 * using a four-int header. Every method also steps the shared static counters cursor and
 * previousCursor modulo 128, so call order changes their values.
 */
package app.bridge;

import com.soomla.traceback.Advertising;
import com.soomla.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public final class AdEventReporter3 {

    public static int previousCursor = 1;

    public static char[] cipherTable = new char[0];
    public static int cursor;

    /**
     * header holds offset, length, key and rotation in that order; the steps run as a chained
     * transform, then a rotation, then an optional reversal, then a key subtraction.
     */
    public static String decodeString(String input, int[] header, boolean reverseBlocks) {
        int operationCount = 0;
        byte[] encodedFlags = null;
        if (input != null) {
            // With non-null input, each byte of the input becomes a flag that chooses the
            // transform for the char at the same index.
            cursor = (previousCursor + 71) % 128;
            try {
                encodedFlags = input.getBytes("");
            } catch (UnsupportedEncodingException ex) {
                // The checked encoding exception is rethrown unchecked through sneakyThrow.
                throw sneakyThrow(ex);
            }
        }
        int offset = header[0];
        int length = header[1];
        int rotateKey = header[2];
        int rotation = header[3];

        char[] source = cipherTable;
        char[] result = new char[length];
        // Copies length chars of cipherTable from offset, so offset + length must fit in the
        // table.
        System.arraycopy(source, offset, result, 0, length);

        if (encodedFlags != null) {
            char[] shifted = new char[length];
            int previousByte = 0;
            cursor = (previousCursor + 79) % 128;
            int index2 = 0;
            // Each output char subtracts the previous output char, so every char depends on all
            // before it.
            while ((index2 < length ? 0 : 1) != 1) {
                if ((encodedFlags[index2] == 1 ? '^' : '`') != '^') {
                    // For a flag other than 1, the char is doubled, minus the previous output: 10
                    // with previous 3 gives 20 - 3 = 17.
                    shifted[index2] = (char) ((result[index2] << 1) - previousByte);
                } else {
                    int step = cursor + 35;
                    previousCursor = step % 128;
                    if ((step % 2 != 0 ? '$' : '8') != '$') {
                        // divides by zero and throws ArithmeticException
                        shifted[index2] = (char) ((result[index2] + 1) % operationCount - previousByte);
                    } else {
                        // For flag 1, the char is doubled plus one, minus the previous output: 10
                        // with previous 3 gives 21 - 3 = 18.
                        shifted[index2] = (char) (((result[index2] << 1) + 1) - previousByte);
                    }
                }
                previousByte = shifted[index2];
                index2++;
            }
            result = shifted;
        }
        // Rotates left by rotation, which must not exceed length: "abcde" with rotation 2 becomes
        // "cdeab".
        if ((rotation > 0 ? (char) 0 : 1) == 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            System.arraycopy(copy, 0, result, length - rotation, rotation);
            System.arraycopy(copy, rotation, result, 0, length - rotation);
        }
        if (reverseBlocks) {
            char[] reversed = new char[length];
            previousCursor = (cursor + 123) % 128;
            for (int index3 = 0; index3 < length; index3++) {
                previousCursor = (cursor + 53) % 128;
                reversed[index3] = result[(length - index3) - 1];
            }
            result = reversed;
        }
        // Subtracts the key from every char only when the key is positive.
        if (rotateKey > 0) {
            for (int index4 = 0; (index4 < length ? '5' : '.') == '5'; index4++) {
                cursor = (previousCursor + 91) % 128;
                result[index4] = (char) (result[index4] - header[2]);
            }
        }
        return new String(result);
    }

    public static JSONObject buildBaseEvent(Object obj, Advertising.AdType adType) {
        JSONObject json = new JSONObject();
        try {
            // The object id is the hex form of the object's hash code: hash 255 gives "ff".
            json.put(AdJsonKeys.OBJECT_ID, Integer.toHexString(obj.hashCode()));
            String key = AdJsonKeys.AD_TYPE;
            Integer val = null;
            if (adType != null) {
                int step = previousCursor + 91;
                cursor = step % 128;
                val = adType.getValue();
                if (step % 2 != 0) {
                    // always throws NullPointerException
                    ((AdEventReporter3) null).hashCode();
                }
            } else {
                previousCursor = (cursor + 27) % 128;
            }
            // If adType is null, val stays null, and JSONObject.put with a null value leaves the
            // key absent.
            json.put(key, val);
            String tKey = AdJsonKeys.EVENT_TAG;
            String tVal = decodeString("", new int[0], false).intern();
            json.put(tKey, tVal);
        } catch (JSONException ex) {
            String tag = decodeString("", new int[0], true).intern();
            String msg = decodeString("", new int[0], true).intern();
            LogUtils.LogError(tag, msg, ex);
        }
        return json;
    }

    public static JSONObject buildEvent(Object obj, Advertising.AdType adType, String customId) {
        cursor = (previousCursor + 3) % 128;
        // Starts from the base event, so the result also carries the object id, ad type and tag.
        JSONObject json = buildBaseEvent(obj, adType);
        try {
            json.put(AdJsonKeys.CUSTOM_ID, customId);
            String key = AdJsonKeys.ADVERTISER_ID_TYPE;
            // The advertiser id type is always the package-name constant.
            json.put(key, Advertising.AdvertiserIdType.PACKAGE_NAME.getValue());
        } catch (JSONException ex) {
            String tag = decodeString("", new int[0], true).intern();
            String msg = decodeString("", new int[0], true).intern();
            LogUtils.LogError(tag, msg, ex);
        }
        int step = previousCursor + 113;
        cursor = step % 128;
        if (step % 2 != 0) {
            // always throws ArithmeticException
            int unused = 93 / 0;
        }
        return json;
    }

    /**
     * Receives every event this reporter builds.
     */
    public final AdEventReporter2 eventSink;

    public AdEventReporter3(AdEventReporter2 eventSink2) {
        this.eventSink = eventSink2;
    }

    /**
     * Builds two separate objects: the base event without a custom id goes to onAdDisplayed, and
     * the full event goes to scheduleEvent.
     */
    public final void reportImpression(Object obj, Advertising.AdType adType, String customId) {
        int step = cursor + 99;
        previousCursor = step % 128;
        this.eventSink.onAdDisplayed(buildBaseEvent(obj, adType));
        this.eventSink.scheduleEvent(buildEvent(obj, adType, customId));
        if (step % 2 == 0) {
            // always throws ArithmeticException
            int unused = 25 / 0;
        }
        previousCursor = (cursor + 33) % 128;
    }

    /**
     * Sends the full event to the sink's onAdImpression callback.
     */
    public final void reportClick(Object obj, Advertising.AdType adType, String customId) {
        previousCursor = (cursor + 57) % 128;
        this.eventSink.onAdImpression(buildEvent(obj, adType, customId));
        previousCursor = (cursor + 47) % 128;
    }

    /**
     * Sends the full event to the sink's onAdClosed callback.
     */
    public final void reportDismiss(Object obj, Advertising.AdType adType, String customId) {
        cursor = (previousCursor + 73) % 128;
        this.eventSink.onAdClosed(buildEvent(obj, adType, customId));
        int step = cursor + 37;
        previousCursor = step % 128;
        if (step % 2 == 0) {
            // always throws NullPointerException
            int length = ((Object[]) null).length;
        }
    }

    /**
     * The cast to the type parameter T lets a checked exception leave without being declared; the
     * return type lets callers write "throw sneakyThrow(ex)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
