package app.bridge;

public interface Refreshable {
    void refresh();
}
