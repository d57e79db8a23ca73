package app.bridge;

import com.mediabrix.android.service.MediaBrixService;
import com.soomla.traceback.IAgent;

public final class ObfuscatedTable implements AgentBinding {
    public static char[] table = new char[]{};
    public static int seed = 0;
    public static int state;


    static {
        state = 1;
    }

    @Override
    public final AdapterInstance bind(IAgent iAgent) {

        int qmark = seed + 109;
        state = qmark % 128;
        if (qmark % 2 == 0) {
            // dereferences null on purpose, throwing NullPointerException
            ((ObfuscatedTable) null).superHashCode();
        }
        return null;

    }


    /**
     * Decodes the string.
     *
     * @param input the bytes selecting the mixing step per character
     * @param vector the table position, length, shift amount and rotation offset
     * @param finalTable whether the table is reversed
     * @return the decoded string data
     */
    public static String decodeString(final String input, int vector[], final boolean finalTable) {
        int qmark = seed + 15;
        state = qmark % 128;
        boolean qmarkBool = qmark % 2 == 0;
        int i = 0;
        byte content[] = null;
        try {
            if(qmarkBool) {
                // always throws ArithmeticException
                int trap = 35 / 0;
                content = input != null ? input.getBytes("ISO-8859-1")
                        : null;

            } else {
                content = input != null ? input.getBytes("ISO-8859-1")
                        : null;
            }
        } catch (final java.io.UnsupportedEncodingException e) {
            throw rethrow(e);
        }

        // initialize our table position, length, shift amount and rotation offset
        final int position = vector[0];
        final int length = vector[1];
        final int mixing = vector[2];
        final int offset = vector[3];

        // obtain an instance of the table array
        char[] charTabel = table;
        char[] clonedTable = new char[length];
        System.arraycopy(charTabel, position, clonedTable, 0, length);

        // mix up the table if we got some content
        if (content != null) {
            char[] mixedTable = new char[length];
            char last = 0;
            for(int index = 0; index < length; ++index) {

                qmark = seed + 69;
                state = qmark % 128;
                qmarkBool = qmark % 2 == 0;
                if(content[index] == 1) {
                    mixedTable[index] = (char)((clonedTable[index] << 1) +  1 - last);
                }  else {  mixedTable[index] = (char)((clonedTable[index] << 1) - last);}

                last = mixedTable[index];
            }

            qmark = state + 91;
            seed = qmark % 128;
            qmarkBool = qmark % 2 == 0;
            clonedTable = mixedTable;
        }

        // apply our table rotation
        if (offset > 0) {
            // store the spacer character
            char[] spacer = new char[length];
            System.arraycopy(clonedTable, 0, spacer, 0, length);


            // and shift the results
            int threshold = length - offset;
            System.arraycopy(spacer, 0, clonedTable, threshold, offset);
            System.arraycopy(spacer, offset, clonedTable, 0, threshold);
        }

        // reverse the table if requested
        if (finalTable) {
            // build the table
            char[] hs = new char[length];

            // now reverse it!
            int tmp = 0;
            do{
                if(tmp >= length) {
                        break;
                } else {
                    hs[tmp] = clonedTable[(length - tmp) - 1];

                    // and shift the positions
                    tmp++;
                }
            } while(true);

            // use it
            clonedTable = hs;
        }

        // shift the keys
        if (mixing > 0) {
            qmark = seed + 73;
            state = qmark % 128;
            qmarkBool = qmark % 2 == 0;
            do{
                if(i >= length) {
                    break;
                }

                // apply the mixing
                clonedTable[i] = (char)(clonedTable[i] - vector[2]);

                // and bump the counter
                i++;
            } while(true);
        }

        // and finish off with a string conversion
        return new String(clonedTable);
    }


    @Override
    public final ShiftStringDecoder getSettings() {
        int qmark = state + 95;
        seed = qmark % 128;
        if (qmark % 2 != 0) {
            // dereferences null on purpose, throwing NullPointerException
            ((ObfuscatedTable) null).superHashCode();
        }
        qmark = state + 73;
        seed = qmark % 128;
        boolean qmarkBool = qmark % 2 == 0;
        return null;
    }

    @Override
    public final Class getTargetClass() {
        int qmark = seed + 19;
        state = qmark % 128;
        if(qmark % 2 == 0) {
            // dereferences null on purpose, throwing NullPointerException
            int length = ((Object[]) null).length;
        }
        return MediaBrixService.class;
    }


    @Override
    public final String getLabel() {
        int qmark = seed + 7;
        state = qmark % 128;
        boolean qmarkBool = qmark % 2 == 0;
        qmark = state + 125;
        seed = qmark % 128;
        qmarkBool = qmark % 2 != 0;
        return null;
    }


    @Override
    public final String getEncodingName() {
        int qmark = state + 91;
        seed = qmark % 128;
        String v = decodeString("", new int[] {}, false).intern();
        qmark = seed + 37;
        state = qmark % 128;
        if(qmark % 2 == 0) {
            // dereferences null on purpose, throwing NullPointerException
            ((ObfuscatedTable) null).superHashCode();
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
