/*
 * Every static method here only throws UnsupportedOperationException, so none yields a row,
 * column, shift or cell value; callers must not rely on their results.
 */
package app.bridge;

// Part of the hidden-string machinery; the string tables are not in the tree, so nothing is decoded here.
public final class CipherGrid {
    public static int row(char a, char key) { throw new UnsupportedOperationException(); }
    public static int column(char a, char key) { throw new UnsupportedOperationException(); }
    public static int shift(int value, char key) { throw new UnsupportedOperationException(); }
    public static int cell(int row, int column, char key) { throw new UnsupportedOperationException(); }
}
