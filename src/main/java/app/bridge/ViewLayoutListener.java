/*
 * Forwards a view's layout changes to a script handler. The handler receives this listener, the
 * view, the new left, top, right and bottom, and the four old bounds, followed by the stored
 * extras. With runAsync true the handler runs inside onLayoutChange; otherwise a LayoutRunnable is
 * posted with Options.runOnConnectorThread. Exceptions from building the list, or from a direct
 * call, are caught and logged with the handler's name. decryptMessage decodes the log prefix with
 * the same steps as ViewHandlers.decryptString, but with its own cipherKey and counters.
 */
package app.bridge;

import android.view.View;

import java.util.List;

public final class ViewLayoutListener implements View.OnLayoutChangeListener {
    /**
     * decryptMessage uses this value both as the CharCipher.permute key and as the multiplier of
     * the per-character XOR.
     */
    public static long cipherKey = -6420237284084126138L;
    public static int slotCounter;
    public static int slotIndex = 1;
    public List args;
    public boolean runAsync;
    public final ScopeMarker handler;
    public final Scope scope;
    public final Options runtime;

    public ViewLayoutListener(ViewHandlers called, List list, boolean async, ScopeMarker h, Scope s, Options r) {
        this.args = list;
        this.runAsync = async;
        this.handler = h;
        this.scope = s;
        this.runtime = r;
    }

    // Decodes an encrypted string literal.
    public static String decryptMessage(String cipherText) {
        Object source = cipherText;
        if (cipherText != null) {
            int step = slotCounter + 109;
            slotIndex = step % 128;
            if (step % 2 == 0) {
                source = cipherText.toCharArray();
                // always throws ArithmeticException
                int failure = 98 / 0;
            } else {
                source = cipherText.toCharArray();
            }
        }
        char[] chars = (char[]) source;
        char[] decrypted = CharCipher.permute(cipherKey, chars);
        int i = 4;
        while (i < decrypted.length) {
            // Characters 0 to 3 are only read, so they act as fixed key material, and the returned
            // string drops them: an n-character input yields n - 4 characters.
            decrypted[i] = (char) (decrypted[i] ^ decrypted[i % 4] ^ (i - 4) * cipherKey);
            i++;
            int step2 = slotIndex + 77;
            slotCounter = step2 % 128;
            int parity2 = step2 % 2;
        }
        return new String(decrypted, 4, decrypted.length - 4);
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int step = slotCounter + 39;
        slotIndex = step % 128;
        int parity = step % 2;
        try {
            // The eight int bounds are autoboxed. With two extras the list has twelve entries:
            // listener, view, left, top, right, bottom, the four old bounds, then the extras.
            List prependArgs = ViewHandlers.prependArgs(this.args, new Object[]{this, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom});
            if (!this.runAsync) {
                this.runtime.runOnConnectorThread(new LayoutRunnable(this, prependArgs));
                return;
            }
            int step2 = slotCounter + 103;
            slotIndex = step2 % 128;
            if (step2 % 2 != 0) {
                this.handler.execute(this.scope, this.runtime, prependArgs);
            } else {
                this.handler.execute(this.scope, this.runtime, prependArgs);
                // always throws NullPointerException
                ((ViewLayoutListener) null).superHashCode();
            }
        } catch (Throwable e) {
            // The exception is logged with the handler's name and swallowed, so it does not reach
            // the caller of onLayoutChange.
            Log2.logFailure(this.runtime.getLogTag(), decryptMessage("").intern() + this.handler.getName(), e);
            return;
        }
        int step3 = slotCounter + 11;
        slotIndex = step3 % 128;
        if (step3 % 2 == 0) {
            // always throws NullPointerException
            ((ViewLayoutListener) null).superHashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
