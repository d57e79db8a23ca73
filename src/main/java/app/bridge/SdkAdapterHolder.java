/*
 * Groups per-request state (an AdRequest context, a FieldLevelStack of subscriptions, a set of
 * untyped objects and a set of typed items) behind a flag that enable() turns on. It also nests
 * two AgentBinding configurations, each telling an IAgent which SDK class to target and how to
 * build its adapter. Each configuration recovers its label, settings and encoding name at runtime
 * through its own decodeString. Each also updates its own pair of static counters on every call,
 * so which branch runs depends on the order of earlier calls. The holder and the nested
 * configurations share no state.
 */
package app.bridge;

import com.soomla.traceback.IAgent;
import com.upsight.mediation.al.sdk.AppLovinSdk;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds a context, a {@link FieldLevelStack} and two sets of entries,
 * together with an enabled flag.
 */
public final class SdkAdapterHolder<T> {

   /**
    * Starts false; enable() is the only code shown that changes it, and nothing shown sets it
    * back.
    */
   public boolean enabled;
   public AdRequest context;

   public FieldLevelStack subscriptions;
   public Set<Object> objects;
   public Set<T> items;

   public SdkAdapterHolder(AdRequest context) {
      this.context = context;
      subscriptions = new FieldLevelStack();
      objects = new HashSet<>();
      items = new HashSet<>();
   }

   /**
    * Returns the field itself, not a copy, so changes a caller makes show up in this holder.
    */
   public final Set<T> getItems() {
      return items;
   }

   public final Set<Object> getObjects() {
      return objects;
   }

   public final FieldLevelStack getSubscriptions() {
      return subscriptions;
   }

   public final boolean isEnabled() {
      return enabled;
   }

   /**
    * Returns this so a call can be chained right after construction; the return type is raw, so
    * chaining loses T.
    */
   public final SdkAdapterHolder enable() {
      this.enabled = true;

      return this;
   }

   public final AdRequest getContext() {
      return context;
   }

   /**
    * Adding an item equal to one already held leaves the set unchanged, by T's equals and
    * hashCode.
    */
   public final void addItem(T item) {
      items.add(item);
   }

   /// -- AppLovin (Upsight mediation) -- ///

   public static final class UpsightAppLovinAdapterConfig implements AgentBinding {

      // Rolling counters; their parity picks the branches taken below.
      public static int counterA;
      /**
       * counterA starts at 0 and counterB at 1; each update is (other counter + constant) % 128,
       * which keeps both in 0–127 while they stay non-negative.
       */
      public static int counterB = 1;
      public static int[] keyTable = {};

      /**
       * Each int in data yields two chars (high then low 16 bits), so output is twice data.length;
       * data is read in pairs, so its length must be even.
       */
      public static String decodeString(int[] data, int length) {
         char[] block = new char[4];
         char[] output = new char[data.length << 1];
         // The cipher works on a copy, so keyTable itself is never handed to it.
         int[] key = keyTable.clone();
         counterB = (counterA + 51) % 128;
         for (int i = 0; i < data.length; i += 2) {
            counterA = (counterB + 115) % 128;
            // For an int 0x12345678 the shift gives block[0] = 0x1234 and the cast gives block[1]
            // = 0x5678.
            block[0] = (char) (data[i] >> 16);
            block[1] = (char) data[i];
            block[2] = (char) (data[i + 1] >> 16);
            block[3] = (char) data[i + 1];
            BlockCipher.process(block, key, false);
            // Pair i fills output from 2i; for example i = 2 writes output[4] to output[7].
            int j = i << 1;
            output[j] = block[0];
            output[j + 1] = block[1];
            output[j + 2] = block[2];
            output[j + 3] = block[3];
            counterB = (counterA + 111) % 128;
         }
         // Keeps only the first length chars, dropping any fill from the last four-char block.
         String result = new String(output, 0, length);
         counterB = (counterA + 15) % 128;
         return result;
      }

      /**
       * From the start values, counterB = 1 gives step = 62, so counterA becomes 62.
       */
      @Override public AdapterInstance bind(IAgent agent) {
         int step = counterB + 61;
         counterA = step % 128;
         if (step % 2 != 0) {
            // faults on purpose for this counter parity
            int trap = 74 / 0;
         }
         step = counterB + 5;
         counterA = step % 128;
         if (step % 2 != 0) {
            ((UpsightAppLovinAdapterConfig) null).superHashCode();
         }
         return null;
      }

