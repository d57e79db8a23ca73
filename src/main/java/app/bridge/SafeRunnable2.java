/*
 * A base Runnable whose run calls the subclass's safeRun and sends any Throwable to
 * onThrowableCaught. That handler logs through ErrorLogger and LogUtils, using messages built from
 * decoded text and the runtime class name. run also catches a Throwable thrown by the handler
 * itself, so neither kind of failure leaves the catch path. Subclasses implement safeRun and may
 * override onThrowableCaught to change the logging.
 */
package app.bridge;

import com.soomla.traceback.LogUtils;

/**
 Runnable, який перехоплює будь-який Throwable з {@link #safeRun()}.
 */
public abstract class SafeRunnable2 implements Runnable {

    public static long xorKey = 267267043553022757L;
    public static int rotationCursor;
    public static int rotationState = 1;

    // Перший символ — ключ, решта розшифровується XOR-ом.
    public static String decodeText(String arg) {
        int method = rotationCursor + 5;
        rotationState = (method) % 128;
        int rem = method % 2;
        char[] chars = arg != null ? arg.toCharArray() : null;
        char key = chars[0];

        // Output is one shorter than the input, because the first character is consumed as the
        // key.
        char[] decrypted = new char[chars.length - 1];
        int i = 1;
        while (i < chars.length) {
            int cond7 = rotationCursor + 67;
            rotationState = (cond7) % 128;
            if (cond7 % 2 == 0) {
                decrypted[i] = (char) (int) ((chars[i] ^ i << key) & xorKey);
                i += 44;
                continue;
            }
            // Character i is XORed with i * key and with the low 16 bits of xorKey, and the result
            // is stored at i - 1. For example, with key 3 at i = 4 the character is XORed with 12.
            decrypted[i - 1] = (char) (int) (chars[i] ^ i * key ^ xorKey);
            i++;
        }

        String str = new String(decrypted);
        int cond9 = rotationState + 1;
        rotationCursor = (cond9) % 128;
        if (cond9 % 2 != 0) {
            int length = ((Object[]) null).length;
            return str;
        }
        return str;
    }

    // ── Обробка виконання ────────────────────────────────────────────────────

    /**
     Логує помилку через {@link ErrorLogger} та LogUtils.
     Підклас може перевизначити.
     */
    public void onThrowableCaught(Throwable throwable) {

        // getClass().getName() gives the concrete subclass name, so the logs identify which task
        // failed, not SafeRunnable2.
        ErrorLogger.logError(
                decodeText("").intern(),
                decodeText("").intern() + getClass().getName(),
                decodeText("").intern() + getClass().getName() + decodeText("").intern(),
                throwable);

        LogUtils.LogError(
                decodeText("").intern(),
                decodeText("").intern() + getClass().getName());

        LogUtils.LogError(decodeText("").intern(),
                decodeText("").intern(), throwable);
        int cond5 = rotationState + 57;
        rotationCursor = (cond5) % 128;
        if (cond5 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    // ── Runnable ─────────────────────────────────────────────

    @Override
    public final void run() {
        int cond = rotationState + 19;
        rotationCursor = cond % 128;
        int rem = cond % 2;
        try {
            safeRun();
        } catch (Throwable e) {
            // The inner try keeps a failing handler from escaping run. The return then skips the
            // code meant for the success path.
            try {
                onThrowableCaught(e);
            } catch (Throwable ignored) {}
            return;
        }
        int cond2 = rotationCursor + 111;
        rotationState = (cond2) % 128;
        if (cond2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    // ── Абстрактний метод ────────────────────────────────────────────────────

    public abstract void safeRun() throws Exception;
}
