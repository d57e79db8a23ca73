package app.bridge;

public interface ResourceFetcher {
    void fetch(String url, ResultListener listener);
}
