/*
 * Static helpers for three jobs: handling a fixed set of keys on JSON objects, taking apart and
 * decoding URLs and text, and decrypting Base64 payloads. String constants such as separators,
 * charset names, algorithm names and log text come from decodeString, which reads the shared
 * encodedChars table with charKey. Text extraction runs extractParam, then decodeRepeatedly, then
 * firstMatch and findMatches, so the patterns see fully URL-decoded input. getHost first passes
 * its input through unwrapUrl. The key helpers all build on trackingKeys, which returns a new list
 * on each call.
 */
package app.bridge;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.UrlQuerySanitizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.soomla.traceback.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared static utility methods.
 */
public class ReflectionLock {
    public static int branchState;
    public static int branchStep = 1;
    /**
     * Shared input for decodeString, which reads it from a start offset; charKey below is mixed
     * into each character by its position.
     */
    public static char[] encodedChars = {};
    public static long charKey = 3612836200431560122L;

    /**
     * Returns true as soon as any of the seven keys has a non-empty optString value. A null
     * object, or one with none of the keys, gives false.
     */
    public static boolean hasTrackingFields(JSONObject jsonObject) {
        branchStep = (branchState + 15) % 128;
        if (jsonObject != null) {
            for (String key : trackingKeys()) {
                if (!TextUtils.isEmpty(jsonObject.optString(key))) {
                    branchStep = (branchState + 15) % 128;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wall-clock time in epoch milliseconds from the default Calendar, so it moves if the device
     * clock is changed.
     */
    public static long nowMillis() {
        branchState = (branchStep + 87) % 128;
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    /**
     * Reads two hex digits per byte, high nibble first, so "0aFF" gives {0x0A, (byte) 0xFF}. An
     * odd-length string fails with StringIndexOutOfBoundsException on the last charAt(i + 1).
     */
    public static byte[] hexToBytes(String str) {
        branchStep = (branchState + 73) % 128;
        int length = str.length();
        byte[] bArr = new byte[(length / 2)];
        for (int i = 0; i < length; i += 2) {
            branchStep = (branchState + 79) % 128;
            bArr[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i + 1), 16));
        }
        return bArr;
    }

    /**
     * Milliseconds since boot, counting deep sleep. Unlike nowMillis, it does not jump when the
     * user changes the clock.
     */
    public static long elapsedRealtime() {
        branchStep = (branchState + 121) % 128;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        branchStep = (branchState + 11) % 128;
        return elapsedRealtime;
    }

    /**
     * Decodes an obfuscated string from the shared character table.
     */
    public static String decodeString(int start, char key, int length) {
        branchStep = (branchState + 25) % 128;
        char[] cArr = new char[length];
        for (int i = 0; i < length; i++) {
            branchStep = (branchState + 15) % 128;
            // Each table char is XORed with i * charKey, truncated to int, then with key. At i = 0
            // the product is zero, so the first char is just encodedChars[start] ^ key; start +
            // length must stay within the table.
            cArr[i] = (char) ((int) (encodedChars[start + i] ^ (((long) i) * charKey)) ^ key);
        }
        return new String(cArr);
    }

    /**
     * Both strings have one decoded pattern stripped and are split on another, then compared part
     * by part. Returns -1, 0 or 1.
     */
    public static int compareVersions(String str, String str2) {
        String[] split = str.replaceAll(decodeString(112, '\u989d', 7).intern(), "").split(decodeString(119, '\0', 2).intern());
        String[] split2 = str2.replaceAll(decodeString(112, '\u989d', 7).intern(), "").split(decodeString(119, '\0', 2).intern());
        int i = 0;
        branchState = (branchStep + 67) % 128;
        // Moves i to the first index where the parts differ, or to the end of the shorter array.
        while (i < split.length && i < split2.length) {
            branchState = (branchStep + 89) % 128;
            if (!split[i].equals(split2[i])) {
                break;
            }
            i++;
        }
        // If both arrays have a part at i, they are compared as integers, so parts {1,2,10} vs
        // {1,2,9} gives 1. A non-numeric part throws NumberFormatException.
        if (i < split.length) {
            branchState = (branchStep + 39) % 128;
            if (i < split2.length) {
                return Integer.signum(Integer.valueOf(split[i]).compareTo(Integer.valueOf(split2[i])));
            }
        }
        // Reached when one array is a prefix of the other, so {1,2} vs {1,2,0} gives -1: more
        // parts count as greater even if the extra part is zero.
        return Integer.signum(split.length - split2.length);
    }

    public static SharedPreferences getPreferences(Context context) {
        branchStep = (branchState + 79) % 128;
        // Mode 0 is Context.MODE_PRIVATE. All callers share one preference file whose name is
        // decoded here.
        SharedPreferences sharedPreferences = context.getSharedPreferences(decodeString(121, '\0', 16).intern(), 0);
        branchStep = (branchState + 95) % 128;
        return sharedPreferences;
    }

    @TargetApi(3)
    public static void executeTask(AsyncTask<Object, Object, Object> asyncTask, Object... tArr) {
        branchStep = (branchState + 57) % 128;
        // Before API 11 only execute exists. Later versions use the thread pool so the task runs
        // in parallel instead of queuing on the default serial executor.
        if (Build.VERSION.SDK_INT < 11) {
            asyncTask.execute(tArr);
            return;
        }
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tArr);
        branchStep = (branchState + 5) % 128;
    }

    /**
     * If the URL holds the decoded marker, the text after it is split into pieces and each piece
     * into name and value. The first URL-decoded value that starts with either decoded prefix is
     * unwrapped again, so nested wrappers are peeled one level per call.
     */
    public static String unwrapUrl(String str) {
        if (str.contains(decodeString(61, '\0', 1).intern())) {
            try {
                for (String str2 : str.substring(str.indexOf(decodeString(61, '\0', 1).intern()) + 1).split(decodeString(5, '\ud90c', 1).intern())) {
                    String[] split = str2.split(decodeString(62, '\0', 1).intern());
                    if (split.length > 1) {
                        branchStep = (branchState + 71) % 128;
                        String decode = URLDecoder.decode(split[1], decodeString(63, '\ua8a6', 5).intern());
                        if (decode.startsWith(decodeString(68, '\udb37', 7).intern())) {
                            return unwrapUrl(decode);
                        } else if (decode.startsWith(decodeString(75, '\0', 8).intern())) {
                            return unwrapUrl(decode);
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logErrorWithStack(decodeString(11, '\uc777', 21).intern(), decodeString(83, '\u0332', 29).intern() + str, e, false);
            }
            branchStep = (branchState + 119) % 128;
            return str;
        }
        branchState = (branchStep + 95) % 128;
        return str;
    }

    /**
     * Returns null for null or empty input. Otherwise the first match of the first pattern in the
     * array that matches the fully decoded text.
     */
    public static String extractParam(String str, JSONArray jSONArray) {
        branchStep = (branchState + 25) % 128;
        if (TextUtils.isEmpty(str)) {
            branchStep = (branchState + 57) % 128;
            return null;
        }
        return firstMatch(decodeRepeatedly(str), jSONArray);
    }

    public static void removeTrackingFields(JSONObject jSONObject) {
        // trackingKeys returns a new list, so adding the two extra keys here does not leak into
        // other callers.
        List trackingKeys = trackingKeys();
        trackingKeys.add(AdJsonKeys.FIRST_EXTRA_KEY);
        trackingKeys.add(AdJsonKeys.SECOND_EXTRA_KEY);
        branchStep = (branchState + 21) % 128;
        for (Object next : trackingKeys) {
            branchState = (branchStep + 109) % 128;
            // remove ignores missing keys, so objects without some keys are fine; a null object
            // throws here.
            jSONObject.remove((String) next);
        }
    }

    /**
     * Copies the seven tracking keys plus the two extras into a new object. Keys missing from the
     * source give a null value, which JSONObject.put leaves out, so only keys present are copied.
     */
    public static JSONObject copyTrackingFields(JSONObject jSONObject) {
        JSONObject jSONObject2 = new JSONObject();
        if (jSONObject != null) {
            branchStep = (branchState + 83) % 128;
            List<String> trackingKeys = trackingKeys();
            trackingKeys.add(AdJsonKeys.FIRST_EXTRA_KEY);
            trackingKeys.add(AdJsonKeys.SECOND_EXTRA_KEY);
            for (String str : trackingKeys) {
                branchState = (branchStep + 21) % 128;
                try {
                    jSONObject2.put(str, jSONObject.opt(str));
                } catch (JSONException e) {
                }
            }
        }
        return jSONObject2;
    }

    /**
     * A new mutable list of the seven tracking keys in a fixed order. Callers may add to it.
     */
    public static List<String> trackingKeys() {
        List<String> arrayList = new ArrayList<>();
        arrayList.add(AdJsonKeys.FIRST_TRACKING_KEY);
        arrayList.add(AdJsonKeys.SECOND_TRACKING_KEY);
        arrayList.add(AdJsonKeys.THIRD_TRACKING_KEY);
        arrayList.add(AdJsonKeys.FOURTH_TRACKING_KEY);
        arrayList.add(AdJsonKeys.FIFTH_TRACKING_KEY);
        arrayList.add(AdJsonKeys.SIXTH_TRACKING_KEY);
        arrayList.add(AdJsonKeys.SEVENTH_TRACKING_KEY);
        branchStep = (branchState + 125) % 128;
        return arrayList;
    }

    public static String getHost(String str) {
        String unwrapUrl = unwrapUrl(str);
        try {
            // URI.getHost can itself return null, for example for relative or opaque input.
            return new URI(unwrapUrl).getHost();
        } catch (URISyntaxException e) {
            try {
                // On a syntax error the URL is cut before the first of two decoded separators,
                // checked in this order, and parsed again. With neither present the result is
                // null.
                if (unwrapUrl.contains(decodeString(5, '\ud90c', 1).intern())) {
                    String substring = unwrapUrl.substring(0, unwrapUrl.indexOf(decodeString(5, '\ud90c', 1).intern()));
                    String host = new URI(substring).getHost();
                    branchState = (branchStep + 47) % 128;
                    return host;
                } else if (unwrapUrl.contains(decodeString(61, '\0', 1).intern())) {
                    String substring = unwrapUrl.substring(0, unwrapUrl.indexOf(decodeString(61, '\0', 1).intern()));
                    return new URI(substring).getHost();
                } else {
                    return null;
                }
            } catch (URISyntaxException e2) {
                LogUtils.LogError(decodeString(11, '\uc777', 21).intern(), decodeString(216, '\u4c67', 29).intern() + unwrapUrl, e2);
                return null;
            }
        }
    }

    /**
     * Drops as many trailing chars as str2 has, without checking that str ends with str2. A str2
     * longer than str makes substring throw.
     */
    public static String stripSuffix(String str, String str2) {
        branchState = (branchStep + 47) % 128;
        String stripped = str.substring(0, str.length() - str2.length());
        branchState = (branchStep + 61) % 128;
        return stripped;
    }

    public static String decryptAes(String str, String str2, String str3, String str4) {
        // The Base64 text is decoded with flags 0 (Base64.DEFAULT).
        byte[] decode = Base64.decode(str.getBytes(), 0);
        // the first 16 bytes are skipped, the rest is the ciphertext
        byte[] copyOfRange = Arrays.copyOfRange(decode, 16, decode.length);
        InputStream inputStream = null;
        StringBuilder sb = new StringBuilder();
        try {
            byte[] hexToBytes = hexToBytes(str3);
            byte[] hexToBytes2 = hexToBytes(str4);
            Cipher instance = Cipher.getInstance(decodeString(137, '\u59a7', 20).intern());
            // The key is derived from password str2 with the hex salt str4, one iteration and a
            // 256-bit length. The IV is the first block-size bytes of hex str3.
            PBEKeySpec keySpec = new PBEKeySpec(str2.toCharArray(), hexToBytes2, 1, 256);
            // Mode 2 is Cipher.DECRYPT_MODE. The provider for the key factory is passed by name,
            // so getInstance fails if that provider is not present.
            instance.init(2, SecretKeyFactory.getInstance(decodeString(157, '\0', 34).intern(), decodeString(191, '\0', 2).intern()).generateSecret(keySpec), new IvParameterSpec(hexToBytes, 0, instance.getBlockSize()));
            inputStream = new CipherInputStream(new ByteArrayInputStream(copyOfRange), instance);
            decodeString(63, '\ua8a6', 5).intern();
            byte[] bArr = new byte[8192];
            int read = inputStream.read(bArr);
            branchState = (branchStep + 29) % 128;
            // Reads decrypted bytes in 8 KB chunks until read returns -1. Each chunk is turned
            // into text with the decoded charset and appended.
            while (read >= 0) {
                sb.append(new String(bArr, 0, read, decodeString(63, '\ua8a6', 5).intern()));
                read = inputStream.read(bArr);
            }
        } catch (Exception e2) {
            // On any failure, such as a bad key, padding or hex, the error is logged and the text
            // decrypted so far is returned, which may be empty.
            ErrorLogger.logErrorWithStack(decodeString(11, '\uc777', 21).intern(), decodeString(193, '\0', 23).intern(), e2, false);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }

    public static List<String> findFirstMatches(String str, String str2) {
        branchStep = (branchState + 87) % 128;
        return findMatches(str, str2, false);
    }

    /**
     * Without capture groups each whole match is added; with groups every group 1..n is added,
     * including null for groups that did not take part. When z is true, collection stops after the
     * first added entry. For "a(\\d)(\\d)" on "a12a34", false gives [1,2,3,4] and true gives [1].
     */
    public static List<String> findMatches(String str, String str2, boolean z) {
        List<String> arrayList = new ArrayList<>();
        Matcher matcher = Pattern.compile(str2).matcher(str);
        branchState = (branchStep + 97) % 128;
        while (matcher.find()) {
            if (matcher.groupCount() == 0) {
                arrayList.add(matcher.group());
                if (z) {
                    break;
                }
            } else {
                for (int i = 1; i <= matcher.groupCount(); i++) {
                    arrayList.add(matcher.group(i));
                    if (z) {
                        branchState = (branchStep + 1) % 128;
                        return arrayList;
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Patterns are tried in array order. If a pattern's first entry is a null group, the next
     * pattern is tried. A null array gives null.
     */
    public static String firstMatch(String str, JSONArray jSONArray) {
        if (jSONArray != null) {
            branchStep = (branchState + 59) % 128;
            for (int i = 0; i < jSONArray.length(); i++) {
                branchState = (branchStep + 61) % 128;
                List<String> findMatches = findMatches(str, jSONArray.optString(i), true);
                String match = findMatches.size() > 0 ? findMatches.get(0) : null;
                if (match != null) {
                    branchStep = (branchState + 125) % 128;
                    return match;
                }
            }
        }
        return null;
    }

    /**
     * str2 is used as a regex to split but is prepended literally. Each piece after the first is
     * cut at the first match of a second decoded pattern. With str2 "id=", the text "p id=7" gives
     * one entry beginning "id=7".
     */
    public static List<String> extractSegments(String str, String str2) {
        List<String> arrayList = new ArrayList<>();
        try {
            String[] split = str.split(str2);
            int i = 1;
            while (i < split.length) {
                arrayList.add(str2 + split[i].split(decodeString(6, '\0', 5).intern())[0]);
                i++;
                branchState = (branchStep + 107) % 128;
            }
            return arrayList;
        } catch (Exception e) {
            ErrorLogger.logErrorWithStack(decodeString(11, '\uc777', 21).intern(), decodeString(32, '\0', 14).intern() + str2 + decodeString(46, '\u475b', 15).intern(), e, false);
        }
        return arrayList;
    }

    /**
     * Collects every match of every pattern, in array order, with duplicates kept. A null array
     * throws NullPointerException.
     */
    public static List<String> findAllForKeys(String str, JSONArray jSONArray) {
        List<String> arrayList = new ArrayList<>();
        branchStep = (branchState + 111) % 128;
        for (int i = 0; i < jSONArray.length(); i++) {
            branchStep = (branchState + 39) % 128;
            arrayList.addAll(findMatches(str, jSONArray.optString(i), false));
            branchStep = (branchState + 37) % 128;
        }
        return arrayList;
    }

    public static String decodeRepeatedly(String str) {
        String decode;
        try {
            // Decodes until the result stops changing, so "%2541" becomes "%41", then "A". str
            // only takes a result after a decode succeeds.
            while (true) {
                decode = URLDecoder.decode(str, decodeString(63, '\ua8a6', 5).intern());
                if (decode.equals(str)) {
                    break;
                }
                str = decode;
            }
        } catch (Exception e) {
            // decoding failed: replace the escape sequences by hand, each until nothing changes
            String firstTarget = decodeString(245, '\u8f9a', 3).intern();
            String firstReplacement = decodeString(248, '\u72a0', 1).intern();
            String replaced = str.replace(firstTarget, firstReplacement);
            while (!replaced.equals(str)) {
                str = replaced;
                replaced = str.replace(firstTarget, firstReplacement);
            }
            String secondTarget = decodeString(249, '\u5b28', 3).intern();
            String secondReplacement = decodeString(61, '\0', 1).intern();
            branchStep = (branchState + 53) % 128;
            String previous = replaced;
            replaced = previous.replace(secondTarget, secondReplacement);
            while (!replaced.equals(previous)) {
                branchStep = (branchState + 95) % 128;
                previous = replaced;
                replaced = previous.replace(secondTarget, secondReplacement);
            }
            branchStep = (branchState + 57) % 128;
            String thirdTarget = decodeString(252, '\u528d', 3).intern();
            String thirdReplacement = decodeString(62, '\0', 1).intern();
            previous = replaced;
            replaced = previous.replace(thirdTarget, thirdReplacement);
            while (!replaced.equals(previous)) {
                previous = replaced;
                replaced = previous.replace(thirdTarget, thirdReplacement);
            }
            branchState = (branchStep + 7) % 128;
            String fourthTarget = decodeString(255, '\0', 3).intern();
            String fourthReplacement = decodeString(258, '\ufc45', 1).intern();
            previous = replaced;
            replaced = previous.replace(fourthTarget, fourthReplacement);
            while (!replaced.equals(previous)) {
                previous = replaced;
                replaced = previous.replace(fourthTarget, fourthReplacement);
            }
            return replaced;
        }
        branchState = (branchStep + 49) % 128;
        return decode;
    }

    public static String getQueryParam(String str, String str2) {
        try {
            // One decoded token is replaced by another before parsing, so those parameters are
            // split as separate pairs. Any parse error gives null.
            UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(str.replace(decodeString(0, '\0', 5).intern(), decodeString(5, '\ud90c', 1).intern()));
            if (urlQuerySanitizer.hasParameter(str2)) {
                branchState = (branchStep + 25) % 128;
                String value = urlQuerySanitizer.getValue(str2);
                branchState = (branchStep + 91) % 128;
                return value;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Tries the parameter names in array order and returns the first value found. A null array
     * throws NullPointerException.
     */
    public static String getFirstQueryParam(String str, JSONArray jSONArray) {
        branchState = (branchStep + 119) % 128;
        for (int i = 0; i < jSONArray.length(); i++) {
            branchState = (branchStep + 1) % 128;
            String queryParam = getQueryParam(str, jSONArray.optString(i));
            if (queryParam != null) {
                return queryParam;
            }
        }
        return null;
    }
}
