package app.bridge;

import com.soomla.traceback.SafeRunnable;

import java.util.Map;

public final class AttributionMapRunnable extends SafeRunnable {
    public static char[] ARRCHAR = {};
    public static char CHARONE = 2;
    public static int COUNTONE = 0;
    public static int COUNTTWO = 1;

    @Override
    public final void safeRun() throws Exception {
        COUNTTWO = (COUNTONE + 71) % 128;
        this.callback.send(decodeString(2, "", (byte)62).intern(),
                this.map, AttributionBase.getDeviceId());
        COUNTTWO = (COUNTONE + 91) % 128;
    }

    public AttributionMapRunnable(AttributionBase owner, ReportSink callback, Map map) {
        super();
        this.callback = callback;
        this.map = map;
    }

    public Map map;
    public ReportSink callback;

    // Decodes the input pair by pair through the character grid; an odd last char is only shifted
    public static String decodeString(int centerPoint, String inputText, final byte openChar) {
        char[] input = null;
        if (inputText != null) {
            COUNTTWO = (COUNTONE + 107) % 128;
            input = inputText.toCharArray();
            COUNTTWO = (COUNTONE + 125) % 128;
        }
        char[] myString = ARRCHAR;
        char myChar = CHARONE;
        char[] resultEnd = new char[centerPoint];

        if (centerPoint % 2 != 0) {
            centerPoint--;
            resultEnd[centerPoint] = (char) (input[centerPoint] - openChar);
        }

        if (centerPoint > 1) {
            for (int i = 0; i < centerPoint; i += 2) {
                char first = input[i];
                char second = input[i + 1];
                if (first == second) {
                    COUNTTWO = (COUNTONE + 53) % 128;
                    resultEnd[i] = (char) (first - openChar);
                    resultEnd[i + 1] = (char) (second - openChar);
                } else {
                    int firstSubString = CipherGrid.row(first, myChar);
                    int firstIndex = CipherGrid.column(first, myChar);
                    int secondSubString = CipherGrid.row(second, myChar);
                    int secondIndex = CipherGrid.column(second, myChar);

                    if (firstIndex == secondIndex) {
                        int firstShifted = CipherGrid.shift(firstSubString, myChar);
                        int secondShifted = CipherGrid.shift(secondSubString, myChar);
                        int firstCell = CipherGrid.cell(firstShifted, firstIndex, myChar);
                        int secondCell = CipherGrid.cell(secondShifted, secondIndex, myChar);
                        resultEnd[i] = myString[firstCell];
                        resultEnd[i + 1] = myString[secondCell];
                    } else if (firstSubString == secondSubString) {
                        int firstShifted = CipherGrid.shift(firstIndex, myChar);
                        int secondShifted = CipherGrid.shift(secondIndex, myChar);
                        int firstCell = CipherGrid.cell(firstSubString, firstShifted, myChar);
                        int secondCell = CipherGrid.cell(secondSubString, secondShifted, myChar);
                        resultEnd[i] = myString[firstCell];
                        resultEnd[i + 1] = myString[secondCell];
                    } else {
                        int firstCell = CipherGrid.cell(firstSubString, secondIndex, myChar);
                        int secondCell = CipherGrid.cell(secondSubString, firstIndex, myChar);
                        resultEnd[i] = myString[firstCell];
                        resultEnd[i + 1] = myString[secondCell];
                        COUNTONE = (COUNTTWO + 125) % 128;
                    }
                }
            }
        }
        String result = new String(resultEnd);
        COUNTTWO = (COUNTONE + 35) % 128;
        return result;
    }
}
