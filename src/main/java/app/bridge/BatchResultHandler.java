package app.bridge;

import com.soomla.traceback.LogUtils;
import com.soomla.traceback.SafeRunnable;

import java.util.List;

public final class BatchResultHandler implements ResultListener {
    public static int[] keyTable = {};
    public final BatchCallback batch;

    public BatchResultHandler(BatchCallback batch) {
        this.batch = batch;
    }

    @Override
    public final void onError(JsonRecord record, String text) {
        UiThreadPoster.runOnMainThread(new SuccessNotifyRunnable(this, record, text));
    }

    @Override
    public final void onResponse(JsonRecord u) {
        int code = u.getResponse().getCode();
        String data = u.getResponse().getMessage();
        boolean b = true;
        if (code >= 200 && code <= 299) {
            LogUtils.LogDebug(decodeString(new int[]{}, 16).intern(),
                    decodeString(new int[]{}, 37).intern(), this.batch.array);
        } else {
            if (code == 403) {
                synchronized (this.batch.dispatcher) {
                    for (final EventCallback callback : (List<EventCallback>) EventDispatcher.getCallbacks(this.batch.dispatcher)) {
                        UiThreadPoster.runOnMainThread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                callback.onForbidden();
                            }
                        });
                    }
                }
            } else {
                LogUtils.LogDebug(decodeString(new int[]{}, 16).intern(),
                        new StringBuilder()
                                .append(decodeString(new int[]{}, 51).intern()).append(code)
                                .append(decodeString(new int[]{}, 1).intern()).append(data).toString());
            }
            b = false;
        }
        if (b) {
            for (EventRecord rec : (List<EventRecord>) this.batch.batch) {
                EventDispatcher.getDb(this.batch.dispatcher).remove(rec.getStoredEvent());
            }
            UiThreadPoster.runOnMainThread(new ErrorNotifyRunnable(this, u));
            return;
        }
        UiThreadPoster.runOnMainThread(new ResponseLogRunnable(this, u, code, data));
    }

    // Decodes a string constant given as packed block-cipher words.
    public static String decodeString(int[] key, int length) {
        char[] block = new char[4];
        char[] main = new char[key.length << 1];
        int[] key2 = keyTable.clone();
        for (int i = 0; i < key.length; i += 2) {
            block[0] = (char) (key[i] >> 16);
            block[1] = (char) key[i];
            int next = i + 1;
            block[2] = (char) (key[next] >> 16);
            block[3] = (char) key[next];
            BlockCipher.decrypt(block, key2, false);
            int pos = i << 1;
            main[pos] = block[0];
            main[pos + 1] = block[1];
            main[pos + 2] = block[2];
            main[pos + 3] = block[3];
        }
        return new String(main, 0, length);
    }
}
