/*
 * A value holder returned by evaluation and execution. It wraps any Object together with the flags
 * active, enabled and resolved, which callers such as ConditionalStep read to decide whether to
 * stop or pass a result outward. The flag setters return this so that calls can be chained.
 * isTruthy turns the wrapped value into a condition result, getNumber exposes numeric values, and
 * toString quotes string values with decoded text. The static counters are shared by every
 * instance and change on each call.
 */
package app.bridge;

import android.text.TextUtils;

// Лічильники стану змінюються при кожному виклику; деякі гілки навмисно кидають виняток.
public final class Variant {

    /**
     * Subtracted from every table entry that decodeString reads.
     */
    public static int decodeOffset = 147;
    /**
     * Consulted only when useByteTable is false: when true the text characters are used, when
     * false the indices array.
     */
    public static boolean useCharInput = true;
    /**
     * When true, decodeString decodes from keyBytes and ignores the other two inputs.
     */
    public static boolean useByteTable = true;
    public static int stateCounter;
    public static int stateCursor = 1;
    public static char[] charTable = {181};

    // ── Мутабельні поля без final ─────────────────────────────────────────────
    public boolean enabled;
    /**
     * Read by ConditionalStep as a signal to leave its loop.
     */
    public boolean active;
    /**
     * Set only by markResolved and read by isResolved. Nothing in this class clears it.
     */
    public boolean resolved;
    /**
     * Public and mutable, so it may change after construction. Every typed accessor reads it
     * afresh.
     */
    public Object value;

    public Variant(Object value) {
        this.value = value;
    }

    // Розшифровує рядок через таблицю символів: з байтів ключа, з масиву індексів або з символів тексту.
    public static String decodeString(String text, int offset, int[] indices, String keyBytes) {
        try {
            byte[] keyData = null;
            int numb = stateCounter + 75;
            stateCursor = numb % 128;
            int rem = numb % 2;
            if (keyBytes != null) {
                int numb2 = stateCounter + 17;
                stateCursor = numb2 % 128;
                int rem2 = numb2 % 2;
                // ISO-8859-1 turns each character into one byte. Java bytes are signed, though, so
                // values above 127 become negative: a byte of 0xC8 is -56, which with offset 127
                // gives table index 71.
                keyData = keyBytes.getBytes("ISO-8859-1");
                int numb3 = stateCounter + 95;
                stateCursor = numb3 % 128;
                int rem3 = numb3 % 2;
            }
            int index = 0;
            char[] textChars = text != null ? text.toCharArray() : null;
            char[] table = charTable;
            int shift = decodeOffset;
            // The byte mode is checked first and takes precedence whatever useCharInput says.
            if (useByteTable) {
                int length = keyData.length;
                char[] decoded = new char[length];
                for (; index < length; index++) {
                    decoded[index] = (char) (table[keyData[length - 1 - index] + offset] - shift);
                }
                return new String(decoded);
            }
            if (!useCharInput) {
                int length = indices.length;
                char[] decoded = new char[length];
                for (; index < length; index++) {
                    decoded[index] = (char) (table[indices[length - 1 - index] - offset] - shift);
                }
                return new String(decoded);
            }
            int numb4 = stateCursor + 5;
            stateCounter = numb4 % 128;
            int length = textChars.length;
            char[] decoded = new char[length];
            int position = numb4 % 2 != 0 ? 1 : 0;
            while (position < length) {
                int numb5 = stateCursor + 55;
                stateCounter = numb5 % 128;
                if (numb5 % 2 != 0) {
                    decoded[position] = (char) (table[textChars[length << 0 >>> position] - offset] * shift);
                    position += 88;
                    continue;
                }
                // Reads from the end of the text. For example, with length 4, decoded[0] comes
                // from textChars[3].
                decoded[position] = (char) (table[textChars[length - 1 - position] - offset] - shift);
                position++;
            }
            return new String(decoded);
        } catch (Throwable thrown) {
            // Any Throwable, including checked ones from getBytes, passes outward unwrapped.
            throw rethrow(thrown);
        }
    }

    public final Variant setActive() {
        int numb = stateCounter + 57;
        stateCursor = numb % 128;
        if (numb % 2 == 0) {
            active = false;
        } else {
            active = true;
        }
        return this;
    }

    /**
     * Sets resolved and returns this, so the call can be chained after a setter.
     */
    public final Variant markResolved() {
        int numb = stateCounter + 117;
        stateCursor = numb % 128;
        int rem = numb % 2;
        this.resolved = true;
        int numb2 = stateCursor + 123;
        stateCounter = numb2 % 128;
        int rem2 = numb2 % 2;
        return this;
    }

    // ── Публічний API ─────────────────────────────────────────────────────────

    public final boolean isResolved() {
        int numb = stateCounter + 105;
        stateCursor = numb % 128;
        int rem = numb % 2;
        boolean result = resolved;
        int numb2 = stateCounter + 97;
        stateCursor = numb2 % 128;
        if (numb2 % 2 != 0) {
            return result;
        }
        int crash = 84 / 0;
        return result;
    }

    public final Object getValue() {
        int numb = stateCursor + 113;
        stateCounter = (numb) % 128;
        int rem2 = (stateCounter) % 2;
        int numb2 = stateCounter + 3;
        stateCursor = (numb2) % 128;
        int rem3 = (numb2) % 2;
        return value;
    }

    public final Variant setEnabled(boolean enabled) {
        int numb = stateCounter + 89;
        stateCursor = numb % 128;
        int rem = numb % 2;
        this.enabled = enabled;
        int numb2 = stateCursor + 121;
        stateCounter = numb2 % 128;
        int rem2 = numb2 % 2;
        return this;
    }

