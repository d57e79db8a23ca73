/*
 * Holds a provider name and version. When built with the five-argument constructor it also holds
 * the connector, scope store and outer BridgeContext that bridge calls run against.
 * createIfEnabled builds an instance only while AppConfig reports enabled. FunctionTable resolves
 * call names first from its own map and then from the store via findMethod. dispatch forwards
 * calls to the environment, and unmask decodes the separator that toString places between name and
 * version.
 */
package app.bridge;

import android.content.Context;

import com.soomla.traceback.IAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Options implements BridgeContext {
  /**
   * Shared static counters stepped modulo 128 on each call; their parity picks branches.
   */
  public static int callCounter = 0;

  public static int callCounterB = 1;

  /**
   * XORed into every unmasked character; only its low 16 bits survive the char cast.
   */
  public static long xorKey = -3337771460908634524L;

  /**
   * Served as the integration name, log tag and tag alike.
   */
  public String name;

  public int version;

  /**
   * Constructor.
   *
   * @param name    The name of the ad provider.
   * @param version The version number of the ad provider.
   */
  public Options(String name, int version) {
    this.name = name;
    this.version = version;
  }

  /**
   * Creates the options for a single ad network.
   *
   * @param name    The name of the ad provider.
   * @param version The version number of the ad provider.
   * @return the options, or null when the app configuration is not enabled.
   */
  public static Options createIfEnabled(String name, int version) {
    int counter = callCounterB + 101;
    callCounter = counter % 128;
    int parity = counter % 2;
    // A disabled AppConfig gives null, so callers must check the result.
    if (AppConfig.getInstance().isEnabled()) {
      Options options = new Options(name, version);
      int after = callCounter + 99;
      callCounterB = after % 128;
      int afterParity = after % 2;
      return options;
    }
    int after = callCounter + 9;
    callCounterB = after % 128;
    int afterParity = after % 2;
    return null;
  }

  /**
   * Decodes a string whose first character is the mask for the remaining ones.
   */
  public static String unmask(String v) {
    Object source = v;
    int counter = callCounter + 73;
    callCounterB = counter % 128;
    int parity = counter % 2;
    int i = 1;
    if (parity == 0) {
      int trap = ((Object[]) null).length;
      if (v != null) {
        source = v.toCharArray();
      }
    } else if (v != null) {
      source = v.toCharArray();
    }

    // An empty string has no chars[0] and throws, while a one-character string gives an empty
    // result.
    char[] chars = (char[]) source;
    char mask = chars[0];
    char[] unmaskedChars = new char[chars.length - 1];
    while (i < chars.length) {
      int step = callCounter + 97;
      callCounterB = step % 128;
      if (step % 2 == 0) {
        unmaskedChars[i * 1] = (char) (chars[i] ^ i - mask | Options.xorKey);
        i += 56;
        continue;
      }
      // The output index is i - 1, which drops the mask character. For mask 3 at i = 2, the output
      // is chars[2] ^ 6 ^ xorKey, cut to 16 bits.
      unmaskedChars[i - 1] = (char) (chars[i] ^ i * mask ^ Options.xorKey);
      i++;
    }
    String unmasked = new String(unmaskedChars);
    int after = callCounter + 125;
    callCounterB = after % 128;
    int afterParity = after % 2;
    return unmasked;
  }

  /**
   * Obtain the version number for this provider.
   *
   * @return the version number.
   */
  public final int getVersion() {
    int counter = callCounterB + 103;
    callCounter = counter % 128;
    int parity = counter % 2;
    int version = this.version;
    int after = callCounter + 87;
    callCounterB = after % 128;
    int afterParity = after % 2;
    return version;
  }

  /**
   * @return The name of the provider, a decoded separator and the version.
   */
  @Override
  public final String toString() {
    // The decoded separator sits between the name and the version, and the version is appended in
    // decimal.
    String text = name +
            unmask("").intern() +
            version;
    int counter = callCounter + 117;
    callCounterB = counter % 128;
    int parity = counter % 2;
    return text;
  }

  /**
   * A callable given a scope, the Options it runs under, and positional arguments.
   */
  public interface Function {
    Variant invoke(Scope scope, Options options, List<Object> arguments);
  }

  /**
   * Declared as an inner class so that lookup can reach the enclosing instance's findMethod.
   */
  public final class FunctionTable {
    /**
     * Explicit registrations; an entry here wins over a store entry with the same name.
     */
    public final Map<String, Function> functions = new HashMap<>();

    public Function lookup(String functionName) {
      Function function = functions.get(functionName);
      if (function != null) {
        return function;
      }
      // A miss falls back to the store. The wrapper built below is not cached, so each miss
      // resolves again and returns a new lambda.
      final ScopeMarker marker = findMethod(functionName);
      if (marker == null) {
        // An unknown name throws IllegalArgumentException with the name as its message.
        throw new IllegalArgumentException(functionName);
      }
      return (scope, options, arguments) -> marker.execute(scope, options, arguments);
    }
  }

  /**
   * Left null by the two-argument constructor, so getAgent, getContext and runOnConnectorThread
   * need the five-argument one.
   */
  public AdConnector connector;
  public Scope store;
  public BridgeContext environment;
  public final FunctionTable functionTable = new FunctionTable();

  /**
   * Full constructor for runtime use; name and version go through the short constructor.
   */
  public Options(String name, int version, AdConnector connector, Scope store, BridgeContext environment) {
    this(name, version);
    this.connector = connector;
    this.store = store;
    this.environment = environment;
  }

  public IAgent getAgent() { return connector.getAgent(); }
  public AdConnector getConnector() { return connector; }
  public Context getContext() { return connector.getContext(); }
  public String getIntegrationName() { return name; }
  public String getLogTag() { return name; }
  public String getTag() { return name; }
  public Scope getStore() { return store; }
  public BridgeContext getEnvironment() { return environment; }
  /**
   * The runtime is this Options itself.
   */
  public Options getRuntime() { return this; }
  public FunctionTable getFunctionTable() { return functionTable; }

  public ScopeMarker findMethod(String methodName) {
    // A null store finds nothing. A ScopeMarker is returned as stored, a Node is wrapped in a new
    // ScopeMarker named methodName with a null middle argument, and any other value gives null.
    Object value = store == null ? null : store.lookup(methodName);
    if (value instanceof ScopeMarker) {
      return (ScopeMarker) value;
    }
    return value instanceof Node ? new ScopeMarker(methodName, null, (Node) value) : null;
  }

  /**
   * Alias of findMethod.
   */
  public ScopeMarker getMarker(String markerName) { return findMethod(markerName); }

  /**
   * The task is posted to the agent's connector handler, not run on the calling thread.
   */
  public void runOnConnectorThread(Runnable task) { getAgent().getConnectorHandler().post(task); }

  @Override
  public void dispatch(String callName, List<Object> arguments) {
    // Without an environment the call is dropped silently.
    if (environment != null) {
      environment.dispatch(callName, arguments);
    }
  }
}
