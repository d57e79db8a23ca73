/*
 * Watches view hierarchies reported by ViewTracker for views of a configured class and records
 * each one once as an impression. A JSON object becomes a Config holding a tracking id, a class
 * name, a class prefix and several flags passed to the base class. The class name is loaded with
 * Class.forName, and only after that succeeds is this object registered as a listener. When a view
 * is attached, its subtree is searched depth-first for targetClass; if nothing matches and a
 * prefix is set, a layout listener on the first view whose class name starts with the prefix
 * repeats the search later. The static counters are shared by every instance and method.
 */
package app.bridge;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.soomla.traceback.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class Offer2 extends BaseTracker implements View.OnLayoutChangeListener, ViewListener {
    /**
     * Key for decodeString; it feeds both CharCipher.permute and the per-character XOR step.
     */
    public static long decodeKey = 8827920717651106533L;
    // Counters that drive the parity checks in the methods below
    public static int stepCounter = 0;

    /**
     * stepIndex and stepCounter are updated in turns as (other + constant) % 128, so each stays in
     * 0..127.
     */
    public static int stepIndex = 1;

    // Decodes an encoded string constant
    public static String decodeString(final String value) {
        // For example, with stepCounter 0 the counter is 95, stepIndex becomes 95 and the
        // remainder is odd.
        int counter = stepCounter + 95;
        stepIndex = counter % 128;
        int modResult = counter % 2;
        if (modResult == 0) {
            int length = ((Object[]) null).length;
        }
        char[] cipherArray = null;
        if (value != null) {
            int counter2 = stepCounter + 123;
            stepIndex = counter2 % 128;
            cipherArray = value.toCharArray();
            if (counter2 % 2 == 0) {
                ((Offer2) null).hashCode();
            }
        }
        // The permuted array carries four leading characters that act as a key block for the XOR
        // loop and are left out of the result.
        char[] decodedArray = CharCipher.permute(decodeKey, cipherArray);
        int i = 4;
        // n is a loop sentinel: it is 25 while i is inside the array and 43 once i reaches its
        // length.
        int n = (i < decodedArray.length ? 25 : 43);
        while (n == 25) {
            // Each character from index 4 on is XORed with one of the first four characters,
            // chosen by i % 4, and with (i - 4) * decodeKey. The cast keeps only the low 16 bits,
            // so at i = 4 the multiplier term is 0 and only decodedArray[0] is applied.
            decodedArray[i] = (char) (decodedArray[i] ^ (decodedArray[i % 4] ^ ((i - 4) * decodeKey)));
            i = i + 1;
            n = (i < decodedArray.length ? 25 : 43);
        }
        final int offset = 4;
        // The returned string drops the four key characters, so an input of length n gives a
        // result of length n - 4.
        return new String(decodedArray, offset, decodedArray.length - offset);
    }

    /**
     * Parsed settings for one tracker; the static helpers read its fields and decode its JSON key
     * names.
     */
    public static final class Config extends BaseTracker.BaseConfig {
        public static int poolIndex = 1;
        public static int poolCounter = 0;
        public static long keyMultiplier = 2787704358558081773L;
        /**
         * Encoded key names stored back to back; decodeChunk reads them by offset and length.
         */
        public static char[] keyChars = {};
        
        // Decodes a slice of keyChars into a string
        public static String decodeChunk(int length, char xorKey, int offset) {
            // The counter's parity only changes where filling starts; every result has length
            // characters.
            int counter = poolCounter + 53;
            poolIndex = counter % 128;
            int modResult = counter % 2;
            char[] resultArray;
            int startIndex;
            if (modResult == 0) {
                resultArray = new char[length];
                startIndex = 1;
            } else {
                resultArray = new char[length];
                startIndex = 0;
            }
            int i = startIndex;
            while (i < length) {
                int counter2 = poolCounter + 113;
                poolIndex = counter2 % 128;
                int modResult2 = counter2 % 2;
                // Each output character is keyChars[offset + i] XORed with i * keyMultiplier and
                // xorKey, cut to 16 bits.
                resultArray[i] = (char) (keyChars[offset + i] ^ (i * keyMultiplier) ^ xorKey);
                i = i + 1;
            }
            int counter3 = poolCounter + 15;
            poolIndex = counter3 % 128;
            int modResult3 = counter3 % 2;
            return new String(resultArray);
        }

        /**
         * Static accessors take the Config explicitly, so callers pass the instance rather than
         * reading the field.
         */
        public static String getTrackingId(Config config) {
            int counter = poolCounter + 15;
            poolIndex = counter % 128;
            String trackingId = config.trackingId;
            if (counter % 2 == 0) {
                ((Config) null).hashCode();
            }
            int counter2 = poolCounter + 101;
            poolIndex = counter2 % 128;
            if (counter2 % 2 == 0) {
                ((Config) null).hashCode();
            }
            return trackingId;
        }

        public static String getClassName(Config config) {
            int counter = poolCounter + 11;
            poolIndex = counter % 128;
            int modResult = counter % 2;
            String className = config.className;
            if (modResult == 0) {
                int quotient = 28 / 0;
            }
            return className;
        }

        public static String getClassPrefix(Config config) {
            int counter = poolIndex + 71;
            poolCounter = counter % 128;
            int modResult = counter % 2;
            String classPrefix;
            classPrefix = config.classPrefix;
            if (modResult != 0) {
                ((Config) null).hashCode();
            }
            return classPrefix;
        }

        public String trackingId;
        public String className;
        public String classPrefix;

        public Config() {
        }

        public Config(JSONObject json) {
            // Key names are consecutive slices of keyChars: 0+22 ends at 22, 22+13 at 35, 35+16 at
            // 51, and so on up to 145+17 at 162.
            this.trackingId = json.optString(Config.decodeChunk(22, '\ud543', 0).intern());
            this.className = json.optString(Config.decodeChunk(13, '\u32c9', 22).intern());
            this.classPrefix = json.optString(Config.decodeChunk(16, '\uacf7', 35).intern());
            setAlias(json.optString(Config.decodeChunk(10, '\u7994', 51).intern()));
            setFlagA(false);
            // flagB is set when the alias string is non-empty or either of two boolean keys is
            // true; the alias key is read a second time for this check.
            setFlagB(!TextUtils.isEmpty(json.optString(Config.decodeChunk(10, '\u7994', 51).intern())) || json.optBoolean(Config.decodeChunk(16, '\ue745', 61).intern()) || json.optBoolean(Config.decodeChunk(18, '\0', 77).intern()));
            setFlagC(json.optBoolean(Config.decodeChunk(16, '\ue745', 61).intern()));
            // A non-empty list string is split on a one-character separator into items; an empty
            // or missing value gives null instead of an empty list.
            setItems(!TextUtils.isEmpty(json.optString(Config.decodeChunk(9, '\0', 95).intern())) ? Arrays.asList(json.optString(Config.decodeChunk(9, '\0', 95).intern()).split(Config.decodeChunk(1, '\0', 104).intern())) : null);
            // Unlike the other booleans, this key defaults to true when absent.
            setPair(json.optBoolean(Config.decodeChunk(13, '\u0313', 105).intern(), true));
            setFlagD(false);
            setFlagE(json.optBoolean(Config.decodeChunk(27, '\ucca6', 118).intern()));
            setFlagF(json.optBoolean(Config.decodeChunk(17, '\u5060', 145).intern()));
            setFlagG(json.optBoolean(Config.decodeChunk(9, '\ue993', 162).intern()));
        }
    }

    /**
     * Holds an empty Config until loadConfig replaces it.
     */
    public Config config = new Config();
    /**
     * Views already recorded; the weak keys let a discarded view drop out without an explicit
     * remove.
     */
    public WeakHashMap<View, Boolean> trackedViews = new WeakHashMap<>();
    
    /**
     * Stays null until Class.forName succeeds in loadConfig.
     */
    public Class targetClass;

    public Offer2(JSONObject json) {
        loadConfig(json);
    }

    public final void trackImpression(final View targetView) {
        int counter = stepCounter + 69;
        stepIndex = counter % 128;
        boolean condition = trackedViews.containsKey(targetView);
        if (counter % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        // Only the first sighting of a view is recorded; later calls for the same view do nothing.
        if (!condition) {
            trackedViews.put(targetView, Boolean.TRUE);
            // The view's identity hash in hex serves as its identifier for recordView.
            recordView(targetView, Integer.toHexString(targetView.hashCode()));
        }
        int counter2 = stepCounter + 31;
        stepIndex = counter2 % 128;
        int modResult = counter2 % 2;
    }

    /**
     * Searches children depth-first, testing each child before its own subtree; the parent itself
     * is never tested, and a non-ViewGroup parent yields null.
     */
    public final View findChildByClass(View parent, Class clazz) {
        boolean isViewGroup = parent instanceof ViewGroup;
        if (isViewGroup) {
            ViewGroup vg = (ViewGroup) parent;
            int i = 0;
            while (i < vg.getChildCount()) {
                int counter = stepIndex + 89;
                stepCounter = counter % 128;
                View child = vg.getChildAt(i);
                // isAssignableFrom also matches subclasses of clazz.
                boolean matches = clazz.isAssignableFrom(child.getClass());
                if (counter % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
                if (matches) {
                    return child;
                }
                View result = findChildByClass(child, clazz);
                if (result != null) {
                    int counter2 = stepIndex + 45;
                    stepCounter = counter2 % 128;
                    if (counter2 % 2 != 0) {
                        int quotient = 77 / 0;
                    }
                    return result;
                }
                i = i + 1;
            }
        }
        return null;
    }

    public final View findChildByClassPrefix(View parent, String prefix) {
        int counter = stepIndex + 103;
        stepCounter = counter % 128;
        boolean isViewGroup = parent instanceof ViewGroup;
        if (isViewGroup) {
            ViewGroup vg = (ViewGroup) parent;
            int i = 0;
            while (i < vg.getChildCount()) {
                int counter2 = stepCounter + 93;
                stepIndex = counter2 % 128;
                int evenCheck = counter2 % 2;
                View child = vg.getChildAt(i);
                // Compares the fully qualified class name, so the prefix must include the package.
                boolean startsWith = child.getClass().getName().startsWith(prefix);
                if (startsWith) {
                    int counter3 = stepIndex + 5;
                    stepCounter = counter3 % 128;
                    if (counter3 % 2 != 0) {
                        int quotient = 7 / 0;
                    }
                    return child;
                }
                View result = findChildByClassPrefix(child, prefix);
                if (result != null) {
                    int counter4 = stepIndex + 35;
                    stepCounter = counter4 % 128;
                    int evenCheck2 = counter4 % 2;
                    return result;
                }
                i = i + 1;
            }
        }
        return null;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int counter = stepIndex + 57;
        stepCounter = counter % 128;
        int modResult = counter % 2;
        try {
            // The search starts at the view whose layout changed, normally one chosen by
            // findChildByClassPrefix.
            View node = findChildByClass(v, targetClass);
            if (node != null) {
                int counter2 = stepIndex + 41;
                stepCounter = counter2 % 128;
                trackImpression(node);
                // The listener is removed only after a match, so layouts keep triggering the
                // search until the target class appears.
                v.removeOnLayoutChangeListener(this);
                if (counter2 % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
                int counter3 = stepCounter + 51;
                stepIndex = counter3 % 128;
                int modResult3 = counter3 % 2;
            }
        } catch (Throwable t) {
            // Any Throwable is logged and swallowed so the layout pass continues.
            ErrorLogger.logErrorWithStack(decodeString("").intern(), decodeString("").intern(), t, false);
            return;
        }
    }

    @Override
    public final ActionRegistry.ActionCallback<WebView, View> getCallback() {
        int counter = stepCounter + 121;
        stepIndex = counter % 128;
        if (counter % 2 == 0) {
            int quotient = 57 / 0;
        }
        // This tracker is its own callback.
        return this;
    }

    @Override
    public final View toView(Object item) {
        int counter = stepIndex + 83;
        stepCounter = counter % 128;
        int modResult = counter % 2;
        // The cast throws ClassCastException for any item that is not a View.
        View result = (View) item;
        if (modResult != 0) {
            ((Offer2) null).hashCode();
        }
        int counter2 = stepCounter + 45;
        stepIndex = counter2 % 128;
        int modResult2 = counter2 % 2;
        return result;
    }

    @Override
    public final void collectTrackedViews(Object view, List collector) {
        int counter = stepIndex + 61;
        stepCounter = counter % 128;
        boolean flag = counter % 2 == 0;
        // The counter's parity picks between the flag pairs (true, false) and (false, true); with
        // stepIndex 0 the counter is 61, which is odd, so the second pair is used.
        if (flag) {
            ViewScanner.collectViewsRecursive((View) view, WebView.class, Config.getTrackingId(this.config), true, false, null, collector);
        } else {
            ViewScanner.collectViewsRecursive((View) view, WebView.class, Config.getTrackingId(this.config), false, true, null, collector);
        }
        int counter2 = stepIndex + 19;
        stepCounter = counter2 % 128;
        int modResult2 = counter2 % 2;
    }

    public final void loadConfig(JSONObject config) {
        // The parsed config goes to applyConfig before it is stored here.
        Config parsedConfig = new Config(config);
        applyConfig(parsedConfig);
        this.config = parsedConfig;
        try {
            // If the class cannot be loaded, the method logs and returns before registering, so no
            // view events arrive.
            this.targetClass = Class.forName(Config.getClassName(parsedConfig));
        } catch (ClassNotFoundException e) {
            String logMsg = decodeString("").intern() + Config.getClassName(parsedConfig) + decodeString("").intern() + e.getLocalizedMessage();
            LogUtils.LogDebug(decodeString("").intern(), logMsg);
            return;
        }
        int counter = stepCounter + 31;
        stepIndex = counter % 128;
        int modResult = counter % 2;
        int counter2 = stepCounter + 29;
        stepIndex = counter2 % 128;
        int modResult2 = counter2 % 2;
        // Registration happens only after targetClass is known, because every event handler
        // searches for it.
        ViewTracker.getInstance().addListener(this);
        int counter3 = stepCounter + 109;
        stepIndex = counter3 % 128;
        int modResult3 = counter3 % 2;
    }

    @Override
    public final BaseWebBridge createWebBridge() {
        // Each call returns a new RootViewFinder.
        RootViewFinder finder = new RootViewFinder();
        int counter = stepIndex + 29;
        stepCounter = counter % 128;
        if (counter % 2 != 0) {
            int quotient = 84 / 0;
        }
        return finder;
    }

    @Override
    public final void onViewAttached(View view) {
        View node = findChildByClass(view, targetClass);
        if (node != null) {
            int counter = stepCounter + 67;
            stepIndex = counter % 128;
            int modResult = counter % 2;
            trackImpression(node);
            return;
        }
        // Despite its name, hasPrefix is true when the prefix is empty, so flag means a prefix is
        // configured.
        boolean hasPrefix = TextUtils.isEmpty(Config.getClassPrefix(this.config));
        boolean flag = !hasPrefix;
        if (flag) {
            int counter2 = stepIndex + 15;
            stepCounter = counter2 % 128;
            int modResult = counter2 % 2;
            View prefixNode = findChildByClassPrefix(view, Config.getClassPrefix(this.config));
            if (prefixNode != null) {
                // The prefix view may not contain the target yet, so the search is repeated on its
                // next layout.
                prefixNode.addOnLayoutChangeListener(this);
                int counter3 = stepCounter + 47;
                stepIndex = counter3 % 128;
                int modResult2 = counter3 % 2;
            }
        }
    }

    @Override
    public final void onViewDetached(View view) {
        View node = findChildByClass(view, targetClass);
        if (node != null) {
            int counter = stepIndex + 87;
            stepCounter = counter % 128;
            int modResult = counter % 2;
            // A null result means the view was never recorded, so nothing is released.
            Object removed = trackedViews.remove(node);
            if (modResult != 0) {
                int quotient = 8 / 0;
            }
            if (removed == null) {
                return;
            }
            int counter2 = stepIndex + 7;
            stepCounter = counter2 % 128;
            boolean evenCheck = counter2 % 2 == 0;
            // releaseView receives the detached root view, not the matched node.
            releaseView(view);
            if (!evenCheck) {
                int length = ((Object[]) null).length;
            }
        }
    }
}