    /**
     * Checks for Integer, then Long, then Double. Any other type, including numeric strings and
     * Boolean, gives null rather than being converted.
     */
    public final Number getNumber() {
        Object current = value;
        if (current instanceof Integer) {
            return (Integer) current;
        }
        if (!(current instanceof Long)) {
            Object other = value;
            if (other instanceof Double) {
                int numb = stateCursor + 3;
                stateCounter = numb % 128;
                if (numb % 2 != 0) {
                    Double doubleValue = (Double) other;
                    ((Variant) null).superHashCode();
                    return doubleValue;
                }
                return (Double) other;
            }
            return null;
        }
        Long longValue = (Long) value;
        int numb = stateCursor + 37;
        stateCounter = numb % 128;
        if (numb % 2 != 0) {
            ((Variant) null).superHashCode();
            return longValue;
        }
        return longValue;
    }

    public final boolean isActive() {
        int numb = stateCounter + 115;
        stateCursor = numb % 128;
        boolean result;
        if (numb % 2 != 0) {
            result = active;
        } else {
            result = active;
            int length = ((Object[]) null).length;
        }
        int numb2 = stateCursor + 109;
        stateCounter = numb2 % 128;
        if (numb2 % 2 != 0) {
            ((Variant) null).superHashCode();
            return result;
        }
        return result;
    }

    public final boolean isEnabled() {
        int numb = stateCursor + 117;
        stateCounter = numb % 128;
        boolean result;
        if (numb % 2 != 0) {
            result = enabled;
            ((Variant) null).superHashCode();
        } else {
            result = enabled;
        }
        int numb2 = stateCounter + 33;
        stateCursor = numb2 % 128;
        int rem = numb2 % 2;
        return result;
    }

    /**
     * Null and Boolean false are false, as are Integer 0, Long 0, Double 0.0 and an empty String.
     * For example, Long 5 and "x" are both true.
     */
    public final boolean isTruthy() {
        Object current = value;
        boolean truthy = true;
        if (current == null) {
            return false;
        }
        Object other = value;
        if (other instanceof Boolean) {
            int numb = stateCounter + 3;
            stateCursor = numb % 128;
            if (numb % 2 == 0) {
                boolean flag = (Boolean) other;
                ((Variant) null).superHashCode();
                return flag;
            }
            return (Boolean) other;
        }
        if (other instanceof Integer) {
            int numb = stateCursor + 65;
            stateCounter = numb % 128;
            int rem = numb % 2;
            if (((Integer) value).intValue() != 0) {
                return true;
            }
            int numb2 = stateCounter + 37;
            stateCursor = numb2 % 128;
            if (numb2 % 2 == 0) {
                int crash = 31 / 0;
                return false;
            }
            return false;
        }
        if (other instanceof Long) {
            int numb = stateCursor + 33;
            stateCounter = numb % 128;
            int rem = numb % 2;
            return ((Long) value).longValue() != 0L;
        }
        if (other instanceof Double) {
            int numb = stateCursor + 13;
            stateCounter = numb % 128;
            int rem = numb % 2;
            if (((Double) value).doubleValue() != 0.0) {
                int numb2 = stateCounter + 25;
                stateCursor = numb2 % 128;
                boolean nonZero = numb2 % 2 == 0 ? false : truthy;
                int numb3 = stateCounter + 23;
                stateCursor = numb3 % 128;
                int rem3 = numb3 % 2;
                return nonZero;
            }
            int numb2 = stateCounter + 23;
            stateCursor = numb2 % 128;
            int rem2 = numb2 % 2;
            return false;
        }
        if (other instanceof String) {
            // TextUtils.isEmpty treats only zero-length text as empty here, so a whitespace-only
            // string counts as true.
            return !TextUtils.isEmpty((String) value);
        }
        // Any other type, such as a list or a Node, counts as true even when it holds nothing.
        return true;
    }

    @Override
    public final String toString() {
        int numb = stateCursor + 81;
        stateCounter = numb % 128;
        boolean isString;
        if (numb % 2 != 0) {
            isString = value instanceof String;
            int crash = 45 / 0;
        } else {
            isString = value instanceof String;
        }
        if (!isString) {
            // String.valueOf prints "null" for a null value and otherwise uses the value's own
            // toString.
            return String.valueOf(value);
        }
        // Only strings are wrapped, which keeps the string "1" distinguishable from the Integer 1
        // in the output.
        String quoted = decodeString(null, 127, null, "").intern() + value + decodeString(null, 127, null, "").intern();
        int numb2 = stateCounter + 19;
        stateCursor = numb2 % 128;
        if (numb2 % 2 == 0) {
            int length = ((Object[]) null).length;
            return quoted;
        }
        return quoted;
    }

    /**
     * Type inference takes T to be RuntimeException at the call site, so any Throwable can be
     * thrown with no throws clause and no wrapper. The declared return type lets callers write
     * "throw rethrow(...)" so that the method still ends with a throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * Alias for setEnabled, so it returns this for chaining.
     */
    public final Variant setFlag(boolean enabled) {
        return setEnabled(enabled);
    }

    /**
     * Alias for isTruthy, with the same mapping of values to true or false.
     */
    public final boolean asBoolean() {
        return isTruthy();
    }

    /**
     * Alias for getValue, returning the wrapped object unchanged.
     */
    public final Object getResult() {
        return getValue();
    }
}
