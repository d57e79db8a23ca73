/*
 * Logical negation node: it evaluates its operand and returns a boolean `Variant` that is true
 * exactly when the operand is not truthy. `toString` puts a one-char text made by `decodeChars` in
 * front of the operand's text. `decodeChars` builds chars from `charTable`, mixed with the
 * position, `serialVersionSeed` and a key, and shares the static counters with the rest of the
 * class.
 */
package app.bridge;

public final class NotNode extends Node {

    public NotNode(Node node, Context3 ctx) {
        super(ctx);
        this.operand = node;
    }

    @Override
    public final Variant evaluate(Scope scope, Options options) {
        // The operand is evaluated through `findResult`, so any value with a truthiness test can
        // be negated, not only booleans.
        Variant result = this.operand.findResult(scope, options);
        boolean output;
        if (!result.isTruthy()) {
            output = true;
        } else {
            output = false;
            int state = lastState + 103;
            nextState = state % 128;
        }
        return new Variant(output);
    }

    /**
     * Produces `length` chars from `charTable` starting at `offset`. On the usual path each char
     * is `charTable[offset + i] ^ (i * serialVersionSeed) ^ key`, cut down to 16 bits.
     */
    public static String decodeChars(int offset, char key, int length) {
        int state = nextState + 13;
        lastState = state % 128;
        char[] out;
        int i;
        // The counter's parity decides whether filling starts at index 0 or 1. On the index-1
        // path, slot 0 keeps its default value `'\0'`.
        if (state % 2 != 0) {
            out = new char[length];
            i = 1;
        } else {
            out = new char[length];
            i = 0;
        }

        while (true) {
            if (i >= length) {
                String text = new String(out);
                state = nextState + 75;
                lastState = state % 128;
                if (state % 2 != 0) {
                    ((NotNode) null).superHashCode();
                }
                return text;
            }

            state = lastState + 109;
            nextState = state % 128;
            if (state % 2 == 0) {
                out[i] = (char) (charTable[offset >> i] / (i + serialVersionSeed) - key);
                i += 74;
                continue;
            }
            out[i] = (char) (charTable[offset + i] ^ (i * serialVersionSeed) ^ key);
            i++;
        }
    }

    @Override
    public final String toString() {
        // Asks for exactly one char at offset 0 with key `'\0'`, so only the first `charTable`
        // entry is read.
        String text = decodeChars(0, '\0', 1).intern() + this.operand;
        int state = nextState + 55;
        lastState = state % 128;
        return text;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    public Node operand;

    public static long serialVersionSeed = -7560289432841789701L;

    public static int nextState = 1;

    public static int lastState;

    public static char[] charTable = { 33 };


}
