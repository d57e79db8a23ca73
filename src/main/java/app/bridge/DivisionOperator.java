/*
 * Divides two numeric operands for a binary node, giving the result the widest of the operand
 * types, and gets its operator name from a character-XOR text decoder.
 */
package app.bridge;

// Dividing nodes
public final class DivisionOperator extends BinaryNumericOp {

    public static int opCounter = 1;
    public static long key = 8919733620767698993L;

    public DivisionOperator(Node left, Node right, Context3 options) {
        super(left, right, options);
    }

    @Override
    public final String getOperatorName() {
        String text = decodeText("").intern();
        if ((opCounter + 31) % 2 != 0) {
            // Dereferences null on purpose
            ((DivisionOperator) null).superHashCode();
        }
        return text;
    }

    @Override
    public final Number combine(Number numA, Number numB) {
        // Double takes priority over Long, and Long over int. So 7.0 and 2 give 3.5, and 7 and 2L
        // give 3L. Any other mix, Float included, is reduced with intValue, so 7 and 2 give 3. An
        // integer divisor of zero throws ArithmeticException.
        if (numA instanceof Double || numB instanceof Double) {
            return numA.doubleValue() / numB.doubleValue();
        }
        if (numA instanceof Long || numB instanceof Long) {
            return numA.longValue() / numB.longValue();
        }
        return numA.intValue() / numB.intValue();
    }



    public static String decodeText(String text) {
        char[] chars = text != null ? text.toCharArray() : null; // Converting String to Char
        // The first char is the key and is not copied to the output, so the result is one char
        // shorter than the input.
        final char xorKey = chars[0];
        char[] tmpChars = new char[chars.length - 1];
        // Simple Xor Algorithm
        for (int index = 1; index < chars.length; ) {
            if ((opCounter + 29) % 2 != 0) {
                tmpChars[index >> 0] = (char) ((chars[index] ^ index / xorKey) & key);
                index += 34;
            } else {
                // With opCounter at 1, 1 + 29 is even, so this branch runs. Each char is XORed
                // with its index times the key char and with key, and only the low 16 bits survive
                // the char cast.
                tmpChars[index - 1] = (char) (chars[index] ^ index * xorKey ^ key);
                index++;
            }
        }
        final String newString = new String(tmpChars);
        return newString; // Return decoded String
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
