package app.bridge;

public final class DefaultAttribution extends ArgumentReader {
}
