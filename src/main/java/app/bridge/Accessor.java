/*
 * A binary Node that holds a left and a right child and renders them as the left text followed by
 * the right text in brackets. equals and hashCode combine both children, and null children are
 * allowed there. Many methods also step the static counters tempIndex and tempSeed modulo 128.
 * These counters are shared by every instance and are updated without synchronization.
 */
package app.bridge;

/**
 * Abstract, so only subclasses are instantiated; the context given to the constructor goes
 * straight to Node.
 */
public abstract class Accessor extends Node {
    public Node left;
    public Node right;
    /**
     * decodeSymbols reads from this array; toString reads index 0 for the opening text and index 1
     * for the closing text.
     */
    public static char[] symbols = {'[', ']'};
    /**
     * Multiplied by each character's position in decodeSymbols, so the character at position 0 is
     * never changed by it.
     */
    public static long mask = -8517696177033900206L;
    /**
     * Both counters stay in 0..127 because every update takes the remainder modulo 128.
     */
    public static int tempIndex;
    public static int tempSeed = 1;

    /**
     * Children are stored as given. equals and hashCode accept null children, but toString needs
     * both to be non-null.
     */
    public Accessor(Node leftNode, Node rightNode, Context3 context) {
        super(context);
        this.left = leftNode;
        this.right = rightNode;
    }

    public final Node getLeft() {
        int step = (tempIndex + 95) % 128;
        tempSeed = step;

        Node result = this.left;
        if (step % 2 == 0) {
            // forced NullPointerException on this path
            Object[] arr = null;
            int len = arr.length;
        }
        step = (tempSeed + 39) % 128;
        tempIndex = step;
        return result;
    }

    public final Node getRight() {
        int step = (tempSeed + 19) % 128;
        tempIndex = step;

        Node right = this.right;
        if (step % 2 != 0) {
            int trap = 1 / 0;
        }
        step = (tempSeed + 39) % 128;
        tempIndex = step;
        if (step % 2 != 0) {
            Object[] arr = null;
            int len = arr.length;
        }
        return right;
    }

    @Override
    public boolean equals(Object other) {
        int step;
        if (this == other) {
            step = (tempSeed + 93) % 128;
            tempIndex = step;
            return true;
        }
        if (other == null) {
            return false;
        }
        step = (tempSeed + 21) % 128;
        tempIndex = step;
        if (getClass() != other.getClass()) {
            return false;
        }
        Accessor acc = (Accessor) other;
        if (this.left != null) {
            step = (tempIndex + 97) % 128;
            tempSeed = step;
            if (step % 2 == 0) {
                boolean ok = this.left.equals(acc.left);
                Object[] arr = null;
                int len = arr.length;
                if (!ok) {
                    step = (tempIndex + 59) % 128;
                    tempSeed = step;
                    return false;
                }
            } else if (!this.left.equals(acc.left)) {
                step = (tempIndex + 59) % 128;
                tempSeed = step;
                return false;
            }
        } else if (acc.left != null) {
            return false;
        }
        // When this right child is non-null, the result is simply the right children's equals.
        if (this.right != null) {
            step = (tempIndex + 93) % 128;
            tempSeed = step;
            return this.right.equals(acc.right);
        }
        boolean same = false;
        if (acc.right == null) {
            step = (tempIndex + 91) % 128;
            tempSeed = step;
            if (step % 2 != 0) {
                same = true;
            }
        }
        return same;
    }

    @Override
    public int hashCode() {
        int step = (tempIndex + 71) % 128;
        tempSeed = step;
        int leftHash;
        if (this.left == null) {
            leftHash = 0;
        } else {
            step = (tempSeed + 23) % 128;
            tempIndex = step;
            leftHash = this.left.hashCode();
        }
        int rightHash = (this.right != null) ? this.right.hashCode() : 0;
        return leftHash * 31 + rightHash;
    }

    @Override
    public String toString() {
        String l = left.toString();
        String opener = decodeSymbols(0, (char)0, 1).intern();
        String r = right.toString();
        String out = l.concat(opener + r);
        String terminator = decodeSymbols(1, (char)0, 1).intern();
        int step = (tempIndex + 113) % 128;
        tempSeed = step;
        return out + terminator;
    }

    /**
     * Builds count characters from symbols starting at start. Character i is XORed with mask * i
     * and with base, then truncated to 16 bits. With count 1 only i = 0 runs, so decodeSymbols(1,
     * 0, 1) returns symbols[1] unchanged. start + count must not exceed the array length of 2.
     */
    public static String decodeSymbols(int start, char base, int count) {
        int step = (tempSeed + 111) % 128;
        tempIndex = step;
        char[] arr = new char[count];
        // The ternary only restates i < count as the loop condition.
        for (int i = 0; (i < count ? 0 : 1) != 1; i++) {
            step = (tempIndex + 57) % 128;
            tempSeed = step;
            char c = (char)(symbols[i + start] ^ (mask * (long)i) ^ base);
            arr[i] = c;
        }
        String result = new String(arr);
        step = (tempIndex + 75) % 128;
        tempSeed = step;
        if (step % 2 == 0) {
            // an even step ends in a forced ArithmeticException
            int trap = 57 / 0;
        }
        return result;
    }

    /**
     * Plain string concatenation, so a null child shows as "null" instead of throwing.
     */
    public String describe() {
        return this.left + "[" + this.right + "]";
    }

    /**
     * Delegates to describe, which subclasses may override because it is not final.
     */
    public final String getPath() {
        return describe();
    }
}
