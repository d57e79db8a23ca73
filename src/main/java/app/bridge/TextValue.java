/*
 * Holds a string parameter whose text is first run through TextConverter.convert before it reaches
 * the base parameter. toString places the inherited text between two decoded strings. decode uses
 * its own key but follows the same steps as JsonPutter.decode.
 */
package app.bridge;

public final class TextValue extends BaseParam<String> {
   public static int guardIndex;
   public static long decodeKey = -4407793789885060335L;
   public static int guardCycle = 1;

   public TextValue(String text, Context3 context) {
      super(TextConverter.convert(text), context);
   }

   // Deciphers the given text with decodeKey; the first four chars only seed the XOR
   public static String decode(String text) {
      Object source = text;
      int step = guardCycle + 13;
      guardIndex = step % 128;
      convert: {
         if (step % 2 == 0) {
            // A null text is passed on to CharCipher.transform as a null array.
            if (text == null) {
               break convert;
            }
         }
         else {
            ((TextValue) null).superHashCode();
            if (text == null) {
               break convert;
            }
         }

         step = guardCycle + 29;
         guardIndex = step % 128;
         source = text.toCharArray();
      }

      char[] chars = CharCipher.transform(decodeKey, (char[]) source);
      step = guardCycle + 43;
      guardIndex = step % 128;
      // Each char after the fourth is mixed with chars[index % 4] and (index - 4) * decodeKey, and
      // the four seed chars are then dropped.
      for (int index = 4; index < chars.length; index++) {
         chars[index] = (char) (int) (chars[index] ^ chars[index % 4] ^ (index - 4) * decodeKey);
      }

      return new String(chars, 4, chars.length - 4);
   }

   @Override
   public final String toString() {
      String text = decode("").intern() + super.toString() + decode("").intern();
      int step = guardIndex + 47;
      guardCycle = step % 128;
      if (step % 2 != 0) {
         return text;
      }

      int quotient = 55 / 0;
      return text;
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
