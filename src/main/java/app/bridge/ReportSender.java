package app.bridge;

public interface ReportSender {
    String load(String name, String key, MessageSink sink);
}
