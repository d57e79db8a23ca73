package app.bridge;

import com.soomla.traceback.SafeRunnable;

public final class ResponseLogRunnable extends SafeRunnable {
    public static long key = -9110232192833147818L;
    public BatchResultHandler handler;
    public JsonRecord record;
    public int code;
    public String body;

    public ResponseLogRunnable(BatchResultHandler handler, JsonRecord record, int code, String body) {
        this.handler = handler;
        this.record = record;
        this.code = code;
        this.body = body;
    }

    @Override
    public final void safeRun() {
        this.handler.batch.resultListener.onError(this.record, new StringBuilder().append(decodeLogText("").intern()).append(this.code).append(decodeLogText("").intern()).append(this.body).toString());
    }

    // Decodes a string constant; the first four chars only seed the rest.
    public static String decodeLogText(String text) {
        char[] str = null;
        if (text != null) {
            str = text.toCharArray();
        }
        char[] str2 = CharCipher.transform(key, str);
        for (int i = 4; i < str2.length; i++) {
            str2[i] = (char) (int) (str2[i] ^ str2[i % 4] ^ (i - 4) * key);
        }
        return new String(str2, 4, str2.length - 4);
    }
}
