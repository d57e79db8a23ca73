/*
 * Encrypts or decrypts one 64-bit block, given as two 32-bit halves, through a Blowfish-style
 * Feistel network over a P-array and four S-boxes, and writes the halves swapped into out.
 */
package app.bridge;

public final class BlowfishCore {
  public static void processBlock(int n1, int n2, boolean decrypt,
                           int rounds, int[] pKey, int[][] sBox, int[] out) {
    // Encryption reverses the P-array in place and restores it after the rounds, so pKey is
    // modified during the call and must not be shared concurrently.
    if (!decrypt) reverseKey(pKey);
    for (int i = 0; i < rounds; i++) {
      int temp = n1 ^ pKey[i];
      // The round function adds S-box lookups on the top two bytes of temp, XORs the third and
      // adds the fourth; each S-box needs 256 entries.
      int f = (sBox[0][temp >>> 24] + sBox[1][(temp >>> 16) & 0xFF]);
      f ^= sBox[2][(temp >>> 8) & 0xFF];
      f += sBox[3][temp & 0xFF];
      n1 = n2 ^ f;
      n2 = temp;
    }

    n1 = n1 ^ pKey[pKey.length - 2];
    n2 = n2 ^ pKey[pKey.length - 1];
    if (!decrypt) reverseKey(pKey);
    out[0] = n2;
    out[1] = n1;
  }

  public static void reverseKey(int[] pKey) {
    for (int i = 0; i < pKey.length / 2; i++) {
      int temp = pKey[i];
      pKey[i] = pKey[pKey.length - i - 1];
      pKey[pKey.length - i - 1] = temp;
    }
  }
}
