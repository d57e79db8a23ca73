/*
 * Waits for an Adjust attribution and, once one exists, hands a map of its string fields and the
 * Adjust device id to a ReportSink through an AttributionReporter posted with UiThreadPoster.
 * start stores a retry task in pendingTask and posts an AttributionStarter to the main looper.
 * Both the starter and the retry task call notifyAttribution. That method either dispatches the
 * report and clears the handler and task, or reposts the task five seconds later while
 * retryEnabled is true. The static helpers flatten fields into a map, fetch the device id with
 * errors logged, and rebuild strings from the shared table.
 */
package app.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.soomla.traceback.LogUtils;
import com.soomla.traceback.SafeRunnable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class AttributionHelper2 implements AttributionInitializer {
	public static int sequence = 0;
	public static int cursor = 1;
	public static char[] table = {};
   public Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Retry task created by start; notifyAttribution reposts it while no attribution exists and
    * sets it to null after dispatch.
    */
   public Runnable pendingTask;
   /**
    * Checked under the class monitor before each retry is scheduled; when false, no further check
    * is queued.
    */
   public boolean retryEnabled = true;
   
   /**
    * Puts each non-null field value of target's own class under its field name; superclass fields
    * are not visited because getDeclaredFields is used. Values that aren't strings fail the cast,
    * and private fields, never made accessible, fail the read; both throw and are skipped. An
    * object with no readable string fields therefore yields an empty map.
    */
   public static Map<String,String> fieldsToMap(Object target) {
      Map<String,String> result = new HashMap<>();
      for (Field f : target.getClass().getDeclaredFields()) {
         try {
            if (f.get(target) != null) {
               cursor = (sequence + 47) % 128;
               result.put(f.getName(), (String)f.get(target));
            }
            sequence = (cursor + 91) % 128;
         } catch (Exception ignored) {
            // fields that can't be read as strings are skipped
         }
         cursor = (sequence + 9) % 128;
      }
      return result;
   }


   public static Map fieldMapOf(Object target) {
      int step = sequence + 21;
      cursor = step % 128;
      Map<String, String> adjustMap = fieldsToMap(target);
      if (step % 2 == 0) {
         ((AttributionHelper2) null).hashCode();
      }
      cursor = (sequence + 31) % 128;
      return adjustMap;
   }


   /**
    * Returns the Adjust device id, or logs through LogUtils and returns null if the call throws
    * anything.
    */
   public static String fetchAdid() {
      int step = sequence + 61;
      cursor = step % 128;
      try {
         String adid = Adjust.getAdid();
         if (step % 2 == 0) {
            int length = ((Object[]) null).length;
         }
         return adid;
      } catch (Throwable e) {
         LogUtils.LogError(decodeString("", new int[]{}, true).intern(),
               decodeString("", new int[]{}, false).intern(), e);
      }
      return null;
   }


   public static String fetchAdidOrNull() {
      int step = cursor + 49;
      sequence = step % 128;
      String adid = fetchAdid();
      if (step % 2 != 0) {
         int length = ((Object[]) null).length;
      }
      return adid;
   }


   // Rebuilds a string from a slice of the shared table, driven by the bit flags and the layout values.
   public static String decodeString(String flags, int[] layout, boolean reverse) {
      try {
         byte[] bits = null;
         if (flags != null) {
            int step = sequence + 121;
            cursor = step % 128;
            bits = flags.getBytes("ISO-8859-1");
            if (step % 2 == 0) {
               int trap = 24 / 0;
            }
         }
         // layout holds, in order, the start index into table, the output length, an amount
         // subtracted from every character, and a rotation count.
         int start = layout[0];
         int length = layout[1];
         int shift = layout[2];
         int rotation = layout[3];
         char[] out = new char[length];
         System.arraycopy(table, start, out, 0, length);
         // With flags, each character becomes twice its table value minus the previously decoded
         // one, plus one where the flag byte is 1; table values 65 and 66 with flags 0 and 1 give
         // 130, then 132 + 1 - 130 = 3. flags must supply at least length bytes.
         if (bits != null) {
            char[] decoded = new char[length];
            char previous = '\0';
            for (int k = 0; k < length; k++) {
               if (bits[k] == 1) {
                  decoded[k] = (char) ((out[k] << 1) + 1 - previous);
                  cursor = (sequence + 123) % 128;
               } else {
                  decoded[k] = (char) ((out[k] << 1) - previous);
               }
               previous = decoded[k];
            }
            out = decoded;
         }
         if (rotation > 0) {
            int step = cursor + 103;
            sequence = step % 128;
            char[] copy = new char[length];
            // This branch rotates left by rotation: for length 5 and rotation 2, abcde becomes
            // cdeab.
            if (step % 2 == 0) {
               System.arraycopy(out, 0, copy, 0, length);
               int split = length - rotation;
               System.arraycopy(copy, 0, out, split, rotation);
               System.arraycopy(copy, rotation, out, 0, split);
            } else {
               System.arraycopy(out, 0, copy, 1, length);
               System.arraycopy(copy, 0, out, length % rotation, rotation);
               System.arraycopy(copy, rotation, out, 0, length + rotation);
            }
         }
         if (reverse) {
            char[] reversed = new char[length];
            for (int k = 0; k < length; k++) {
               reversed[k] = out[length - k - 1];
            }
            out = reversed;
         }
         // The subtraction is applied last, after any rotation and reversal.
         if (shift > 0) {
            for (int k = 0; k < length; k++) {
               out[k] -= layout[2];
            }
         }
         return new String(out);
      } catch (Throwable thrown) {
         // Any failure, including out-of-range layout indices, is rethrown unchecked so callers
         // need no throws clause.
         throw sneakyThrow(thrown);
      }
   }


   /**
    * When the default Adjust instance has an attribution, the report is posted and the handler and
    * retry task are dropped so no more checks are scheduled. When it has none, pendingTask is
    * reposted after 5000 ms as long as retryEnabled holds. Any throwable is swallowed, which ends
    * polling without a report.
    */
   public static void notifyAttribution(final AttributionHelper2 owner, final ReportSink callback) {
      try {
         AdjustAttribution attribution = Adjust.getDefaultInstance().getAttribution();
         boolean hasAttribution = (attribution != null);
         if (hasAttribution) {
            UiThreadPoster.runOnMainThread(new AttributionReporter(owner, callback, attribution));
            owner.mainHandler = null;
            owner.pendingTask = null;
         } else {
            synchronized (AttributionHelper2.class) {
               if (owner.retryEnabled) {
                  owner.mainHandler.postDelayed(owner.pendingTask, 5000);
               }
            }
         }
      } catch (Throwable throwable) {
         return;
      }
   }


   @Override
	public final void start(Context ctx, final ReportSink callback) {
		final AttributionHelper2 owner = this;
      owner.pendingTask = new SafeRunnable() {
			@Override
			public final void safeRun() {
				AttributionHelper2.notifyAttribution(owner, callback);
			}
		};
		new Handler(Looper.getMainLooper()).post(new AttributionStarter(this, callback));
		cursor = (sequence + 83) % 128;
	}

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
      // RuntimeException return type only lets callers write throw sneakyThrow(e).
      throw (T) thrown;
   }
}
