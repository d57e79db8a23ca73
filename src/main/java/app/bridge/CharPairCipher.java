/*
 * decrypt only throws UnsupportedOperationException and leaves the block unchanged.
 */
package app.bridge;

// Part of the hidden-string machinery; the string tables are not in the tree, so nothing is decoded here.
public final class CharPairCipher {
    public static void decrypt(char[] block, char a, char b, char c, char d) { throw new UnsupportedOperationException(); }
}
