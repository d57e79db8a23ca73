/*
 * Routes named bridge calls to handler lambdas and resolves class names to Class objects for an
 * adapter whose subclass fills in the details. Subclasses supply a handler map through
 * createHandlers, registerHandlers adds three built-in entries to it, and dispatch looks up each
 * action name there. Unknown names and thrown exceptions both become a logged failure and a null
 * result. Class lookups go through lookupClass, which maps primitive type names itself and leaves
 * other names to ReflectionUtil or the subclass's findClassFallback. The static stateA and stateB
 * fields are rewritten by the static helpers on every call.
 */
package app.bridge;

import com.soomla.traceback.IAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class AdapterInstance extends ArgumentReader implements Accessible {

  /**
   * Null until setName runs; until then resolveName falls back to fallbackName and hasName reports
   * false.
   */
  public String name;
  public String logTag;
  public IAgent agent;
  /**
   * Null until registerHandlers runs, so dispatch needs that call first; keys are action names.
   */
  public Map<String, BridgeHandler> handlers;

  /**
   * Receives the raw argument list and context of one call; its return value is what dispatch
   * hands back.
   */
  public interface BridgeHandler {
    Object handle(List<Object> arguments, BridgeContext context);
  }

  public AdapterInstance(String logTag, IAgent agent) {
    this.logTag = logTag;
    this.agent = agent;
  }

  public abstract Map<String, BridgeHandler> createHandlers();

  /**
   * createHandlers must return a mutable map, since the three built-in handlers are put into it; a
   * subclass entry under the same key is replaced.
   */
  public final void registerHandlers() {
    handlers = createHandlers();
    // Stores the argument chosen by readArgument as the name, then returns the stored name.
    handlers.put(decodeString(0, '\0', 17).intern(), (args, ctx) -> { setName((String) readArgument(args, String.class)); return readName(this); });
    handlers.put(decodeString(17, '\0', 19).intern(), (args, ctx) -> hasName());
    // Resolves the first argument as a class name with logging off, so an unknown name yields
    // null.
    handlers.put(decodeString(36, '\0', 8).intern(), (args, ctx) -> loadClass(this, (String) args.get(0)));
  }

  @Override
  public final Object dispatch(String actionName, List<Object> arguments, BridgeContext context,
      Scope scope) {
    BridgeHandler handler = handlers.get(actionName);
    if (handler == null) {
      // If logging the unknown action itself throws, it is logged once more with that exception
      // and null is still returned.
      try {
        Log2.logFailure(logTag,
            decodeString(44, '\u6098', 31).intern() + actionName + decodeString(75, '\0', 23).intern(), null);
        return null;
      } catch (Exception e) {
        Log2.logFailure(logTag,
            decodeString(44, '\u6098', 31).intern() + actionName + decodeString(98, '\udc72', 1).intern(), e);
        return null;
      }
    }
    try {
      // A caller cannot tell an unknown action from a failed handler or one that returned null,
      // since each ends in null.
      return handler.handle(arguments, context);
    } catch (Exception e) {
      Log2.logFailure(logTag,
          decodeString(44, '\u6098', 31).intern() + actionName + decodeString(98, '\udc72', 1).intern(), e);
      return null;
    }
  }

  public String resolveName() {
    return name != null ? name : fallbackName();
  }

  public final boolean hasName() {
    return name != null;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public abstract String fallbackName();

  public final IAgent getAgent() {
    return agent;
  }

  public final void forwardCall(Supplier callTarget, BridgeContext context, String callName,
      Object... arguments) {
    try {
      // Arrays.asList is fixed-size, so it is copied into an ArrayList before callTarget is
      // inserted at index 0; without the copy, add would throw UnsupportedOperationException.
      List<Object> withTarget = new ArrayList<>(Arrays.asList(arguments));
      withTarget.add(0, callTarget);
      context.dispatch(callName, withTarget);
    } catch (Throwable e) {
      Log2.logFailure(logTag, decodeString(155, '\0', 9).intern() + this, e);
    }
  }

  public final Class findClass(String className) {
    // Logs a failed lookup before returning null.
    return lookupClass(className, true);
  }

  public final Class findClassSafe(String className) {
    try {
      // When tracing is enabled, the marker and primitive-name handling in lookupClass is skipped
      // and the subclass resolves the name directly.
      if (TraceGuard.isTraceEnabled()) {
        return findClassFallback(className);
      }
    } catch (Throwable t) {
      return null;
    }
    try {
      // Lookups here never log; every failure ends as null.
      return lookupClass(className, false);
    } catch (Throwable t) {
      return null;
    }
  }

  // Names containing the marker go to ReflectionUtil, primitive type names map to their
  // classes and everything else is resolved by findClassFallback.
  public final Class lookupClass(String className, boolean logFailure) {
    try {
      if (className.contains(decodeString(99, '\u74b6', 1).intern())) {
        return ReflectionUtil.loadClass(className, logFailure);
      }
      // hashCode picks the case and equals confirms it, so a different name with a colliding hash
      // reaches break and goes to findClassFallback.
      switch (className.hashCode()) {
        case 104431: if (className.equals(decodeString(100, '\0', 3).intern())) return int.class; break;
        case 3029738: if (className.equals(decodeString(118, '\0', 4).intern())) return boolean.class; break;
        case 3039496: if (className.equals(decodeString(126, '\0', 4).intern())) return byte.class; break;
        case 3052374: if (className.equals(decodeString(122, '\u4c4e', 4).intern())) return char.class; break;
        case 3327612: if (className.equals(decodeString(103, '\u7189', 4).intern())) return long.class; break;
        case 3625364: if (className.equals(decodeString(130, '\0', 4).intern())) return void.class; break;
        case 97526364: if (className.equals(decodeString(113, '\0', 5).intern())) return float.class; break;
        case 109413500: if (className.equals(decodeString(134, '\0', 5).intern())) return short.class; break;
        case -1325958191: if (className.equals(decodeString(107, '\u3adf', 6).intern())) return double.class; break;
      }
      return findClassFallback(className);
    } catch (Throwable e) {
      // Any Throwable, including the NullPointerException from contains on a null name, becomes
      // null; it is logged only when logFailure is true.
      if (logFailure) {
        Log2.logFailure(logTag, decodeString(139, '\0', 6).intern() + className + decodeString(145, '\0', 10).intern(), e);
      }
      return null;
    }
  }

  /**
   * Resolves every name that is neither marked nor a primitive type name.
   */
  public abstract Class findClassFallback(String className);
  public static int stateA;
  public static int stateB = 1;

  public static char[] keyChars = {};
  public static long keyLong = -8207037695245165877L;

  // Decodes a string from keyChars, starting at offset and xor-ed with key.
  public static String decodeString(int offset, char key, int length) {
    // The branch taken depends on stateB at entry: with stateB 1, stateA becomes 24 and step is
    // 99, which is odd, so every char takes the xor branch and index advances by one.
    int counter = stateB + 23;
    stateA = counter % 128;
    char[] chars = new char[length];
    int index = 0;
    while (index < length) {
      int step = stateA + 75;
      stateB = step % 128;
      if (step % 2 != 0) {
        chars[index] = (char) (int) (keyChars[offset + index] ^ index * keyLong ^ key);
        index++;
      } else {
        chars[index] = (char) (int) ((keyChars[offset % index] - (index ^ keyLong)) / key);
        index += 73;
      }
    }
    return new String(chars);
  }

  public static Object readArgument(List list, Class type) {
    int counter = stateB + 43;
    stateA = counter % 128;
    // The index read depends on the parity of stateB + 43: with stateB 1 the sum 44 is even and
    // index 0 is read, with stateB 0 the sum 43 is odd and index 1 is read.
    return counter % 2 == 0 ? getArg(list, 0, type) : getArg(list, 1, type);
  }

  public static Class loadClass(AdapterInstance adapterInstance, String className) {
    int counter = stateB + 71;
    stateA = counter % 128;
    // Logging is off, so a name that cannot be resolved yields null with no log entry.
    Class found = adapterInstance.lookupClass(className, false);
    int next = stateB + 115;
    stateA = next % 128;
    return found;
  }

  public static String readName(AdapterInstance adapterInstance) {
    int counter = stateB + 107;
    stateA = counter % 128;
    // Reads the field directly, so an unset name returns null rather than the fallback name.
    String name = adapterInstance.name;
    int next = stateA + 49;
    stateB = next % 128;
    if (next % 2 == 0) {
      int failure = 21 / 0;
      return name;
    }
    return name;
  }

}
