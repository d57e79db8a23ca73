/*
 * Evaluates an assignment into a container: the left node gives the container, the right node
 * gives the key or index, and valueNode gives the value to store. The kind of write, whether
 * JSONObject, JSONArray, Map, List or Java array, is picked from the container's runtime type. The
 * value is returned whether the store worked or not, and failures are logged with the options' tag
 * instead of thrown. Equality and hashing add valueNode to the inherited ones.
 */
package app.bridge;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonPutter extends Accessor {
   public static int guardIndex;
   public static long decodeKey = -65646515699223899L;
   /**
    * Expression that yields the value to store; equals and hashCode accept null here, but evaluate
    * and toString dereference it.
    */
   public Node valueNode;
   public static int guardCycle = 1;

   public JsonPutter(Node firstNode, Node secondNode, Node valueNode, Context3 context) {
      super(firstNode, secondNode, context);
      this.valueNode = valueNode;
   }

   // Deciphers the given text with decodeKey; the first four chars only seed the XOR
   public static String decode(String text) {
      Object source = text;
      int step = guardIndex + 41;
      guardCycle = step % 128;
      if (text != null) {
         step = guardIndex + 69;
         guardCycle = step % 128;
         source = text.toCharArray();
      }

      char[] chars = CharCipher.transform(decodeKey, (char[]) source);
      int index = 4;
      while (index < chars.length) {
         // Each char from index 4 on is XORed with one of the first four chars and with (index -
         // 4) times the key, kept to 16 bits; for example, index 6 uses chars[2] and 2 *
         // decodeKey.
         chars[index] = (char) (int) (chars[index] ^ chars[index % 4] ^ (index - 4) * decodeKey);
         index++;
         step = guardCycle + 29;
         guardIndex = step % 128;
      }

      // The four seed chars are dropped, so the result is four chars shorter than the transformed
      // array.
      return new String(chars, 4, chars.length - 4);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (other != null) {
         int step = guardIndex + 115;
         guardCycle = step % 128;
         // Requires other's runtime class to be exactly JsonPutter and the inherited equality to
         // hold before valueNode is compared.
         if (JsonPutter.class == other.getClass() && super.equals(other)) {
            JsonPutter that = (JsonPutter) other;
            // Two null valueNodes are equal, while a null on only one side is not.
            if (this.valueNode == null) {
               return that.valueNode == null;
            }

            step = guardIndex + 77;
            guardCycle = step % 128;
            boolean equal = this.valueNode.equals(that.valueNode);
            step = guardCycle + 85;
            guardIndex = step % 128;
            return equal;
         }
      }

      return false;
   }

   // Evaluates key and value and stores the value into the evaluated container
   @Override
   public final Variant evaluate(Scope scope, Options options) {
      // Key and value are evaluated before the container and outside the try, so an exception from
      // either goes to the caller instead of being logged.
      Variant key = this.getRight().evaluate(scope, options);
      Variant value = this.valueNode.evaluate(scope, options);
      Exception failure;
      failed: {
         Object container;
         jsonArray: {
            try {
               container = this.getLeft().evaluate(scope, options).getValue();
               // JSONObject keys are taken as strings, so a non-string key value raises
               // ClassCastException, which the catch below logs.
               if (container instanceof JSONObject) {
                  ((JSONObject) container).put((String) key.getValue(), value.getValue());
                  return value;
               }

               // JSONArray writes are done after this try block, at the jsonArray label exit.
               if (container instanceof JSONArray) {
                  break jsonArray;
               }

               // A Map takes the key value as it is, with no cast.
               if (container instanceof Map) {
                  ((Map) container).put(key.getValue(), value.getValue());
                  return value;
               }

               // A null container throws at getClass and is logged through the catch; a non-null
               // container that is neither a List nor an array is logged with this node, its path
               // and the container.
               if (!(container instanceof List)) {
                  // The cast to Object[] throws ClassCastException for primitive arrays, which is
                  // logged; the index comes from the key's number, so 2.7 becomes 2.
                  if (!container.getClass().isArray()) {
                     Log2.error(options.getTag(), decode("").intern() + this + this.getPath() + decode("").intern() + container, null);
                     return value;
                  }

                  ((Object[]) container)[key.getNumber().intValue()] = value.getValue();
                  return value;
               }

               ((List) container).set(key.getNumber().intValue(), value.getValue());
            }
            catch (Exception e) {
               // Any exception from the store, including an index out of range, is kept here and
               // logged once at the shared exit.
               failure = e;
               break failed;
            }

            int step = guardCycle + 63;
            guardIndex = step % 128;
            return value;
         }

         // JSONArray.put(int, Object) pads with nulls past the end, so writing index 5 into a
         // two-element array leaves length 6; a negative index throws and is logged.
         int step = guardCycle + 3;
         guardIndex = step % 128;
         try {
            if (step % 2 == 0) {
               ((JSONArray) container).put(key.getNumber().intValue(), value.getValue());
               return value;
            }

            ((JSONArray) container).put(key.getNumber().intValue(), value.getValue());
         }
         catch (Exception e) {
            failure = e;
            break failed;
         }

         try {
            int length = ((Object[]) null).length;
            return value;
         }
         catch (Exception e) {
            failure = e;
         }
      }

      // Shared exit for caught failures: it logs with the exception attached and still returns the
      // value, so callers cannot tell a failed store from a successful one.
      Log2.error(options.getTag(), decode("").intern() + this + this.getPath(), failure);
      return value;
   }

   @Override
   public final int hashCode() {
      int step = guardCycle + 117;
      guardIndex = step % 128;
      // Inherited hash times 31 plus valueNode's hash, or 0 when valueNode is null, matching
      // equals; for example, 3 and 5 give 98.
      int base = super.hashCode() * 31;
      int valueHash;
      if (this.valueNode == null) {
         valueHash = 0;
      }
      else {
         valueHash = this.valueNode.hashCode();
         step = guardCycle + 71;
         guardIndex = step % 128;
      }

      int result = base + valueHash;
      step = guardCycle + 91;
      guardIndex = step % 128;
      return result;
   }

   @Override
   public final String toString() {
      // Unlike hashCode, this dereferences valueNode, so it needs a non-null value node.
      String text = super.toString() + decode("").intern() + this.valueNode.toString();
      int step = guardIndex + 109;
      guardCycle = step % 128;
      return text;
   }
}
