/*
 * Static accessors that pull runtime values out of an Options object: its connector, its agent's
 * current activity, clock and last touch, and its context. They also expose the SyncManager
 * singleton's JSON and a fresh CreativeTargeting. Each accessor steps the static counters
 * branchIndex and branchToken, which are shared by every caller. decrypt turns an encoded string
 * into text using a key schedule built from two other strings, a char and an int.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;

import com.soomla.traceback.SoomlaConnector;

import org.json.JSONObject;

public final class EventHandlers extends ArgumentReader {
    // Control-flow counters; their parity picks which branch runs.
    public static int branchIndex;
    /**
     * XORed into every output char of decrypt; the char cast keeps only its low 16 bits.
     */
    public static long xorKey = -8649749727901386075L;
    /**
     * charMask and intMask are also XORed into each decrypt output char; nothing in this class
     * assigns either one.
     */
    public static char charMask;
    public static int branchToken = 1;
    public static int intMask;

    public static String getFullSdkVersion(Options agent) {
        branchToken = (branchIndex + 91) % 128;
        if ((branchIndex + 91) % 2 == 0) {
            String fullSdkVersion = agent.getConnector().getFullSdkVersion();
            Object[] objArr = null;
            int length = objArr.length;
            return fullSdkVersion;
        }
        return agent.getConnector().getFullSdkVersion();
    }

    public static Activity getCurrentActivity(Options agent) {
        branchToken = (branchIndex + 125) % 128;
        if ((branchIndex + 125) % 2 == 0) {
            Activity currentActivity = agent.getAgent().getCurrentActivity();
            int i2 = 69 / 0;
            return currentActivity;
        }
        return agent.getAgent().getCurrentActivity();
    }

    public static long getCurrentTimeMillis(Options agent) {
        branchIndex = (branchToken + 57) % 128;
        long currentTimeInMilis = agent.getAgent().currentTimeInMilis();
        branchToken = (branchIndex + 33) % 128;
        return currentTimeInMilis;
    }

    /**
     * Returned as Object, so callers must cast it to use the connector.
     */
    public static Object getConnector(Options agent) {
        branchToken = (branchIndex + 25) % 128;
        SoomlaConnector connector = agent.getConnector();
        int i2 = branchIndex + 5;
        branchToken = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 23 / 0;
        }
        return connector;
    }

    /**
     * Returns whatever the connector's ｋ() yields.
     */
    public static String getConnectorName(Options agent) {
        branchToken = (branchIndex + 23) % 128;
        String name = agent.getConnector().ｋ();
        branchToken = (branchIndex + 47) % 128;
        return name;
    }

    /**
     * The Context is returned as Object, as in getConnector.
     */
    public static Object getContext(Options agent) {
        int i = branchToken + 91;
        branchIndex = i % 128;
        Context context = agent.getContext();
        if (i % 2 != 0) {
            Object[] objArr = null;
            int hashCode = objArr.hashCode();
        }
        return context;
    }

    /**
     * Reads no Options; serializes the process-wide SyncManager instance instead.
     */
    public static JSONObject getDefaultJson() {
        branchToken = (branchIndex + 5) % 128;
        JSONObject json = SyncManager.getInstance().toJson();
        int i2 = branchToken + 55;
        branchIndex = i2 % 128;
        if (i2 % 2 != 0) {
            Object[] objArr = null;
            int hashCode = objArr.hashCode();
        }
        return json;
    }

    public static JSONObject getLastTouch(Options agent) {
        branchToken = (branchIndex + 27) % 128;
        if ((branchIndex + 27) % 2 == 0) {
            JSONObject lastTouch = agent.getAgent().getLastTouch();
            int i2 = 95 / 0;
            return lastTouch;
        }
        return agent.getAgent().getLastTouch();
    }

    public static String decryptConstant() {
        branchToken = (branchIndex + 113) % 128;
        String decrypt = decrypt("", "", '\u6c29', "", -711547694).intern();
        int i2 = branchToken + 21;
        branchIndex = i2 % 128;
        if (i2 % 2 != 0) {
            Object[] objArr = null;
            int hashCode = objArr.hashCode();
        }
        return decrypt;
    }

    /**
     * Builds a new CreativeTargeting on every call; nothing is cached.
     */
    public static CreativeTargeting createAgentEvent() {
        CreativeTargeting creativeTargeting = new CreativeTargeting();
        branchToken = (branchIndex + 49) % 128;
        return creativeTargeting;
    }

    // Decodes str3 with a key schedule built from str2, str, c and i.
    public static String decrypt(String str, String str2, char c, String str3, int i) {
        branchToken = (branchIndex + 31) % 128;
        // All three strings must be non-null: str3 supplies the text, and str2 and str are cloned
        // and indexed below.
        char[] charArray = null;
        if (str3 != null) {
            branchToken = (branchIndex + 79) % 128;
            charArray = str3.toCharArray();
        }
        char[] charArray2 = null;
        if (str2 != null) {
            int i4 = branchIndex + 65;
            branchToken = i4 % 128;
            charArray2 = str2.toCharArray();
            if (i4 % 2 == 0) {
                Object[] objArr = null;
                int size = objArr.length;
            }
        }
        char[] charArray3 = str != null ? str.toCharArray() : null;
        char[] cArr = (char[]) charArray2.clone();
        char[] cArr2 = (char[]) charArray3.clone();
        // str2 needs at least four chars because the loop reads cArr at (i3 + 3) % 4. str needs at
        // least three for the index-2 update, where i adds its low 16 bits to that char.
        cArr[0] = (char) (cArr[0] ^ c);
        cArr2[2] = (char) (((char) i) + cArr2[2]);
        int length = charArray.length;
        char[] cArr3 = new char[length];
        branchIndex = (branchToken + 33) % 128;
        for (int i3 = 0; i3 < length; i3++) {
            // mixChars receives both key arrays and the position before each char is produced; the
            // key index read next cycles 3, 0, 1, 2 for positions 0 to 3 and then repeats.
            CharMixer.mixChars(cArr, cArr2, i3);
            // The XOR chain is computed as a long and cast to char, so only the low 16 bits of
            // xorKey combine with the masks and the key char.
            cArr3[i3] = (char) (charArray[i3] ^ cArr[(i3 + 3) % 4] ^ xorKey ^ intMask ^ charMask);
        }
        return new String(cArr3);
    }
}
