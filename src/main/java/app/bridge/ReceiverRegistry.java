/*
 * Reaches a manager object and its receiver methods only through reflection, with every class and
 * method name produced at run time by decodeName. loadManager obtains the manager, and
 * registerReceiver and unregisterReceiver look their methods up on that object, so it has to be
 * obtained first. Each method steps the shared nextState and lastState counters modulo 128, and
 * their parity picks a branch. Reflective failures are swallowed and give null or a silent return.
 */
package app.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

// Registers and unregisters broadcast receivers through methods found by reflection.
public final class ReceiverRegistry {

    /**
     * Invokes the found method with null as the receiver, so the method must be static. With the
     * starting counters, nextState 1 gives state 6, which is even, so the retry passes false.
     */
    public static Object loadManager(final Context context) {
        try {
            Class klass = ReflectionUtil.loadClass(decodeName("").intern(), false);
            if (klass == null) {
                int state = nextState + 5;
                lastState = state % 128;
                if (state % 2 == 0) {
                    klass = ReflectionUtil.loadClass(decodeName("").intern(), false);
                } else {
                    klass = ReflectionUtil.loadClass(decodeName("").intern(), true);
                }
                state = nextState + 35;
                lastState = state % 128;
            }
            final Object manager = ReflectionUtil.findMethod(klass, decodeName("").intern(), Arrays.asList(new Object[]{context})).invoke(null, context);
            int state = lastState + 29;
            nextState = state % 128;
            return manager;
        } catch (IllegalAccessException e) {
            return null;
        } catch (InvocationTargetException e2) {
            return null;
        }
    }

    /**
     * Looks up a two-argument method on the manager by name and argument list, then calls it with
     * the receiver and filter. On either reflective exception it returns early and skips the
     * trailing counter update.
     */
    public static void registerReceiver(final Object manager, final BroadcastReceiver receiver, final IntentFilter filter) {
        int state = nextState + 109;
        lastState = state % 128;
        try {
            ReflectionUtil.findMethod(manager, decodeName("").intern(), Arrays.asList(new Object[]{receiver, filter})).invoke(manager, receiver, filter);
        } catch (IllegalAccessException e) {
            return;
        } catch (InvocationTargetException e2) {
            return;
        }
        state = nextState + 57;
        lastState = state % 128;
    }

    /**
     * Makes one class lookup, with the flag chosen by the parity of nextState plus 113. Only if
     * that gives null does it make a second lookup, flagged by the parity of lastState plus 89.
     * The second result is returned even if it is null.
     */
    public static Class findClass() {
        int state = nextState + 113;
        lastState = state % 128;
        Class klass;
        if (state % 2 != 0) {
            klass = ReflectionUtil.loadClass(decodeName("").intern(), true);
            if (klass != null) {
                return klass;
            }
        } else {
            klass = ReflectionUtil.loadClass(decodeName("").intern(), false);
            if (klass != null) {
                return klass;
            }
        }
        state = lastState + 89;
        nextState = state % 128;
        if (state % 2 == 0) {
            klass = ReflectionUtil.loadClass(decodeName("").intern(), true);
        } else {
            klass = ReflectionUtil.loadClass(decodeName("").intern(), false);
        }
        return klass;
    }

    /**
     * Calls the manager's one-argument method, found by name, with exceptions swallowed as in
     * registerReceiver.
     */
    public static void unregisterReceiver(final Object manager, final BroadcastReceiver broadcastReceiver) {
        int state = nextState + 67;
        lastState = state % 128;
        try {
            if (state % 2 == 0) {
                ReflectionUtil.findMethod(manager, decodeName("").intern(), Arrays.asList(new Object[]{broadcastReceiver})).invoke(manager, broadcastReceiver);
            } else {
                final String name = decodeName("").intern();
                final Object[] args = new Object[1];
                args[1] = broadcastReceiver;
                ReflectionUtil.findMethod(manager, name, Arrays.asList(args)).invoke(manager, broadcastReceiver);
            }
        } catch (IllegalAccessException e) {
            return;
        } catch (InvocationTargetException e2) {
            return;
        }
        state = lastState + 87;
        nextState = state % 128;
    }

    /**
     * Key passed to CharCipher.permute and mixed into each character in decodeName.
     */
    public static long seed = 3113062097698807114L;
    // Counters updated on each call; their parity selects between code paths.
    public static int nextState = 1;
    public static int lastState = 0;

    public static String decodeName(String name) {
        int state = lastState + 37;
        nextState = state % 128;
        if (state % 2 == 0) {
            // Throws a NullPointerException on this path.
            ((ReceiverRegistry) null).baseHashCode();
        }
        char[] chars = name == null ? null : name.toCharArray();
        chars = CharCipher.permute(seed, chars);
        // Starts at 4 because the first four characters serve as a repeating key, chars[i % 4],
        // and are dropped from the result. For i = 5 the key is chars[1] and the added term is 1 *
        // seed, cut to its low 16 bits by the char cast.
        for (int i = 4; i < chars.length; i++) {
            int step = nextState + 99;
            lastState = step % 128;
            chars[i] = (char) ((chars[i] ^ chars[i % 4]) ^ ((i - 4) * seed));
            step = nextState + 95;
            lastState = step % 128;
        }
        return new String(chars, 4, chars.length - 4);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
