package app.bridge;

import com.adcolony.sdk.AdColony;
import com.soomla.traceback.IAgent;

// Ads Network Class
public final class AdColonyNetwork implements AgentBinding {
    public static int flowState =  0;
    public static int flowStateB =  1;
    public static char[] charTable = { };
    public static char xorKeyChar = '\u0005';
    @Override
    public final AdapterInstance bind(IAgent agent) {
        AdColonyBridge adapter = new AdColonyBridge(decodeString(8, "", (byte) 68).intern(), agent);
        flowState = (flowStateB + 15) % 128;
        return adapter;
    }

    @Override
    public final Class getTargetClass() {
        flowStateB = (flowState + 29) % 128;
        Class<AdColony> targetClass = AdColony.class;
        flowStateB = (flowState + 75) % 128;
        return targetClass;
    }

    @Override
    public final String getLabel() {
        flowState = (flowStateB + 85) % 128;
        String label = decodeString(8, "", (byte) 68).intern();
        flowState = (flowStateB + 105) % 128;
        return label;
    }


    @Override
    public final ShiftStringDecoder getSettings() {
        ShiftStringDecoder settings = new ShiftStringDecoder(decodeString(19, "", (byte) 14).intern(), decodeString(3, "", (byte) 90).intern());
        flowState = (flowStateB + 81) % 128;
        if (flowState % 2 != 0) {
            // Dereferences null on purpose
            int length = ((Object[]) null).length;
        }
        return settings;
    }


    @Override
    public final String getEncodingName() {
        flowState = (flowStateB + 37) % 128;
        return flowState % 2 == 0 ? decodeString(25, "", (byte) 62).intern() : decodeString(9, "", (byte) 6).intern();
    }




    // Decodes the string by character pairs, looked up in a grid of charTable
    public static String decodeString(int length, final String chars, final byte xorKey) {
        char[] encodedChars = null;
        if (chars != null) {
            encodedChars = chars.toCharArray();
            flowState = (flowStateB + 53) % 128;
        }
        final char[] charTable = AdColonyNetwork.charTable;
        final char xorChar = AdColonyNetwork.xorKeyChar;
        final char[] decodedString = new char[length];
        int xorIndex = 0;
        if (length % 2 != 0) {
            flowStateB = (flowState + 119) % 128;
            length--;
            decodedString[length] = (char) (encodedChars[length] - xorKey);
        }
        if (length > 1) {
            while (xorIndex < length) {
                final char currentCharX = encodedChars[xorIndex], currentCharY = encodedChars[xorIndex + 1];

                if ((currentCharX == currentCharY)? false : true) {
                    final int posXGroup = IntMath.quotient(currentCharX, xorChar), charXIndex = IntMath.remainder(currentCharX, xorChar);
                    final int posYGroup = IntMath.quotient(currentCharY, xorChar), charYIndex = IntMath.remainder(currentCharY, xorChar);
                    if (charXIndex == charYIndex) {
                        final int charXOffset = IntMath.previousIndex(posXGroup, xorChar), charYOffset = IntMath.previousIndex(posYGroup, xorChar);
                        final int calcX = IntMath.scaleAdd(charXOffset, charXIndex, xorChar), calcY = IntMath.scaleAdd(charYOffset, charYIndex, xorChar);
                        decodedString[xorIndex] = charTable[calcX]; decodedString[xorIndex + 1] = charTable[calcY];
                    }else if ((posXGroup == posYGroup)? false : true) {
                        final int calcX = IntMath.scaleAdd(posXGroup, charYIndex, xorChar), calcY = IntMath.scaleAdd(posYGroup, charXIndex, xorChar);
                        decodedString[xorIndex] = charTable[calcX]; decodedString[xorIndex + 1] = charTable[calcY];
                    }else {
                        final int charXOffset  = IntMath.previousIndex(charXIndex, xorChar), charYOffset = IntMath.previousIndex(charYIndex, xorChar);
                        final int calcX = IntMath.scaleAdd(posXGroup, charXOffset, xorChar), calcY = IntMath.scaleAdd(posYGroup, charYOffset, xorChar);
                        decodedString[xorIndex] = charTable[calcX]; decodedString[xorIndex + 1] = charTable[calcY];
                    }
                }else{
                    decodedString[xorIndex  ] = (char)(currentCharX - xorKey);
                    decodedString[xorIndex + 1] = (char)(currentCharY - xorKey);
                }
                xorIndex += 2;
            }
        }
        return new String(decodedString); // Return the New String
    }

}
