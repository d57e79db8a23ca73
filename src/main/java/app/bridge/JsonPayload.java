/*
 * Pairs a JSONObject with a string id and can wrap both into a new JSONObject. The single-argument
 * constructor supplies a random UUID string as the id, so separate payloads get distinct ids by
 * default. decode turns embedded strings into the keys used by toJson. It shifts each character,
 * then optionally rotates and reverses the buffer. The getters return the stored references; the
 * static counters are shared by all instances without locking.
 */
package app.bridge;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPayload {
   /**
    * Subtracted after the shift in decode, so with shift 279 each source char moves by a net +104.
    */
   public static int cipherOffset = 175;
   // Counters that drive the opaque branch predicates.
   public static int mixState;
   public static int mixSeed = 1;
   public JSONObject json;
   public String id;

   // Decodes a shifted string, optionally rotating and reversing the result.
   public static String decode(boolean reverse, int shift, int length, String source, int rotation) {
      Object o = source;
      int next = mixState + 21;
      mixSeed = next % 128;
      int parity = next % 2;
      int index = 0;
      if ((parity == 0 ? 1 : 0) != 1) {
         if ((source != null ? 0 : 1) == 0) {
            o = source.toCharArray();
         }
      } else {
         try {
            int unused = ((Object[]) null).length;
         } catch (Throwable e) {
            throw e;
         }
         if (source != null) {
            o = source.toCharArray();
         }
      }

      char[] chars = (char[]) o;
      char[] chars2 = new char[length];
      int position = 0;
      // Runs once per output character and reads source at the same position, so source must hold
      // at least length characters. For example, with shift 284 a char of value 10 becomes 10 +
      // 284 − 175 = 119.
      while (position < length) {
         int step = mixState + 15;
         mixSeed = step % 128;
         if (step % 2 == 0) {
            chars2[position] = (char)(shift >>> chars[position]);
            chars2[position] %= cipherOffset;
            position += 127;
            continue;
         }
         chars2[position] = (char)(chars[position] + shift);
         chars2[position] -= cipherOffset;
         position++;
      }

      // Moves the first rotation chars to the end: with length 5 and rotation 2, "abcde" becomes
      // "cdeab". A rotation equal to length leaves the text unchanged, and a rotation above length
      // makes split negative, which arraycopy rejects.
      if (rotation > 0) {
         int step = mixState + 123;
         mixSeed = step % 128;
         int stepParity = step % 2;
         char[] chars3 = new char[length];
         System.arraycopy(chars2, 0, chars3, 0, length);
         int split = length - rotation;
         System.arraycopy(chars3, 0, chars2, split, rotation);
         System.arraycopy(chars3, rotation, chars2, 0, split);
      }

      // Reversal is applied after rotation, mirroring the whole buffer.
      if ((reverse ? 45 : 53) != 53) {
         char[] chars3 = new char[length];
         for (; index < length; index++) {
            chars3[index] = chars2[length - index - 1];
         }
         int step = mixState + 125;
         mixSeed = step % 128;
         int stepParity = step % 2;
         chars2 = chars3;
      }

      return new String(chars2);
   }

   /**
    * Gives the payload a fresh random UUID string as its id.
    */
   public JsonPayload(JSONObject json) {
      this(json, false, UUID.randomUUID().toString());
   }

   /**
    * Stores both references as passed; nothing is validated, so json and id may be null.
    */
   public JsonPayload(JSONObject json, boolean active, String id) {
      this.json = json;
      this.id = id;
   }

   public final JSONObject getJson() {
      int next = mixState + 65;
      mixSeed = next % 128;
      int parity = next % 2;
      JSONObject result = this.json;
      int after = mixState + 75;
      mixSeed = after % 128;
      if ((after % 2 == 0 ? 0 : 1) != 1) {
         try {
            int unused = 69 / 0;
            return result;
         } catch (Throwable e) {
            throw e;
         }
      } else {
         return result;
      }
   }

   public final String getId() {
      int next = mixState + 9;
      mixSeed = next % 128;
      int marker = next % 2 == 0 ? 66 : 31;
      int zero = 0;
      String result;
      if (marker != 31) {
         result = this.id;
         try {
            int unused = 40 / 0;
         } catch (Throwable e) {
            throw e;
         }
      } else {
         result = this.id;
      }
      int after = mixSeed + 39;
      mixState = after % 128;
      if ((after % 2 != 0 ? 1 : zero) != 1) {
         return result;
      }
      try {
         ((JsonPayload) null).superHashCode();
         return result;
      } catch (Throwable e) {
         throw e;
      }
   }

   public final JSONObject toJson() throws JSONException {
      JSONObject json = new JSONObject();
      // In both calls the rotation equals the length, so rotation leaves the text unchanged and
      // only the shift and optional reversal shape each key.
      json.put(decode(true, 279, 8, "", 8).intern(), this.json);
      json.put(decode(false, 284, 4, "", 4).intern(), this.id);
      int next = mixState + 87;
      mixSeed = next % 128;
      if ((next % 2 != 0 ? 20 : 0) != 20) {
         try {
            ((JsonPayload) null).superHashCode();
            return json;
         } catch (Throwable e) {
            throw e;
         }
      } else {
         return json;
      }
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
