package app.bridge;

import android.content.Context;

import com.soomla.traceback.LogUtils;

import org.json.JSONObject;

public final class ResponseCallback implements ResultListener {
    // counters that drive the parity checks in the methods below
    public static int branchCounter;
    public static int branchToggle = 1;
    public static int[] key = {};
    public final SyncManager.DefaultSyncManager owner;
    public final Context context;
    public final LogConfig config;

    public ResponseCallback(SyncManager.DefaultSyncManager owner, Context context, LogConfig config) {
        this.owner = owner;
        this.context = context;
        this.config = config;
    }

    // decodes a string from packed cipher blocks
    public static String decode(int[] iArr, int length) {
        branchToggle = (branchCounter + 55) % 128;
        char[] cArr = new char[4];
        char[] cArr2 = new char[iArr.length << 1];
        int[] iArr2 = key.clone();
        branchCounter = (branchToggle + 87) % 128;
        for (int index = 0; index < iArr.length; index += 2) {
            branchToggle = (branchCounter + 21) % 128;
            cArr[0] = (char) (iArr[index] >> 16);
            cArr[1] = (char) iArr[index];
            cArr[2] = (char) (iArr[index + 1] >> 16);
            cArr[3] = (char) iArr[index + 1];
            BlockCipher.transform(cArr, iArr2, false);
            int out = index << 1;
            cArr2[out] = cArr[0];
            cArr2[out + 1] = cArr[1];
            cArr2[out + 2] = cArr[2];
            cArr2[out + 3] = cArr[3];
        }
        return new String(cArr2, 0, length);
    }

    public final void scheduleRetry(int delay) {
        synchronized (this.owner) {
            if (SyncManager.DefaultSyncManager.getHandler(this.owner) != null) {
                UiThreadPoster.postDelayedToWorker(new RetryTask(this), delay);
            }
        }
    }

    @Override
    public final void onError(JsonRecord httpRequest, String str) {
        branchToggle = (branchCounter + 35) % 128;
        if (branchToggle % 2 == 0) {
            int unused = 41 / 0;
        }
        int code;
        if (httpRequest == null) {
            code = -1;
        } else {
            code = httpRequest.getResponse().getCode();
        }
        String text = new StringBuilder()
                .append(decode(new int[]{}, 34).intern()).append(code).toString();
        LogUtils.LogError(decode(new int[]{}, 19).intern(), text);
        if (code != 403) {
            scheduleRetry(this.owner.getRetryDelay());
        }
        branchToggle = (branchCounter + 109) % 128;
        if (branchToggle % 2 == 0) {
            ((ResponseCallback) null).superHashCode();
        }
    }

    @Override
    public final void onResponse(JsonRecord httpRequest) {
        try {
            int b = httpRequest.getResponse().getCode();
            String a = httpRequest.getResponse().getMessage();
            if (b < 200 || b > 299) {
                onError(httpRequest, a);
                return;
            }
            JSONObject d = httpRequest.getJson();
            if (d.optBoolean(decode(new int[]{}, 3).intern())) {
                branchCounter = (branchToggle + 15) % 128;
                LogUtils.logDebug = true;
                branchToggle = (branchCounter + 97) % 128;
            }
            LogUtils.LogDebug(decode(new int[]{}, 19).intern(), decode(new int[]{}, 29).intern(), d);
            JSONObject copyOf = JsonUtils.deepCopy(d);
            copyOf.remove(decode(new int[]{}, 3).intern());
            SyncManager.DefaultSyncManager.getStorage(this.owner).putString(decode(new int[]{}, 13).intern(), copyOf.toString());
            d.put(decode(new int[]{}, 2).intern(), UrlUtils.nowMillis());
            d.put(decode(new int[]{}, 2).intern(), UrlUtils.elapsedRealtime());
            SyncManager.DefaultSyncManager.addElapsedTime(d, httpRequest.getDuration());
            this.owner.writeTo(d);
        } catch (Exception e) {
            ErrorLogger.logErrorWithStack(decode(new int[]{}, 19).intern(), decode(new int[]{}, 32).intern(), e, false);
        }
        SyncManager.DefaultSyncManager.drainQueuesOf(this.owner);
        scheduleRetry(this.owner.getRefreshInterval());
        branchToggle = (branchCounter + 33) % 128;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
