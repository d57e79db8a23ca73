package app.bridge;

import com.soomla.traceback.LogUtils;
import com.soomla.traceback.SafeRunnable;

public final class SyncRunnable extends SafeRunnable {
    public static char[] cipherTable = {};
    public static long cipherKey = 9142164729479316491L;
    public RetryScheduler scheduler;

    public SyncRunnable(RetryScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void safeRun() {
        try {
            EventDispatcher.flushPending(this.scheduler.dispatcher);
        } catch (Throwable th) {
            LogUtils.LogError(decodeString(16, '\0', 0).intern(),
                    decodeString(31, '\u5677', 16).intern(), th);
            EventDispatcher.markFailed(this.scheduler.dispatcher);
        }
    }

    // Decodes a string constant held in cipherTable.
    public static String decodeString(int length, char transform, int offset) {
        char[] str = new char[length];
        for (int i = 0; i < length; i++) {
            str[i] = (char) (int) (cipherTable[offset + i] ^ i * cipherKey ^ transform);
        }
        return new String(str);
    }
}
