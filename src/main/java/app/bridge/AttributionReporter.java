/*
 * Delivers one attribution to a ReportSink: it sends a decoded event name, the attribution's
 * string fields as a map and the Adjust device id. Its static fields feed the key stream of
 * decodeString and are shared by every instance.
 */
package app.bridge;

import com.adjust.sdk.AdjustAttribution;
import com.soomla.traceback.SafeRunnable;

public final class AttributionReporter extends SafeRunnable {
   public static long timeBase = 0;
   public static int mask;
   public static int index = 1;
   public static int offset = 0;
   public static char xorKey = '\u079e';
   public ReportSink callback;
   public AdjustAttribution attribution;

   /**
    * outer is not stored; only the callback and the attribution are kept for safeRun.
    */
   public AttributionReporter(final AttributionHelper2 outer, final ReportSink callback,
                       final AdjustAttribution attribution) {
      this.callback = callback;
      this.attribution = attribution;
   }


   // Decodes the data characters with a key stream derived from the key and counter.
   public static String decodeString(String counter, String key, char seed, String data, int shift) {
      char[] chars = data != null ? data.toCharArray() : null;
      char[] keyChars = null;
      if (key != null) {
         int step = index + 5;
         offset = step % 128;
         keyChars = key.toCharArray();
         if (step % 2 != 0) {
            int length = ((Object[]) null).length;
         }
      }
      char[] counterChars = null;
      if (counter != null) {
         index = (offset + 11) % 128;
         counterChars = counter.toCharArray();
      }
      // key and counter must be non-null; these copies are what KeySchedule.next advances at each
      // position.
      char[] keyCopy = keyChars.clone();
      char[] counterCopy = counterChars.clone();
      keyCopy[0] = (char) (seed ^ keyCopy[0]);
      // seed is XORed into the first key character and shift added to the third counter character,
      // so the counter needs at least three characters.
      counterCopy[2] += (char) shift;
      int length = chars.length;
      char[] out = new char[length];
      int k = 0;
      while (k < length) {
         int step = offset + 93;
         index = step % 128;
         if (step % 2 == 0) {
            KeySchedule.next(keyCopy, counterCopy, k);
            out[k] = (char) (((chars[k] ^ keyCopy[k / 2 * 2]) * timeBase | mask) ^ xorKey);
            k += 88;
            continue;
         }
         KeySchedule.next(keyCopy, counterCopy, k);
         // Each output character is the data character XORed with key character (k + 3) % 4,
         // timeBase, mask and xorKey, so the key needs at least four characters.
         out[k] = (char) (chars[k] ^ keyCopy[(k + 3) % 4] ^ timeBase ^ mask ^ xorKey);
         k++;
      }
      return new String(out);
   }

	@Override
	public final void safeRun() throws Exception {
		int step = index + 17;
		offset = step % 128;
		callback.send(
				decodeString("", "", '\u9c36', "", step % 2 != 0 ? 1 : 0).intern(),
				AttributionHelper2.fieldMapOf(attribution),
				AttributionHelper2.fetchAdidOrNull()
		);
	}
}
