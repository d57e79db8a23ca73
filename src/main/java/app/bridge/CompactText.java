package app.bridge;

public final class CompactText extends PairExpression {
    public CompactText(Node left, Node right, Context3 ctx) {
        super(left, right, ctx);
    }

    public static short[] decodeShorts;
    public static byte[] decodeBytes = {-113, 0};
    public static int charBase = -98156475;
    public static int lengthBias = 13;
    public static int indexBase = 748146694;

    // Builds a string by walking the decode tables backwards from start.
    public static String decode(int first, int count, short delta, int start, byte mask) {
        StringBuilder builder = new StringBuilder();
        int length = count + lengthBias;
        int extra = 0;
        int index = 1;
        boolean fromTable = length == -1;
        if (fromTable) {
            if (decodeBytes == null) {
                length = (short) (decodeShorts[indexBase + start] + lengthBias);
                opCount = (opState + 57) % 128;
            } else {
                opState = (opCount + 59) % 128;
                length = (byte) (decodeBytes[indexBase + start] + lengthBias);
            }
        }
        if (length > 0) {
            int position = start + length - 2 + indexBase;
            if (fromTable) {
                opState = (opCount + 23) % 128;
                extra = 1;
            }
            int cursor = position + extra;
            char current = (char) (first + charBase);
            builder.append(current);
            while (index < length) {
                byte[] bytes = decodeBytes;
                int nextCursor;
                short step;
                if (bytes != null) {
                    nextCursor = cursor - 1;
                    step = (byte) (bytes[cursor] + delta);
                } else {
                    short[] shorts = decodeShorts;
                    nextCursor = cursor - 1;
                    step = (short) (shorts[cursor] + delta);
                }
                current += step ^ mask;
                cursor = nextCursor;
                builder.append(current);
                index++;
                opState = (opCount + 13) % 128;
            }
        }
        return builder.toString();
    }

    @Override
    public final Variant evaluate(Scope scope, Options opts) {
        boolean leftTrue = getLeft().evaluate(scope, opts).isTruthy();
        boolean bothTrue = false;
        if (leftTrue && getRight().evaluate(scope, opts).isTruthy()) {
            opCount = (opState + 23) % 128;
            bothTrue = true;
        }
        Boolean value = bothTrue;
        return new Variant(value);
    }

    @Override
    public final String describe() {
        int step = opCount + 81;
        opState = step % 128;
        int count;
        int delta;
        int mask;
        if (step % 2 == 0) {
            count = 111;
            delta = 16;
            mask = 37;
        } else {
            count = -11;
            delta = 83;
            mask = -30;
        }
        return decode(98156513, count, (short) delta, -748146694, (byte) mask).intern();
    }

    public static int opState = 1;
    public static int opCount;
}
