/*
 * Reads private listener and player fields of Android views and media players through reflection,
 * and replaces MediaPlayer callbacks with wrapper objects that hold both the original listener and
 * a caller-supplied callback. Field and class names come from decodeString, which rebuilds them
 * from the xorKey table. Field lookups go through getDeclaredFieldSafe, which logs and returns
 * null on failure. Click, touch, listener-holder and view-list fields are cached in static fields
 * after their first successful lookup, while MediaPlayer and VideoView fields are looked up again
 * on every call. Most methods advance seed and stateIndex modulo 128 and branch on their parity,
 * so which field some calls use depends on the order of earlier calls.
 */
package app.bridge;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.widget.VideoView;

import com.soomla.traceback.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MediaPlayerHooks {
    // State counters driving the obfuscated control flow
    public static int seed;
    /**
     * Starting value for the counter chain; for example, a first call to wrapOnPreparedListener
     * computes 1 + 91 = 92, which is even, so it takes the branch that decodes at offset 316.
     */
    public static int stateIndex = 1;
    /**
     * Set lazily under the UrlUtils.class lock and then reused for every view, so it stays bound
     * to the class it was first resolved against.
     */
    public static Field onClickListenerField;
    public static Field onTouchListenerField;
    /**
     * Resolved once against the first targetClass given to getViewList; later calls reuse it even
     * if they pass a different class.
     */
    public static Field viewListField;
    /**
     * Holds the class loaded by findViews, and serviceInstance holds the result of that class's
     * static no-argument method; both are reused while both are non-null.
     */
    public static Class listenerInfoCache;
    public static Field listenerInfoField;
    public static Object serviceInstance;
    /**
     * Multiplied by the character index and XORed into each decoded char, so equal table entries
     * decode differently at different positions.
     */
    public static long xorMultiplier = 7866204427364715322L;
    /**
     * Source table for decodeString; every call reads entries offset through offset + size - 1, so
     * those indexes must lie inside the array.
     */
    public static char[] xorKey = {};

    /**
     * On SDK versions above 14 the listener is read from the holder object returned by
     * getListenerInfo; otherwise it is read from the View itself, and any reflection failure
     * yields null.
     */
    public static View.OnClickListener getOnClickListener(View view) {
        try {
            Class targetClass = View.class;
            Object holder = view;
            if (Build.VERSION.SDK_INT > 14) {
                holder = getListenerInfo(view);
                if (holder == null) {
                    return null;
                }
                targetClass = holder.getClass();
            }
            synchronized (UrlUtils.class) {
                if (onClickListenerField == null) {
                    // If the lookup fails this stays null, the get below throws a
                    // NullPointerException that the catch turns into null, and the next call
                    // retries the lookup.
                    onClickListenerField = getDeclaredFieldSafe(targetClass, decodeString(137, '\udf3b', 16).intern());
                }
            }
            return (View.OnClickListener) onClickListenerField.get(holder);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Follows the same path as getOnClickListener but reads and caches the touch listener field.
     */
    public static View.OnTouchListener getOnTouchListener(View view) {
        try {
            Class targetClass = View.class;
            Object holder = view;
            if (Build.VERSION.SDK_INT > 14) {
                holder = getListenerInfo(view);
                if (holder == null) {
                    return null;
                }
                targetClass = holder.getClass();
            }
            synchronized (UrlUtils.class) {
                if (onTouchListenerField == null) {
                    onTouchListenerField = getDeclaredFieldSafe(targetClass, decodeString(153, '\u5a5a', 16).intern());
                }
            }
            return (View.OnTouchListener) onTouchListenerField.get(holder);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the object held in a decoded View field; it returns null when the field cannot be
     * found or read, and the listener getters treat that as no listener.
     */
    public static Object getListenerInfo(View view) {
        try {
            synchronized (UrlUtils.class) {
                if (listenerInfoField == null) {
                    listenerInfoField = getDeclaredFieldSafe(View.class, decodeString(441, '\u3bdd', 13).intern());
                }
            }
            return listenerInfoField.get(view);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Accepts either a List or a View array in the cached field; an array comes back as a
     * fixed-size Arrays.asList view, and any other value, including null, gives a new empty
     * ArrayList.
     */
    public static List<View> getViewList(Class targetClass, Object instance) throws Exception {
        int counter = stateIndex + 57;
        seed = counter % 128;
        if (viewListField == null) {
            viewListField = targetClass.getDeclaredField(decodeString(435, '\u9dd1', 6).intern());
            viewListField.setAccessible(true);
        }
        // Not synchronized, unlike the listener getters, so concurrent first calls may each
        // resolve the field.
        Object listHolder = viewListField.get(instance);
        if (!(listHolder instanceof List) && (listHolder instanceof View[])) {
            return Arrays.asList((View[]) viewListField.get(instance));
        }
        if (!(listHolder instanceof List)) {
            counter = seed + 27;
            stateIndex = counter % 128;
            return new ArrayList<View>();
        }
        counter = seed + 79;
        stateIndex = counter % 128;
        return (List<View>) viewListField.get(instance);
    }

    /**
     * Loads a class by decoded name, calls its static no-argument method to get an instance, and
     * reads that instance's view collection; SDK levels 14 to 16 and 17 and above decode different
     * names, and below 14 the result is an empty list.
     */
    public static List<View> findViews() {
        try {
            if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
                int counter = seed + 121;
                stateIndex = counter % 128;
                if (counter % 2 == 0) {
                    // always throws ArithmeticException
                    int trap = 16 / 0;
                }
                if (listenerInfoCache == null || serviceInstance == null) {
                    serviceInstance = (listenerInfoCache = Class.forName(decodeString(0, '\u804e', 30).intern()))
                            .getMethod(decodeString(30, '\u24e0', 10).intern()).invoke(null);
                    counter = seed + 121;
                    stateIndex = counter % 128;
                }
                return getViewList(listenerInfoCache, serviceInstance);
            } else if (Build.VERSION.SDK_INT >= 17) {
                int counter = stateIndex + 47;
                seed = counter % 128;
                boolean cached = false;
                if (listenerInfoCache != null) {
                    counter = stateIndex + 19;
                    seed = counter % 128;
                    cached = serviceInstance != null;
                }
                // Reloads only when the class or the instance is missing, so a failed invoke
                // leaves the class cached and the next call retries both steps.
                if (!cached) {
                    serviceInstance = (listenerInfoCache = Class.forName(decodeString(40, '\0', 32).intern()))
                            .getMethod(decodeString(72, '\0', 11).intern()).invoke(null);
                }
                return getViewList(listenerInfoCache, serviceInstance);
            }
        } catch (Throwable e) {
            // Any Throwable, including reflection and class-loading errors, is logged at debug
            // level and falls through to the empty list below.
            LogUtils.LogDebug(decodeString(83, '\uafbd', 19).intern(), decodeString(102, '\u2e6f', 35).intern() + e.getLocalizedMessage());
        }
        int counter = seed + 83;
        stateIndex = counter % 128;
        return new ArrayList<View>();
    }

    /**
     * Counter parity chooses which of two decoded field names is read; the wrapper is installed
     * only when the current listener is not already a PreparedListenerWrapper, so repeat calls do
     * not nest wrappers.
     */
    public static void wrapOnPreparedListener(MediaPlayer mediaPlayer, PreparedListenerWrapper.Callback listener) {
        int counter = stateIndex + 91;
        seed = counter % 128;
        try {
            Field mField;
            MediaPlayer.OnPreparedListener pl;
            if (counter % 2 != 0) {
                mField = getDeclaredFieldSafe(MediaPlayer.class, decodeString(3338, '\0', 43).intern());
                pl = (MediaPlayer.OnPreparedListener) mField.get(mediaPlayer);
            } else {
                mField = getDeclaredFieldSafe(MediaPlayer.class, decodeString(316, '\0', 19).intern());
                pl = (MediaPlayer.OnPreparedListener) mField.get(mediaPlayer);
            }
            if (!(pl instanceof PreparedListenerWrapper)) {
                // A null existing listener is passed to the wrapper as is.
                mField.set(mediaPlayer, new PreparedListenerWrapper(pl, listener));
            }
        } catch (Exception e) {
            ErrorLogger.logErrorWithStack(decodeString(83, '\uafbd', 19).intern(), decodeString(335, '\0', 39).intern(), e, false);
            return;
        }
        counter = stateIndex + 115;
        seed = counter % 128;
        if (counter % 2 != 0) {
            // always throws NullPointerException
            ((MediaPlayerHooks) null).superHashCode();
        }
    }

    /**
     * Wraps the completion listener the same way as wrapOnPreparedListener but always uses one
     * field name; a null field from the lookup makes get throw, and that is logged here.
     */
    public static void wrapOnCompletionListener(MediaPlayer mediaPlayer, CompletionListenerWrapper.CompletionCallback listener) {
        int counter = seed + 5;
        stateIndex = counter % 128;
        try {
            Field mField = getDeclaredFieldSafe(MediaPlayer.class, decodeString(254, '\ue867', 21).intern());
            MediaPlayer.OnCompletionListener cl = (MediaPlayer.OnCompletionListener) mField.get(mediaPlayer);
            if (!(cl instanceof CompletionListenerWrapper)) {
                mField.set(mediaPlayer, new CompletionListenerWrapper(cl, listener));
            }
        } catch (Exception e) {
            ErrorLogger.logErrorWithStack(decodeString(83, '\uafbd', 19).intern(), decodeString(275, '\0', 41).intern(), e, false);
            return;
        }
        counter = seed + 39;
        stateIndex = counter % 128;
    }

    /**
     * Reads the VideoView's player field and returns null when the field is missing or reading it
     * fails.
     */
    public static MediaPlayer getMediaPlayer(VideoView obj) {
        int counter = seed + 109;
        stateIndex = counter % 128;
        try {
            Field mField;
            mField = getDeclaredFieldSafe(VideoView.class, decodeString(169, '\u8154', 12).intern());
            if (mField == null) {
                counter = seed + 89;
                stateIndex = counter % 128;
                return null;
            }
            counter = seed + 121;
            stateIndex = counter % 128;
            if (counter % 2 != 0) {
                return (MediaPlayer) mField.get(obj);
            }
            MediaPlayer player = (MediaPlayer) mField.get(obj);
            // always throws NullPointerException, which is logged below
            ((MediaPlayerHooks) null).superHashCode();
            return player;
        } catch (Exception e) {
            ErrorLogger.logErrorWithStack(decodeString(83, '\uafbd', 19).intern(), decodeString(181, '\0', 23).intern(), e, false);
        }
        return null;
    }

    /**
     * Wraps the info listener, skipping the swap when an InfoListenerWrapper is already installed.
     */
    public static void wrapOnInfoListener(MediaPlayer mediaPlayer, InfoListenerWrapper.InfoCallback listener) {
        int counter = stateIndex + 29;
        seed = counter % 128;
        try {
            Field mField = getDeclaredFieldSafe(MediaPlayer.class, decodeString(204, '\ub389', 15).intern());
            MediaPlayer.OnInfoListener pl = (MediaPlayer.OnInfoListener) mField.get(mediaPlayer);
            if (!(pl instanceof InfoListenerWrapper)) {
                mField.set(mediaPlayer, new InfoListenerWrapper(pl, listener));
            }
        } catch (Exception e) {
            ErrorLogger.logErrorWithStack(decodeString(83, '\uafbd', 19).intern(), decodeString(219, '\u573b', 35).intern(), e, false);
            return;
        }
        counter = stateIndex + 29;
        seed = counter % 128;
        if (counter % 2 != 0) {
            String str = null;
            str.hashCode();
        }
    }

    /**
     * Counter parity chooses between two decoded field names, and the current seek-complete
     * listener is wrapped in a MediaErrorHolder unless it already is one.
     */
    public static void wrapOnSeekCompleteListener(MediaPlayer mediaPlayer, MediaErrorHolder.MediaErrorListener listener) {
        int counter = stateIndex + 15;
        seed = counter % 128;
        try {
            Field mField;
            MediaPlayer.OnSeekCompleteListener lis;
            if (counter % 2 != 0) {
                mField = getDeclaredFieldSafe(MediaPlayer.class, decodeString(25560, '\u2e7e', 116).intern());
                lis = (MediaPlayer.OnSeekCompleteListener) mField.get(mediaPlayer);
            } else {
                mField = getDeclaredFieldSafe(MediaPlayer.class, decodeString(374, '\u2e7e', 23).intern());
                lis = (MediaPlayer.OnSeekCompleteListener) mField.get(mediaPlayer);
            }
            if (!(lis instanceof MediaErrorHolder)) {
                mField.set(mediaPlayer, new MediaErrorHolder(lis, listener));
            }
        } catch (Exception e) {
            ErrorLogger.logErrorWithStack(decodeString(83, '\uafbd', 19).intern(), decodeString(397, '\0', 38).intern(), e, false);
            return;
        }
        counter = stateIndex + 63;
        seed = counter % 128;
    }

    /**
     * Performs a fresh uncached reflective lookup on each call and makes the field accessible; any
     * exception, such as NoSuchFieldException, is logged with its stack and gives null.
     */
    public static Field getDeclaredFieldSafe(Class clz, String fieldName) {
        int counter = seed + 105;
        stateIndex = counter % 128;
        try {
            Field mField = clz.getDeclaredField(fieldName);
            mField.setAccessible(true);
            return mField;
        } catch (Exception e) {
            ErrorLogger.logErrorWithStack(decodeString(83, '\uafbd', 19).intern(), decodeString(454, '\0', 25).intern(), e, false);
            return null;
        }
    }

    // Decodes an obfuscated string constant from xorKey
    public static String decodeString(int offset, char key, int size) {
        int counter = stateIndex + 25;
        seed = counter % 128;
        if (counter % 2 != 0) {
        }
        // Each output char is the table entry XORed with index times xorMultiplier and with key,
        // cast down to 16 bits; at index 0 the product is zero, so the char is just the table
        // entry XORed with key.
        char[] retBuffer = new char[size];
        int i = 0;
        while (true) {
            if (i < size) {
                counter = stateIndex + 31;
                seed = counter % 128;
                retBuffer[i] = (char) (xorKey[i + offset] ^ i * xorMultiplier ^ key);
                i++;
            } else {
                String result = new String(retBuffer);
                counter = seed + 109;
                stateIndex = counter % 128;
                if (counter % 2 == 0) {
                    String str = null;
                    str.hashCode();
                }
                return result;
            }
        }
    }

    /**
     * Gives the Object identity hash of this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
