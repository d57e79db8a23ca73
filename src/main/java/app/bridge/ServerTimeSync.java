package app.bridge;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Guarda as bases e deslocamentos dos relógios e os aplica aos campos de tempo dos JSON.
 */
public final class ServerTimeSync {

    public static int flowA;
    public static int flowB = 1;
    public static char[] keyChars = {};
    public int mode;
    public static long keySalt = -5111229033335802909L;
    public AdStore store;
    public Boolean active = null;
    public long serverBase, localBase, localOffset, serverOffset;

    public ServerTimeSync(final Context c, final int m) {
        store = new AdStore(c);
        mode = m;
        SyncManager.getInstance().addFailed(new SyncCallback(this));
    }

    public static String decodeString(char key, int length, int startIndex) {
        int i = flowB + 63;
        flowA = i % 128;
        char[] chars = new char[length];
        for (int j = 0; j < length; j++) {
            int next = flowA + 117;
            flowB = next % 128;
            chars[j] = (char) (keyChars[startIndex + j] ^ j * keySalt ^ key);
        }
        return new String(chars);
    }

    public static long setServerBase(ServerTimeSync sync, long value) {
        int i = flowB + 45;
        flowA = i % 128;
        sync.serverBase = value;
        int next = flowA + 105;
        flowB = next % 128;
        if (next % 2 == 0) {
            int fault = 39 / 0;
            return value;
        }
        return value;
    }

    public static Boolean setActive(ServerTimeSync sync, Boolean value) {
        int i = flowA + 1;
        flowB = i % 128;
        sync.active = value;
        int next = flowA + 119;
        flowB = next % 128;
        return value;
    }

