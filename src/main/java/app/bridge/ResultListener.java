package app.bridge;

public interface ResultListener {
    void onResponse(JsonRecord record);
    void onError(JsonRecord record, String message);
}
