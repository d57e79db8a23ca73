package app.bridge;

public interface Callback {
  default void onReady() {}
  default void release() {}
}