    public static long setLocalOffset(ServerTimeSync sync, long value) {
        int i = flowB + 91;
        flowA = i % 128;
        sync.localOffset = value;
        int next = flowA + 105;
        flowB = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
            return value;
        }
        return value;
    }

    public static long getLocalBase(ServerTimeSync sync) {
        int i = flowA + 53;
        flowB = i % 128;
        long value = sync.localBase;
        if (i % 2 == 0) {
            ((ServerTimeSync) null).superHashCode();
        }
        return value;
    }

    public static long getServerBase(ServerTimeSync sync) {
        int i = flowB + 79;
        flowA = i % 128;
        long value = sync.serverBase;
        int next = flowA + 15;
        flowB = next % 128;
        if (next % 2 == 0) {
            int fault = 2 / 0;
            return value;
        }
        return value;
    }

    public static long setLocalBase(ServerTimeSync sync, long value) {
        int i = flowB + 49;
        flowA = i % 128;
        sync.localBase = value;
        int next = flowA + 65;
        flowB = next % 128;
        return value;
    }

    public static long setServerOffset(ServerTimeSync sync, long value) {
        int i = flowB + 125;
        flowA = i % 128;
        sync.serverOffset = value;
        int next = flowB + 51;
        flowA = next % 128;
        return value;
    }

    /**
     * Ajusta os campos de tempo do JSON pelos deslocamentos calculados; retorna false se já
     * ajustado, antes da sincronização ou em caso de erro.
     */
    public final boolean applyJson(JSONObject payload) {
        if (!payload.has(decodeString('\u0000', 3, 58).intern())
                && !payload.has(decodeString('\u61a6', 3, 64).intern())) {
            int flow = flowB + 53;
            flowA = flow % 128;
            if (active != null) {
                try {
                    // Usa o deslocamento local quando o modo coincide ou a diferença entre relógios é pequena
                    boolean useLocal;
                    if (payload.optInt(decodeString('\u0000', 3, 53).intern(), 1) == mode) {
                        useLocal = true;
                    } else {
                        int step = flowB + 11;
                        flowA = step % 128;
                        if (Math.abs(serverBase - localBase - (payload.optLong(decodeString('\u8851', 3, 61).intern())
                                - payload.optLong(decodeString('\u15dd', 2, 56).intern()))) > 10L) {
                            useLocal = false;
                        } else {
                            int near = flowB + 27;
                            flowA = near % 128;
                            useLocal = true;
                        }
                    }
                    long wallEpoch;
                    if (useLocal) {
                        wallEpoch = payload.optLong(decodeString('\u15dd', 2, 56).intern()) + localOffset;
                        payload.put(decodeString('\u0000', 3, 58).intern(), localOffset);
                    } else {
                        wallEpoch = payload.optLong(decodeString('\u8851', 3, 61).intern()) + serverOffset;
                        payload.put(decodeString('\u61a6', 3, 64).intern(), serverOffset);
                    }
                    payload.put(AdJsonKeys.ADJUSTED_TIME, wallEpoch);
                    if (!active) {
                        payload.put(decodeString('\ue3aa', 3, 67).intern(), false);
                    }
                    if (payload.has(decodeString('\u84b1', 3, 70).intern())) {
                        long adjustedExtra;
                        if (useLocal) {
                            adjustedExtra = payload.optLong(decodeString('\u04a3', 3, 73).intern()) + localOffset;
                        } else {
                            adjustedExtra = payload.optLong(decodeString('\u84b1', 3, 70).intern()) + serverOffset;
                            int tick = flowA + 87;
                            flowB = tick % 128;
                        }
                        try {
                            payload.put(decodeString('\u84b1', 3, 70).intern(), adjustedExtra);
                        } catch (JSONException jsonException) {
                        }
                    }
                    JSONObject nested = payload.optJSONObject(decodeString('\u0000', 9, 76).intern());
                    if (nested != null) {
                        try {
                            Long adjusted;
                            if (!useLocal) {
                                long raw = nested.optLong(decodeString('\u0000', 1, 86).intern());
                                if (raw > 0L) {
                                    int tick = flowA + 17;
                                    flowB = tick % 128;
                                    if (tick % 2 != 0) {
                                        adjusted = raw + serverOffset;
                                    } else {
                                        adjusted = raw ^ serverOffset;
                                    }
                                } else {
                                    adjusted = null;
                                }
                            } else {
                                int tick = flowA + 87;
                                flowB = tick % 128;
                                long raw;
                                if (tick % 2 == 0) {
                                    raw = nested.optLong(decodeString('\u1ea5', 0, 57).intern());
                                    if (raw > 1L) {
                                        adjusted = raw + localOffset;
                                    } else {
                                        adjusted = null;
                                    }
                                } else {
                                    raw = nested.optLong(decodeString('\u1ea5', 1, 85).intern());
                                    if (raw > 0L) {
                                        adjusted = raw + localOffset;
                                    } else {
                                        adjusted = null;
                                    }
                                }
                            }
                            if (adjusted != null) {
                                nested.put(decodeString('\u0000', 1, 86).intern(), adjusted);
                            }
                        } catch (JSONException jsonException) {
                        }
                    }
                    if (!payload.has(AdJsonKeys.PENDING_REFRESH)) {
                        return true;
                    }
                    int refreshTick = flowB + 123;
                    flowA = refreshTick % 128;
                    if (refreshTick % 2 == 0) {
                        store.refreshEntry(payload.optString(AdJsonKeys.ID), wallEpoch);
                        payload.remove(AdJsonKeys.PENDING_REFRESH);
                        return true;
                    }
                    store.refreshEntry(payload.optString(AdJsonKeys.ID), wallEpoch);
                    payload.remove(AdJsonKeys.PENDING_REFRESH);
                    ((ServerTimeSync) null).superHashCode();
                    return true;
                } catch (JSONException jsonException) {
                    return true;
                } catch (Exception e) {
                    ErrorLogger.logErrorWithStack(decodeString('\u0b2c', 28, 0).intern(),
                            decodeString('\ufea1', 25, 28).intern(), e, false);
                }
            }
        }
        int exit = flowB + 109;
        flowA = exit % 128;
        return false;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
