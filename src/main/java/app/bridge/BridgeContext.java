package app.bridge;

import java.util.List;

public interface BridgeContext {
  void dispatch(String callName, List<Object> arguments);
}
