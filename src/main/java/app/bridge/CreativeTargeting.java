/*
 * Collects ad-creative targeting values (keywords, titles, descriptions, languages, countries,
 * platforms, age ranges and a creative type) sent through a string-named bridge call, and turns
 * them into a JSONObject. dispatch first maps the method name to a small index, then runs the
 * matching case: add one string, add a list of strings, set the creative type, or build the JSON.
 * Every list keeps only distinct non-empty strings in the order they were added, and toJson reads
 * those lists without clearing them. The static counters cursor and scratchIndex are read and
 * written by nearly every method.
 */
package app.bridge;

import android.text.TextUtils;

import com.soomla.traceback.Advertising;
import com.soomla.traceback.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CreativeTargeting extends ArgumentReader implements Accessible {
    /**
     * Character table that decodeString reads from; initKeys fills it in.
     */
    public static char[] keyChars;
    /**
     * Multiplier that decodeString combines with each character's position.
     */
    public static long decodeSeed;
    /**
     * Shared counter kept below 128 by the modulo on each write; methods read it and write cursor,
     * and the other way round.
     */
    public static int scratchIndex;
    /**
     * Log tag used by toJson when a JSONException is caught; decoded once in the static
     * initializer.
     */
    public static String logTag;
    /**
     * Second shared counter, also kept in 0..127; several methods branch on whether a sum built
     * from it is even.
     */
    public static int cursor;
    /**
     * Null until dispatch sets it with a non-null value; toJson leaves the creative-type key out
     * while it is null.
     */
    public Advertising.CreativeType creativeType;
    /**
     * Each targeting list holds distinct, non-empty strings in insertion order; dispatch adds to
     * it and toJson writes it only when it is non-empty.
     */
    public List<String> keywordList = new ArrayList<String>();
    public List<String> titleList = new ArrayList<String>();
    public List<String> descriptionList = new ArrayList<String>();
    public List<String> languageList = new ArrayList<String>();
    public List<String> countryList = new ArrayList<String>();
    public List<String> platformList = new ArrayList<String>();
    public List<String> ageRangeList = new ArrayList<String>();

    static {
        // cursor is set and initKeys runs before logTag is decoded, because decodeString reads the
        // key table, the seed and the counters.
        cursor = 1;
        initKeys();
        logTag = decodeString(253, (char) 0, 27).intern();
        int n = scratchIndex + 17;
        cursor = n % 128;
        if (n % 2 == 0) {
            try {
                ((CreativeTargeting) null).superHashCode();
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    // Decodes a string from the key table: each char is XORed with the key and a position-based seed.
    public static String decodeString(int offset, char key, int length) {
        // Each output char is key XOR (i * decodeSeed) XOR keyChars[offset + i], cut to 16 bits by
        // the char cast, so keyChars must hold entries from offset through offset + length - 1.
        int n = cursor + 69;
        scratchIndex = n % 128;
        char[] string = new char[length];
        for (int i = 0; i < length; ++i) {
            int n2 = scratchIndex + 61;
            cursor = n2 % 128;
            int n3 = n2 % 2;
            string[i] = (char) ((long) ((int) key) ^ (long) i * decodeSeed ^ (long) keyChars[offset + i]);
            int n4 = cursor + 61;
            scratchIndex = n4 % 128;
            int n5 = n4 % 2;
        }
        return new String(string);
    }

    /**
     * Copies each element of sourceList into destinationList unless it is null or empty or is
     * already there, so ["a", "", "a", "b"] added to an empty list gives ["a", "b"]. A null source
     * returns at once, and a null destination makes the loop skip every element.
     */
    public static void addAllNonEmpty(List<String> sourceList, List<String> destinationList) {
        int n = scratchIndex + 25;
        cursor = n % 128;
        if (n % 2 == 0) {
            try {
                int n2 = 29 / 0;
            } catch (Throwable throwable) {
                throw throwable;
            }
            if (sourceList == null) {
                return;
            }
        } else if (sourceList == null) {
            return;
        }
        int n2 = cursor + 117;
        scratchIndex = n2 % 128;
        int n3 = n2 % 2;
        // Every element must be a String, or the for-each loop's implicit cast throws
        // ClassCastException.
        for (String value : sourceList) {
            if (destinationList == null) continue;
            if (TextUtils.isEmpty(value) || destinationList.contains(value)) continue;
            destinationList.add(value);
        }
    }

    /**
     * Picks an action from the method name in two steps: a switch on method.hashCode() whose cases
     * confirm the match with equals and set an index, then a switch on that index. Indices 0/1 add
     * one value or a list to keywords, 2/3 titles, 4/5 descriptions, 6/7 languages, 8/9 countries,
     * 10/11 platforms and 12/13 age ranges; 14 sets creativeType and 15 returns toJson(). Every
     * other result, including a name that is not recognized (-1), returns null. method must not be
     * null, because hashCode is called on it.
     */
    @Override
    public final Object dispatch(String method, List<Object> args, BridgeContext context, Scope handlerStore) {
        int n0 = scratchIndex + 9;
        cursor = n0 % 128;
        int n1 = n0 % 2;
        // The starting value 11 matters: the case for hash -189277037 breaks on a match without
        // assigning n, so that name reaches index 11, the add-all for platforms.
        int n = 11;
        // Two names can share a hash, so each case also checks equals, and a hash match whose
        // string differs sets -1.
        switch (method.hashCode()) {
            case -1836320845: {
                if (method.equals(decodeString(32, (char) 0x655d, 12).intern())) {
                    n = 0;
                    break;
                } else {
                    n = -1;
                    break;
                }
            }
            case -1833890347: {
                if (method.equals(decodeString(110, (char) 0, 11).intern())) {
                    n = 6;
                    break;
                } else {
                    n = -1;
                    break;
                }
            }
            case -1790951405: {
                if (method.equals(decodeString(121, (char) 0x2e25, 15).intern())) {
                    int n2 = cursor + 95;
                    scratchIndex = n2 % 128;
                    // An odd counter sum sets the index to 30, which no case handles, so the call
                    // adds nothing; an even sum reaches the languages add-all at 7.
                    n = n2 % 2 != 0 ? 30 : 7;
                    break;
                } else {
                    n = -1;
                    break;
                }
            }
            case -1655555110: {
                if (!method.equals(decodeString(84, (char) 0, 11).intern())) {
                    n = -1;
                    break;
                }
                n = 4;
                break;
            }
            case -1255404982: {
                if (method.equals(decodeString(70, (char) 0xd848, 14).intern())) {
                    n = 3;
                    break;
                } else {
                    n = -1;
                    break;
                }
            }
            case -1071125348: {
                if (method.equals(decodeString(154, (char) 0x445d, 22).intern())) {
                    n = 9;
                    break;
                }
                n = -1;
                break;
            }
            case -829387892: {
                if (method.equals(decodeString(60, (char) 0x9c89, 10).intern())) {
                    int n2 = cursor + 119;
                    scratchIndex = n2 % 128;
                    int n3 = n2 % 2;
                    n = 2;
                    break;
                }
                n = -1;
                break;
            }
            case -747967915: {
                if (method.equals(decodeString(176, (char) 0xa760, 10).intern())) {
                    n = 10;
                    break;
                } else {
                    n = -1;
                    break;
                }
            }
            case -270474344: {
                if (method.equals(decodeString(95, (char) 0, 15).intern())) {
                    n = 5;
                    break;
                }
                n = -1;
                break;
            }
            case -189277037: {
                if (method.equals(decodeString(186, (char) 0, 14).intern())) break;
                n = -1;
                break;
            }
            case -138999055: {
                if (method.equals(decodeString(44, (char) 0xe523, 16).intern())) {
                    int n3 = scratchIndex + 65;
                    cursor = n3 % 128;
                    int n4 = n3 % 2;
                    n = 1;
                    break;
                } else {
                    n = -1;
                    break;
                }
            }
            case 20418827: {
                if (method.equals(decodeString(226, (char) 0xdb23, 15).intern())) {
                    n = 14;
                    break;
                } else {
                    n = -1;
                    break;
                }
            }
            case 177098421: {
                if (method.equals(decodeString(200, (char) 0, 11).intern())) {
                    n = 12;
                    break;
                } else {
                    n = -1;
                    break;
                }
            }
            case 1758597363: {
                if (method.equals(decodeString(211, (char) 0x6e29, 15).intern())) {
                    n = 13;
                    break;
                } else {
                    n = -1;
                    break;
                }
            }
            case 1947965186: {
                if (method.equals(decodeString(241, (char) 0xbf12, 12).intern())) {
                    int n2 = scratchIndex + 53;
                    cursor = n2 % 128;
                    int n3 = n2 % 2;
                    n = 15;
                    break;
                }
                n = -1;
                break;
            }
            case 2104387294: {
                if (method.equals(decodeString(136, (char) 0xb653, 18).intern())) {
                    n = 8;
                    break;
                }
                n = -1;
                break;
            }
            default: {
                n = -1;
            }
        }
        switch (n) {
            case 0: {
                // A single-value add: a null or empty string is ignored, and a repeat is dropped,
                // so adding "x" twice leaves one "x".
                String path = ArgumentReader.castArgument(args, 0, String.class);
                List<String> list = this.keywordList;
                if (list != null) {
                    int n2 = cursor + 81;
                    scratchIndex = n2 % 128;
                    int n3 = n2 % 2;
                    if (!TextUtils.isEmpty(path)) {
                        int n4 = cursor + 47;
                        scratchIndex = n4 % 128;
                        int n5 = n4 % 2;
                        if (!list.contains(path)) {
                            list.add(path);
                        }
                    }
                }
                break;
            }
            case 1: {
                // args.get(0) is read as a raw List; a null list adds nothing, and its elements
                // are checked one by one in addAllNonEmpty.
                CreativeTargeting.addAllNonEmpty(ArgumentReader.castArgument(args, 0, List.class), this.keywordList);
                break;
            }
            case 2: {
                String value = ArgumentReader.castArgument(args, 0, String.class);
                List<String> destinationList = this.titleList;
                if (destinationList != null && !TextUtils.isEmpty(value) && !destinationList.contains(value)) {
                    destinationList.add(value);
                }
                break;
            }
            case 3: {
                CreativeTargeting.addAllNonEmpty(ArgumentReader.castArgument(args, 0, List.class), this.titleList);
                break;
            }
            case 4: {
                String value = ArgumentReader.castArgument(args, 0, String.class);
                List<String> list = this.descriptionList;
                if (list != null && !TextUtils.isEmpty(value) && !list.contains(value)) {
                    list.add(value);
                }
                break;
            }
            case 5: {
                CreativeTargeting.addAllNonEmpty(ArgumentReader.castArgument(args, 0, List.class), this.descriptionList);
                break;
            }
            case 6: {
                String value = ArgumentReader.castArgument(args, 0, String.class);
                List<String> destinationList = this.languageList;
                if (destinationList != null && !TextUtils.isEmpty(value) && !destinationList.contains(value)) {
                    destinationList.add(value);
                }
                break;
            }
            case 7: {
                CreativeTargeting.addAllNonEmpty(ArgumentReader.castArgument(args, 0, List.class), this.languageList);
                break;
            }
            case 8: {
                String path = ArgumentReader.castArgument(args, 0, String.class);
                List<String> list = this.countryList;
                if (list != null && !TextUtils.isEmpty(path) && !list.contains(path)) {
                    list.add(path);
                }
                int n4 = scratchIndex + 93;
                cursor = n4 % 128;
                int n5 = n4 % 2;
                break;
            }
            case 9: {
                CreativeTargeting.addAllNonEmpty(ArgumentReader.castArgument(args, 0, List.class), this.countryList);
                break;
            }
            case 10: {
                String value = ArgumentReader.castArgument(args, 0, String.class);
                List<String> list = this.platformList;
                // On the even-sum branch an empty value stops the case before the contains check;
                // otherwise the value is added only if absent.
                if (list != null) {
                    int n2 = cursor + 121;
                    scratchIndex = n2 % 128;
                    if (n2 % 2 == 0) {
                        if (TextUtils.isEmpty(value)) break;
                    } else {
                        boolean empty = TextUtils.isEmpty(value);
                        int result;
                        try {
                            int n6 = 94 / 0;
                            result = !empty ? 86 : 83;
                        } catch (Throwable throwable) {
                            throw throwable;
                        }
                        if (result != 86) break;
                    }
                    if (!list.contains(value)) {
                        list.add(value);
                    }
                }
                break;
            }
            case 11: {
                CreativeTargeting.addAllNonEmpty(ArgumentReader.castArgument(args, 0, List.class), this.platformList);
                break;
            }
            case 12: {
                String path = ArgumentReader.castArgument(args, 0, String.class);
                List<String> list = this.ageRangeList;
                if (list != null && !TextUtils.isEmpty(path) && !list.contains(path)) {
                    list.add(path);
                }
                break;
            }
            case 13: {
                CreativeTargeting.addAllNonEmpty(ArgumentReader.castArgument(args, 0, List.class), this.ageRangeList);
                break;
            }
            case 14: {
                // A null or missing argument leaves the existing creativeType unchanged, so
                // dispatch cannot clear it.
                Advertising.CreativeType type = ArgumentReader.castArgument(args, 0, Advertising.CreativeType.class);
                if (type == null) break;
                int n7 = scratchIndex + 7;
                cursor = n7 % 128;
                int n8 = n7 % 2;
                this.creativeType = type;
                break;
            }
            case 15: {
                // Builds a new object from the current state on each call; nothing is reset, so a
                // later call also includes values added before the earlier one.
                return this.toJson();
            }
            default:
                break;
        }
        return null;
    }

    /**
     * Builds a JSONObject from the current fields, adding each key only when its value is present.
     * Titles and descriptions write the first entry under a singular key and add the whole array
     * only when there are two or more entries: titleList ["A", "B"] gives TITLE "A" and TITLES
     * ["A", "B"], while ["A"] gives only TITLE "A". If a put throws JSONException, it is logged,
     * and the object is returned with whatever keys were already written.
     */
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            if (this.creativeType != null) {
                int n = cursor + 125;
                scratchIndex = n % 128;
                int n2 = n % 2;
                // Writes the enum's getValue() result, not its name.
                jSONObject.put(AdJsonKeys.CREATIVE_TYPE, this.creativeType.getValue());
            }
            // Empty lists are left out altogether instead of being written as empty arrays.
            if (this.keywordList.size() > 0) {
                jSONObject.put(AdJsonKeys.KEYWORDS, new JSONArray(this.keywordList));
            }
            if (this.titleList.size() > 0) {
                jSONObject.put(AdJsonKeys.TITLE, this.titleList.get(0));
                if (this.titleList.size() > 1) {
                    jSONObject.put(AdJsonKeys.TITLES, new JSONArray(this.titleList));
                }
            }
            if (this.descriptionList.size() > 0) {
                jSONObject.put(AdJsonKeys.DESCRIPTION, this.descriptionList.get(0));
                if (this.descriptionList.size() > 1) {
                    jSONObject.put(AdJsonKeys.DESCRIPTIONS, new JSONArray(this.descriptionList));
                }
            }
            if (this.languageList.size() > 0) {
                jSONObject.put(AdJsonKeys.LANGUAGES, new JSONArray(this.languageList));
            }
            if (this.countryList.size() > 0) {
                jSONObject.put(AdJsonKeys.COUNTRIES, new JSONArray(this.countryList));
            }
            if (this.platformList.size() > 0) {
                jSONObject.put(AdJsonKeys.PLATFORMS, new JSONArray(this.platformList));
            }
            if (this.ageRangeList.size() > 0) {
                jSONObject.put(AdJsonKeys.AGE_RANGES, new JSONArray(this.ageRangeList));
            }
        }
        catch (JSONException jSONException) {
            // After the catch, execution still reaches the return below, so callers always get an
            // object and never the exception.
            LogUtils.LogError(logTag, decodeString(0, (char) 0x7cbb, 32).intern(), jSONException);
        }
        int n = scratchIndex + 17;
        cursor = n % 128;
        if (n % 2 == 0) {
            try {
                ((CreativeTargeting) null).superHashCode();
                return jSONObject;
            }
            catch (Throwable throwable) {
                throw throwable;
            }
        }
        return jSONObject;
    }

    /**
     * Sets the table and seed that decodeString reads; the static initializer calls it before the
     * first decode.
     */
    public static void initKeys() {
        keyChars = new char[]{};
        decodeSeed = 3508287002337166894L;
    }

    /**
     * Returns the hashCode inherited through ArgumentReader; the static initializer and toJson
     * refer to it only on branches chosen by the counters.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
