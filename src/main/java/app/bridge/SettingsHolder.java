package app.bridge;

public final class SettingsHolder {
    private int batchSize = 500;
    private int limit = 10000;
    private ResourceFetcher fetcher;

    public int getBatchSize() { return batchSize; }
    public int getLimit() { return limit; }
    public void setBatchSize(int batchSize) { this.batchSize = batchSize; }
    public void setLimit(int limit) { this.limit = limit; }
    public ResourceFetcher getResourceFetcher() { return fetcher; }
    public void setResourceFetcher(ResourceFetcher fetcher) { this.fetcher = fetcher; }
}
