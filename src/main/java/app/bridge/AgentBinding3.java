package app.bridge;

import com.soomla.traceback.IAgent;
import com.vungle.warren.network.VungleApiClient;

public final class AgentBinding3 implements AgentBinding {
   // Counters that drive the opaque branch predicates.
   public static int mixState;
   public static int mixSeed = 1;
   public static char[] cipherTable = {};
   public static long cipherKey = -197947520057525737L;

   // Decodes a string from the cipher table, starting at the given offset.
   public static String decode(int offset, char key, int length) {
      int next = mixState + 23;
      mixSeed = next % 128;
      char[] c;
      int i;
      if ((next % 2 == 0 ? 48 : 28) != 48) {
         c = new char[length];
         i = 0;
      } else {
         c = new char[length];
         i = 1;
      }

      while((i < length ? 0 : 1) == 0) {
         int step = mixSeed + 79;
         mixState = step % 128;
         int parity = step % 2;
         c[i] = (char)(int)(cipherTable[offset + i] ^ i * cipherKey ^ key);
         ++i;
         int after = mixSeed + 91;
         mixState = after % 128;
         int afterParity = after % 2;
      }

      return new String(c);
   }

   @Override
   public final AdapterInstance bind(IAgent paramIAgent) {
      VungleAdapters.NetworkBridge adapter =
         new VungleAdapters.NetworkBridge(decode(64, '\u948a', 9).intern(), paramIAgent);
      int next = mixState + 65;
      mixSeed = next % 128;
      int parity = next % 2;
      return adapter;
   }

   @Override
   public final Class getTargetClass() {
      int next = mixSeed + 111;
      mixState = next % 128;
      int parity = next % 2;
      Class obj = VungleApiClient.class;
      int after = mixSeed + 115;
      mixState = after % 128;
      if ((after % 2 != 0 ? 47 : 55) != 47) {
         return obj;
      }
      try {
         ((AgentBinding3) null).superHashCode();
         return obj;
      } catch (Throwable e) {
         throw e;
      }
   }

   @Override
   public final String getLabel() {
      int next = mixState + 65;
      mixSeed = next % 128;
      int parity = next % 2;
      String string = decode(73, '\u0000', 6).intern();
      int after = mixSeed + 9;
      mixState = after % 128;
      int afterParity = after % 2;
      return string;
   }

   @Override
   public final ShiftStringDecoder getSettings() {
      ShiftStringDecoder obj = new ShiftStringDecoder(decode(41, '\u41cd', 20).intern(), decode(61, '\u5df5', 3).intern());
      int next = mixSeed + 117;
      mixState = next % 128;
      if ((next % 2 != 0 ? 0 : 1) != 0) {
         return obj;
      }
      try {
         int zero = 1 / 0;
         return obj;
      } catch (Throwable e) {
         throw e;
      }
   }

   @Override
   public final String getEncodingName() {
      int next = mixState + 1;
      mixSeed = next % 128;
      int parity = next % 2;
      String string = decode(0, '\u0a6e', 41).intern();
      int after = mixSeed + 93;
      mixState = after % 128;
      if ((after % 2 != 0 ? 59 : 23) != 23) {
         try {
            int length = ((Object[]) null).length;
            return string;
         } catch (Throwable e) {
            throw e;
         }
      } else {
         return string;
      }
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
