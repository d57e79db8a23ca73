package app.bridge;

import com.hyprmx.android.sdk.api.data.Offer;
import com.soomla.traceback.IAgent;

/**
 * Binds an agent to the HyprMX Offer class. It reports that class as its target, supplies a label,
 * an encoding name and a ShiftStringDecoder settings object, and wraps the given IAgent in an
 * Adapters.NamedAdapter. All of these strings come from decodeText, which shifts each char of a
 * source string, rotates the result and may reverse it. Each call updates the static decodeSeed
 * and decodeState counters modulo 128, and their parity selects branches.
 */
public final class HyprMxAdapterInfo implements AgentBinding {

  @Override
  public final String getLabel() {
    int i = decodeSeed + 81;
    decodeState = i % 128;
    String label = decodeText(false, 292, 6, "", 2).intern();
    i = decodeSeed + 53;
    decodeState = i % 128;
    return label;
  }

  @Override
  public final Class getTargetClass() {
    int i = decodeSeed + 7;
    decodeState = i % 128;
    Class<Offer> targetClass = Offer.class;
    if (i % 2 != 0) {
      // throws ArithmeticException on purpose
      int trap = 73 / 0;
    }
    i = decodeSeed + 105;
    decodeState = i % 128;
    return targetClass;
  }

  @Override
  public final ShiftStringDecoder getSettings() {
    ShiftStringDecoder settings = new ShiftStringDecoder(decodeText(true, 280, 20, "", 19).intern(), decodeText(true, 226, 3, "", 1).intern());
    int i = decodeSeed + 7;
    decodeState = i % 128;
    if (i % 2 != 0) {
      // throws NullPointerException on purpose
      ((HyprMxAdapterInfo) null).baseHashCode();
    }
    return settings;
  }

  @Override
  public final AdapterInstance bind(IAgent agent) {
    Adapters.NamedAdapter instance = new Adapters.NamedAdapter(decodeText(false, 281, 8, "", 7).intern(), agent);
    int i = decodeState + 71;
    decodeSeed = i % 128;
    return instance;
  }

  @Override
  public final String getEncodingName() {
    int i = decodeState + 91;
    decodeSeed = i % 128;
    boolean order;
    int shiftCount;
    int length;
    int elapsed;
    if (i % 2 != 0) {
      order = false;
      shiftCount = 275;
      length = 37;
      elapsed = 32;
    } else {
      order = true;
      shiftCount = 5928;
      length = 85;
      elapsed = 75;
    }

    // The two argument sets differ in reverse flag, shift, length and rotation, so the decoded
    // name depends on whether decodeState plus 91 is odd or even.
    return decodeText(order, shiftCount, length, "", elapsed).intern();
  }

  public static int shiftKey = 179;

  public static String decodeText(boolean order, int shiftCount, int length, String source, int elapsed) {
    char[] chars = (char[])(source != null ? source.toCharArray() : source);
    char[] resultBuffer = new char[length];
    int i = decodeState + 87;
    decodeSeed = i % 128;

    for (int index = 0; index < length; ++index) {
      // Each char becomes the source char plus shiftCount minus shiftKey, kept to 16 bits by the
      // char cast. For example, with shiftCount 292 and shiftKey 179, each char rises by 113.
      resultBuffer[index] = (char)(chars[index] + shiftCount);
      resultBuffer[index] -= shiftKey;
    }

    if (elapsed > 0) {
      char[] tempBuffer = new char[length];
      System.arraycopy(resultBuffer, 0, tempBuffer, 0, length);
      // This is a left rotation by elapsed places: the first elapsed chars move to the end. With
      // length 5 and elapsed 2, abcde becomes cdeab. elapsed must not exceed length.
      System.arraycopy(tempBuffer, 0, resultBuffer, length - elapsed, elapsed);
      System.arraycopy(tempBuffer, elapsed, resultBuffer, 0, length - elapsed);
    }

    if (order) {
      i = decodeState + 79;
      decodeSeed = i % 128;
      char[] temp = new char[length];

      // Copies the buffer back to front into a new array, so abc becomes cba.
      for (int index = 0; index < length; ++index) {
        temp[index] = resultBuffer[length - index - 1];
      }

      resultBuffer = temp;
    }

    String text = new String(resultBuffer);
    i = decodeSeed + 13;
    decodeState = i % 128;
    return text;
  }

  public static int decodeSeed = 1;
  public static int decodeState;

  private int baseHashCode() {
    return super.hashCode();
  }
}
