/*
 * Reads typed values out of a positional argument list. castArgument is the core: it fetches the
 * element at an index and checks its runtime class against the requested type. Non-null mismatches
 * raise ClassCastException, and null passes through unchecked. lookupMethod reads a String
 * argument and resolves it to a ScopeMarker through Options.findMethod, while getListArgument
 * falls back to an empty list instead of failing. read and getArg are plain aliases of
 * castArgument. Every call also updates the shared static counters without any locking.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.List;

public class ArgumentReader {
   /**
    * Mixed into every decoded character; because each result is narrowed to char, only the low 16
    * bits of this value affect the output.
    */
   public static long cipherKey = -2584031996283646305L;
   // Counters that drive the opaque branch predicates.
   public static int mixState;
   public static int mixSeed = 1;

   /**
    * An index outside the list fails inside List.get. A null element is returned as null with no
    * type check, and a non-null element whose class is not assignable to clazz raises
    * ClassCastException naming both class names.
    */
   public static <T> T castArgument(List<Object> list, int i, Class<T> clazz) {
      Object object = list.get(i);
      if ((object != null ? 1 : 0) != 0) {
         int next = mixSeed + 13;
         mixState = next % 128;
         int parity = next % 2;
         if ((clazz.isAssignableFrom(object.getClass()) ? 30 : 45) == 45) {
            throw new ClassCastException(new StringBuilder()
               .append(decode("").intern())
               .append(object.getClass().getName())
               .append(decode("").intern())
               .append(clazz.getName()).toString());
         }
      }
      int after = mixSeed + 21;
      mixState = after % 128;
      int afterParity = after % 2;
      return (T) object;
   }

   /**
    * Casts the argument at i to String, so a non-string argument fails before any lookup; the name
    * is then resolved by resolveMethod.
    */
   public static ScopeMarker lookupMethod(Options options, List<Object> list, int i) throws NoSuchMethodException {
      int next = mixSeed + 123;
      mixState = next % 128;
      int oddBranch = next % 2 != 0 ? 0 : 1;
      ScopeMarker marker = resolveMethod(options, castArgument(list, i, String.class));
      if (oddBranch != 1) {
         try {
            int length = ((Object[]) null).length;
         } catch (Throwable e) {
            throw e;
         }
      }
      return marker;
   }

   // XOR-decodes a string; the first char is the key.
   public static String decode(String string) {
      Object o = string;
      if ((string != null ? 0 : 1) == 0) {
         int next = mixState + 99;
         mixSeed = next % 128;
         if (next % 2 == 0) {
            o = string.toCharArray();
            try {
               int length = ((Object[]) null).length;
            } catch (Throwable e) {
               throw e;
            }
         } else {
            o = string.toCharArray();
         }
      }
      char[] chars = (char[]) o;
      // The first character serves only as the key, so the result is one character shorter than
      // the input; for example, a four-char input yields three chars.
      char key = chars[0];
      char[] chars2 = new char[chars.length - 1];
      for (int index = 1; (index < chars.length ? 0 : 1) == 0; index++) {
         int step = mixState + 41;
         mixSeed = step % 128;
         int parity = step % 2;
         // Each output char is the input char XORed with its index times the key and with
         // cipherKey, so equal input characters decode differently at different positions.
         chars2[index - 1] = (char) (int) (chars[index] ^ index * key ^ cipherKey);
      }
      return new String(chars2);
   }

   /**
    * Returns whatever Options.findMethod gives for the name; a null result becomes
    * NoSuchMethodException whose message embeds the requested name.
    */
   public static ScopeMarker resolveMethod(Options options, String string) throws NoSuchMethodException {
      int next = mixState + 95;
      mixSeed = next % 128;
      ScopeMarker option;
      int found;
      if ((next % 2 == 0 ? 0 : 1) != 0) {
         option = options.findMethod(string);
         if (option != null) {
            found = mixSeed + 75;
            mixState = found % 128;
            int parity = found % 2;
            return option;
         }
      } else {
         option = options.findMethod(string);
         int marker;
         try {
            int length = ((Object[]) null).length;
            marker = option != null ? 87 : 30;
         } catch (Throwable e) {
            throw e;
         }
         if (marker != 30) {
            found = mixSeed + 75;
            mixState = found % 128;
            int parity = found % 2;
            return option;
         }
      }
      throw new NoSuchMethodException(new StringBuilder()
         .append(decode("").intern())
         .append(string)
         .append(decode("").intern()).toString());
   }

   /**
    * An index at or past the end, or a non-null element that is not a List, yields a fresh empty
    * ArrayList. A List element is returned as is, and a null element reaches castArgument and so
    * comes back as null rather than empty.
    */
   public static List<Object> getListArgument(List<Object> list, int i) {
      List result = new ArrayList<>();
      if (list.size() > i) {
         Object value = list.get(i);
         int isList;
         check: {
            if (value != null) {
               int next = mixSeed + 21;
               mixState = next % 128;
               int parity = next % 2;
               if ((List.class.isAssignableFrom(value.getClass()) ? 65 : 11) == 11) {
                  isList = 0;
                  break check;
               }
            }
            int next = mixState + 107;
            mixSeed = next % 128;
            int parity = next % 2;
            isList = 1;
         }
         if ((isList != 0 ? 56 : 98) != 98) {
            int next = mixSeed + 1;
            mixState = next % 128;
            int parity = next % 2;
            result = castArgument(list, i, List.class);
            int after = mixSeed + 57;
            mixState = after % 128;
            int afterParity = after % 2;
         }
      }
      return result;
   }

   /**
    * Same result as castArgument and getArg, with identical failure rules.
    */
   public static <T> T read(List<Object> list, int i, Class<T> clazz) {
      return castArgument(list, i, clazz);
   }

   public static <T> T getArg(List<Object> list, int i, Class<T> clazz) {
      return castArgument(list, i, clazz);
   }
}
