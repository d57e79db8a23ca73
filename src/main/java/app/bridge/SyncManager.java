package app.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.soomla.traceback.LogUtils;
import com.soomla.traceback.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SyncManager extends JsonStore {
    public static SyncManager instance;

    public SyncManager(byte marker) {
        this();
    }

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new DefaultSyncManager();
        }

        return instance;
    }

    public SyncManager() { }

    public abstract void shutdown();

    public abstract WebConfig getPolicy();

    public abstract PolicyConfig getCounters();

    public abstract StatsConfig getStats();

    public abstract int getLimit();

    public abstract boolean isPaused();

    public abstract boolean isDebug();

    public abstract double getRate();

    public abstract int getBatchSize();

    public abstract int getCacheTtl();

    public abstract void init(Context context, RequestSender requestSender, SyncSettings settings, boolean debug);

    public abstract void addPending(final Callback action);

    public abstract boolean isEnabled();

    public abstract Map<String, RuleMatcher> loadRules();

    public abstract void setCurrent(final Callback action);

    public abstract void addFailed(final Callback action);

    public abstract void notifyUpdate(ResourceFetcher fetcher);

    public abstract boolean isAllowed(String eventType, String eventName);

    public abstract void fetch(final Context context, final LogConfig config);

    public abstract boolean isActive();

    public static final class DefaultSyncManager extends SyncManager {

        // counters that drive the parity checks in the methods below
        public static int branchCounter;
        public static int branchToggle = 1;
        public static char[] cipherChars = {};
        public static long cipherKey = -8923181448250621813L;
        public ActionRegistry storage;
        public RequestSender requestSender;
        public Handler handler;
        public WebConfig policy;
        public PolicyConfig counters;
        public StatsConfig stats;
        public Callback currentOp;
        public List<Callback> pendingOps;
        public List<Callback> failedOps;
        public boolean paused;
        public boolean debug;
        public SyncSettings settings;
        public final int defaultCacheTtl = (int) TimeUnit.HOURS.toMillis(24L);
        public final int defaultRetryDelay = (int) TimeUnit.SECONDS.toMillis(5L);
        public final int defaultRefreshInterval = (int) TimeUnit.HOURS.toMillis(12L);

        public DefaultSyncManager() {
            super((byte) 0);
        }

        public static Callback getCurrentOp(DefaultSyncManager manager) {
            branchToggle = (branchCounter + 97) % 128;
            boolean even = branchToggle % 2 == 0;
            Callback callback = manager.currentOp;
            if (even) {
                int length = ((Object[]) null).length;
            }
            return callback;
        }

        public static Handler getHandler(DefaultSyncManager manager) {
            branchToggle = (branchCounter + 59) % 128;
            boolean even = branchToggle % 2 == 0;
            Handler handler = manager.handler;
            if (even) {
                ((DefaultSyncManager) null).superHashCode();
            }
            branchCounter = (branchToggle + 97) % 128;
            if (branchCounter % 2 != 0) {
                int length = ((Object[]) null).length;
                return handler;
            }
            return handler;
        }

        // decodes a string from cipherChars
        public static String decode(char seed, int length, int offset) {
            branchToggle = (branchCounter + 61) % 128;
            char[] chars = new char[length];
            int index = branchToggle % 2 == 0 ? 1 : 0;
            for (; index < length; index++) {
                chars[index] = (char) (int) (cipherChars[offset + index] ^ index * cipherKey ^ seed);
            }
            String result = new String(chars);
            branchToggle = (branchCounter + 85) % 128;
            return result;
        }

        public static Callback setCurrentOp(DefaultSyncManager manager, Callback callback) {
            branchCounter = (branchToggle + 47) % 128;
            manager.currentOp = callback;
            branchToggle = (branchCounter + 33) % 128;
            if (branchToggle % 2 != 0) {
                return callback;
            }
            ((DefaultSyncManager) null).superHashCode();
            return callback;
        }

        public static ActionRegistry getStorage(DefaultSyncManager manager) {
            branchCounter = (branchToggle + 119) % 128;
            ActionRegistry registry = manager.storage;
            branchCounter = (branchToggle + 31) % 128;
            return registry;
        }

        public static void drainQueuesOf(DefaultSyncManager manager) {
            branchToggle = (branchCounter + 51) % 128;
            boolean even = branchToggle % 2 == 0;
            manager.drainQueues();
            if (even) {
                int unused = 14 / 0;
            }
            branchCounter = (branchToggle + 3) % 128;
        }

        public static List getPendingOps(DefaultSyncManager manager) {
            branchCounter = (branchToggle + 13) % 128;
            List<Callback> list = manager.pendingOps;
            branchToggle = (branchCounter + 69) % 128;
            if (branchToggle % 2 == 0) {
                int unused = 10 / 0;
                return list;
            }
            return list;
        }

        public static void addElapsedTime(JSONObject json, long elapsed) {
            branchToggle = (branchCounter + 97) % 128;
            if (json.has(decode('\u21f7', 3, 163).intern())) {
                branchToggle = (branchCounter + 47) % 128;
                try {
                    json.put(decode('\u21f7', 3, 163).intern(), json.optLong(decode('\u21f7', 3, 163).intern()) + elapsed / 2L);
                } catch (JSONException e) {
                    return;
                }
                branchToggle = (branchCounter + 125) % 128;
            }
        }

        public static List getFailedOps(DefaultSyncManager manager) {
            branchCounter = (branchToggle + 49) % 128;
            List<Callback> list = manager.failedOps;
            branchToggle = (branchCounter + 63) % 128;
            return list;
        }

        public final int getRetryDelay() {
            branchCounter = (branchToggle + 95) % 128;
            JSONObject config;
            String key;
            if (branchCounter % 2 == 0) {
                config = getConfig();
                key = decode('\u6788', 3, 123);
            } else {
                config = getConfig();
                key = decode('\u6788', 5, 95);
            }
            return config.optInt(key.intern(), defaultRetryDelay);
        }

        public final int getRefreshInterval() {
            branchCounter = (branchToggle + 81) % 128;
            int optInt = getConfig().optInt(decode('\0', 3, 126).intern(), defaultRefreshInterval);
            branchCounter = (branchToggle + 111) % 128;
            return optInt;
        }

        public final JSONObject loadCachedConfig() {
            branchToggle = (branchCounter + 101) % 128;
            String cached = storage.getString(decode('\0', 13, 48).intern());
            if (cached != null) {
                try {
                    return new JSONObject(cached);
                } catch (JSONException e) {
                    // falls back to an empty config
                }
            }
            JSONObject jSONObject = new JSONObject();
            branchCounter = (branchToggle + 95) % 128;
            if (branchCounter % 2 == 0) {
                return jSONObject;
            }
            ((DefaultSyncManager) null).superHashCode();
            return jSONObject;
        }

        public final synchronized void setPaused(boolean value) {
            branchCounter = (branchToggle + 75) % 128;
            this.paused = value;
            branchToggle = (branchCounter + 45) % 128;
        }

        @Override
        public final synchronized void writeTo(JSONObject jSONObject) {
            branchCounter = (branchToggle + 17) % 128;
            boolean odd = branchCounter % 2 != 0;
            super.writeTo(jSONObject);
            this.policy.writeTo(jSONObject);
            this.counters.writeTo(jSONObject);
            this.stats.writeTo(jSONObject);
            if (odd) {
                int unused = 47 / 0;
            }
            branchToggle = (branchCounter + 59) % 128;
            if (branchToggle % 2 != 0) {
                return;
            }
            int length = ((Object[]) null).length;
        }

        @Override
        public final synchronized void shutdown() {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
            UiThreadPoster.runOnMainThread(new SafeRunnable() {
                @Override
                public final void safeRun() {
                    getPendingOps(DefaultSyncManager.this).clear();
                    getFailedOps(DefaultSyncManager.this).clear();
                    setCurrentOp(DefaultSyncManager.this, null);
                }
            });
            branchToggle = (branchCounter + 49) % 128;
        }

        @Override
        public final WebConfig getPolicy() {
            branchCounter = (branchToggle + 125) % 128;
            WebConfig webConfig = this.policy;
            if (branchCounter % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return webConfig;
        }

        @Override
        public final PolicyConfig getCounters() {
            branchCounter = (branchToggle + 85) % 128;
            PolicyConfig policyConfig = this.counters;
            branchCounter = (branchToggle + 75) % 128;
            return policyConfig;
        }

        @Override
        public final StatsConfig getStats() {
            branchToggle = (branchCounter + 75) % 128;
            StatsConfig statsConfig = this.stats;
            branchToggle = (branchCounter + 51) % 128;
            return statsConfig;
        }

        @Override
        public final int getLimit() {
            int limit = 10000;
            SettingsHolder holder = getSettings();
            if (holder != null) {
                branchCounter = (branchToggle + 61) % 128;
                limit = holder.getLimit();
                branchCounter = (branchToggle + 93) % 128;
            }
            return limit;
        }

        @Override
        public final synchronized boolean isPaused() {
            branchToggle = (branchCounter + 9) % 128;
            boolean value = this.paused;
            if (branchToggle % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return value;
        }

        @Override
        public final boolean isDebug() {
            branchToggle = (branchCounter + 13) % 128;
            boolean value = this.debug;
            if (branchToggle % 2 == 0) {
                int unused = 43 / 0;
            }
            return value;
        }

        @Override
        public final double getRate() {
            branchCounter = (branchToggle + 87) % 128;
            JSONObject config;
            int offset;
            if (branchCounter % 2 == 0) {
                config = getConfig();
                offset = 114;
            } else {
                config = getConfig();
                offset = 18;
            }
            double optDouble = config.optDouble(decode('\0', 3, offset).intern(), 5.0);
            branchCounter = (branchToggle + 29) % 128;
            return optDouble;
        }

        @Override
        public final int getBatchSize() {
            branchCounter = (branchToggle + 3) % 128;
            int size;
            SettingsHolder holder;
            if (branchCounter % 2 != 0) {
                size = 21541;
                holder = getSettings();
            } else {
                size = 500;
                holder = getSettings();
            }
            if (holder != null) {
                size = holder.getBatchSize();
                branchCounter = (branchToggle + 57) % 128;
            }
            branchCounter = (branchToggle + 51) % 128;
            if (branchCounter % 2 == 0) {
                return size;
            }
            ((DefaultSyncManager) null).superHashCode();
            return size;
        }

        @Override
        public final int getCacheTtl() {
            branchToggle = (branchCounter + 31) % 128;
            JSONObject config;
            String key;
            if (branchToggle % 2 == 0) {
                config = getConfig();
                key = decode('\uf8e7', 2, 44);
            } else {
                config = getConfig();
                key = decode('\uf8e7', 3, 120);
            }
            int optInt = config.optInt(key.intern(), defaultCacheTtl);
            branchCounter = (branchToggle + 53) % 128;
            if (branchCounter % 2 != 0) {
                int unused = 15 / 0;
                return optInt;
            }
            return optInt;
        }

        @Override
        public final void init(Context context, RequestSender requestSender, SyncSettings syncSettings, boolean z) {
            this.storage = new ActionRegistry(context, decode('\u2753', 28, 0).intern(), decode('\uda28', 20, 28).intern());
            this.requestSender = requestSender;
            this.paused = false;
            this.debug = z;
            this.settings = syncSettings;
            this.handler = new Handler(Looper.getMainLooper());
            SettingsHolder holder = new SettingsHolder();
            this.policy = new WebConfig(holder);
            this.counters = new PolicyConfig(holder);
            this.stats = new StatsConfig(holder);
            writeTo(loadCachedConfig());
            setSettings(holder);
            this.pendingOps = new ArrayList<>();
            this.failedOps = new ArrayList<>();
            branchCounter = (branchToggle + 7) % 128;
        }

        @Override
        public final void addPending(final Callback callback) {
            branchCounter = (branchToggle + 85) % 128;
            Handler current = this.handler;
            if (current != null) {
                current.post(new SafeRunnable() {
                    @Override
                    public final void safeRun() {
                        if (DefaultSyncManager.this.isPaused()) {
                            callback.release();
                            return;
                        }
                        getPendingOps(DefaultSyncManager.this).add(callback);
                    }
                });
                branchCounter = (branchToggle + 25) % 128;
            }
        }

        @Override
        public final boolean isEnabled() {
            branchCounter = (branchToggle + 27) % 128;
            JSONObject config;
            int length;
            int offset;
            if (branchCounter % 2 == 0) {
                config = getConfig();
                length = 3;
                offset = 111;
            } else {
                config = getConfig();
                length = 5;
                offset = 59;
            }
            return config.optBoolean(decode('\u4547', length, offset).intern(), false);
        }

        @Override
        public final Map<String, RuleMatcher> loadRules() {
            Map mapValues = new HashMap<>();
            try {
                String rules = getConfig().optString(decode('\0', 3, 129).intern());
                if (!TextUtils.isEmpty(rules)) {
                    mapValues = JsonUtils.mapValues(new JSONObject(rules), new JsonUtils.JsonValueMapper() {
                        @Override
                        public final Object extract(JSONObject jSONObject, String str) {
                            return new RuleMatcher(jSONObject.optJSONObject(str));
                        }
                    });
                }
            } catch (JSONException e) {
                ErrorLogger.logErrorWithStack(decode('\u7155', 19, 61).intern(), decode('\uc244', 31, 132).intern(), e, false);
                return mapValues;
            }
            branchToggle = (branchCounter + 111) % 128;
            return mapValues;
        }

        @Override
        public final void setCurrent(final Callback callback) {
            branchToggle = (branchCounter + 101) % 128;
            Handler current = this.handler;
            if (current != null) {
                current.post(new SafeRunnable() {
                    @Override
                    public final void safeRun() {
                        setCurrentOp(DefaultSyncManager.this, callback);
                        if (DefaultSyncManager.this.isPaused()) {
                            callback.release();
                        }
                    }
                });
                branchToggle = (branchCounter + 7) % 128;
            }
        }

        @Override
        public final void addFailed(final Callback callback) {
            branchCounter = (branchToggle + 99) % 128;
            if (branchCounter % 2 != 0) {
                Handler current = this.handler;
                ((DefaultSyncManager) null).superHashCode();
                if (current == null) {
                    return;
                }
            } else if (this.handler == null) {
                return;
            }
            this.handler.post(new SafeRunnable() {
                @Override
                public final void safeRun() {
                    getFailedOps(DefaultSyncManager.this).add(callback);
                    if (DefaultSyncManager.this.isPaused()) {
                        callback.release();
                    }
                }
            });
            branchToggle = (branchCounter + 125) % 128;
        }

        @Override
        public final void notifyUpdate(ResourceFetcher fetcher) {
            branchCounter = (branchToggle + 37) % 128;
            getSettings().setResourceFetcher(fetcher);
            branchCounter = (branchToggle + 35) % 128;
            if (branchCounter % 2 == 0) {
                return;
            }
            ((DefaultSyncManager) null).superHashCode();
        }

        @Override
        public final boolean isAllowed(String str, String str2) {
            if (str == null) {
                return true;
            }
            branchCounter = (branchToggle + 83) % 128;
            RuleMatcher matcher;
            if (branchCounter % 2 != 0) {
                matcher = loadRules().get(str);
                int length = ((Object[]) null).length;
                if (matcher == null) {
                    branchToggle = (branchCounter + 61) % 128;
                    return true;
                }
            } else {
                matcher = loadRules().get(str);
                if (matcher == null) {
                    branchToggle = (branchCounter + 61) % 128;
                    return true;
                }
            }
            if (matcher.matches(str2)) {
                return false;
            }
            branchToggle = (branchCounter + 61) % 128;
            return true;
        }

        @Override
        public final void fetch(Context context, LogConfig config) {
            setPaused(false);
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject = new DeviceInfoBuilder(context, config).buildDeviceInfo(new JSONObject(), this.requestSender.getEnvironment().getValues(), true, false);
                branchCounter = (branchToggle + 41) % 128;
            } catch (JSONException e) {
                LogUtils.LogError(decode('\u7155', 19, 61).intern(), decode('\u87a2', 25, 80).intern(), e);
            }
            this.requestSender.send(this.settings.getUrl(decode('\0', 6, 105).intern()), jSONObject, new ResponseCallback(this, context, config));
            branchToggle = (branchCounter + 13) % 128;
            if (branchToggle % 2 != 0) {
                return;
            }
            ((DefaultSyncManager) null).superHashCode();
        }

        @Override
        public final boolean isActive() {
            branchCounter = (branchToggle + 47) % 128;
            boolean fallback = false;
            JSONObject config;
            String key;
            if (branchCounter % 2 == 0) {
                config = getConfig();
                key = decode('\0', 3, 117).intern();
                fallback = true;
            } else {
                config = getConfig();
                key = decode('\0', 4, 96).intern();
            }
            boolean optBoolean = config.optBoolean(key, fallback);
            branchToggle = (branchCounter + 123) % 128;
            return optBoolean;
        }

        public final synchronized void drainQueues() {
            branchToggle = (branchCounter + 103) % 128;
            boolean hasHandler;
            if (branchToggle % 2 != 0) {
                hasHandler = this.handler != null;
            } else {
                Handler current = this.handler;
                ((DefaultSyncManager) null).superHashCode();
                hasHandler = current != null;
            }
            if (hasHandler) {
                this.handler.post(new SafeRunnable() {
                    @Override
                    public final void safeRun() {
                        DefaultSyncManager.this.setPaused(true);
                        if (getCurrentOp(DefaultSyncManager.this) != null) {
                            getCurrentOp(DefaultSyncManager.this).release();
                        }
                        Iterator it = new ArrayList(getPendingOps(DefaultSyncManager.this)).iterator();
                        while (it.hasNext()) {
                            ((Callback) it.next()).release();
                        }
                        getPendingOps(DefaultSyncManager.this).clear();
                        Iterator it2 = new ArrayList(getFailedOps(DefaultSyncManager.this)).iterator();
                        while (it2.hasNext()) {
                            ((Callback) it2.next()).release();
                        }
                    }
                });
            }
            branchToggle = (branchCounter + 71) % 128;
            if (branchToggle % 2 == 0) {
                ((DefaultSyncManager) null).superHashCode();
            }
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    public EventConfig currentConfig() {
        return new EventConfig(getBatchSize(), (int) TimeUnit.SECONDS.toMillis(30L), null, null, null, null, null);
    }

    public boolean isTestMode() {
        return isDebug();
    }
}
