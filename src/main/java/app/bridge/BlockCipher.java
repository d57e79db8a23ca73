/*
 * Static methods that take a char block with char or int-array keys. Each one only throws
 * UnsupportedOperationException and leaves its arguments untouched, so any call path that reaches
 * one fails with that exception instead of returning.
 */
package app.bridge;

// Part of the hidden-string machinery; the string tables are not in the tree, so nothing is decoded here.
public final class BlockCipher {
    public static void decrypt(char[] block, char a, char b, char c, char d) { throw new UnsupportedOperationException(); }
    public static void decrypt(char[] block, int[] key, boolean flag) { throw new UnsupportedOperationException(); }
    public static void process(char[] block, int[] key, boolean flag) { throw new UnsupportedOperationException(); }
    public static void processBlock(char[] block, int[] key, boolean flag) { throw new UnsupportedOperationException(); }
    public static void transform(char[] block, int[] key, boolean flag) { throw new UnsupportedOperationException(); }
    public static void apply(char[] block, int[] key, boolean flag) { throw new UnsupportedOperationException(); }
}
