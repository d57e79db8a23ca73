package app.bridge;

/**
 * Reordena os caracteres conforme os bits da chave: até quatro selecionados vão para o início,
 * os demais a partir do índice 4.
 */
public final class CharCipher {

    public static char[] permute(long key, char[] in) {
        int n = in.length;
        char[] out = new char[n];
        int out1 = 0;
        int rPos = 4;
        for (int i = 0; i < in.length; i++) {
            boolean bit = (((key >>> i) & 1L) == 1L);
            out[bit && out1 < 4 || rPos >= n ? out1++ : rPos++] = in[i];
        }
        return out;
    }

    public static char[] transform(long key, char[] in) {
        return permute(key, in);
    }
}
