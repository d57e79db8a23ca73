/*
 * Sends one set of conversion data to the ReportSink as a posted task. Either the AppsFlyer
 * listener wrapper or the retry fallback builds it. safeRun passes an event name from decodeTable,
 * the data map and the current AppsFlyer UID to the sink. It then sets the helper's reported flag
 * so that ConversionRetryTask stops scheduling itself.
 */
package app.bridge;

import android.content.Context;

import com.soomla.traceback.SafeRunnable;

import java.util.Map;

public final class ConversionReporter extends SafeRunnable {

    // Tables and offsets for decodeTable()
    public static short[] shortTable;

    public static byte[] byteTable = {-52, -6};

    public static int charBase = -1950222646;

    public static int lengthOffset = 54;

    public static int indexOffset = 836949725;

    public AttributionHelper self;

    public ReportSink callback;

    public Map data;

    public Context context;

    public ConversionReporter(AttributionHelper self, ReportSink callback, Map data, Context context) {

        this.self = self;

        this.callback = callback;

        this.data = data;

        this.context = context;
    }

    // Decodes a string from the tables, walking backwards from the start index
    public static String decodeTable(int charSeed, int lengthSeed, short add, int index, byte mask) {
        StringBuilder sb = new StringBuilder();
        // Adding lengthOffset to the seed gives the output length. A sum of -1 is a signal to read
        // the length from the table instead; with safeRun's -55 that is -55 + 54 = -1.
        int count = lengthSeed + lengthOffset;
        boolean fromTable = count == -1;

        // The length is read from the table when the seed asks for it
        if (fromTable) {
            if (byteTable != null) {
                count = (byte) (byteTable[indexOffset + index] + lengthOffset);
            } else {
                count = (short) (shortTable[indexOffset + index] + lengthOffset);
            }
        }

        if (count > 0) {
            // The walk starts at the last table entry for this string and moves backwards.
            int position = index + count - 2 + indexOffset + (fromTable ? 1 : 0);
            char current = (char) (charSeed + charBase);
            sb.append(current);

            for (int j = 1; j < count; j++) {
                if (byteTable != null) {
                    current += (byte) (byteTable[position] + add) ^ mask;
                } else {
                    current += (short) (shortTable[position] + add) ^ mask;
                }
                position--;
                sb.append(current);
            }
        }

        return sb.toString();
    }

    @Override
    public final void safeRun() throws Exception {
        // The UID argument is null when fetchAppsFlyerUid caught a failure, so the sink must
        // accept a missing UID.
        callback.send(
                decodeTable(1950222743, -55, (short) 120, -836949725, (byte) 119).intern(),
                data, AttributionHelper.currentUid(context));

        // Mark data as reported so the retry task stops
        AttributionHelper.resetPending(self);
    }
}
