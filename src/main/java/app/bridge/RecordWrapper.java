/*
 * Wraps a JsonPayload and exposes fields of its JSON through typed accessors. Identity comes from
 * the payload id: equals compares ids and hashCode hashes the id, so two wrappers around payloads
 * with the same id are equal. compareTo orders by a long field, then by an int field, both read
 * from the JSON. decode runs each key string through CharCipher2 in two-char blocks with the four
 * static key chars. getJson and setPriority lock on the wrapper; the other accessors go through
 * getJson, so each read takes the lock only briefly.
 */
package app.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordWrapper implements Comparable {
   /**
    * These four chars are passed unchanged to CharCipher2.decipherBlock for every two-char block;
    * changing any of them changes every decoded key.
    */
   public static char keyFirst = '\u7771';
   public static char keySecond = '\ub72c';
   public static char keyThird = '\u641a';
   public static char keyFourth = '\u2d8f';
   // Counters that drive the opaque branch predicates.
   public static int mixState;
   public static int mixSeed = 1;
   public JsonPayload record;

   // Deciphers a string two characters at a time; the first decoded char holds the length.
   public static String decode(String string) {
      Object o = string;
      int next = mixState + 121;
      mixSeed = next % 128;
      int parity = next % 2;
      if ((string != null ? 39 : 4) != 4) {
         o = string.toCharArray();
         int step = mixSeed + 43;
         mixState = step % 128;
         int stepParity = step % 2;
      }

      char[] chars = (char[]) o;
      char[] chars2 = new char[chars.length];
      char[] chars3 = new char[2];

      // Each step reads index and index + 1, so the input length must be even or the last step
      // reads past the end.
      for(int index = 0; index < chars.length; index += 2) {
         int step = mixState + 87;
         mixSeed = step % 128;
         int stepParity = step % 2;
         chars3[0] = chars[index];
         int nextIndex = index + 1;
         chars3[1] = chars[nextIndex];
         CharCipher2.decipherBlock(chars3, keyFirst, keySecond, keyThird, keyFourth);
         chars2[index] = chars3[0];
         chars2[nextIndex] = chars3[1];
      }

      // The count read here must not exceed the decoded length minus one, or the String
      // constructor rejects the range.
      char count = chars2[0];
      return new String(chars2, 1, count);
   }

   /**
    * Keeps the payload reference; all later reads and writes go through it.
    */
   public RecordWrapper(JsonPayload jsonPayload) {
      this.record = jsonPayload;
   }

   /**
    * Delegates to the payload, so the returned object is the live JSON that setName and
    * setPriority modify.
    */
   public final synchronized JSONObject getJson() {
      int next = mixState + 47;
      mixSeed = next % 128;
      JSONObject result;
      if ((next % 2 == 0 ? 82 : 61) != 61) {
         result = this.record.getJson();

         try {
            int unused = 24 / 0;
         } catch (Throwable e) {
            throw e;
         }
      } else {
         result = this.record.getJson();
      }
      int after = mixState + 35;
      mixSeed = after % 128;
      int afterParity = after % 2;
      return result;
   }

   public final String getName() {
      int next = mixState + 17;
      mixSeed = next % 128;
      String result;
      if ((next % 2 == 0 ? 90 : 50) != 50) {
         // optString with a null fallback yields null when the key is absent, unlike getLabel,
         // which falls back to the library default.
         result = this.getJson()
            .optString(decode("").intern(), null);

         try {
            int unused = 78 / 0;
         } catch (Throwable e) {
            throw e;
         }
      } else {
         result = this.getJson()
            .optString(decode("").intern(), null);
      }
      int after = mixState + 107;
      mixSeed = after % 128;
      int afterParity = after % 2;

      return result;
   }

   /**
    * Casts the argument to RecordWrapper, so other types fail with ClassCastException. optLong and
    * optInt give 0 for absent keys, so a missing field sorts like zero. Example: long fields 5 and
    * 5 tie, then int fields 2 and 3 give −1.
    */
   @Override
   public final int compareTo(Object object) {
      RecordWrapper other = (RecordWrapper)object;
      long first = this.getJson().optLong(decode("").intern());
      long second = other.getJson().optLong(decode("").intern());
      if (first < second) {
         int next = mixState + 23;
         mixSeed = next % 128;
         if ((next % 2 == 0 ? 63 : 69) == 63) {
            try {
               int unused = 23 / 0;
            } catch (Throwable e) {
               throw e;
            }
         }
         return -1;
      }
      // Reached only when the long fields tie; a larger first long falls through to return 1.
      if ((first == second ? 0 : 1) != 1) {
         int next = mixSeed + 59;
         mixState = next % 128;
         int parity = next % 2;
         int fallback = 6;
         long firstOrder;
         long secondOrder;
         if ((parity != 0 ? 58 : 6) != 6) {
            firstOrder = this.getJson().optInt(decode("").intern());
            secondOrder = other.getJson().optInt(decode("").intern());
            int marker;
            try {
               int unused = 97 / 0;
               marker = firstOrder < secondOrder ? 54 : 27;
            } catch (Throwable e) {
               throw e;
            }
            if (marker != 27) {
               return -1;
            }
         } else {
            firstOrder = this.getJson().optInt(decode("").intern());
            secondOrder = other.getJson().optInt(decode("").intern());
            if (firstOrder < secondOrder) {
               return -1;
            }
         }
         // After the tie-break, equal int fields give 0 and a larger first int gives 1.
         if ((firstOrder == secondOrder ? 72 : fallback) != 72) {
            return 1;
         }
         return 0;
      }
      return 1;
   }

   /**
    * Passes the payload's JSON and n to JsonUtils.truncateObject, but only when that JSON is
    * non-null; a payload without JSON is left as is and the method returns normally.
    */
   public final synchronized void setPriority(int n) {
      int next = mixSeed + 85;
      mixState = next % 128;
      int parity = next % 2;
      int one = 1;
      update: {
         if (parity != 0) {
            JSONObject json = this.record.getJson();
            int present;
            try {
               int unused = 29 / 0;
               present = json == null ? 0 : one;
            } catch (Throwable e) {
               throw e;
            }
            if (present == 0) {
               break update;
            }
         } else if ((this.record.getJson() != null ? 1 : 0) != 1) {
            break update;
         }

         JsonUtils.truncateObject(this.record.getJson(), n);
         int step = mixState + 123;
         mixSeed = step % 128;
         int stepParity = step % 2;
      }

      int after = mixState + 97;
      mixSeed = after % 128;
      if (after % 2 == 0) {
         try {
            int unused = 63 / 0;
            return;
         } catch (Throwable e) {
            throw e;
         }
      }
   }

   public final JsonPayload getRecord() {
      int next = mixSeed + 13;
      mixState = next % 128;
      int parity = next % 2;
      JsonPayload result = this.record;
      int after = mixSeed + 83;
      mixState = after % 128;
      int afterParity = after % 2;
      return result;
   }

   /**
    * Same reference is always equal. Null or any other class is unequal. Otherwise the payload ids
    * are compared with String.equals, matching hashCode below.
    */
   @Override
   public final boolean equals(Object object) {
      if ((this == object ? 0 : 1) != 0) {
         if ((object != null ? 0 : 1) != 1) {
            int next = mixState + 49;
            mixSeed = next % 128;
            int parity = next % 2;
            Class type = object.getClass();
            if (RecordWrapper.class == type) {
               RecordWrapper other = (RecordWrapper)object;
               return this.record.getId().equals(other.record.getId());
            }
         }
         return false;
      }
      int next = mixState + 41;
      mixSeed = next % 128;
      int parity = next % 2;
      int after = mixState + 29;
      mixSeed = after % 128;
      int afterParity = after % 2;
      return true;
   }

   /**
    * A JSONException from put is swallowed and the method just returns, so callers get no signal
    * that the name was not stored.
    */
   public final void setName(String string) {
      int next = mixSeed + 35;
      mixState = next % 128;
      int evenBranch = next % 2 != 0 ? 0 : 1;
      stored: {
         try {
            if (evenBranch != 0) {
               this.getJson().put(decode("").intern(), string);
               break stored;
            }
            this.getJson().put(decode("").intern(), string);
         } catch (JSONException e) {
            return;
         }

         try {
            int unused = 94 / 0;
         } catch (Throwable e) {
            throw e;
         }
      }
      int after = mixSeed + 43;
      mixState = after % 128;
      int afterParity = after % 2;
   }

   /**
    * optString without a fallback yields the library default empty string, not null, for a missing
    * key.
    */
   public final String getLabel() {
      int next = mixState + 77;
      mixSeed = next % 128;
      String result;
      if ((next % 2 == 0 ? 0 : 1) != 1) {
         result = this.getJson()
            .optString(decode("").intern());

         try {
            int unused = 5 / 0;
         } catch (Throwable e) {
            throw e;
         }
      } else {
         result = this.getJson()
            .optString(decode("").intern());
      }

      return result;
   }

   /**
    * Uses the id's hash, or 0 when the id is null, so equal ids always give equal hashes as equals
    * requires.
    */
   @Override
   public final int hashCode() {
      if ((this.record.getId() != null ? 1 : 87) != 87) {
         int next = mixSeed + 15;
         mixState = next % 128;
         int parity = next % 2;
         return this.record.getId().hashCode();
      } else {
         int next = mixState + 31;
         mixSeed = next % 128;
         int parity = next % 2;
         return 0;
      }
   }

   /**
    * Returns the JSON text of the wrapped payload.
    */
   @Override
   public final String toString() {
      int next = mixState + 75;
      mixSeed = next % 128;
      String string;
      if ((next % 2 == 0 ? 70 : 1) != 70) {
         string = this.getJson().toString();
      } else {
         string = this.getJson().toString();
         try {
            int unused = 28 / 0;
         } catch (Throwable e) {
            throw e;
         }
      }
      return string;
   }
}
