package app.bridge;

// Part of the hidden-string machinery; the string tables are not in the tree, so nothing is decoded here.
public final class KeySchedule {
    public static void next(char[] state, char[] key, int round) { throw new UnsupportedOperationException(); }
}
