package app.bridge;

public interface EventSink {
    String resolve(String endpoint);
}
