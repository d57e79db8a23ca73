package app.bridge;

public final class TextConverter {
    public static String convert(String text) {
        return text;
    }
}
