package app.bridge;

import java.util.List;

public interface Context2 {
  void dispatch(String callName, List<Object> arguments);
}
