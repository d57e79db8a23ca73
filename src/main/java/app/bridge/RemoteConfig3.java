/*
 * Holds two flags and an endpoint read once from a JSONObject, with getters that return them while
 * updating shared static counters. The constructor uses optBoolean and optString, so missing keys
 * give false and an empty string before TextUtil.normalize runs. decodeText builds each key from
 * keyChars through an optional byte-driven pass, then rotation, reversal and shift, in that fixed
 * order.
 */
package app.bridge;

import org.json.JSONObject;

public final class RemoteConfig3 {

  public boolean enabled;
  public boolean debug;
  public String endpoint;

  public RemoteConfig3(JSONObject object) {
    this.enabled = object.optBoolean(decodeText("", new int[]{}, true).intern());
    this.debug = object.optBoolean(decodeText("", new int[]{}, false).intern());
    this.endpoint = TextUtil.normalize(object.optString(decodeText("", new int[]{}, false).intern()));
  }

  public final boolean isEnabled() {
    int counter = stateB + 5;
    stateA = counter % 128;
    boolean enabled;
    if (counter % 2 == 0) {
      enabled = this.enabled;
    } else {
      enabled = this.enabled;
      int length = ((Object[]) null).length;
    }
    int next = stateB + 13;
    stateA = next % 128;
    return enabled;
  }

  public final boolean isDebug() {
    int counter = stateB + 61;
    stateA = counter % 128;
    boolean debug = this.debug;
    int next = stateA + 47;
    stateB = next % 128;
    if (next % 2 != 0) {
      return debug;
    }
    int length = ((Object[]) null).length;
    return debug;
  }

  public final String getEndpoint() {
    int counter = stateB + 77;
    stateA = counter % 128;
    String endpoint = this.endpoint;
    int next = stateB + 45;
    stateA = next % 128;
    return endpoint;
  }

  // Decodes a string from keyChars; params hold offset, length, shift and rotation.
  public static String decodeText(String str, int[] params, boolean reverse) {
    try {
      byte[] bytes = str != null ? str.getBytes("") : null;
      int offset = params[0];
      int length = params[1];
      int shift = params[2];
      int rotation = params[3];
      char[] chars = new char[length];
      // Copies the source chars, so the steps below never modify keyChars itself.
      System.arraycopy(keyChars, offset, chars, 0, length);
      if (bytes != null) {
        char[] decoded = new char[length];
        int counter = stateA + 19;
        stateB = counter % 128;
        char previous = '\0';
        // Each output char is twice the source char, plus one when the matching byte is 1, minus
        // the previous output: sources 5 and 7 with bytes 1 and 0 give 11, then 14 - 11 = 3.
        for (int index = 0; index < length; index++) {
          if (bytes[index] != 1) {
            decoded[index] = (char) ((chars[index] << 1) - previous);
          } else {
            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
          }
          previous = decoded[index];
        }
        chars = decoded;
      }
      // Rotates left by rotation: with length 5 and rotation 2, a b c d e becomes c d e a b.
      if (rotation > 0) {
        int counter = stateA + 15;
        stateB = counter % 128;
        char[] copy = new char[length];
        System.arraycopy(chars, 0, copy, 0, length);
        int split = length - rotation;
        System.arraycopy(copy, 0, chars, split, rotation);
        System.arraycopy(copy, rotation, chars, 0, split);
      }
      if (reverse) {
        char[] reversed = new char[length];
        int index = 0;
        while (index < length) {
          int counter = stateA + 13;
          stateB = counter % 128;
          if (counter % 2 == 0) {
            reversed[index] = chars[(length + index) / 1];
            index += 20;
            continue;
          }
          // On the odd-counter path each char comes from the mirrored position, reversing the
          // array.
          reversed[index] = chars[length - index - 1];
          index++;
        }
        chars = reversed;
      }
      if (shift > 0) {
        for (int index = 0; index < length; index++) {
          // Char arithmetic wraps, so a value below the shift underflows to the top of the 16-bit
          // range.
          chars[index] -= params[2];
        }
      }
      return new String(chars);
    } catch (Throwable t) {
      // Checked exceptions, such as UnsupportedEncodingException from getBytes, escape unchanged
      // and undeclared; the throw only satisfies the compiler, since rethrowUnchecked never
      // returns.
      throw rethrowUnchecked(t);
    }
  }

  public static int stateA;
  public static int stateB = 1;
  public static char[] keyChars = {};

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
