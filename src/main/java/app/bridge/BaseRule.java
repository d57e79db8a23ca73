/*
 * Supplies a LeafNode rule whose compareFallback always throws, plus a string decoder built on
 * CharCipher.
 */
package app.bridge;

public abstract class BaseRule extends LeafNode {

    public BaseRule(Node left, Node right, Context3 context) {
        super(left, right, context);
    }

    @Override
    public final boolean compareFallback(Object left, Object right) {
        // The message joins both operands, so any comparison reaching this fallback fails with
        // their values in the text.
        throw new RuntimeException(decodeText("").intern() + left + decodeText("").intern() + right);
    }
    public static int stateA;
    public static int stateB = 1;

    public static long key = 825375587026423693L;

    // Decodes a string with CharCipher; the first four chars serve as the xor key.
    public static String decodeText(String str) {
        char[] input = null;
        int counter = stateB + 105;
        stateA = counter % 128;
        if (str != null) {
            input = str.toCharArray();
            int next = stateA + 97;
            stateB = next % 128;
        }
        // A null str reaches permute as null input.
        char[] chars = CharCipher.permute(key, input);
        for (int index = 4; index < chars.length; index++) {
            // Each char from index 4 on is xored with one of the first four chars, cycling by
            // index % 4, and with (index - 4) * key, then truncated to 16 bits.
            chars[index] = (char) (int) (chars[index] ^ chars[index % 4] ^ (index - 4) * key);
        }
        return new String(chars, 4, chars.length - 4);
    }

}
