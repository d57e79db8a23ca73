/*
 * A Node singleton created in the static initializer. evaluate returns a Variant wrapping null,
 * and toString returns text from decode. decode permutes the characters with CharCipher under
 * keyMask, XORs every character after the first four, and returns only that tail. initKey must set
 * keyMask before any decode, and the static block calls it before creating the instance.
 */
package app.bridge;

public final class StringVault extends Node {
    public static long keyMask;

    public static int tempIndex = 1;
    public static int tempSeed;
    public static StringVault instance;



    public StringVault() {
        super(Context3.createIfEnabled("", -1));
    }

    /**
     * After permutation, the first four characters act only as key material. Each later character
     * at index i is XORed with swapped[i % 4] and with (i - 4) * keyMask. For example, a
     * 10-character permuted array yields 6 characters, and index 5 uses swapped[1] and keyMask *
     * 1.
     */
    public static String decode(String s) {
        int step = (tempIndex + 77) % 128;
        tempSeed = step;
        if (step % 2 != 0) {
            // an odd step ends in a forced ArithmeticException
            int trap = 66 / 0;
        }
        char[] chars = null;
        if (s != null) {
            step = (tempSeed + 109) % 128;
            tempIndex = step;
            chars = s.toCharArray();
            if (step % 2 == 0) {
                int trap = 59 / 0;
            }
        }

        char[] swapped = CharCipher.permute(keyMask, chars);

        for (int i = 4; (i < swapped.length ? 0 : 1) != 1; i++) {
            step = (tempIndex + 59) % 128;
            tempSeed = step;

            // The loop writes only indices from 4 on, so the four leading characters it reads are
            // never altered.
            swapped[i] = (char)(swapped[i] ^ swapped[i % 4] ^ ((long)(i - 4) * keyMask));
        }

        return new String(swapped, 4, swapped.length - 4);
    }

    public static void initKey() {
        keyMask = -7682984770194952783L;
    }

    /**
     * Synchronized on the class; it returns the instance built in the static block.
     */
    public static synchronized StringVault getInstance() {
        int step = (tempIndex + 21) % 128;
        tempSeed = step;
        StringVault result = instance;
        if (step % 2 != 0) {
            int trap = 94 / 0;
        }
        return result;
    }

    @Override
    public final Variant evaluate(Scope scope, Options options) {
        Variant result = new Variant(null);
        int step = (tempSeed + 115) % 128;
        tempIndex = step;
        if (step % 2 == 0) {
            int trap = 31 / 0;
        }
        return result;
    }

    @Override
    public final String toString() {
        int step = (tempSeed + 39) % 128;
        tempIndex = step;
        String res = decode("").intern();
        if (step % 2 == 0) {
            Object[] arr = null;
            int len = arr.length;
        }
        return res;
    }

    static {
        // The key is set first so that any decode run while the instance is created sees the final
        // keyMask.
        initKey();
        instance = new StringVault();
        int step = (tempIndex + 31) % 128;
        tempSeed = step;
        if (step % 2 != 0) {
            Object obj = null;
            obj.hashCode();
        }
    }
}
