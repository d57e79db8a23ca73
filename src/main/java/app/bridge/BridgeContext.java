/*
 * Receives named calls with argument lists; sendEvent forwards only when enabled and the context
 * is non-null, and ignores its fourth flag.
 */
package app.bridge;

import java.util.List;

public interface BridgeContext {
  void dispatch(String callName, List<Object> arguments);

  // Sends a call to context when the event is enabled.
  static void sendEvent(BridgeContext context, String callName, boolean enabled, boolean unused, List<Object> arguments) {
    if (enabled && context != null) {
      context.dispatch(callName, arguments);
    }
  }
}
