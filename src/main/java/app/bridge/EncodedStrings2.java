/*
 * Supplies an Action2 whose execute returns a resolved Variant wrapping null and whose toString
 * returns a string built by decodeString. decodeString starts from one character and adds a delta
 * per step, read backwards from byteTable, or from shortTable when byteTable is null. keyA, keyB
 * and keyC serve as fixed offsets.
 */
package app.bridge;

public final class EncodedStrings2 extends Action2 {
   public static int keyA = -2110452873;
   public static byte[] byteTable = {};
   public static int cursor = 0;
   public static int keyB = 9;
   public static short[] shortTable;
   public static int keyC = -1214712538;
   public static int step = 1;

   // Builds a string from a start character and running deltas read backwards from the tables.
   public static String decodeString(int seed, int start, short s, int offset, byte mask) {
      StringBuilder sb = new StringBuilder();
      // A length of -1 means the real length is read from the table at keyA + offset; toString's
      // start of -10 plus keyB 9 gives -1, so it takes that path.
      int length = start + keyB;
      boolean lookup = false;
      if (length == -1) {
         lookup = true;
         cursor = (step + 53) % 128;
      }
      if (lookup) {
         byte[] bytes = byteTable;
         if (bytes != null) {
            length = (byte) (bytes[keyA + offset] + keyB);
         } else {
            length = (short) (shortTable[keyA + offset] + keyB);
         }
      }
      if (length > 0) {
         // After a length stored at keyA + offset, the length - 1 deltas follow it and are read
         // from the last one backwards; for toString, offset plus keyA is 0.
         int pos = offset + length - 2 + keyA + (lookup ? 1 : 0);
         char c = (char) (seed + keyC);
         sb.append(c);
         for (int j = 1; j < length; j++) {
            byte[] bytes = byteTable;
            int next;
            int value;
            if (bytes != null) {
               int turn = cursor + 63;
               step = turn % 128;
               if (turn % 2 == 0) {
                  next = pos + 77;
                  value = c >> ((byte) (bytes[pos] >>> s) & mask);
               } else {
                  next = pos - 1;
                  // In this branch each character is the previous one plus the table byte plus s,
                  // XORed with mask.
                  value = c + ((byte) (bytes[pos] + s) ^ mask);
               }
            } else {
               next = pos - 1;
               value = c + ((short) (shortTable[pos] + s) ^ mask);
            }
            c = (char) value;
            pos = next;
            sb.append(c);
         }
      }
      return sb.toString();
   }

   @Override
	public final Variant execute(Scope scope, Options unused) {
		// scope and options are ignored.
		Variant scalar = new Variant((Object)null);
		scalar.markResolved();
		int turn = cursor + 111;
		step = turn % 128;
		if (turn % 2 == 0) {
			((EncodedStrings2) null).hashCode();
		}
		return scalar;
	}

   @Override
	public final String toString() {
		cursor = (step + 101) % 128;
      String text = decodeString(1214712637, -10, (short) -72, 2110452873, (byte) 0).intern();
		step = (cursor + 101) % 128;
		return text;
	}
}
