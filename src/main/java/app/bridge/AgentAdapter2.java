/*
 * Hands the agent a set of handlers, each keyed by a string from decodeString11, that read or
 * change Chartboost SDK state. One handler wraps the SDK's current delegate in a DelegateWrapper,
 * and others read the delegate back, report whether it is wrapped, read the web view flag, or read
 * location and app name from a CBInPlay argument. findClassFallback maps a known name to a
 * Chartboost class, and fallbackName reports the SDK version. Every handler key, class name and
 * fallback string comes from the shared static table and key.
 */
package app.bridge;

import com.chartboost.sdk.CBImpressionActivity;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostActivity;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.InPlay.CBInPlay;
import com.soomla.traceback.IAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Exposes Chartboost SDK calls and classes to the agent through keyed handlers.
public final class AgentAdapter2
extends AdapterInstance {

  // -------------------- Wrapping Delegate --------------------

  public final class DelegateWrapper
  extends ChartboostDelegate
  implements Supplier {

    /**
     * Holds the delegate that was installed before wrapping, and get2 hands it back so the agent
     * can reach it.
     */
    public ChartboostDelegate wrapped;

    @SuppressWarnings("UnusedParameters")
    public DelegateWrapper(ChartboostDelegate wrapped, BridgeContext context) {
      // The context is accepted but not kept.
      this.wrapped = wrapped;
    }

    @Override
    public final Object get2() {
      return wrapped;
    }
  }

  // -------------------- Lifecycle --------------------

  public AgentAdapter2(String apiVersion, IAgent impl) {
    super(apiVersion, impl);
  }

  // -------------------- Handler Access --------------------

  @Override
  public final Map<String, BridgeHandler> createHandlers() {
    // A new map is built on every call, so each caller gets its own set of handlers.
    Map<String, BridgeHandler> handlers = new HashMap<>();
    // Captures the outer adapter because wrapDelegate needs an enclosing instance to build the
    // inner DelegateWrapper.
    final AgentAdapter2 self = this;
    String key;

    // Interning makes equal keys share one String instance.
    key = decodeString11(72, '\u2cbc', 13).intern();
    handlers.put(key, new BridgeHandler() {
      @Override
      public Object handle(List<Object> args, BridgeContext bridgeContext) {
        // The new wrapper holds whatever delegate is current at that moment, and that delegate may
        // itself already be a wrapper.
        wrapDelegate(self, bridgeContext);
        return null;
      }
    });
    key = decodeString11(85, '\u9e42', 21).intern();
    handlers.put(key, new BridgeHandler() {
      @Override
      public Object handle(List<Object> args, BridgeContext bridgeContext) {
        return getDelegate();
      }
    });

    key = decodeString11(106, '\0', 16).intern();
    handlers.put(key, new BridgeHandler() {
      @Override
      public Object handle(List<Object> args, BridgeContext bridgeContext) {
        return isWebViewEnabled();
      }
    });

    key = decodeString11(122, '\0', 11).intern();
    handlers.put(key, new BridgeHandler() {
      @Override
      public Object handle(List<Object> args, BridgeContext bridgeContext) {
        // The first argument must be a CBInPlay, otherwise the cast throws ClassCastException; an
        // empty list throws IndexOutOfBoundsException.
        return locationOf((CBInPlay)args.get(0));
      }
    });
    key = decodeString11(133, '\ua5cf', 10).intern();
    handlers.put(key, new BridgeHandler() {
      @Override
      public Object handle(List<Object> args, BridgeContext bridgeContext) {
        return appNameOf((CBInPlay)args.get(0));
      }
    });
    key = decodeString11(143, '\0', 12).intern();
    handlers.put(key, new BridgeHandler() {
      @Override
      public Object handle(List<Object> args, BridgeContext bridgeContext) {
        return isDelegateWrapped();
      }
    });

    return handlers;
  }

  @SuppressWarnings("BooleanMethodIsAlwaysInverted")
  public static boolean isDelegateWrapped() {
    // Since DelegateWrapper is an inner class, a wrapper built by any adapter instance matches; a
    // null delegate gives false.
    return getDelegate() instanceof DelegateWrapper;
  }
  public static void wrapDelegate(AgentAdapter2 thisInstance, BridgeContext bridgeContext) {
    // The qualified `new` binds the wrapper to thisInstance, and the SDK's current delegate is
    // cast and stored before the wrapper replaces it.
    Chartboost.setDelegate(thisInstance.new DelegateWrapper((ChartboostDelegate) Chartboost.getDelegate(), bridgeContext));
  }
  public static Object getDelegate() {
    return Chartboost.getDelegate();
  }

  public static boolean isWebViewEnabled() {
    return Chartboost.isWebViewEnabled();
  }

  public static String locationOf(CBInPlay self) {
    return self.getLocation();
  }

  public static String appNameOf(CBInPlay self) {
    return self.getAppName();
  }

  // -------------------- Class Access --------------------

  // Resolves a known encoded class name to its class, or null.
  @Override
  public final Class findClassFallback(String name) {
    // The hash picks one candidate and equals confirms it, so a different name with the same hash
    // still returns null.
    switch (name.hashCode()) {
      case -513187163:
        return name.equals(decodeString11(38, '\ue958', 10).intern()) ? Chartboost.class : null;
      case -371244199:
        return name.equals(decodeString11(56, '\u65b9', 11).intern()) ? Chartboost.CBMediation.class : null;
      case 1443881784:
        return name.equals(decodeString11(48, '\u49f0', 8).intern()) ? CBInPlay.class : null;
      case -869710636:
        return name.equals(decodeString11(0, '\0', 18).intern()) ? ChartboostActivity.class : null;
      case -921117961:
        return name.equals(decodeString11(18, '\0', 20).intern()) ? CBImpressionActivity.class : null;

      default: return null;
    }
  }

  // -------------------- Version Access --------------------

  @Override
  public final String fallbackName() {
    try {
      return Chartboost.getSDKVersion();
    }
    catch (Error e) {
      return decodeString11(67, '\uf2f6', 5).intern();
    }
  }

  // -------------------- String Decoding --------------------

  public static char[] encodedTable = new char[] {};
  public static long xorKey12 = 2429538883650860917L;

  // Decodes `length` chars of the table starting at `offset`.
  public static String decodeString11(int offset, char base, int length) {
    char[] buffer = new char[length];
    int i = 0; while (i < length) {
      // Each char is table[offset + i] XOR (i * key, truncated to char) XOR base. For i = 0 the
      // key term is zero, so the first char is table[offset] ^ base, and a base of '\0' leaves the
      // other two terms alone. offset + length must not exceed the table length.
      buffer[i] = (char)(encodedTable[i + offset] ^ i * xorKey12 ^ base);
      i++;
    }
    return new String(buffer);
  }
}
