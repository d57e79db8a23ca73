/*
 * Builds listener objects from script-supplied argument lists and installs media callbacks. Each
 * create method reads a handler with lookupMethod and an extras list with getListArgument from
 * fixed positions, optionally reads a Boolean, and returns a listener that calls the handler with
 * the event objects placed ahead of those extras by prependArgs. On any Exception a create method
 * logs it and returns null. Each set method takes a MediaPlayer and a callback and installs the
 * callback through the runtime's agent, either directly or wrapped in a relay that posts events to
 * the connector thread. slotCounter and slotIndex are static and shared by all calls.
 */
package app.bridge;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ViewHandlers extends ArgumentReader {
    /**
     * decryptString uses this value both as the CharCipher.permute key and as the multiplier in
     * the per-character XOR.
     */
    public static long cipherKey = -5346298202918471041L;
    /**
     * Each write stores step % 128. Several methods read step parity to choose argument positions
     * or flag values.
     */
    public static int slotCounter;
    public static int slotIndex = 1;

    // Decodes an encrypted string literal.
    public static String decryptString(String cipherText) {
        Object source = cipherText;
        int step = slotIndex + 99;
        slotCounter = step % 128;
        int parity = step % 2;
        if (cipherText != null) {
            int step2 = slotIndex + 55;
            slotCounter = step2 % 128;
            int parity2 = step2 % 2;
            source = cipherText.toCharArray();
        }
        char[] chars = (char[]) source;
        char[] decrypted = CharCipher.permute(cipherKey, chars);
        for (int i = 4; i < decrypted.length; i++) {
            int step3 = slotCounter + 39;
            slotIndex = step3 % 128;
            int parity3 = step3 % 2;
            // Indexes 0 to 3 are only read, never rewritten. The char cast keeps only the low 16
            // bits of the long product; for example, at i = 5 the character is XORed with
            // decrypted[1] and the low bits of cipherKey itself.
            decrypted[i] = (char) (decrypted[i] ^ decrypted[i % 4] ^ (i - 4) * cipherKey);
        }
        return new String(decrypted, 4, decrypted.length - 4);
    }

    // Returns a new list holding the given values followed by the entries of list.
    public static List prependArgs(List list, Object[] objArr) {
        // Arrays.asList alone is fixed-size and addAll on it would throw
        // UnsupportedOperationException, so the entries are first copied into an ArrayList.
        List result = new ArrayList<>(Arrays.asList(objArr));
        result.addAll(list);
        int step = slotCounter + 19;
        slotIndex = step % 128;
        int parity = step % 2;
        return result;
    }

    /**
     * Builds a ViewLayoutListener from a handler, an extras list and an optional Boolean that sets
     * runAsync, or logs and returns null if reading any argument throws.
     */
    public final Object createLayoutListener(final Options runtime, List<Object> list, final Scope scope) {
        int step = slotCounter + 119;
        slotIndex = step % 128;
        int parity = step % 2;
        ViewLayoutListener listener;
        try {
            ScopeMarker handler;
            List<Object> args;
            boolean hasFlag;
            // Parity decides how list is laid out. With slotCounter 0 the step is 119, which is
            // odd, so the handler comes from index 0, the extras from index 1, and the flag is
            // read once the list has more than two entries. An even step reads the handler from
            // index 1 and the extras from index 0, and needs more than three entries.
            if (parity != 0) {
                handler = lookupMethod(runtime, list, 0);
                args = getListArgument(list, 1);
                hasFlag = list.size() > 2;
            } else {
                handler = lookupMethod(runtime, list, 1);
                args = getListArgument(list, 0);
                hasFlag = list.size() > 3;
            }
            boolean runAsync = false;
            // The flag is read from index 2 in both layouts and must be a Boolean. A missing or
            // false flag leaves runAsync false, so each layout event is queued on the connector
            // thread.
            if (hasFlag && castArgument(list, 2, Boolean.class).booleanValue()) {
                int step2 = slotIndex + 119;
                slotCounter = step2 % 128;
                int parity2 = step2 % 2;
                runAsync = true;
            }
            listener = new ViewLayoutListener(this, args, runAsync, handler, scope, runtime);
        } catch (Exception e) {
            // Any Exception from reading the arguments or building the listener is logged under
            // runtime's log tag, and null tells the caller that no listener was made.
            Log2.logFailure(runtime.getLogTag(), decryptString("").intern(), e);
            return null;
        }
        int step3 = slotIndex + 123;
        slotCounter = step3 % 128;
        int parity3 = step3 % 2;
        return listener;
    }

    /**
     * The returned listener calls the handler on whatever thread invokes onError, with the
     * listener, holder and player ahead of the extras.
     */
    public final Object createMediaErrorListener(final Options runtime, List<Object> list, final Scope scope) {
        MediaErrorHolder.MediaErrorListener listener;
        try {
            final ScopeMarker handler = lookupMethod(runtime, list, 0);
            final List args = getListArgument(list, 1);
            listener = new MediaErrorHolder.MediaErrorListener() {
                @Override
                public final void onError(MediaErrorHolder mediaErrorHolder, MediaPlayer mediaPlayer) {
                    // Inside the anonymous class, this is the listener itself rather than the
                    // ViewHandlers instance, so the script receives the listener as its first
                    // argument.
                    handler.execute(scope, runtime, ViewHandlers.prependArgs(args, new Object[]{this, mediaErrorHolder, mediaPlayer}));
                }
            };
        } catch (Exception e) {
            Log2.logFailure(runtime.getLogTag(), decryptString("").intern(), e);
            return null;
        }
        int step = slotCounter + 85;
        slotIndex = step % 128;
        if (step % 2 != 0) {
            return listener;
        }
        // always throws ArithmeticException
        int failure = 61 / 0;
        return listener;
    }

    public final Object createGestureListener(final Options runtime, List<Object> list, final Scope scope) {
        int step = slotCounter + 93;
        slotIndex = step % 128;
        int parity = step % 2;
        GestureListener listener;
        try {
            ScopeMarker handler;
            List<Object> args;
            // With slotCounter 0 the step is 93, which is odd, so the handler is read from index
            // 0; an even step reads it from index 1. The extras come from index 1 either way.
            if (parity == 0) {
                handler = lookupMethod(runtime, list, 1);
                args = getListArgument(list, 1);
            } else {
                handler = lookupMethod(runtime, list, 0);
                args = getListArgument(list, 1);
            }
            // The && stops before castArgument on a two-entry list, so the flag is optional and
            // defaults to false, which queues each tap.
            boolean runAsync = list.size() > 2 && castArgument(list, 2, Boolean.class).booleanValue();
            listener = new GestureListener(this, args, runAsync, handler, scope, runtime);
        } catch (Exception e) {
            Log2.logFailure(runtime.getLogTag(), decryptString("").intern(), e);
            return null;
        }
        int step2 = slotCounter + 125;
        slotIndex = step2 % 128;
        int parity2 = step2 % 2;
        return listener;
    }

    /**
     * Expects the enter handler at index 0, the exit handler at index 1, the extras at index 2 and
     * an optional Boolean at index 3. Returns an AttachListener, or null after logging.
     */
    public final Object createAttachListener(final Options runtime, List<Object> list, final Scope scope) {
        boolean runAsync = false;
        try {
            ScopeMarker enterHandler = lookupMethod(runtime, list, 0);
            ScopeMarker exitHandler = lookupMethod(runtime, list, 1);
            List<Object> args = getListArgument(list, 2);
            if (list.size() > 3) {
                int step = slotIndex + 25;
                slotCounter = step % 128;
                int parity = step % 2;
                if (castArgument(list, 3, Boolean.class).booleanValue()) {
                    // For example, slotIndex 1 gives 18, which sets runAsync, while slotIndex 2
                    // gives 19 and leaves it false.
                    int step2 = slotIndex + 17;
                    slotCounter = step2 % 128;
                    // the flag only holds on an even counter step
                    runAsync = step2 % 2 == 0;
                    int step3 = slotCounter + 31;
                    slotIndex = step3 % 128;
                    int parity3 = step3 % 2;
                }
            }
            return new AttachListener(this, enterHandler, exitHandler, args, runAsync, scope, runtime);
        } catch (Exception e) {
            Log2.logFailure(runtime.getLogTag(), decryptString("").intern(), e);
            return null;
        }
    }

    /**
     * Reads the handler from index 0, the extras from index 1 and an optional Boolean at index 2
     * used as runAsync. The returned receiver is not registered here.
     */
    public final Object createReceiverListener(final Options runtime, List<Object> list, final Scope scope) {
        int step = slotIndex + 7;
        slotCounter = step % 128;
        int parity = step % 2;
        try {
            ScopeMarker handler = lookupMethod(runtime, list, 0);
            List<Object> args = getListArgument(list, 1);
            boolean runAsync = false;
            if (list.size() > 2) {
                int step2 = slotIndex + 87;
                slotCounter = step2 % 128;
                int parity2 = step2 % 2;
                runAsync = castArgument(list, 2, Boolean.class).booleanValue();
            }
            return new ReceiverListener(this, runAsync, handler, scope, runtime, args);
        } catch (Exception e) {
            Log2.logFailure(runtime.getLogTag(), decryptString("").intern(), e);
            return null;
        }
    }

    /**
     * Installs a ready-made completion callback from index 1 on the MediaPlayer at index 0 through
     * runtime.getAgent(). A true Boolean at index 2 installs it as is; otherwise a CompletionRelay
     * posts each event to the connector thread. With no try block, a failing castArgument reaches
     * the caller. The method always returns null.
     */
    public final Object setCompletionListener(Options runtime, List<Object> list) {
        int step = slotCounter + 105;
        slotIndex = step % 128;
        int parity = step % 2;
        boolean direct = false;
        MediaPlayer mediaPlayer = castArgument(list, 0, MediaPlayer.class);
        CompletionListenerWrapper.CompletionCallback callback = castArgument(list, 1, CompletionListenerWrapper.CompletionCallback.class);
        if (list.size() > 2) {
            int step2 = slotCounter + 47;
            slotIndex = step2 % 128;
            int parity2 = step2 % 2;
            if (castArgument(list, 2, Boolean.class).booleanValue()) {
                int step3 = slotCounter + 67;
                slotIndex = step3 % 128;
                int parity3 = step3 % 2;
                direct = true;
            }
        }
        if (direct) {
            runtime.getAgent().setCompletionCallback(mediaPlayer, callback);
        } else {
            runtime.getAgent().setCompletionCallback(mediaPlayer, new CompletionRelay(this, runtime, callback));
        }
        int step4 = slotIndex + 107;
        slotCounter = step4 % 128;
        int parity4 = step4 % 2;
        return null;
    }

    /**
     * The returned callback calls the handler directly on the reporting thread with [listener,
     * wrapper, player, extras...].
     */
    public final Object createCompletionListener(final Options runtime, List<Object> list, final Scope scope) {
        CompletionListenerWrapper.CompletionCallback listener;
        try {
            final ScopeMarker handler = lookupMethod(runtime, list, 0);
            final List args = getListArgument(list, 1);
            listener = new CompletionListenerWrapper.CompletionCallback() {
                @Override
                public final void handle(CompletionListenerWrapper completionListenerWrapper, MediaPlayer mediaPlayer) {
                    handler.execute(scope, runtime, ViewHandlers.prependArgs(args, new Object[]{this, completionListenerWrapper, mediaPlayer}));
                }
            };
        } catch (Exception e) {
            Log2.logFailure(runtime.getLogTag(), decryptString("").intern(), e);
            return null;
        }
        int step = slotCounter + 107;
        slotIndex = step % 128;
        int parity = step % 2;
        return listener;
    }

    /**
     * Follows the same pattern as setCompletionListener for prepared events. A true Boolean at
     * index 2 installs the callback directly; otherwise it is wrapped in a PreparedRelay.
     * Exceptions are not caught, and null is returned.
     */
    public final Object setPreparedListener(Options runtime, List<Object> list) {
        boolean direct = false;
        MediaPlayer mediaPlayer = castArgument(list, 0, MediaPlayer.class);
        PreparedListenerWrapper.Callback callback = castArgument(list, 1, PreparedListenerWrapper.Callback.class);
        if (list.size() > 2 && castArgument(list, 2, Boolean.class).booleanValue()) {
            int step = slotIndex + 73;
            slotCounter = step % 128;
            int parity = step % 2;
            direct = true;
        }
        if (direct) {
            int step2 = slotIndex + 117;
            slotCounter = step2 % 128;
            int parity2 = step2 % 2;
            runtime.getAgent().setPreparedCallback(mediaPlayer, callback);
        } else {
            runtime.getAgent().setPreparedCallback(mediaPlayer, new PreparedRelay(this, runtime, callback));
        }
        return null;
    }

    /**
     * Returns a prepared callback that runs the handler with [listener, wrapper, player,
     * extras...] on the thread reporting the event, or returns null after logging a failed
     * argument read.
     */
    public final Object createPreparedListener(final Options runtime, List<Object> list, final Scope scope) {
        PreparedListenerWrapper.Callback listener;
        try {
            final ScopeMarker handler = lookupMethod(runtime, list, 0);
            final List args = getListArgument(list, 1);
            listener = new PreparedListenerWrapper.Callback() {
                @Override
                public final void run(PreparedListenerWrapper preparedListenerWrapper, MediaPlayer mediaPlayer) {
                    handler.execute(scope, runtime, ViewHandlers.prependArgs(args, new Object[]{this, preparedListenerWrapper, mediaPlayer}));
                }
            };
        } catch (Exception e) {
            Log2.logFailure(runtime.getLogTag(), decryptString("").intern(), e);
            return null;
        }
        int step = slotIndex + 39;
        slotCounter = step % 128;
        int parity = step % 2;
        return listener;
    }

    public final Object createTouchListener(final Options runtime, List<Object> list, final Scope scope) {
        TouchListenerWrapper.OnTouchCallback listener;
        try {
            final ScopeMarker handler = lookupMethod(runtime, list, 0);
            final List args = getListArgument(list, 1);
            listener = new TouchListenerWrapper.OnTouchCallback() {
                @Override
                public final boolean handle(TouchListenerWrapper touchListenerWrapper, View view, MotionEvent motionEvent) {
                    // asBoolean turns the handler's result into the value returned from handle, so
                    // the script's answer reaches the caller of the touch callback.
                    return handler.execute(scope, runtime, ViewHandlers.prependArgs(args, new Object[]{this, touchListenerWrapper, view, motionEvent})).asBoolean();
                }
            };
        } catch (Exception e) {
            Log2.logFailure(runtime.getLogTag(), decryptString("").intern(), e);
            return null;
        }
        int step = slotIndex + 115;
        slotCounter = step % 128;
        if (step % 2 == 0) {
            return listener;
        }
        // always throws ArithmeticException
        int failure = 34 / 0;
        return listener;
    }

    public final Object createInfoListener(final Options runtime, List<Object> list, final Scope scope) {
        InfoListenerWrapper.InfoCallback listener;
        try {
            final ScopeMarker handler = lookupMethod(runtime, list, 0);
            final List args = getListArgument(list, 1);
            listener = new InfoListenerWrapper.InfoCallback() {
                @Override
                public final boolean onInfoEvent(InfoListenerWrapper infoListenerWrapper, MediaPlayer mediaPlayer, int what, int extra) {
                    // what and extra are autoboxed to Integer in the argument list, and asBoolean
                    // of the handler's result is returned from onInfoEvent.
                    return handler.execute(scope, runtime, ViewHandlers.prependArgs(args, new Object[]{this, infoListenerWrapper, mediaPlayer, what, extra})).asBoolean();
                }
            };
        } catch (Exception e) {
            Log2.logFailure(runtime.getLogTag(), decryptString("").intern(), e);
            return null;
        }
        int step = slotCounter + 51;
        slotIndex = step % 128;
        int parity = step % 2;
        return listener;
    }

    public final Object setInfoListener(Options runtime, List<Object> list) {
        boolean direct = false;
        MediaPlayer mediaPlayer = castArgument(list, 0, MediaPlayer.class);
        InfoListenerWrapper.InfoCallback callback = castArgument(list, 1, InfoListenerWrapper.InfoCallback.class);
        if (list.size() > 2) {
            int step = slotIndex + 103;
            slotCounter = step % 128;
            // The flag's position depends on step parity: slotIndex 0 gives 103, which is odd, so
            // index 4 is read; slotIndex 1 gives 104, which is even, so index 2 is read.
            boolean flag = step % 2 != 0
                    ? castArgument(list, 4, Boolean.class).booleanValue()
                    : castArgument(list, 2, Boolean.class).booleanValue();
            if (flag) {
                direct = true;
            }
        }
        if (direct) {
            int step2 = slotIndex + 91;
            slotCounter = step2 % 128;
            if (step2 % 2 != 0) {
                runtime.getAgent().setInfoCallback(mediaPlayer, callback);
                // always throws NullPointerException
                ((ViewHandlers) null).superHashCode();
            } else {
                runtime.getAgent().setInfoCallback(mediaPlayer, callback);
            }
        } else {
            // ErrorRelay returns false for every info event at once, so when wrapped, the
            // callback's own return value never reaches the caller of onInfoEvent.
            runtime.getAgent().setInfoCallback(mediaPlayer, new ErrorRelay(this, runtime, callback));
        }
        int step3 = slotIndex + 75;
        slotCounter = step3 % 128;
        int parity3 = step3 % 2;
        return null;
    }

    /**
     * Returns a click callback that runs the handler with [listener, holder, view, extras...] on
     * the thread delivering the click, or returns null after logging a failed argument read.
     */
    public final Object createClickListener(final Options runtime, List<Object> list, final Scope scope) {
        ClickListenerHolder.ClickCallback listener;
        try {
            final ScopeMarker handler = lookupMethod(runtime, list, 0);
            final List args = getListArgument(list, 1);
            listener = new ClickListenerHolder.ClickCallback() {
                @Override
                public final void handleClick(ClickListenerHolder clickListenerHolder, View view) {
                    handler.execute(scope, runtime, ViewHandlers.prependArgs(args, new Object[]{this, clickListenerHolder, view}));
                }
            };
        } catch (Exception e) {
            Log2.logFailure(runtime.getLogTag(), decryptString("").intern(), e);
            return null;
        }
        int step = slotIndex + 95;
        slotCounter = step % 128;
        if (step % 2 != 0) {
            // always throws ArithmeticException
            int failure = 63 / 0;
            return listener;
        }
        return listener;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
