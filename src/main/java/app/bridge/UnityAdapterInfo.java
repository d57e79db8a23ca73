package app.bridge;

import com.soomla.traceback.IAgent;
import com.unity3d.ads2.UnityAds;

/**
 * Binds an agent to the UnityAds class. Unlike the HyprMX binding, it returns null for settings,
 * label and the bound adapter instance, so callers get null from those three. getEncodingName is
 * the one method here that yields a string, decoded by decodeText through a table lookup. Static
 * decodeState and decodeSeedState counters are updated modulo 128 on each call, and their parity
 * chooses branches.
 */
public final class UnityAdapterInfo implements AgentBinding {

  @Override
  public final ShiftStringDecoder getSettings() {
    int i = decodeState + 115;
    decodeSeedState = i % 128;
    i = decodeState + 21;
    decodeSeedState = i % 128;
    if (i % 2 == 0) {
      // throws ArithmeticException on purpose
      int trap = 24 / 0;
    }
    return null;
  }

  @Override
  public final String getLabel() {
    int i = decodeSeedState + 29;
    decodeState = i % 128;
    i = decodeSeedState + 31;
    decodeState = i % 128;
    return null;
  }

  @Override
  public final AdapterInstance bind(IAgent agent) {
    int i = decodeSeedState + 27;
    decodeState = i % 128;
    i = decodeState + 79;
    decodeSeedState = i % 128;
    return null;
  }

  @Override
  public final String getEncodingName() {
    int i = decodeSeedState + 75;
    decodeState = i % 128;
    String name = decodeText(null, 127, null, "").intern();
    i = decodeSeedState + 109;
    decodeState = i % 128;
    if (i % 2 != 0) {
      // throws NullPointerException on purpose
      ((UnityAdapterInfo) null).baseHashCode();
    }
    return name;
  }

  @Override
  public final Class getTargetClass() {
    int i = decodeSeedState + 59;
    decodeState = i % 128;
    Class<UnityAds> targetClass = UnityAds.class;
    if (i % 2 != 0) {
      // throws ArithmeticException on purpose
      int trap = 70 / 0;
    }
    i = decodeSeedState + 55;
    decodeState = i % 128;
    if (i % 2 != 0) {
      // throws ArithmeticException on purpose
      int trap = 36 / 0;
    }
    return targetClass;
  }

  /**
   * The static flags choose among three inputs: with useBytes set it reads the ISO-8859-1 bytes of
   * key; otherwise, with reversed set, the chars of source; otherwise the ints in data. Each path
   * walks its input from last element to first and looks the element up in charTable, adding
   * length for bytes and subtracting it for chars and ints. It then subtracts offsetBase from the
   * entry, so the output is reversed relative to the input.
   */
  public static String decodeText(String source, int length, int[] data, String key) {
    try {
      byte[] keyBytes = null;
      if (key != null) {
        int i = decodeState + 33;
        decodeSeedState = i % 128;
        // ISO-8859-1 maps each char up to 0xFF to a single byte, so the byte count equals the char
        // count. Java bytes are signed: char 200 becomes byte -56, which with length 127 reads
        // index 71.
        keyBytes = key.getBytes("ISO-8859-1");
      }
      char[] srcChars = null;
      if (source != null) {
        int i = decodeSeedState + 5;
        decodeState = i % 128;
        srcChars = source.toCharArray();
        if (i % 2 != 0) {
          // throws NullPointerException on purpose
          int trap = ((Object[]) null).length;
        }
      }
      char[] table = charTable;
      int offset = offsetBase;
      if (!useBytes) {
        if (reversed) {
          int count = srcChars.length;
          char[] out = new char[count];
          for (int index = 0; index < count; index++) {
            int i = decodeSeedState + 25;
            decodeState = i % 128;
            // Example: with length 127 and offsetBase 135, a source char 200 reads table[73], and
            // the output char is that entry minus 135.
            out[index] = (char)(table[srcChars[count - 1 - index] - length] - offset);
          }
          return new String(out);
        }
        int count = data.length;
        char[] out = new char[count];
        for (int index = 0; index < count; index++) {
          out[index] = (char)(table[data[count - 1 - index] - length] - offset);
        }
        return new String(out);
      }
      int count = keyBytes.length;
      char[] out = new char[count];
      int i = decodeState + 33;
      decodeSeedState = i % 128;
      for (int index = 0; index < count; index++) {
        // Example: key byte 10 with length 127 reads table[137]; the output char is that entry
        // minus offsetBase, cut to 16 bits by the cast.
        out[index] = (char)(table[keyBytes[count - 1 - index] + length] - offset);
      }
      String text = new String(out);
      i = decodeSeedState + 117;
      decodeState = i % 128;
      if (i % 2 != 0) {
        // throws ArithmeticException on purpose
        int trap = 68 / 0;
      }
      return text;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The unchecked cast to T lets the compiler infer T as RuntimeException at the call site, so a
   * checked exception passes through without a throws clause. The declared RuntimeException is
   * never returned; it only lets callers write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  private int baseHashCode() {
    return super.hashCode();
  }

  public static int decodeSeedState = 1;
  /**
   * Read only by decodeText: charTable is the lookup table, and offsetBase is subtracted from each
   * entry looked up.
   */
  public static int offsetBase = 135;
  public static char[] charTable = {};
  public static int decodeState;
  /**
   * These two flags pick decodeText's input: useBytes selects the key bytes, and otherwise
   * reversed selects the source chars over the data ints.
   */
  public static boolean reversed = true;
  public static boolean useBytes = true;
}
