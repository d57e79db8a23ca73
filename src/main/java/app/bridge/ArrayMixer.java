package app.bridge;

public final class ArrayMixer {
    // Mixes one round of the seed into the state and writes the carry back into the seed
    public static void mixChars(final char[] seed, final char[] state, final int round) {
        final int temp = (seed[round % 4] * 32718 + state[(round + 2) % 4]) % 0xFFFF;
        state[(round + 3) % 4] = (char) ((seed[(round + 3) % 4] * 32718 + state[(round + 2) % 4]) / 0xFFFF);
        seed[(round + 3) % 4] = (char) temp;
    }

    public static void mix(final char[] seed, final char[] state, final int round) {
        mixChars(seed, state, round);
    }
}
