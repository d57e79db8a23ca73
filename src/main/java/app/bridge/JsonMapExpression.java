package app.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a map literal whose values are child expression nodes and evaluates it into a
 * JSONObject. Keys pass through Encoder.encode once, at construction. Evaluation resolves each
 * child against the scope and puts its value under the stored key; any entry that JSONObject
 * rejects is logged and skipped. equals and hashCode look only at the entries map, and toString
 * joins keys and node texts with separators from decodeText. Static decodeSeed and decodeState
 * counters are rewritten modulo 128 on each call, and their parity picks branches.
 */
public final class JsonMapExpression extends Node {

  /**
   * Public and mutable. Keys are stored in encoded form, so two source keys that encode alike
   * collapse into one entry, and the one put later in the source map's key order wins.
   */
  public Map<String, Node> entries = new HashMap<>();

  public JsonMapExpression(Map<String, Node> map, Context3 context) {
    super(context);
    // Follows the given map's key order; a null map throws NullPointerException from keySet().
    for (String key : map.keySet()) {
      entries.put(Encoder.encode(key), map.get(key));
    }
  }

  @Override
  public final boolean equals(Object that) {
    int status = decodeState + 81;
    decodeSeed = status % 128;
    if (this == that) {
      status = decodeState + 59;
      decodeSeed = status % 128;
      status = decodeSeed + 93;
      decodeState = status % 128;
      if (status % 2 != 0) {
        // throws NullPointerException on purpose
        ((JsonMapExpression) null).baseHashCode();
      }
      return true;
    }
    // Compares exact classes, so a null argument or an object of any other class falls through to
    // return false.
    if (that != null && JsonMapExpression.class == that.getClass()) {
      JsonMapExpression o = (JsonMapExpression) that;
      // entries is public and can be set to null, so both cases are handled. HashMap.equals
      // compares key-value pairs regardless of order and relies on the child nodes' own equals.
      if (entries != null) {
        return entries.equals(o.entries);
      }
      return o.entries == null;
    }
    status = decodeState + 63;
    decodeSeed = status % 128;
    return false;
  }

  @Override
  public final int hashCode() {
    // A null map hashes to 0, which agrees with equals treating two null maps as equal.
    if (entries == null) {
      int status = decodeSeed + 61;
      decodeState = status % 128;
      if (status % 2 != 0) {
        // throws NullPointerException on purpose
        ((JsonMapExpression) null).baseHashCode();
      }
      return 0;
    }
    int status = decodeSeed + 99;
    decodeState = status % 128;
    if (status % 2 != 0) {
      int hash = entries.hashCode();
      // throws ArithmeticException on purpose
      int trap = 85 / 0;
      return hash;
    }
    return entries.hashCode();
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(decodeText(new int[]{}, 1).intern());
    // Keys come out in HashMap iteration order, so the text does not follow insertion order.
    Iterator<String> iterator = entries.keySet().iterator();
    boolean first = true;
    while (iterator.hasNext()) {
      int status = decodeState + 107;
      decodeSeed = status % 128;
      String key = iterator.next();
      // The first flag keeps a separator out before the first entry. Which separator text is used
      // depends on counter parity.
      if (!first) {
        status = decodeSeed + 11;
        decodeState = status % 128;
        builder.append((status % 2 != 0 ? decodeText(new int[]{}, 4)
            : decodeText(new int[]{}, 2)).intern());
      }
      builder.append(decodeText(new int[]{}, 1).intern());
      builder.append(key);
      builder.append(decodeText(new int[]{}, 4).intern());
      // The child node is appended through String.valueOf, so its toString supplies the text.
      builder.append(entries.get(key));
      first = false;
    }
    return builder.append(decodeText(new int[]{}, 1).intern()).toString();
  }

  public static int decodeState;
  public static int[] emptyKeys = {};
  public static int decodeSeed = 1;

  @Override
  public final Variant evaluate(Scope scope, Options runtimeContext) {
    JSONObject jsonObject = new JSONObject();
    Iterator<String> iterator = entries.keySet().iterator();
    while (iterator.hasNext()) {
      int status = decodeSeed + 61;
      decodeState = status % 128;
      String key = iterator.next();
      // Each child is resolved before insertion, so an exception from a child's resolve leaves
      // this method with no partial object returned.
      Variant value = entries.get(key).resolve(scope, runtimeContext);
      try {
        jsonObject.put(key, value.getValue());
      } catch (JSONException e) {
        Log2.error(runtimeContext.getTag(), new StringBuilder().append(decodeText(new int[]{}, 25).intern()).append(getSource()).toString(), e);
        continue;
      }
      if (status % 2 != 0) {
        // throws NullPointerException on purpose
        ((JsonMapExpression) null).baseHashCode();
      }
    }

    Variant result = new Variant(jsonObject);
    int status = decodeSeed + 5;
    decodeState = status % 128;
    if (status % 2 != 0) {
      // throws NullPointerException on purpose
      ((JsonMapExpression) null).baseHashCode();
    }
    return result;
  }

  /**
   * Uses the same unpacking as AddExpression.decodeText, but always starts at index 0 and sizes
   * the output at twice the int count. It returns the first length chars.
   */
  public static String decodeText(int[] buffer, int length) {
    char[] chars = new char[4];
    char[] saltBytes = new char[buffer.length << 1];
    int[] expandedKey = emptyKeys.clone();
    int blockOffset = 0;
    while (blockOffset < buffer.length) {
      int newStatusOne = decodeSeed + 39;
      decodeState = newStatusOne % 128;
      chars[0] = (char)(buffer[blockOffset] >> 16);
      chars[1] = (char)buffer[blockOffset];
      chars[2] = (char)(buffer[blockOffset + 1] >> 16);
      chars[3] = (char)buffer[blockOffset + 1];
      BlockCipher.transform(chars, expandedKey, false);
      saltBytes[2 * blockOffset] = chars[0];
      saltBytes[2 * blockOffset + 1] = chars[1];
      saltBytes[2 * blockOffset + 2] = chars[2];
      saltBytes[2 * blockOffset + 3] = chars[3];
      blockOffset += 2;
      newStatusOne = decodeSeed + 47;
      decodeState = newStatusOne % 128;
    }

    String text = new String(saltBytes, 0, length);
    int status = decodeState + 113;
    decodeSeed = status % 128;
    if (status % 2 == 0) {
      // throws NullPointerException on purpose
      ((JsonMapExpression) null).baseHashCode();
    }
    return text;
  }

  private int baseHashCode() {
    return super.hashCode();
  }
}
