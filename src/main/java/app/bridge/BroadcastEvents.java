/*
 * Lets local broadcasts carry Java objects that cannot go into an Intent. sendEvent puts the
 * params JSON into one extra. Each extra argument is stored in pendingEvents under a random UUID,
 * and that UUID goes into a numbered extra. register wraps a LocalEvent in a BroadcastReceiver and
 * counts receivers per event. storeEvent seeds activeCounts for the key event + separator + UUID
 * with that count. Each receiver resolves the UUIDs back to objects and counts down. The last one
 * removes the object and its count. All three maps are static and shared; register, storeEvent and
 * the receiver's count-down lock on BroadcastEvents.class.
 */
package app.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.soomla.traceback.LocalEvent;
import com.soomla.traceback.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BroadcastEvents provides a way to unwrap/wrap events for Local Broadcasts.
 * These events contain parameters which cannot be sent over an Intent.
 * The events and params will be broadcast in a special format, while the
 * param values will be stored and retrieved as needed.  To manage memory
 * across broadcasts, some basic refcounting is done to clear events.
 */
public class BroadcastEvents {

    /**
     * Stored argument objects keyed by UUID; an entry lives until the last expected receiver
     * counts it down.
     */
    public static Map<String,Object> pendingEvents = new HashMap<>();
    /**
     * Number of receivers registered per event action; read when an argument is stored to set its
     * starting count.
     */
    public static Map<String,Integer> receiverCounts = new HashMap<>();
    /**
     * Remaining receiver count per stored argument, keyed by event name, separator and UUID.
     */
    public static Map<String,Integer> activeCounts = new HashMap<>();

