/*
 * Binds the agent layer to the imported UrlBuilder type. The label, adapter name, settings pair
 * and encoding name are all strings produced by decodeString. bind wraps the agent in a new
 * AgentAdapterInstance, and getSettings builds a new ShiftStringDecoder on each call. decodeString
 * runs CharCipher.permute under the static key, then unmixes every character after the first four.
 */
package app.bridge;

import com.aerserv.sdk.utils.UrlBuilder;
import com.soomla.traceback.IAgent;

public final class NetworkConfig implements AgentBinding {
  public static int callCounter = 0;
  public static int callCounterB = 1;
  /**
   * Passed to CharCipher.permute and also mixed into every character from index 4 onward.
   */
  public static long key = 300609806539442198L;

  /**
   * The label is a decoded constant, interned.
   */
  @Override
  public final String getLabel() {
    int counter = callCounterB + 21;
    callCounter = counter % 128;
    String label;
    if (counter % 2 == 0) {
      label = decodeString("").intern();
    } else {
      label = decodeString("").intern();
      ((NetworkConfig) null).superHashCode();
    }
    return label;
  }

  /**
   * Creates the adapter instance for the given agent.
   *
   * @param agent       The agent for the adapter.
   * @return The adapter.
   */
  @Override
  public final AdapterInstance bind(IAgent agent) {
    // The adapter receives a decoded name together with the agent; the agent is not used here in
    // any other way.
    AgentAdapterInstance loader = new AgentAdapterInstance(decodeString("").intern(), agent);
    int counter = callCounterB + 53;
    callCounter = counter % 128;
    int parity = counter % 2;

    return loader;
  }

  @Override
  public final ShiftStringDecoder getSettings() {
    // The settings pair is built from two separately decoded strings, in argument order.
    ShiftStringDecoder pair = new ShiftStringDecoder(decodeString("").intern(), decodeString("").intern());
    int counter = callCounter + 75;
    callCounterB = counter % 128;
    int parity = counter % 2;

    return pair;
  }

  @Override
  public final String getEncodingName() {
    int counter = callCounterB + 71;
    callCounter = counter % 128;
    int parity = counter % 2;
    final String decodedValue = decodeString("").intern();
    int after = callCounterB + 95;
    callCounter = after % 128;
    int afterParity = after % 2;
    return decodedValue;
  }

  /**
   * The target class is the imported UrlBuilder type.
   */
  @Override
  public final Class getTargetClass() {
    int counter = callCounter + 57;
    callCounterB = counter % 128;
    int parity = counter % 2;
    Class<UrlBuilder> type = UrlBuilder.class;
    int after = callCounter + 81;
    callCounterB = after % 128;
    if (after % 2 != 0) {
      return type;
    }
    ((NetworkConfig) null).superHashCode();
    return type;
  }

  /**
   * Decodes a string with CharCipher; the first four decoded characters act as the key.
   */
  public static String decodeString(String val) {
    Object source = val;
    if (val != null) {
      int counter = callCounterB + 53;
      callCounter = counter % 128;
      if (counter % 2 != 0) {
        source = val.toCharArray();
        ((NetworkConfig) null).superHashCode();
      } else {
        source = val.toCharArray();
      }
    }

    char[] chars = (char[]) source;
    // The XOR pass works on permute's output, not on the input, and that output's length sets the
    // result length.
    char[] decoded = CharCipher.permute(key, chars);

    int counter = callCounter + 37;
    callCounterB = counter % 128;
    int parity = counter % 2;

    for (int i = 4; i < decoded.length; i++) {
      // Each character is XORed with one of the first four, chosen by i % 4, and with (i - 4) *
      // key; the char cast keeps the low 16 bits. For i = 6 the mask is decoded[2] ^ the low 16
      // bits of 2 * key.
      decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ ((i - 4) * key));
    }
    // The first four characters only feed the mask and are dropped. Fewer than four decoded
    // characters make the length negative, and the String constructor throws.
    String result = new String(decoded, 4, decoded.length - 4);
    int after = callCounter + 1;
    callCounterB = after % 128;
    if (after % 2 != 0) {
      return result;
    }
    int trap = 31 / 0;
    return result;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
