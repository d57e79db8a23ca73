/*
 * Describes how an IAgent binds to the Tapjoy SDK: bind wraps the agent in a TapjoyAdapter, and
 * getTargetClass names Tapjoy. The label, settings and encoding name are each recovered at runtime
 * by decodeString, which runs pairs of chars through CharCipher2 with four fixed char keys. Every
 * method also updates the static counterA/counterB pair, so which branch runs depends on the order
 * of earlier calls.
 */
package app.bridge;

import com.soomla.traceback.IAgent;
import com.tapjoy.Tapjoy;

public final class TapjoyAdapterSpec implements AgentBinding {

   /**
    * Passed unchanged to every decipherBlock call, so all strings share one key.
    */
   public static char keyOne = '\u91aa';
   public static char keyTwo = '\ub164';
   public static char keyThree = '\ufe89';
   public static char keyFour = '\u8585';

   // Rolling counters; their parity picks the branches taken below.
   public static int counterA;
   public static int counterB = 1;

   /**
    * Deciphers two chars at a time, so data must be non-null and of even length; the first decoded
    * char is a length prefix, not text.
    */
   public static String decodeString(String data) {
      counterA = (counterB + 85) % 128;
      char[] stringArr = (data != null ? data.toCharArray() : null);
      char[] ostr = new char[stringArr.length];
      char[] data2 = new char[2];
      counterA = (counterB + 125) % 128;
      for (int i = 0; i < stringArr.length; i+=2) {
         counterB = (counterA + 75) % 128;
         data2[0] = stringArr[i];
         data2[1] = stringArr[i + 1];
         CharCipher2.decipherBlock(data2, keyOne, keyTwo, keyThree, keyFour);

         ostr[i] = data2[0];
         ostr[i+1] = data2[1];
      }
      // If the first decoded char is 3, the result is decoded chars 1 to 3; the prefix must not
      // exceed the char count minus one.
      int size = ostr[0];
      return new String(ostr, 1, size);
   }

   @Override public AdapterInstance bind(IAgent agent) {
      AdapterInstance adapter = new TapjoyAdapter(decodeString("").intern(), agent);
      int step = counterB + 105;
      counterA = step % 128;
      if (step % 2 != 0) {
         // faults on purpose for this counter parity
         int trap = 28 / 0;
      }
      return adapter;
   }

   @Override public Class getTargetClass() {
      int step = counterA + 99;
      counterB = step % 128;
      if (step % 2 == 0) {
         int length = ((Object[]) null).length;
      }
      counterA = (counterB + 21) % 128;
      return Tapjoy.class;
   }

   @Override public String getLabel() {
      int step = counterA + 73;
      counterB = step % 128;
      String label = decodeString("").intern();
      if (step % 2 == 0) {
         int length = ((Object[]) null).length;
      }
      return label;
   }

   @Override public ShiftStringDecoder getSettings() {
      // Two separately decoded strings are passed to ShiftStringDecoder in this order.
      ShiftStringDecoder settings = new ShiftStringDecoder(decodeString("")
                               .intern(),
            decodeString("").intern());
      counterB = (counterA + 49) % 128;
      return settings;
   }

   @Override public String getEncodingName() {
      counterA = (counterB + 53) % 128;
      String name = decodeString("")
            .intern();
      counterB = (counterA + 53) % 128;
      return name;
   }

}
