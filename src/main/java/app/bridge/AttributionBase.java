package app.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kochava.base.AttributionListener;
import com.kochava.base.AttributionUpdateListener;
import com.kochava.base.Tracker;
import com.soomla.traceback.LogUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AttributionBase implements AttributionInitializer {
    public ClientLoader scanner = new ClientLoader();
    public ClientLoader reflector = new ClientLoader();
    public boolean retryEnabled = true;
    public int retryCount = 0;

    @Override
    public final void start(Context context, final ReportSink callback) {
        new Handler(Looper.getMainLooper()).post(new InitRunnable(this, callback));
    }

    public static void requestAttribution(AttributionBase pThis, ReportSink callback) {
        try {
            new Handler().post(new AttributionRunnable(pThis, callback));
            pThis.deliverAttribution(callback);

            synchronized (AttributionBase.class) {
                pThis.retryCount++;
                if (pThis.retryEnabled && pThis.retryCount < 5) {
                    new Handler(Looper.getMainLooper()).postDelayed(new RetryRunnable(pThis, callback), 5000L);
                }
            }
        } catch (Throwable t) {
            synchronized (AttributionBase.class) {
                pThis.retryEnabled = false;
            }
        }
    }

    public static String getDeviceId() {
        return fetchDeviceId();
    }

    public static void registerListeners(AttributionBase pThis, ReportSink callback) {
        try {
            Field field = pThis.reflector.getConfig()
                    .findField(Tracker.class, Tracker.class, 0, true, 8, 0, false, 0);
            field.setAccessible(true);
            Object instance = field.get(null);
            List<String> itemNames = Arrays.asList(decodeString(false, 103, 17,
                    "",
                    11).intern());

            TrackerFieldProvider provider = new TrackerFieldProvider(pThis);

            if (pThis.hasModernListener()) {
                FieldHolder holder = pThis.scanner.getSession()
                        .findListener(instance, new UpdateListenerFilter(pThis), provider, itemNames, 4, false);
                if (holder == null) {
                    return;
                }
                AttributionUpdateListener existing = (AttributionUpdateListener)holder.get();
                if (!(existing instanceof AttributionBase.UpdateListenerWrapper)) {
                    holder.set(pThis.new UpdateListenerWrapper(existing, callback));
                }
            } else if (pThis.hasLegacyListener()) {
                FieldHolder holder = pThis.scanner.getSession()
                        .findListener(instance, new ListenerFilter(pThis), provider, itemNames, 4, false);
                if (holder == null) {
                    return;
                }
                AttributionListener existing = (AttributionListener)holder.get();
                if (!(existing instanceof AttributionBase.ListenerWrapper)) {
                    holder.set(pThis.new ListenerWrapper(existing, callback));
                }
            }
        } catch (Throwable t) {
            ErrorLogger.logErrorWithJson(decodeString(true, 101, 23,
                    "",
                    5).intern(), decodeString(true, 108, 25,
                    "",
                    21).intern(), decodeString(true, 109, 7, "", 1).intern(), t, null);
        }
    }

    public static AttributionBase createInstance() {
        if (TraceGuard.isTraceEnabled()) {
            return new ModernListenerTypes();
        } else {
            return new ReflectiveListenerTypes();
        }
    }

    public final boolean hasLegacyListener() {
        try {
            this.getLegacyListenerClass();
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    public final boolean hasModernListener() {
        try {
            this.getModernListenerClass();
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    public final void deliverAttribution(ReportSink callback) {
        String attribution = Tracker.getAttribution();
        if (attribution != null) {
            Map<String, String> payload = new HashMap<>();
            payload.put(decodeString(false, 111, 4,
                    "",
                    1).intern(), attribution);
            UiThreadPoster.runOnMainThread(new AttributionMapRunnable(this, callback, payload));
        }
    }

    public abstract Class getLegacyListenerClass() throws ClassNotFoundException;

    public abstract Class getModernListenerClass() throws ClassNotFoundException;

    public static final class ModernListenerTypes extends AttributionBase.ReflectiveListenerTypes {
        @Override
        public final Class getLegacyListenerClass() throws ClassNotFoundException {
            return AttributionListener.class;
        }

        @Override
        public final Class getModernListenerClass() throws ClassNotFoundException {
            return AttributionUpdateListener.class;
        }
    }

    public static class ReflectiveListenerTypes extends AttributionBase {

        @Override
        public Class getLegacyListenerClass() throws ClassNotFoundException {
            int state = QACCLASSONE + 41;
            QACCLASSTWO = state % 128;
            return Class.forName(decodeString(null, (state % 2 != 0) ? 75 : 127, null,
                    "").intern());
        }

        @Override
        public Class getModernListenerClass() throws ClassNotFoundException {
            return Class.forName(decodeString(null, 127, null,
                    "").intern());
        }

        // Maps reversed input through the lookup table, taking it from the bytes, the chars or the index array
        public static String decodeString(String inputText,
                                          int shiftValue,
                                          int[] indexBuf,
                                          String inputBytes) {
            try {
                byte[] byteData = inputBytes != null ? inputBytes.getBytes("") : null;
                char[] charData = inputText != null ? inputText.toCharArray() : null;
                char[] temp = FIXEDSTRING;
                int offset = FIXEDSTRINGOFFSET;
                if (FIXEDSTRINGINDICE) {
                    int len2 = byteData.length;
                    char[] buf = new char[len2];
                    for (int i = 0; i < len2; i++) {
                        buf[i] = (char)((int)(((char)(temp[byteData[len2 - i - 1] + shiftValue])) - offset));
                    }
                    return new String(buf);
                } else if (FIXEDSTRINGARRAY) {
                    int len = charData.length;
                    char[] buf = new char[len];
                    for (int i = 0; i < len; i++) {
                        buf[i] = (char)((int)(((char)(temp[charData[len - i - 1] - shiftValue])) - offset));
                    }
                    return new String(buf);
                } else {
                    int len2 = indexBuf.length;
                    char[] buf = new char[len2];
                    for (int i = 0; i < len2; i++) {
                        buf[i] = (char)((int)(((char)(temp[indexBuf[len2 - i - 1] - shiftValue])) - offset));
                    }
                    return new String(buf);
                }
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static int QACCLASSONE = 1;
        public static int QACCLASSTWO = 0;
        public static boolean FIXEDSTRINGINDICE = true;
        public static boolean FIXEDSTRINGARRAY = true;
        public static char[] FIXEDSTRING = {};
        public static int FIXEDSTRINGOFFSET = 57;
    }

    public final class ListenerWrapper implements AttributionListener {
        public ListenerWrapper(AttributionListener core, ReportSink callback) {
        }
    }

    public final class UpdateListenerWrapper implements AttributionUpdateListener {
        public UpdateListenerWrapper(AttributionUpdateListener core, ReportSink callback) {
        }
    }

    public static int FIELDONE = 1;
    public static int FIELDTWO = 0;

    public static String fetchDeviceId() {
        try {
            return Tracker.getDeviceId();
        } catch (Throwable t) {
            LogUtils.LogError(decodeString(true, 101, 23,
                    "",
                    5).intern(),
                    decodeString(true, 102, 31,
                            "",
                            14).intern(),
                    t);
            return null;
        }
    }

    // Shifts each char, rotates the result left by singleChar and reverses it when endianType is set
    public static String decodeString(final boolean endianType, final int shiftValue, final int centerChar, String inputText, final int singleChar) {
        char[] input = inputText != null ? inputText.toCharArray() : null;
        char[] resultEnd = new char[centerChar];

        for (int i = 0; i < centerChar; i++) {
            resultEnd[i] = (char) (input[i] + shiftValue);
            resultEnd[i] -= FIELDOFFSET;
        }
        if (singleChar > 0) {
            FIELDONE = (FIELDTWO + 11) % 128;
            char[] resultEndA = new char[centerChar];
            System.arraycopy(resultEnd, 0, resultEndA, 0, centerChar);
            System.arraycopy(resultEndA, 0, resultEnd, (centerChar - singleChar), singleChar);
            System.arraycopy(resultEndA, singleChar, resultEnd, 0, (centerChar - singleChar));
        }
        if (endianType) {
            FIELDONE = (FIELDTWO + 89) % 128;
            char[] resultEndB = new char[centerChar];
            int i = 0;
            while (i < centerChar) {
                int state = FIELDONE + 103;
                FIELDTWO = state % 128;
                if (state % 2 != 0) {
                    resultEndB[i] = resultEnd[centerChar + i - 1];
                    i += 10;
                } else {
                    resultEndB[i] = resultEnd[centerChar - i - 1];
                    i += 1;
                }
            }
            resultEnd = resultEndB;
        }
        return new String(resultEnd);
    }

    public static int FIELDOFFSET = 9;

    public static ClientLoader getReflector(AttributionBase owner) {
        return owner.reflector;
    }
}
