package app.bridge;

public final class TextUtil {
    public static String normalize(String text) {
        return text == null || text.trim().isEmpty() ? null : text.trim();
    }
}
