/*
 * Binds the MMSDK class to an agent through the AgentBinding contract. It supplies an MMSDKBridge
 * adapter, a label, settings and an encoding name, and every one of these strings comes from a
 * block-cipher string decoder. The static counters flowState and flowStateB are shared by all
 * calls and rewritten modulo 128. Their parity chooses between two decoded variants in getLabel
 * and getEncodingName.
 */
package app.bridge;

import com.millennialmedia.MMSDK;
import com.soomla.traceback.IAgent;

// Ads Network Class
public final class MillennialNetwork implements AgentBinding {
    public static int flowState =  0;
    public static int flowStateB =  1;
    public static int[] charTable = { };


    @Override
    public final AdapterInstance bind(IAgent agent) {
        AdapterInstance adapter = new MMSDKBridge(decodeString(new int[]{}, 10).intern(), agent);
        flowState = (flowStateB + 55) % 128;
        if (flowState % 2 != 0) {
            // Dereferences null on purpose
            ((MillennialNetwork) null).superHashCode();
        }
        return adapter;
    }


    @Override
    public final Class getTargetClass() {
        flowState = (flowStateB + 125) % 128;
        Class<MMSDK> targetClass = MMSDK.class;
        flowStateB = (flowState + 89) % 128;
        if (flowStateB % 2 == 0) {
            // Dereferences null on purpose
            int length = ((Object[]) null).length;
        }
        return targetClass;
    }


    @Override
    public final String getLabel() {
        flowState = (flowStateB + 69) % 128;
        // With flowStateB at 1, flowState becomes 70. That is even, so the 10-char decode is used,
        // while an odd value picks the 72-char one.
        return (flowState % 2 != 0 ? decodeString(new int[]{}, 72) : decodeString(new int[]{}, 10)).intern();
    }


    @Override
    public final ShiftStringDecoder getSettings() {
        ShiftStringDecoder settings = new ShiftStringDecoder(decodeString(new int[]{}, 21).intern(), decodeString(new int[]{}, 3).intern());
        flowState = (flowStateB + 79) % 128;
        return settings;
    }


    @Override
    public final String getEncodingName() {
        flowStateB = (flowState + 109) % 128;
        return (flowStateB % 2 != 0 ? decodeString(new int[]{}, 25) : decodeString(new int[]{}, 77)).intern();
    }


    // Block Cipher Decoder
    public static String decodeString(final int[] integerArray, final int keySize) {
        flowState = (flowStateB + 81) % 128;
        final char[] charArray = new char[4];
        // Each int carries two chars, so the buffer is twice the array length. integerArray must
        // have an even length, because each pass also reads index + 1.
        final char[] decryptedPairs = new char[integerArray.length << 1];
        // Working on a clone keeps anything processBlock does to its key array away from the
        // shared charTable.
        final int[] cipherKey = (int[])charTable.clone();
        flowState = (flowStateB + 95) % 128;

            for (int index = 0; index < integerArray.length; index += 2) {
                // The high 16 bits and then the low 16 bits of each int become chars, so
                // 0x00410042 yields 'A' then 'B'. Two ints make one four-char block, and int index
                // 2 fills output chars 4 to 7.
                charArray[0] = (char)(integerArray[index] >> 16);
                charArray[1] = (char)integerArray[index];
                charArray[2] = (char)(integerArray[index + 1] >> 16);
                charArray[3] = (char)integerArray[index + 1];
                BlockCipher.processBlock(charArray, cipherKey, false);
                decryptedPairs[index << 1] = charArray[0]; decryptedPairs[(index << 1) + 1] = charArray[1];
                decryptedPairs[(index << 1) + 2] = charArray[2]; decryptedPairs[(index << 1) + 3] = charArray[3];
            }
        // Only the first keySize chars are kept. A keySize above twice the array length throws
        // StringIndexOutOfBoundsException.
        final String newString = new String(decryptedPairs, 0, keySize);
        return newString; // Return decoded String
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
