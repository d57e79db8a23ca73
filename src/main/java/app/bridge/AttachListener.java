/*
 * Relays a view's attach and detach events to two script handlers, each called with this listener
 * and the view ahead of the stored extra arguments. runCallback builds that list with
 * ViewHandlers.prependArgs. When runAsync is true it calls the handler directly inside the window
 * callback; otherwise it wraps the call in an AttachRunnable and passes it to
 * Options.runOnConnectorThread. Exceptions raised while building the list, or during a direct
 * call, are caught and logged with the handler's name. The static fields are shared by all
 * instances and by decryptWithKeys.
 */
package app.bridge;

import android.view.View;

import java.util.List;

public final class AttachListener implements View.OnAttachStateChangeListener {
    /**
     * cipherKey, mask and salt are XORed together into every output character of decryptWithKeys.
     */
    public static long cipherKey;
    public static int mask = -507809415;
    public static char salt;
    /**
     * slotCounter and slotIndex update each other as a step modulo 128, so every value written to
     * them lies in 0 to 127.
     */
    public static int slotCounter;
    public static int slotIndex = 1;
    public ScopeMarker enterHandler;
    public ScopeMarker exitHandler;
    /**
     * Extra arguments placed after the listener and the view; prependArgs copies them into a new
     * list, so this list is not changed per event.
     */
    public List args;
    public boolean runAsync;
    public final Scope scope;
    public final Options runtime;

    public AttachListener(ViewHandlers called, ScopeMarker enter, ScopeMarker exit, List list, boolean async, Scope s, Options r) {
        this.enterHandler = enter;
        this.exitHandler = exit;
        this.args = list;
        this.runAsync = async;
        this.scope = s;
        this.runtime = r;
    }

    // Decodes an encrypted string literal with the given key material.
    public static String decryptWithKeys(String cipherText, String keyName, char operationCode, String encodedData, int keyVariant) {
        Object keySource = keyName;
        Object seedSource = cipherText;
        char[] data = (char[]) (encodedData != null ? encodedData.toCharArray() : encodedData);
        int index = 0;
        if (keyName != null) {
            int step = slotCounter + 83;
            slotIndex = step % 128;
            int parity = step % 2;
            keySource = keyName.toCharArray();
        }
        char[] keyChars = (char[]) keySource;
        if (cipherText != null) {
            int step = slotIndex + 115;
            slotCounter = step % 128;
            if (step % 2 != 0) {
                seedSource = cipherText.toCharArray();
                // always throws ArithmeticException
                int failure = 5 / 0;
            } else {
                seedSource = cipherText.toCharArray();
            }
        }
        char[] seedChars = (char[]) seedSource;
        // mixChars rewrites keys and seeds in place on every step, so working on copies leaves
        // keyChars and seedChars as they were.
        char[] keys = keyChars.clone();
        char[] seeds = seedChars.clone();
        keys[0] = (char) (operationCode ^ keys[0]);
        seeds[2] += (char) keyVariant;
        int length = data.length;
        char[] result = new char[length];
        for (; index < length; index++) {
            // The mix runs before each output character, so character n depends on mixing steps 0
            // through n and the loop order matters.
            ArrayMixer.mixChars(keys, seeds, index);
            // (index + 3) % 4 picks keys[3], keys[0], keys[1], keys[2] for indexes 0 to 3 and then
            // repeats, so the key array needs at least four characters.
            result[index] = (char) (data[index] ^ keys[(index + 3) % 4] ^ cipherKey ^ mask ^ salt);
        }
        String decrypted = new String(result);
        int step = slotCounter + 103;
        slotIndex = step % 128;
        int parity = step % 2;
        return decrypted;
    }

    public final void runCallback(ScopeMarker handler, View view) {
        int step = slotIndex + 55;
        slotCounter = step % 128;
        int parity = step % 2;
        try {
            // With args [a, b] the handler receives [this listener, view, a, b].
            List list = ViewHandlers.prependArgs(this.args, new Object[]{this, view});
            if (!this.runAsync) {
                // The queued handler runs later, so its exceptions are not caught by this try
                // block.
                this.runtime.runOnConnectorThread(new AttachRunnable(this, handler, list));
                return;
            }
            int step2 = slotCounter + 97;
            slotIndex = step2 % 128;
            int parity2 = step2 % 2;
            handler.execute(this.scope, this.runtime, list);
        } catch (Throwable e) {
            // The exception is swallowed after logging, so it never reaches the view that fired
            // the event.
            Log2.logFailure(this.runtime.getLogTag(), decryptWithKeys("", "", '\u2a91', "", 0).intern() + handler.getName(), e);
            return;
        }
        int step3 = slotIndex + 99;
        slotCounter = step3 % 128;
        int parity3 = step3 % 2;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        int step = slotCounter + 93;
        slotIndex = step % 128;
        if (step % 2 == 0) {
            runCallback(this.enterHandler, v);
            // always throws ArithmeticException
            int failure = 16 / 0;
        } else {
            runCallback(this.enterHandler, v);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        int step = slotCounter + 45;
        slotIndex = step % 128;
        int parity = step % 2;
        runCallback(this.exitHandler, v);
        int step2 = slotCounter + 19;
        slotIndex = step2 % 128;
        int parity2 = step2 % 2;
    }
}
