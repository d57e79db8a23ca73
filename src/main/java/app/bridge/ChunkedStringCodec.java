/*
 * A PairSupport subclass: describe returns a decoded text, matchesResult accepts only a zero
 * result, and compareFallback compares by reference. decodePairs turns an encoded string into text
 * by deciphering it two characters at a time through CharCipher2 with the four static keys. It
 * then reads the text length stored in the first decoded character. The static counters are shared
 * across calls and stepped on each one.
 */
package app.bridge;

public final class ChunkedStringCodec extends PairSupport {
    public static int callCounter = 0;
    public static int callCounterB = 1;
    /**
     * These four keys go to CharCipher2.decipherBlock for every block.
     */
    public static char pairKeyA = (char) 58953;
    public static char pairKeyB = (char) 27760;
    public static char pairKeyC = (char) 59145;
    public static char pairKeyD = (char) 12889;

    public ChunkedStringCodec(Node alphaMap, Node betaMap, Context3 rootOptions) {
        super(alphaMap, betaMap, rootOptions);
    }

    /**
     * The description is the decoded text, interned.
     */
    @Override
    public final String describe() {
        int counter = callCounterB + 125;
        callCounter = counter % 128;
        String description;
        if (counter % 2 != 0) {
            description = decodePairs("").intern();
            int trap = 41 / 0;
        } else {
            description = decodePairs("").intern();
        }
        return description;
    }

    /**
     * Returns true only for a result of 0.
     */
    @Override
    public final boolean matchesResult(int result) {
        int counter = callCounter + 123;
        callCounterB = counter % 128;
        if (counter % 2 == 0) {
            int trap = 97 / 0;
            boolean nonZero = result != 0;
            if (nonZero) {
                return false;
            }
        } else if (result != 0) {
            return false;
        }
        int after = callCounterB + 71;
        callCounter = after % 128;
        int parity = after % 2;
        return true;
    }

    /**
     * Returns true only for the same reference, including two nulls; equals is never consulted.
     */
    @Override
    public final boolean compareFallback(Object o1, Object o2) {
        if (o1 == o2) {
            int counter = callCounterB + 77;
            callCounter = counter % 128;
            if (counter % 2 != 0) {
                ((ChunkedStringCodec) null).superHashCode();
                return true;
            }
            return true;
        }
        int counter = callCounter + 21;
        callCounterB = counter % 128;
        if (counter % 2 != 0) {
            return false;
        }
        int trap = ((Object[]) null).length;
        return false;
    }

    /**
     * Decodes the string two characters at a time; the first decoded character holds the length.
     */
    public static String decodePairs(String s) {
        Object source = s;
        int counter = callCounter + 77;
        callCounterB = counter % 128;
        if (counter % 2 == 0) {
            int trap = 15 / 0;
        }
        // A null input leaves source null, so reading input.length throws NullPointerException.
        if (s != null) {
            int step = callCounter + 77;
            callCounterB = step % 128;
            if (step % 2 != 0) {
                source = s.toCharArray();
            } else {
                source = s.toCharArray();
                ((ChunkedStringCodec) null).superHashCode();
            }
        }

        char[] input = (char[]) source;
        char[] output = new char[input.length];
        char[] block = new char[2];

        // Each step reads input[i + 1], so the input must have an even length; an odd length
        // throws ArrayIndexOutOfBoundsException on the last pair.
        for (int i = 0; i < input.length; i += 2) {
            block[0] = input[i];
            block[1] = input[i + 1];
            // The block is deciphered in place and read back from the same array.
            CharCipher2.decipherBlock(block, pairKeyA, pairKeyB, pairKeyC, pairKeyD);
            output[i] = block[0];
            output[i + 1] = block[1];
        }

        // The first decoded char is a length, not text. With 7 decoded chars and output[0] equal
        // to 4, the result is output[1..4]. A length above output.length - 1 throws.
        int length = output[0];
        return new String(output, 1, length);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
