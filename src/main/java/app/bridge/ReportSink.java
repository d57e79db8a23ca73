package app.bridge;

import java.util.Map;

public interface ReportSink {
    void send(String eventName, Map<String, String> params, String extra);
}
