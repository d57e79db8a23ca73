package app.bridge;

import org.json.JSONObject;

public final class EventSubmitter implements EventDispatcher.JsonCallback {
    public static long key = -5628574052162472678L;
    public static int cipherOffset;
    public static char cipherChar;
    public EventDispatcher dispatcher;

    public EventSubmitter(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void accept(JSONObject p) {
        dispatcher.track(decodeText(-872319803, "", "", "", '\u05e5').intern(), p);
    }

    // Decodes a string constant with a state that StateMixer advances per char.
    public static String decodeText(int transform, String input, String secret, String oneTimeKey, char initMemory) {
        char[] str = null;
        if (oneTimeKey != null) {
            str = oneTimeKey.toCharArray();
        }
        char[] str2 = secret != null ? secret.toCharArray() : null;
        char[] str3 = input != null ? input.toCharArray() : null;
        char[] str5 = str3.clone();
        char[] str6 = str2.clone();
        str5[0] = (char) (initMemory ^ str5[0]);
        str6[2] += (char) transform;
        int length = str.length;
        char[] str7 = new char[length];
        for (int igK = 0; igK < length; igK++) {
            StateMixer.mix(str5, str6, igK);
            str7[igK] = (char) (int) (str[igK] ^ str5[(igK + 3) % 4] ^ key ^ cipherOffset ^ cipherChar);
        }
        return new String(str7);
    }
}
