package app.bridge;

import org.json.JSONObject;

public final class ResetCallback implements EventDispatcher.JsonCallback {
    public static char[] cipherTable = {};
    public static long cipherKey = 8554372326520503925L;
    public EventDispatcher dispatcher;

    public ResetCallback(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void accept(JSONObject p) {
        this.dispatcher.track(decodeString(11, '\u823d', 0).intern(), p);
    }

    // Decodes a string constant held in cipherTable.
    public static String decodeString(int i, char key, int initMemory) {
        char[] str = new char[i];
        int i2 = 0;
        while (i2 < i) {
            str[i2] = (char) (int) (cipherTable[initMemory + i2] ^ i2 * cipherKey ^ key);
            i2++;
        }
        return new String(str);
    }
}
