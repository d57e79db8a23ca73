/*
 * Its one static method only throws UnsupportedOperationException and leaves its arguments
 * untouched.
 */
package app.bridge;

// Part of the hidden-string machinery; the string tables are not in the tree, so nothing is decoded here.
public final class CharBlockCipher {
    public static void apply(char[] block, int[] key, boolean flag) { throw new UnsupportedOperationException(); }
}
