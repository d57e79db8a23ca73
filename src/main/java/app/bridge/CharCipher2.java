/*
 * Both static methods only throw UnsupportedOperationException without reading or changing the
 * block, so callers never get a result from them.
 */
package app.bridge;

// Part of the hidden-string machinery; the string tables are not in the tree, so nothing is decoded here.
public final class CharCipher2 {
    public static void decipher(char[] block, char a, char b, char c, char d) { throw new UnsupportedOperationException(); }
    public static void decipherBlock(char[] block, char a, char b, char c, char d) { throw new UnsupportedOperationException(); }
}
