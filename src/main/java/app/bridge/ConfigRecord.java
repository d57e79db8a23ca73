/*
 * Holds a record of a target class, a count, an enabled flag, a list of entry classes, an optional
 * extras list and a priority, on top of ResolvableNode state. The record can be read through plain
 * getters or through dispatch, which takes a method name and an argument list. dispatch matches
 * the name by hash code, then by string equality, and turns it into an action index that either
 * returns one field or reinitialises the whole record. RecordBuilder wraps one ConfigRecord,
 * applies named setter calls to it and returns itself so calls can be chained, until the record is
 * asked for. Nearly every method also advances the static counters stateA and stateB, and their
 * parity steers several branches, so the result of some calls depends on the order of earlier
 * calls across all instances.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.List;

public class ConfigRecord extends ResolvableNode {

   // Counters that drive the obfuscated branch selection.
   public static int stateA;
   /**
    * stateA and stateB stay in 0..127 because each update stores a non-negative sum modulo 128;
    * being static, they are shared by every record.
    */
   public static int stateB = 1;
   /**
    * decodeText subtracts offset2 from every character after adding the shift.
    */
   public static int offset2 = 189;

   public Class target;
   public int count;
   public boolean enabled2;
   /**
    * entries starts as a fresh list so that reset can clear it in place; reset keeps the same list
    * object instead of replacing it.
    */
   public List<Class> entries = new ArrayList();
   /**
    * extras has no initial list, and reset sets it back to null, so readers must handle null.
    */
   public List<Class> extras;
   public int priority;


   /**
    * Runs reset so a new record starts with the same defaults as a reset one: null target and
    * extras, count 0, enabled2 true, priority -1 and empty entries.
    */
   public ConfigRecord() {
      reset();
   }

   /**
    * Returns the field itself, so RecordBuilder's add through this result changes the record
    * directly.
    */
   public static List entriesOf(ConfigRecord record) {
      int step = stateB + 123;
      stateA = step % 128;
      step %= 2;
      List<Class> entries = record.entries;
      step = stateA + 11;
      stateB = step % 128;
      if(step % 2 != 0) {
         return entries;
      }

      int trap = 21 / 0;
      return entries;
   }

   // Shifts every char, then optionally rotates and reverses the result.
   public static String decodeText(boolean reverse, int shift, int length, String source, int rotation) {
      Object chars = source;
      if(source != null) {
         int step = stateB + 27;
         stateA = step % 128;
         if(step % 2 == 0) {
            chars = source.toCharArray();
         } else {
            chars = source.toCharArray();
            ((ConfigRecord)null).super$hashCode();
         }
      }

      char[] input = (char[])chars;
      char[] output = new char[length];
      int step = stateB + 101;
      stateA = step % 128;
      step %= 2;

      // Each output char is the input char plus shift minus offset2, wrapped to 16 bits by the
      // cast; with shift 292, a char of value 10 becomes 10 + 292 - 189 = 113.
      for(int i = 0; i < length; ++i) {
         output[i] = (char)(input[i] + shift);
         output[i] -= offset2;
      }

      // Rotates left by rotation places: copy[rotation..] moves to the front and the first
      // rotation chars go to the end, so "abcde" with rotation 2 becomes "cdeab". rotation must
      // not exceed length, or split turns negative.
      if(rotation > 0) {
         char[] copy = new char[length];
         System.arraycopy(output, 0, copy, 0, length);
         int split = length - rotation;
         System.arraycopy(copy, 0, output, split, rotation);
         System.arraycopy(copy, rotation, output, 0, split);
      }

      // Reversal happens after rotation, so "abcde" with rotation 2 and reverse set gives "baedc".
      if(reverse) {
         step = stateA + 81;
         stateB = step % 128;
         char[] reversed = new char[length];

         for(int i = 0; i < length; ++i) {
            reversed[i] = output[length - i - 1];
         }

         step = stateA + 45;
         stateB = step % 128;
         step %= 2;
         output = reversed;
      }

      return new String(output);
   }

   /**
    * Each static setter stores the value into the given record and returns that same value;
    * RecordBuilder calls these for its named setter actions.
    */
   public static List setExtras(ConfigRecord record, List extras) {
      int step = stateB + 123;
      stateA = step % 128;
      step %= 2;
      record.extras = extras;
      step = stateA + 3;
      stateB = step % 128;
      step %= 2;
      return extras;
   }

   public static int setCount(ConfigRecord record, int count) {
      int step = stateA + 115;
      stateB = step % 128;
      step %= 2;
      record.count = count;
      step = stateB + 15;
      stateA = step % 128;
      step %= 2;
      return count;
   }

   public static boolean setEnabled(ConfigRecord record, boolean enabled) {
      int step = stateB + 21;
      stateA = step % 128;
      step %= 2;
      record.enabled2 = enabled;
      step = stateA + 11;
      stateB = step % 128;
      if(step % 2 == 0) {
         ((ConfigRecord)null).super$hashCode();
      }

      return enabled;
   }

   public static int setPriority(ConfigRecord record, int priority) {
      int step = stateA + 17;
      stateB = step % 128;
      step %= 2;
      record.priority = priority;
      step = stateA + 43;
      stateB = step % 128;
      if(step % 2 != 0) {
         return priority;
      }

      ((ConfigRecord)null).super$hashCode();
      return priority;
   }

   /**
    * marker depends only on the parity of stateB + 87, and the field is assigned whichever value
    * it gets.
    */
   public static Class setTarget(ConfigRecord record, Class target) {
      int step = stateB + 87;
      stateA = step % 128;
      int marker;
      if(step % 2 != 0) {
         marker = 61;
      } else {
         marker = 19;
      }

      record.target = target;
      if(marker == 61) {
         ((ConfigRecord)null).super$hashCode();
      }

      return target;
   }

   @Override
   public final Object dispatch(String name, List<Object> args, BridgeContext context, Scope scope) {
      // action holds the index chosen by the name match; -1 means this class does not handle the
      // name and the call passes to the superclass.
      int action;
      // The hashCode switch narrows the candidates, and each case still compares the full string
      // with equals because different names can share a hash code.
      switch(name.hashCode()) {
      case -1459300997:
         // Each expected name is built by decodeText at call time and interned; equals compares
         // contents, so interning does not change whether a name matches.
         if(name.equals(decodeText(false, 292, 30, "", 29).intern())) {
            int step = stateB + 9;
            stateA = step % 128;
            step %= 2;
            action = 3;
            break;
         }
         action = -1;
         break;
      case -1241061379:
         if(name.equals(decodeText(true, 292, 14, "", 10).intern())) {
            action = 2;
            break;
         }
         action = -1;
         break;
      case -1088102080:
         if(name.equals(decodeText(true, 293, 22, "", 5).intern())) {
            action = 4;
            break;
         }
         action = -1;
         break;
      case 206689723:
         if(name.equals(decodeText(true, 292, 9, "", 1).intern())) {
            action = 0;
            break;
         }
         action = -1;
         break;
      case 853613177:
         if(name.equals(decodeText(true, 294, 18, "", 6).intern())) {
            action = 5;
            break;
         }
         action = -1;
         break;
      case 1891399424:
         if(name.equals(decodeText(false, 291, 21, "", 13).intern())) {
            action = 6;
            break;
         }
         action = -1;
         break;
      case 1937715060:
         if(name.equals(decodeText(true, 292, 19, "", 3).intern())) {
            int step = stateB + 73;
            stateA = step % 128;
            // The parity of stateB + 73 decides whether this name returns the target (action 1) or
            // runs the full reinitialisation (action 0).
            if(step % 2 != 0) {
               action = 0;
               break;
            }

            action = 1;
            break;
         }
         action = -1;
         break;
      default:
         action = -1;
         break;
      }

      switch(action) {
      case 0: {
         // Action 0 reads ten arguments by fixed position: target, count, enabled, entries,
         // extras, priority, and then four values passed on to setAll. All of them are read before
         // reset runs, so the record is modified only after every argument has been read.
         Class newTarget = ArgumentReader.read(args, 0, Class.class);
         int newCount = ArgumentReader.read(args, 1, Integer.class).intValue();
         boolean newEnabled = ArgumentReader.read(args, 2, Boolean.class).booleanValue();
         List newEntries = ArgumentReader.read(args, 3, List.class);
         List newExtras = ArgumentReader.read(args, 4, List.class);
         int newPriority = ArgumentReader.read(args, 5, Integer.class).intValue();
         int firstValue = ArgumentReader.read(args, 6, Integer.class).intValue();
         int secondValue = ArgumentReader.read(args, 7, Integer.class).intValue();
         boolean flagValue = ArgumentReader.read(args, 8, Boolean.class).booleanValue();
         int lastValue = ArgumentReader.read(args, 9, Integer.class).intValue();
         // reset runs first so that superclass state is back at its defaults before setAll. It
         // also clears the old entries list before the field switches to newEntries, which later
         // resets will then clear in place.
         this.reset();
         this.target = newTarget;
         this.count = newCount;
         this.enabled2 = newEnabled;
         this.entries = newEntries;
         this.extras = newExtras;
         this.priority = newPriority;
         super.setAll(firstValue, secondValue, flagValue, lastValue);
         return null;
      }
      case 1:
         return this.target;
      case 2:
         // int and boolean fields come back boxed as Object.
         return this.count;
      case 3:
         return this.enabled2;
      case 4:
         return this.entries;
      case 5: {
         List<Class> currentExtras = this.extras;
         int step = stateA + 113;
         stateB = step % 128;
         step %= 2;
         return currentExtras;
      }
      case 6:
         return this.priority;
      default:
         // Names that this class does not match go to ResolvableNode's dispatch.
         return super.dispatch(name, args, context, scope);
      }
   }

   @Override
   public final void reset() {
      int step = stateB + 9;
      stateA = step % 128;
      step %= 2;

      // The superclass is reset before this class's fields. entries is cleared rather than
      // reassigned, so any list obtained earlier from entriesOf or getEntries becomes empty too.
      super.reset();
      this.target = null;
      this.count = 0;
      this.enabled2 = true;
      this.entries.clear();
      this.extras = null;
      this.priority = -1;
      step = stateB + 27;
      stateA = step % 128;
      if(step % 2 != 0) {
         int length = ((Object[])null).length;
      }

   }

   /**
    * These getters return the same fields that dispatch actions 1 to 6 return, and each one also
    * advances the shared counters.
    */
   public final int getPriority() {
      int step = stateA + 49;
      stateB = step % 128;
      step %= 2;
      int value = this.priority;
      step = stateB + 53;
      stateA = step % 128;
      if(step % 2 != 0) {
         int trap = 78 / 0;
      }

      return value;
   }

   public final Class getTarget() {
      int step = stateB + 27;
      stateA = step % 128;
      Class value;
      if(step % 2 != 0) {
         value = this.target;
         int trap = 68 / 0;
      } else {
         value = this.target;
      }

      return value;
   }

   public final List<Class> getEntries() {
      int step = stateA + 77;
      stateB = step % 128;
      List<Class> value;
      if(step % 2 == 0) {
         value = this.entries;
         ((ConfigRecord)null).super$hashCode();
      } else {
         value = this.entries;
      }

      return value;
   }

   public final List<Class> getExtras() {
      int step = stateB + 29;
      stateA = step % 128;
      step %= 2;
      List<Class> value = this.extras;
      step = stateB + 59;
      stateA = step % 128;
      if(step % 2 != 0) {
         ((ConfigRecord)null).super$hashCode();
      }

      return value;
   }

   public final int getCount() {
      int step = stateB + 93;
      stateA = step % 128;
      int value;
      if(step % 2 == 0) {
         value = this.count;
      } else {
         value = this.count;
         ((ConfigRecord)null).super$hashCode();
      }

      return value;
   }

   public final boolean isEnabled2() {
      int step = stateB + 63;
      stateA = step % 128;
      step %= 2;

      boolean value = this.enabled2;
      step = stateB + 109;
      stateA = step % 128;
      if(step % 2 != 0) {
         ((ConfigRecord)null).super$hashCode();
      }

      return value;
   }

   public static class RecordBuilder extends Inner implements Accessible {

      /**
       * counterA and counterB do for the builder what stateA and stateB do for ConfigRecord, and
       * they are kept separate from those two.
       */
      public static int counterA;
      public static int counterB = 1;
      public static long maskKey = -4692917932989121544L;
      public static char[] maskKeys = new char[0];

      public static String unmaskChars(int start, char key, int length) {
         int step = counterB + 69;
         counterA = step % 128;
         char[] chars;
         int index;
         if(step % 2 == 0) {
            chars = new char[length];
            index = 0;
         } else {
            chars = new char[length];
            index = 1;
         }

         while(index < length) {
            // Each char is maskKeys[start + index] XOR index * maskKey XOR key, cut to 16 bits by
            // the cast; start plus length must stay within maskKeys.
            chars[index] = (char)(int)(maskKeys[start + index] ^ index * maskKey ^ key);
            ++index;
            int next = counterA + 41;
            counterB = next % 128;
            next %= 2;
         }

         return new String(chars);
      }

      /**
       * This is the single record the builder fills. Action 10 hands out this same instance, so
       * builder calls made afterwards still change it.
       */
      public ConfigRecord record = new ConfigRecord();


      @Override
      public final Object dispatch(String name, List<Object> args, BridgeContext context, Scope scope) {
         // Every path through the loop body returns, so the loop runs once per call.
         while(true) {
            int hashCode = name.hashCode();
            // action starts at 9, and the case for hash 108404047 breaks without changing it on a
            // match, so that name resets the record.
            int action = 9;
            // defaultIndex gives action 7 its index of -1 when only one argument is passed.
            int defaultIndex = -1;
            switch(hashCode) {
            case -2020212392:
               if(name.equals(unmaskChars(153, '\0', 21).intern())) {
                  action = 8;
                  break;
               }
               action = -1;
               break;
            case -600792781:
               if(name.equals(unmaskChars(58, '\u7ea5', 11).intern())) {
                  int step = counterA + 39;
                  counterB = step % 128;
                  if(step % 2 != 0) {
                     action = 3;
                     break;
                  }

                  action = 2;
                  break;
               }
               action = -1;
               break;
            case 94094958:
               if(name.equals(unmaskChars(179, '\0', 5).intern())) {
                  int step = counterA + 99;
                  counterB = step % 128;
                  // An even step gives 43, which no case handles, so the call falls to the default
                  // and returns null; an odd step gives 10 and returns the record.
                  action = step % 2 == 0 ? 43 : 10;
                  break;
               }
               action = -1;
               break;
            case 108404047:
               if(name.equals(unmaskChars(174, '\u109b', 5).intern())) {
                  break;
               }
               action = -1;
               break;
            case 132643084:
               if(name.equals(unmaskChars(37, '\0', 21).intern())) {
                  int step = counterA + 9;
                  counterB = step % 128;
                  if(step % 2 == 0) {
                     action = 5;
                     break;
                  }

                  action = 2;
                  break;
               }
               action = -1;
               break;
            case 200590504:
               if(name.equals(unmaskChars(69, '\u166a', 24).intern())) {
                  action = 4;
                  break;
               }
               action = -1;
               break;
            case 387034026:
               if(name.equals(unmaskChars(135, '\u39cf', 18).intern())) {
                  action = 7;
                  break;
               }
               action = -1;
               break;
            case 391966482:
               if(name.equals(unmaskChars(93, '\0', 21).intern())) {
                  action = 5;
                  break;
               }
               action = -1;
               break;
            case 393987200:
               if(name.equals(unmaskChars(0, '\0', 19).intern())) {
                  action = 0;
                  break;
               }
               action = -1;
               break;
            case 1423210564:
               if(name.equals(unmaskChars(114, '\uc1ce', 21).intern())) {
                  int step = counterA + 99;
                  counterB = step % 128;
                  step %= 2;
                  action = 6;
                  break;
               }
               action = -1;
               break;
            case 1773646829:
               if(name.equals(unmaskChars(19, '\u2804', 18).intern())) {
                  int step = counterB + 33;
                  counterA = step % 128;
                  if(step % 2 != 0) {
                     action = 0;
                     break;
                  }

                  action = 1;
                  break;
               }
               action = -1;
               break;
            default:
               action = -1;
               break;
            }

            switch(action) {
            // Each setter action reads its value from argument 0 and returns the builder so calls
            // can be chained.
            case 0: {
               Class newTarget = ArgumentReader.read(args, 0, Class.class);
               ConfigRecord.setTarget(this.record, newTarget);
               return this;
            }
            case 1: {
               List newExtras = ArgumentReader.read(args, 0, List.class);
               ConfigRecord.setExtras(this.record, newExtras);
               return this;
            }
            case 2: {
               int value = ArgumentReader.read(args, 0, Integer.class).intValue();
               ConfigRecord.setPriority(this.record, value);
               return this;
            }
            case 3: {
               int value = ArgumentReader.read(args, 0, Integer.class).intValue();
               ConfigRecord.setCount(this.record, value);
               return this;
            }
            case 4: {
               boolean value = ArgumentReader.read(args, 0, Boolean.class).booleanValue();
               ConfigRecord.setEnabled(this.record, value);
               int step = counterB + 39;
               counterA = step % 128;
               if(step % 2 == 0) {
                  return this;
               }

               int length = ((Object[])null).length;
               return this;
            }
            case 5: {
               int value = ArgumentReader.read(args, 0, Integer.class).intValue();
               ResolvableNode node = this.record;
               // Flags are ORed in, so repeated calls add bits: existing 0b0101 with value 0b0010
               // gives 0b0111.
               node.flags = value | node.flags;
               return this;
            }
            case 6: {
               int value = ArgumentReader.read(args, 0, Integer.class).intValue();
               ResolvableNode node = this.record;
               // extraFlags builds up the same way as flags.
               node.extraFlags = value | node.extraFlags;
               return this;
            }
            case 7: {
               boolean value = ArgumentReader.read(args, 0, Boolean.class).booleanValue();
               // With one argument the index falls back to -1; a second argument is read as an
               // Integer.
               int index = args.size() > 1 ? ArgumentReader.read(args, 1, Integer.class).intValue() : defaultIndex;
               ResolvableNode node = this.record;
               node.enabled = value;
               node.index = index;
               return this;
            }
            case 8: {
               Class entry = ArgumentReader.read(args, 0, Class.class);
               // Adds through the list that entriesOf returns, so the record's list grows
               // directly; duplicates are not filtered here.
               ConfigRecord.entriesOf(this.record).add(entry);
               return this;
            }
            case 9:
               // Restores the record's defaults without creating a new instance, so a record
               // handed out earlier is reset as well.
               this.record.reset();
               return this;
            case 10:
               // Returns the record itself, not a copy.
               return this.record;
            default: {
               // Unmatched selection: no builder call has this name.
               int step = counterB + 31;
               counterA = step % 128;
               step %= 2;
               return null;
            }
            }
         }
      }
   }

   /**
    * Returns the hashCode inherited through ResolvableNode.
    */
   private int super$hashCode() {
      return super.hashCode();
   }
}