      /**
       * Targets the AppLovinSdk class in the Upsight mediation package, not the one the plain
       * AppLovin configuration returns.
       */
      @Override public Class getTargetClass() {
         counterA = (counterB + 111) % 128;
         Class<AppLovinSdk> target = AppLovinSdk.class;
         int step = counterB + 59;
         counterA = step % 128;
         if (step % 2 != 0) {
            ((UpsightAppLovinAdapterConfig) null).superHashCode();
         }
         return target;
      }

      @Override public String getLabel() {
         int step = counterA + 51;
         counterB = step % 128;
         if (step % 2 == 0) {
            int length = ((Object[]) null).length;
         }
         return null;
      }

      @Override public ShiftStringDecoder getSettings() {
         counterA = (counterB + 31) % 128;
         int step = counterA + 85;
         counterB = step % 128;
         if (step % 2 == 0) {
            int trap = 84 / 0;
         }
         return null;
      }

      @Override public String getEncodingName() {
         int step = counterA + 5;
         counterB = step % 128;
         // The parity of step chooses the output length: from counterA = 0, step is 5, which is
         // odd, so 40 chars are kept.
         String name = (step % 2 != 0
               ? decodeString(new int[]{}, 40)
               : decodeString(new int[]{}, 103)).intern();
         counterA = (counterB + 113) % 128;
         return name;
      }

      private int superHashCode() {
         return super.hashCode();
      }
   }

   /// -- AppLovin -- ///

   public static final class AppLovinAdapterConfig implements AgentBinding {

      /**
       * These three values are XORed into every output char of decodeString, so changing any of
       * them changes every decoded string.
       */
      public static long mask;
      public static int key = 696135839;
      public static char salt;

      // Rolling counters; their parity picks the branches taken below.
      public static int counterA;
      public static int counterB = 1;

      /**
       * str1 and str2 seed two key arrays and str3 is the data; all three are dereferenced, so
       * none may be null, and str2 must give at least four chars.
       */
      public static String decodeString(String str1, String str2, char chr, String str3, int num) {
         final char[] s3 = str3 != null ? str3.toCharArray() : null;
         if (str3 != null) {
            counterB = (counterA + 99) % 128;
         }
         final char[] s2 = str2 != null ? str2.toCharArray() : null;
         if (str2 != null) {
            counterA = (counterB + 63) % 128;
         }
         final char[] s1 = str1 != null ? str1.toCharArray() : null;
         if (str1 != null) {
            counterB = (counterA + 1) % 128;
         }

         char[] k1 = s2.clone();
         final char[] k2 = s1.clone();

         // chr and num alter only the key copies, so the same three strings decode differently for
         // each chr/num pair.
         k1[0] ^= chr;
         k2[2] += num;

         final char[] output = new char[s3.length];
         for (int i = 0; i < output.length; i++) {
            ArrayMixer.mixChars(k1, k2, i);
            // The key char is taken at (i + 3) % 4, so i = 0 uses k1[3] and i = 1 uses k1[0]; the
            // cast to char keeps only the low 16 bits of the int key and long mask.
            output[i] = (char) (s3[i] ^ k1[(i + 3) % 4] ^ key ^ mask ^ salt);
         }
         return new String(output);
      }

      @Override public AdapterInstance bind(IAgent agent) {
         // The adapter is given a decoded name together with the agent.
         AdapterInstance adapter = new AppLovinAdapter(decodeString("", "", (char) 0, "", 0).intern(), agent);
         counterB = (counterA + 123) % 128;
         return adapter;
      }

      @Override public Class getTargetClass() {
         counterA = (counterB + 1) % 128;
         counterB = (counterA + 115) % 128;
         return com.applovin.sdk.AppLovinSdk.class;
      }

      @Override public String getLabel() {
         int step = counterB + 13;
         counterA = step % 128;
         // Counter parity picks num = 0 or num = 1, which changes the third key char and so the
         // decoded label.
         String label = (step % 2 == 0
               ? decodeString("", "", (char) 0, "", 0)
               : decodeString("", "", (char) 0, "", 1)).intern();
         step = counterB + 125;
         counterA = step % 128;
         if (step % 2 != 0) {
            // faults on purpose for this counter parity
            int length = ((Object[]) null).length;
         }
         return label;
      }

      @Override public ShiftStringDecoder getSettings() {
         // The two settings strings differ only in the chr and num passed, which give them
         // different key seeds.
         ShiftStringDecoder settings = new ShiftStringDecoder(
               decodeString("", "", '\ub806', "", 1280733426).intern(),
               decodeString("", "", '\uf97e', "", 2031539063).intern());
         counterA = (counterB + 51) % 128;
         return settings;
      }

      @Override public String getEncodingName() {
         counterB = (counterA + 21) % 128;
         String name = decodeString("", "", '\u19bd', "", 0).intern();
         counterB = (counterA + 19) % 128;
         return name;
      }

   }


}
