/*
 * decode never returns a value; it only throws UnsupportedOperationException.
 */
package app.bridge;

// Part of the hidden-string machinery; the string tables are not in the tree, so nothing is decoded here.
public final class CharDecoder {
    public static char[] decode(long key, char[] chars) { throw new UnsupportedOperationException(); }
}
