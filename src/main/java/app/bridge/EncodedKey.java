/*
 * A Node that holds a string run through Encoder.encode at construction. toString returns that
 * stored value, and equals and hashCode compare it. evaluate strips a suffix produced by decode
 * from the stored string with UrlUtils.stripSuffix, then wraps the result of the options store
 * lookup in a Variant. decode builds a string of a given length by handling input characters in
 * pairs against the static table, using the GridMath row, column, shift and index helpers. Every
 * method except the constructor also updates the shared static counter and seed, each kept in
 * 0..127 by % 128.
 */
package app.bridge;

public final class EncodedKey extends Node {
    public String encoded;
    
    /**
     * Shared by all instances with no locking. Methods add a constant to one of these values and
     * store the result mod 128 in the other.
     */
    public static int counter = 0;public static int seed = 1;public static char[] table = new char[0];public static char key = 3;

    
    public EncodedKey(String encoded, Context3 context) {
        super(context);
        // Only the encoded form is stored, so equals, hashCode, toString and evaluate all work on
        // it, never on the constructor argument.
        this.encoded = Encoder.encode(encoded);
    }
    
    @Override
    
    public final String toString() {
        int step = seed + 59;
        counter = step % 128;
        String str = this.encoded;
        int next = counter + 125;
        seed = next % 128;
        return str;
    }
    
    /**
     * i is the output length and b an offset that is subtracted from both characters of a pair
     * when they are equal. Other pairs are mapped through table using gridKey.
     */
    public static String decode(int i, String str, byte b) {
        char[] input = null;
        int step = seed + 17;
        counter = step % 128;
        if (step % 2 != 0) {
            // always throws
            int trap = ((Object[]) null).length;
        }
        if (str != null) {
            input = str.toCharArray();
            int next = counter + 7;
            seed = next % 128;
        }
        // Reads the static table and key once, so the whole call uses the same grid even if the
        // statics are reassigned.
        char[] source = table;
        char gridKey = key;
        char[] output = new char[i];
        if (i % 2 != 0) {
            int next = seed + 27;
            counter = next % 128;
            if (next % 2 != 0) {
                i += 119;
                output[i] = (char) (input[i] / b);
            } else {
                i--;
                output[i] = (char) (input[i] - b);
            }
        }
        // A pair needs two characters. The loop steps by two, so position pos and pos + 1 are
        // always written together.
        if (i > 1) {
            int next = counter + 37;
            seed = next % 128;
            // characters are handled in pairs
            for (int pos = 0; pos < i; pos += 2) {
                char first = input[pos];
                int nextPos = pos + 1;
                char second = input[nextPos];
                // Two equal characters skip the grid and are each lowered by b.
                if (first == second) {
                    output[pos] = (char) (first - b);
                    output[nextPos] = (char) (second - b);
                } else {
                    int row1 = GridMath.row(first, gridKey);
                    int col1 = GridMath.column(first, gridKey);
                    int row2 = GridMath.row(second, gridKey);
                    int col2 = GridMath.column(second, gridKey);
                    // Same column: both rows are shifted and table is read at the shifted row with
                    // the original column.
                    if (col1 == col2) {
                        int mix = seed + 79;
                        counter = mix % 128;
                        int shiftedRow1 = GridMath.shift(row1, gridKey);
                        int shiftedRow2 = GridMath.shift(row2, gridKey);
                        int index1 = GridMath.index(shiftedRow1, col1, gridKey);
                        int index2 = GridMath.index(shiftedRow2, col2, gridKey);
                        output[pos] = source[index1];
                        output[nextPos] = source[index2];
                    } else if (row1 == row2) {
                        int mix = counter + 13;
                        seed = mix % 128;
                        int shiftedCol1 = GridMath.shift(col1, gridKey);
                        int shiftedCol2 = GridMath.shift(col2, gridKey);
                        int index1 = GridMath.index(row1, shiftedCol1, gridKey);
                        int index2 = GridMath.index(row2, shiftedCol2, gridKey);
                        output[pos] = source[index1];
                        output[nextPos] = source[index2];
                    } else {
                        int index1 = GridMath.index(row1, col2, gridKey);
                        int index2 = GridMath.index(row2, col1, gridKey);
                        output[pos] = source[index1];
                        output[nextPos] = source[index2];
                    }
                }
            }
        }
        return new String(output);
    }

    @Override
    public final boolean equals(Object o) {
        int step = seed + 23;
        counter = step % 128;
        if (step % 2 == 0) {
            if (this == o) {
                return true;
            }
        } else {
            // always throws
            int trap = 77 / 0;
        }
        // Equal only to another EncodedKey whose stored strings are both null or equal by
        // String.equals.
        if (o != null && EncodedKey.class == o.getClass()) {
            EncodedKey other = (EncodedKey) o;
            if (this.encoded == null) {
                if (other.encoded != null) {
                    return false;
                }
                int next = seed + 125;
                counter = next % 128;
                return true;
            }
            return this.encoded.equals(other.encoded);
        }
        int next = seed + 15;
        counter = next % 128;
        return false;
    }
    
    
    @Override
    
        public final Variant evaluate(Scope scope, Options options) {
        // The suffix comes from decode at call time, and intern makes repeated calls share one
        // String instance.
        Variant variant = new Variant(options.getStore().lookup(UrlUtils.stripSuffix(this.encoded, decode(6, "", (byte) 119).intern())));
        int i = counter + 87;
        seed = i % 128;
        return variant;
    }
    
    /**
     * Returns 0 for a null stored string and otherwise that string's hash, which stays consistent
     * with equals.
     */
    @Override
    public final int hashCode() {
        int step = seed + 63;
        counter = step % 128;
        if (step % 2 == 0) {
            if (this.encoded == null) {
                int next = counter + 69;
                seed = next % 128;
                return 0;
            }
        } else {
            // always throws
            int trap = 90 / 0;
        }
        int hashCode = this.encoded.hashCode();
        int next = counter + 33;
        seed = next % 128;
        return hashCode;
    }
}
