package app.bridge;

/**
 * Evaluates an addition node. Both operands are resolved against the scope; if either value is a
 * String the two values are concatenated, otherwise their numbers are added. The sum widens to
 * double when either number is a Double, then to long when either is a Long, and is otherwise an
 * int. Each call rewrites the static counters modulo 128, and their parity picks branches.
 * describe() returns text that decodeText builds by unpacking int pairs into four-char blocks and
 * passing them through BlockCipher.
 */
public final class AddExpression extends PairExpression {

  public static int decodeSeed = 1;
  public static int[] emptyKeys = {};
  public static int decodeState;

  public AddExpression(Node left, Node right, Context3 context) {
    super(left, right, context);
  }

  @Override
  public final Variant evaluate(Scope scope, Options runtimeContext) {
    int status = decodeState + 123;
    decodeSeed = status % 128;
    // Both operands are resolved before any type test, so resolving the right side runs even when
    // the left value alone decides on concatenation.
    Variant left = getLeft().resolve(scope, runtimeContext);
    Variant right = getRight().resolve(scope, runtimeContext);
    boolean concatenate = left.getValue() instanceof String;
    if (!concatenate) {
      status = decodeSeed + 95;
      decodeState = status % 128;
      concatenate = right.getValue() instanceof String;
      if (status % 2 != 0) {
        // throws NullPointerException on purpose
        int trap = ((Object[]) null).length;
      }
    }
    if (concatenate) {
      StringBuilder builder = new StringBuilder();
      // StringBuilder.append(Object) goes through String.valueOf, so a null value on either side
      // appears as the text null.
      return new Variant(builder.append(left.getValue()).append(right.getValue()).toString());
    }
    Number leftNumber = left.getNumber();
    Number rightNumber = right.getNumber();
    boolean useDouble = leftNumber instanceof Double;
    if (!useDouble) {
      status = decodeState + 15;
      decodeSeed = status % 128;
      useDouble = rightNumber instanceof Double;
      if (status % 2 == 0) {
        // throws ArithmeticException on purpose
        int trap = 83 / 0;
      }
    }
    if (useDouble) {
      return new Variant(leftNumber.doubleValue() + rightNumber.doubleValue());
    }
    // Example: Integer 2 plus Long 3 takes this branch and yields Long 5. Integer 2 plus Integer 3
    // falls through to int addition, which wraps on overflow.
    if (leftNumber instanceof Long || rightNumber instanceof Long) {
      return new Variant(leftNumber.longValue() + rightNumber.longValue());
    }
    return new Variant(leftNumber.intValue() + rightNumber.intValue());
  }

  @Override
  public final String describe() {
    int i = decodeState + 85;
    decodeSeed = i % 128;
    String text = decodeText(new int[]{-466002123, -633465723}, 1).intern();
    i = decodeSeed + 27;
    decodeState = i % 128;
    return text;
  }

  /**
   * Each step takes two ints, splits each into high and low 16-bit chars to form a four-char
   * block, transforms the block with BlockCipher using a copy of emptyKeys, and stores the four
   * chars from index 2*i onward. The counter's parity decides whether the output is twice or half
   * the int count and whether reading starts at 0 or 1. The result is the first skip chars of the
   * output.
   */
  public static String decodeText(int[] encoded, int skip) {
    int status = decodeSeed + 113;
    decodeState = status % 128;
    char[] block;
    char[] out;
    int[] key;
    int i;
    if (status % 2 == 0) {
      block = new char[4];
      out = new char[encoded.length << 1];
      key = emptyKeys.clone();
      i = 0;
    } else {
      block = new char[4];
      out = new char[encoded.length >>> 1];
      key = emptyKeys.clone();
      i = 1;
    }

    while (i < encoded.length) {
      int j = decodeSeed + 7;
      decodeState = j % 128;
      // Shifting right by 16 moves the upper half of the int down, and the char cast then keeps
      // only the low 16 bits.
      block[0] = (char)(encoded[i] >> 16);
      block[1] = (char)encoded[i];
      block[2] = (char)(encoded[i + 1] >> 16);
      block[3] = (char)encoded[i + 1];
      BlockCipher.transform(block, key, false);
      out[2 * i] = block[0];
      out[2 * i + 1] = block[1];
      out[2 * i + 2] = block[2];
      out[2 * i + 3] = block[3];
      i += 2;
      j = decodeState + 45;
      decodeSeed = j % 128;
    }

    return new String(out, 0, skip);
  }
}
