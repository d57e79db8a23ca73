package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.soomla.traceback.LogUtils;
import com.soomla.traceback.SafeRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventDispatcher {
    public EventSink sink;
    public EventStore dbStore;
    public EventSender sender;
    public RequestSender logger;
    public boolean enabled;
    public Handler handler;
    public EventFilter eventFilter;
    public String userId;
    public PackageTimes eventStore;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Callback2 appListener;
    public ActivityLifecycleTracker syncer;
    public boolean paused;
    public List<EventListener> listeners = new ArrayList<EventListener>();
    public List<EventCallback> callbacks = new ArrayList<EventCallback>();

    public EventDispatcher(Context ctx, LogConfig route, EventSink store, boolean initiallyPaused, String prefs) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                HookLogger.logError(decodeBlockText(new int[]{}, 16).intern(), decodeBlockText(new int[]{}, 18).intern(), decodeBlockText(new int[]{}, 9).intern(), ex);
                pause();
                EventDispatcher.this.defaultHandler.uncaughtException(thread, ex);
            }
        });
        sink = store;
        eventStore = new PackageTimes(ctx);
        String PREFS_NAME = decodeString(25, '\u65c4', 0).intern();
        String DEFAULT_PREFERENCES = decodeString(24, '\0', 25).intern();
        EventPrefs settings = new EventPrefs(ctx, PREFS_NAME, DEFAULT_PREFERENCES);
        String DB_NAME = decodeString(8, '\u6af8', 49).intern();
        String TABLE_NAME = decodeString(6, '\0', 57).intern();
        dbStore = new EventStore(DB_NAME, TABLE_NAME, settings);
        String launches = settings.getString(decodeString(10, '\uea11', 305).intern());
        int launches1;
        if (!TextUtils.isEmpty(launches)) {
            launches1 = (Integer.parseInt(launches) + 1);
        } else {
            launches1 = 1;
        }
        settings.putString(decodeString(10, '\uea11', 305).intern(), String.valueOf(launches1));
        String uid = settings.getString(decodeString(16, '\0', 315).intern());
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString();
            settings.putString(decodeString(16, '\0', 315).intern(), uid);
        }
        sender = new EventSender(ctx, route, launches1, uid);
        logger = new RequestSender(ctx);
        enabled = false;
        String HANDLER = decodeString(14, '\u2917', 63).intern();
        HandlerThread sp = new HandlerThread(HANDLER);
        sp.start();
        handler = new Handler(sp.getLooper());
        eventFilter = new EventFilter(ctx, launches1);
        paused = initiallyPaused;
        this.userId = prefs;
        scheduleFlush(true);
        appListener = new Callback2() {
            @Override
            public void onComplete() {
                onStorageChanged(EventDispatcher.this);
            }
        };
        logger.getStorage().register(appListener);
        ActivityLifecycleListener dispatchListener = new ActivityLifecycleListener(this);
        syncer = new ActivityLifecycleTracker(dispatchListener);
        ActivityTracker.instance().addStateListener(new LifecycleListener() {
            @Override
            public void onAppSentToBackground(Activity activity) {
                pause();
            }

            @Override
            public void onAppReturnedToForeground(Activity activity) {
                onForeground(EventDispatcher.this);
            }
        });
        SyncManager.getInstance().addPending(new Callback() {
            @Override
            public void release() {
                enableAll(EventDispatcher.this);
            }
        });
        ActivityTracker.instance().addActivityCallback(new ActivityCallback() {
            @Override
            public void onStarted() {
                track(decodeLifecycleText((byte) 19, 10, "").intern(), new JSONObject());
            }

            @Override
            public void onStopped() {
                track(decodeLifecycleText((byte) 75, 10, "").intern(), new JSONObject());
            }
        });
    }

    public static void onStorageChanged(EventDispatcher dispatcher) {
        dispatcher.scheduleFlush(false);
    }

    public static void scheduleRetry(EventDispatcher dispatcher) {
        dispatcher.scheduleFlush(false);
    }

    public static boolean isAllowed(EventDispatcher dispatcher, EventRecord record) {
        return SyncManager.getInstance().isAllowed(record.getOwnerKey(), dispatcher.userId);
    }

    public static void onForeground(EventDispatcher dispatcher) {
        if (dispatcher.paused) {
            EventSubmitter submitter = new EventSubmitter(dispatcher);
            dispatcher.eventStore.loadInstalledApps(new AppInfoCallback(dispatcher, submitter));
        }
        dispatcher.paused = false;
    }

    public static boolean hasFullBatch(EventDispatcher dispatcher, int count) {
        return count >= dispatcher.getConfig().getBatchSize();
    }

    public static RequestSender getLogger(EventDispatcher dispatcher) {
        return dispatcher.logger;
    }

    public static List getCallbacks(EventDispatcher dispatcher) {
        return dispatcher.callbacks;
    }

    public static EventStore getDb(EventDispatcher dispatcher) {
        return dispatcher.dbStore;
    }

    public static String getEndpoint(EventDispatcher dispatcher) {
        if (SyncManager.getInstance().isTestMode()) {
            return dispatcher.getConfig().getTestEndpoint();
        }
        return dispatcher.getConfig().getDefaultEndpoint();
    }

    public static EventSink getSink(EventDispatcher dispatcher) {
        return dispatcher.sink;
    }

    public static EventSender getSender(EventDispatcher dispatcher) {
        return dispatcher.sender;
    }

    public static void markFailed(EventDispatcher dispatcher) {
        dispatcher.setSending(false);
    }

    public static int getRetryDelay(EventDispatcher dispatcher) {
        EventConfig config = dispatcher.getConfig();
        if (config != null) {
            if (SyncManager.getInstance().isTestMode()) {
                return 100;
            }
            return dispatcher.getConfig().getFlushDelay();
        }
        return 100;
    }

    public static void enableAll(EventDispatcher dispatcher) {
        dispatcher.enable();
    }

    public static void flushPending(EventDispatcher dispatcher) {
        dispatcher.flushEvents();
    }

    public static Handler getHandler(EventDispatcher dispatcher) {
        return dispatcher.handler;
    }

    public static Thread.UncaughtExceptionHandler getDefaultHandler(EventDispatcher dispatcher) {
        return dispatcher.defaultHandler;
    }

    public static void sendBatch(EventDispatcher dispatcher, List list, ResultListener listener) {
        JSONArray array = new JSONArray();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            EventRecord record = (EventRecord) iterator.next();
            JSONObject object = record.toJson();
            if (!object.has(decodeString(3, '\0', 356).intern())) {
                try {
                    object.put(decodeString(3, '\0', 356).intern(), object.optLong(EventFields.TIMESTAMP));
                } catch (JSONException e) {
                    // the event is sent without the field
                }
            }
            if (dispatcher.eventFilter.apply(object)) {
                dispatcher.dbStore.save(record.getStoredEvent(), null);
            }
            array.put(object);
        }
        dispatcher.sender.postBatch(array, dispatcher.logger.getStorage().current(), new BatchCallback(dispatcher, array, list, listener));
    }

    public static EventFilter getEventFilter(EventDispatcher dispatcher) {
        return dispatcher.eventFilter;
    }

    public static void submitEvent(EventDispatcher dispatcher, JSONObject object, SafeRunnable runnable) {
        for (String key : dispatcher.getConfig().getExcludedKeys()) {
            object.remove(key);
        }
        EventRecord record = new EventRecord(EventStore.fromJson(object));
        record.applyTag(dispatcher.getConfig().getEventTag());
        dispatcher.dbStore.save(record.getStoredEvent(), runnable);
        JSONObject json = record.toJson();
        ArrayList<EventListener> list;
        synchronized (dispatcher) {
            list = new ArrayList<EventListener>(dispatcher.listeners);
        }
        UiThreadPoster.runOnMainThread(new ListenerNotifyRunnable(dispatcher, list, json));
        UiThreadPoster.runOnMainThread(runnable);
    }

    public static JSONObject buildPayload(String primary, String secondary, String tertiary, String optional, JSONObject extras) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(decodeString(5, '\u852a', 119).intern(), primary);
            payload.put(decodeString(5, '\u2253', 124).intern(), secondary);
            payload.put(decodeString(6, '\uf6d6', 129).intern(), tertiary);
            if (!TextUtils.isEmpty(optional)) {
                payload.put(decodeString(5, '\0', 135).intern(), optional);
            }
            if (extras != null) {
                JsonHelper.merge(payload, extras);
            }
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(16, '\0', 77).intern(), decodeString(26, '\u3585', 140).intern(), e);
        }
        return payload;
    }

    public final synchronized boolean isEnabled() {
        return enabled;
    }

    public final synchronized EventConfig getConfig() {
        EventConfig config = SyncManager.getInstance().currentConfig();
        return config;
    }

    public final synchronized void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public final void initialize() {
        JsonCallback info = new EventSubmitter(this);
        eventStore.loadInstalledApps(new AppInfoCallback(this, info));
    }

    public final synchronized void enable() {
        enabled = true;
        scheduleFlush(true);
    }

    public final synchronized void release() {
        enabled = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        logger.shutdown();
        if (appListener != null) {
            logger.getStorage().unregister(appListener);
        }
        syncer.stop();
        syncer = null;
    }

    public final synchronized void addCallback(EventCallback cb) {
        callbacks.add(cb);
    }

    public final void pause() {
        try {
            paused = true;
            JsonCallback cb =
                    new ResetCallback(this);
            eventStore.loadInstalledApps(new AppInfoCallback(this, cb));
            synchronized (this) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                scheduleFlush(true);
            }
        } catch (Exception e) {
            HookLogger.logErrorWithStack(decodeString(16, '\0', 77).intern(),
                    decodeString(26, '\u58fb', 93).intern(), e, false);
        }
    }

    public final void reset() {
        JsonCallback cb =
                new ResetCallback(this);
        eventStore.loadInstalledApps(new AppInfoCallback(this, cb));
    }

    public final void track(String name, JSONObject params) {
        sendEvent(name, params, null);
    }

    public final void sendEvent(String type, JSONObject info, JSONObject session) {
        LogUtils.LogDebug(decodeString(16, '\0', 77).intern(),
                new StringBuilder()
                        .append(decodeString(22, '\u4664', 166).intern())
                        .append(type).append(decodeString(17, '\uffe9', 188).intern())
                        .toString(), info);
        try {
            if (!getConfig().getBlockedEvents().contains(type)) {
                LogUtils.LogDebug(decodeString(16, '\0', 77).intern(),
                        new StringBuilder()
                                .append(decodeString(32, '\u61c1', 255).intern())
                                .append(type).toString());
                sender.postEvent(type, info, session, logger.getStorage().current(), new SessionCallback(this));
                return;
            }
            LogUtils.LogDebug(decodeString(16, '\0', 77).intern(),
                    new StringBuilder()
                            .append(decodeString(29, '\0', 205).intern())
                            .append(type).append(decodeString(21, '\0', 234).intern())
                            .toString());
        } catch (Exception e) {
            HookLogger.logErrorWithStack(decodeString(16, '\0', 77).intern(),
                    decodeString(18, '\0', 287).intern(), e, false);
        }
    }

    public final synchronized void scheduleFlush(boolean instant) {
        dbStore.count(new RetryScheduler(this, instant));
    }

    public final synchronized boolean isSending() {
        return sending;
    }

    public final synchronized void setSending(boolean sending) {
        this.sending = sending;
    }

    public final synchronized void flushEvents() {
        if (!isEnabled() || TextUtils.isEmpty(sender.getIdentity().getId()))
            return; // Not enabled or no identity yet, do nothing
        if (!isSending()) {
            setSending(true);
            LogUtils.LogDebug(decodeString(16, '\0', 77).intern(), decodeString(25, '\0', 331).intern());

            class FlushCallback implements ResultListener, EventStore.LoadCallback {
                public EventDispatcher owner;

                public FlushCallback(EventDispatcher owner) {
                    this.owner = owner;
                }

                @Override
                public final void onLoaded(List<StoredEvent> events) {
                    try {
                        if (events == null || events.isEmpty()) {
                            markFailed(owner);
                        } else {
                            Queue<EventRecord> queue = new PriorityQueue<EventRecord>();
                            for (StoredEvent stored : events) {
                                queue.add(new EventRecord(stored));
                            }
                            List<EventRecord> batch = new ArrayList<EventRecord>();
                            EventRecord record = queue.poll();
                            while (record != null) {
                                if (isAllowed(owner, record)) {
                                    if (TextUtils.isEmpty(record.getIdentityId())) {
                                        record.setIdentityId(EventDispatcher.getSender(owner).getIdentity().getId());
                                    }
                                    batch.add(record);
                                } else {
                                    EventDispatcher.getDb(owner).remove(record.getStoredEvent());
                                }
                                record = queue.poll();
                            }
                            if (!batch.isEmpty()) {
                                sendBatch(owner, batch, this);
                            }
                        }
                    } catch (Exception e) {
                        markFailed(owner);
                    }
                }

                @Override
                public final void onError(JsonRecord u, String msg) {
                    markFailed(owner);
                }

                @Override
                public final void onResponse(JsonRecord u) {
                    markFailed(owner);
                    scheduleRetry(owner);
                }
            }
            dbStore.load(getConfig().getBatchSize(), new FlushCallback(this));
        }
    }

    // Decodes a string constant held in cipherTable.
    public static String decodeString(int length, char key, int offset) {
        char[] chars = new char[length];
        for (int idx = 0; idx < length; idx++) {
            chars[idx] = (char) (int) (cipherTable[offset + idx] ^ idx * cipherKey ^ key);
        }
        return new String(chars);
    }

    // Decodes a string constant given as packed block-cipher words.
    private static String decodeBlockText(int[] data, int length) {
        char[] block = new char[4];
        char[] output = new char[data.length << 1];
        int[] keys = crashKeyTable.clone();
        for (int i = 0; i < data.length; i += 2) {
            block[0] = (char) (data[i] >> 16);
            block[1] = (char) data[i];
            int next = i + 1;
            block[2] = (char) (data[next] >> 16);
            block[3] = (char) data[next];
            BlockCipher.decrypt(block, keys, false);
            int pos = i << 1;
            output[pos] = block[0];
            output[pos + 1] = block[1];
            output[pos + 2] = block[2];
            output[pos + 3] = block[3];
        }
        return new String(output, 0, length);
    }

    // Decodes a string constant encoded pairwise against lifecycleTable.
    private static String decodeLifecycleText(byte shift, int length, String text) {
        char[] input = text != null ? text.toCharArray() : null;
        char[] table = lifecycleTable;
        char key = lifecycleKey;
        char[] output = new char[length];
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (input[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = input[i];
                int next = i + 1;
                char second = input[next];
                if (first != second) {
                    int quotient = IntMath.quotient(first, key);
                    int remainder = IntMath.remainder(first, key);
                    int quotient2 = IntMath.quotient(second, key);
                    int remainder2 = IntMath.remainder(second, key);
                    if (remainder == remainder2) {
                        int previousIndex = IntMath.previousIndex(quotient, key);
                        int previousIndex2 = IntMath.previousIndex(quotient2, key);
                        int scaleAdd = IntMath.scaleAdd(previousIndex, remainder, key);
                        int scaleAdd2 = IntMath.scaleAdd(previousIndex2, remainder2, key);
                        output[i] = table[scaleAdd];
                        output[next] = table[scaleAdd2];
                    } else if (quotient != quotient2) {
                        int scaleAdd3 = IntMath.scaleAdd(quotient, remainder2, key);
                        int scaleAdd4 = IntMath.scaleAdd(quotient2, remainder, key);
                        output[i] = table[scaleAdd3];
                        output[next] = table[scaleAdd4];
                    } else {
                        int previousIndex = IntMath.previousIndex(remainder, key);
                        int previousIndex2 = IntMath.previousIndex(remainder2, key);
                        int scaleAdd5 = IntMath.scaleAdd(quotient, previousIndex, key);
                        int scaleAdd6 = IntMath.scaleAdd(quotient2, previousIndex2, key);
                        output[i] = table[scaleAdd5];
                        output[next] = table[scaleAdd6];
                    }
                } else {
                    output[i] = (char) (first - shift);
                    output[next] = (char) (second - shift);
                }
            }
        }
        return new String(output);
    }

    public static char[] cipherTable = {};
    public static long cipherKey = 3395333794004798690L;
    private static int[] crashKeyTable = {};
    private static char lifecycleKey = '\u0004';
    private static char[] lifecycleTable = {};
    public boolean sending;

    public interface JsonCallback {
        void accept(JSONObject object);
    }
}