    public static void sendEvent(Context context, String event, JSONObject params,
            Object... args) {
        // params must be non-null, since toString is called on it unconditionally.
        Intent intent = new Intent(event).putExtra(AdJsonKeys.PARAMS_EXTRA, params.toString());
        if (args != null) {
            int tick = stateCounter + 51;
            callCounter = tick % 128;
            for(int i=0; i<args.length; i++) {
                // Extras are numbered from 0 without gaps, which the receiver relies on: it stops
                // at the first missing index.
                intent.putExtra(AdJsonKeys.ARG_EXTRA_PREFIX+i, storeEvent(args[i], event));
            }
        }
        LocalBroadcaster.getInstance(context).sendBroadcast(intent);
        int tick = stateCounter + 69;
        callCounter = tick % 128;
        if (tick % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    @SuppressWarnings("unchecked")
    public static void register(Context context, String event, LocalEvent action) {
        // One receiver per register call; it decodes the Intent, hands params and objects to the
        // action, then counts down each stored object.
        BroadcastReceiver br = new BroadcastReceiver() {
            public static int entryCounter;
            public static int loopCounter = 1;
            public static char[] charTable = {};
            public static long charKey = 1480910050954359378L;

            public static String decodeChars(int offset, char key, int length) {
                char[] chars = new char[length];
                int tick = loopCounter + 31;
                entryCounter = tick % 128;
                int parity = tick % 2;
                for (int i = 0; i < length; i++) {
                    int loopTick = entryCounter + 91;
                    loopCounter = loopTick % 128;
                    int loopParity = loopTick % 2;
                    chars[i] = (char) (charTable[offset + i] ^ i * charKey ^ key);
                }
                return new String(chars);
            }

            @Override
            public final void onReceive(Context context, Intent intent) {
                String separator = decodeChars(84, '\0', 1).intern();
                String TAG = decodeChars(0, '\u6036', 32).intern();
                LogUtils.LogDebug(TAG, decodeChars(32, '\u1a3d', 15).intern() + intent.getAction()
                        + decodeChars(47, '\uf062', 13).intern() + intent.getExtras());
                JSONObject params = new JSONObject();
                List<String> eventIds = new ArrayList<>();
                List<Object> eventObjects = new ArrayList<>();
                try {
                    String json = intent.getStringExtra(AdJsonKeys.PARAMS_EXTRA);
                    if (json != null) {
                        // Without the params extra the action still gets an empty JSONObject.
                        params = new JSONObject(json);
                    }
                    String evtId = null;
                    int ix = 0;
                    // Reads prefix+0, prefix+1 and so on until an index is absent, keeping the
                    // objects in their send order.
                    while ((evtId = intent.getStringExtra(AdJsonKeys.ARG_EXTRA_PREFIX + ix)) != null) {
                        eventIds.add(evtId);
                        // Lookup does not remove the object, so other receivers of the same
                        // broadcast can still find it.
                        Object eventObject = takeEvent(evtId);
                        eventObjects.add(eventObject);
                        LogUtils.LogDebug(TAG, decodeChars(60, '\0', 13).intern() + eventObject +
                                decodeChars(73, '\0', 11).intern() + evtId);
                        ix += 1;
                    }
                    synchronized(BroadcastEvents.class) {
                        for (String id : eventIds) {
                            // count down receivers..
                            String eventKey = intent.getAction() + separator + id;
                            // The filter matches only this event's action, so intent.getAction()
                            // and event build the same key.
                            Integer refCount = (Integer) getActiveCounts().get(eventKey);
                            // Event may be removed already
                            if (refCount != null && refCount != 1) {
                                getActiveCounts().put(event + separator + id, refCount-1);
                            } else {
                                getPendingEvents().remove(id);
                                getActiveCounts().remove(event + separator + id);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // On bad params JSON the error is only logged; the action below still runs
                    // with whatever params and objects were gathered.
                    LogUtils.LogError(TAG, decodeChars(85, '\u414a', 39).intern() + event);
                    LogUtils.LogError(TAG, decodeChars(124, '\u6fd2', 8).intern() + e.getLocalizedMessage());
                }

                try {
                    // Any Throwable from the action is caught, so one failing handler cannot break
                    // the broadcast for other receivers.
                    action.onEvent(params, eventObjects.toArray());
                } catch (Throwable t) {
                    try {
                        String shortReq = event;
                        // Logs the event name cut after its first separator; names without one are
                        // logged whole.
                        if (shortReq.contains(separator)) {
                            shortReq = shortReq.substring(shortReq.indexOf(separator) + 1);
                        }
                        ErrorLogger.logError(
                                TAG,
                                decodeChars(132, '\u8c68', 21).intern() + event,
                                decodeChars(153, '\u77fd', 6).intern() + shortReq + decodeChars(159, '\0', 1).intern(),
                                t);
                        LogUtils.LogError(TAG, decodeChars(132, '\u8c68', 21).intern() + shortReq);
                        LogUtils.LogError(TAG, decodeChars(160, '\0', 8).intern(), t);
                    } catch (Exception logFailed) {
                    }
                }
            }
        };
        // The action keeps its receiver so unregister can later find and detach it.
        action.setBroadcastReceiver(br);
        LocalBroadcaster.getInstance(context).registerReceiver(br, new IntentFilter(event));
        synchronized(BroadcastEvents.class) {
            // The first registration for an event starts from zero; later ones add one each.
            Integer counts = receiverCounts.get(event);
            if (counts == null) counts = 0;
            receiverCounts.put(event, counts + 1);
        }
    }

    public static void unregister(Context context, LocalEvent action) {
        int tick = callCounter + 63;
        stateCounter = tick % 128;
        int parity = tick % 2;
        // Detaches only the receiver stored on this action; other receivers for the same event
        // stay registered.
        LocalBroadcaster.getInstance(context).unregisterReceiver(action.getBroadcastReceiver());
        int nextTick = stateCounter + 83;
        callCounter = nextTick % 128;
        int nextParity = nextTick % 2;
    }

    public static String decodeString(int index, int increment, short keySp, int table, byte keyCh) {
        StringBuilder res = new StringBuilder();
        int len = increment + tableShift;
        boolean hasNext = len == -1;
        if(hasNext) {
            int tick = callCounter + 83;
            stateCounter = tick % 128;
            int parity = tick % 2;
            if (byteTable != null) {
                len = (byte) (byteTable[tableOffset + table] + tableShift);
            } else {
                len = (short) (shortTable[tableOffset + table] + tableShift);
            }
        }
        boolean hasMore = len > 0;
        if (!hasMore) {
            return res.toString();
        }

        int end = table + len - 2 + tableOffset + (hasNext ? 1 : 0);
        char ch = (char) (index + charBase);
        res.append(ch);

        for(int i = 1; i < len; i++) {
            int next;
            int value;
            if (byteTable == null) {
                next = end - 1;
                short key = (short) (shortTable[end] + keySp);
                value = ch + (key ^ keyCh);
            } else {
                int tick = stateCounter + 65;
                callCounter = tick % 128;
                if (tick % 2 != 0) {
                    next = end + 81;
                    value = ch >> ((byte) (byteTable[end] % keySp) | keyCh);
                } else {
                    next = end - 1;
                    short key = (byte) (byteTable[end] + keySp);
                    value = ch + (key ^ keyCh);
                }
            }
            ch = (char) value;
            end = next;
            res.append(ch);
        }
        return res.toString();
    }

    // Parity counters stepped on every call; the branches that dereference null are never reached.
    public static int stateCounter = 1;
    public static int callCounter;

    public static byte[] byteTable;
    public static short[] shortTable;
    public static int tableOffset;
    public static int tableShift;
    public static int charBase;

    public static void initTables() {
        byteTable = new byte[]{0};
        charBase = 447392030;
        tableShift = 16;
        tableOffset = 471396007;
    }

    static {
        initTables();
        int stateTick = stateCounter + 47;
        callCounter = stateTick % 128;
        int tick = callCounter % 2;
    }

    /**
     * Static synchronized, so it shares the class lock with register and the receivers'
     * count-down. If no receiver is registered for the event, the stored count is null.
     */
    public static synchronized String storeEvent(Object value, String event) {
        String uuid = UUID.randomUUID().toString();
        pendingEvents.put(uuid, value);
        activeCounts.put(event + decodeString(-447391972, -15, (short) 0, -471396007, (byte) -71).intern() + uuid, receiverCounts.get(event));
        int stateTick = stateCounter + 3;
        callCounter = stateTick % 128;
        if (stateTick % 2 == 0) {
            return uuid;
        }
        int length = ((Object[]) null).length;
        return uuid;
    }

    /**
     * Returns the stored object without removing it, or null for a null or unknown UUID.
     */
    public synchronized static Object peekEvent(String uuid) {
        if (uuid != null) {
            Object value = pendingEvents.get(uuid);
            int stateTick = stateCounter + 47;
            callCounter = stateTick % 128;
            if (stateTick % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return value;
        } else {
            int tick = stateCounter + 113;
            callCounter = tick % 128;
            int end = tick % 2;
            int nextTick = callCounter + 19;
            stateCounter = nextTick % 128;
            int nextEnd = nextTick % 2;
            return null;
        }
    }

    /**
     * Returns the live shared map itself, so callers' changes affect all receivers.
     */
    public static Map getPendingEvents() {
        int tick = callCounter + 31;
        stateCounter = tick % 128;
        int parity = tick % 2;
        Map map = pendingEvents;
        int nextTick = stateCounter + 89;
        callCounter = nextTick % 128;
        if (nextTick % 2 != 0) {
            int length = ((Object[]) null).length;
            return map;
        }
        return map;
    }

    public static Object takeEvent(String event) {
        int num = callCounter + 21;
        stateCounter = num % 128;
        int num1 = num % 2;
        Object obj = peekEvent(event);
        if (num1 != 1) {
            int trap = 30 / 0;
        }
        int nextNum = callCounter + 29;
        stateCounter = nextNum % 128;
        if (nextNum % 2 != 0) {
            return obj;
        }
        ((BroadcastEvents) null).superHashCode();
        return obj;
    }

    /**
     * Returns the live count map; callers mutate it while holding the class lock.
     */
    public static Map getActiveCounts() {
        int tick = stateCounter + 7;
        callCounter = tick % 128;
        Map map = activeCounts;
        if (tick % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return map;
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
