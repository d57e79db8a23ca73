/*
 * Binds the agent layer to the OXSettings type and supplies no label, settings or adapter: those
 * overrides give nothing but null. Its one decoded value, the encoding name, comes from
 * decodeWithTable, which turns character pairs back into text through the alphabet table and the
 * IntMath helpers. callCounter and callCounterB are shared static state whose parity selects
 * branches, including the decoded length.
 */
package app.bridge;

import com.openx.view.plugplay.sdk.OXSettings;
import com.soomla.traceback.IAgent;

public final class OpenXConfig implements AgentBinding {
    public static int callCounter = 0;
    public static int callCounterB = 1;
    /**
     * Lookup table for decodeWithTable; the indices built from each character pair select entries
     * from it.
     */
    public static char[] alphabet = {};
    /**
     * Side value handed to IntMath when splitting characters and rebuilding indices.
     */
    public static char shift = (char) 5;

    /**
     * Yields no value other than null.
     */
    @Override
    public final String getLabel() {
        int counter = callCounter + 59;
        callCounterB = counter % 128;
        int parity = counter % 2;
        int after = callCounter + 83;
        callCounterB = after % 128;
        if (after % 2 == 0) {
            ((OpenXConfig) null).superHashCode();
            return null;
        }
        return null;
    }

    /**
     * No settings are supplied; the result is null.
     */
    @Override
    public final ShiftStringDecoder getSettings() {
        int counter = callCounter + 95;
        callCounterB = counter % 128;
        int parity = counter % 2;
        int after = callCounterB + 99;
        callCounter = after % 128;
        int afterParity = after % 2;
        return null;
    }

    @Override
    public final String getEncodingName() {
        int counter = callCounterB + 11;
        callCounter = counter % 128;
        // The output length follows the counter parity: 76 when the step is odd, 38 when it is
        // even. The same input and param 113 are used in both cases.
        String decodedString = decodeWithTable(counter % 2 != 0 ? 76 : 38, "", (byte) 113)
                .intern();
        return decodedString;
    }

    /**
     * The target class is the imported OXSettings type.
     */
    @Override
    public final Class getTargetClass() {
        int counter = callCounter + 115;
        callCounterB = counter % 128;
        Class<OXSettings> result;
        if (counter % 2 == 0) {
            result = OXSettings.class;
            int trap = ((Object[]) null).length;
        } else {
            result = OXSettings.class;
        }
        return result;
    }

    /**
     * No adapter is created for the agent; the result is null.
     */
    @Override
    public final AdapterInstance bind(IAgent agent) {
        int counter = callCounter + 33;
        callCounterB = counter % 128;
        int parity = counter % 2;
        int after = callCounter + 111;
        callCounterB = after % 128;
        if (after % 2 != 0) {
            return null;
        }
        int trap = 81 / 0;
        return null;
    }

    /**
     * Decodes character pairs through the alphabet grid whose side is the shift value.
     */
    public static String decodeWithTable(int sw, String s, byte param) {
        // sw is the output length, and the input must hold at least sw characters.
        char[] data = (s != null ? s.toCharArray() : null);
        char[] charset = alphabet;
        char shiftValue = shift;
        char[] result = new char[sw];

        // For an odd length, the last character is decoded alone by subtracting param, and sw
        // drops to even so the pair loop covers the rest. For sw = 5, index 4 is handled here and
        // the pairs (0,1) and (2,3) are handled below.
        if (sw % 2 != 0) {
            sw--;
            result[sw] = (char) (data[sw] - param);
        }
        // An sw of 0 or 1 processes no pairs.
        if (sw > 1) {
            for (int idx = 0; idx < sw; idx += 2) {
                char first = data[idx];
                int next = idx + 1;
                char second = data[next];
                // A pair of two equal characters bypasses the table; on an odd counter, each is
                // reduced by param.
                if (first == second) {
                    int counter = callCounter + 115;
                    callCounterB = counter % 128;
                    if (counter % 2 == 0) {
                        result[idx] = (char) (first * param);
                        result[idx >> 1] = (char) (second >>> param);
                    } else {
                        result[idx] = (char) (first - param);
                        result[next] = (char) (second - param);
                    }
                } else {
                    // IntMath splits each character against shiftValue into the row and column
                    // values that the three cases below compare.
                    int firstRow = IntMath.quotient(first, shiftValue);
                    int firstColumn = IntMath.remainder(first, shiftValue);
                    int secondRow = IntMath.quotient(second, shiftValue);
                    int secondColumn = IntMath.remainder(second, shiftValue);
                    // Shared column: both rows go through IntMath.previousIndex before the table
                    // indices are rebuilt.
                    if (firstColumn == secondColumn) {
                        int counter = callCounterB + 27;
                        callCounter = counter % 128;
                        int parity = counter % 2;
                        int firstShifted = IntMath.previousIndex(firstRow, shiftValue);
                        int secondShifted = IntMath.previousIndex(secondRow, shiftValue);
                        int firstIndex = IntMath.scaleAdd(firstShifted, firstColumn, shiftValue);
                        int secondIndex = IntMath.scaleAdd(secondShifted, secondColumn, shiftValue);
                        result[idx] = charset[firstIndex];
                        result[next] = charset[secondIndex];
                    } else if (firstRow == secondRow) {
                        int counter = callCounter + 37;
                        callCounterB = counter % 128;
                        int parity = counter % 2;
                        int firstShifted = IntMath.previousIndex(firstColumn, shiftValue);
                        int secondShifted = IntMath.previousIndex(secondColumn, shiftValue);
                        int firstIndex = IntMath.scaleAdd(firstRow, firstShifted, shiftValue);
                        int secondIndex = IntMath.scaleAdd(secondRow, secondShifted, shiftValue);
                        result[idx] = charset[firstIndex];
                        result[next] = charset[secondIndex];
                    } else {
                        // Neither is shared: each character keeps its row and takes the other's
                        // column, the rectangle swap of a Playfair-style table.
                        int firstIndex = IntMath.scaleAdd(firstRow, secondColumn, shiftValue);
                        int secondIndex = IntMath.scaleAdd(secondRow, firstColumn, shiftValue);
                        result[idx] = charset[firstIndex];
                        result[next] = charset[secondIndex];
                    }
                }
            }
        }
        // The result holds the original sw characters, even when sw was odd.
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
