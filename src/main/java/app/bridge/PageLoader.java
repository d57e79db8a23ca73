package app.bridge;

import java.util.ArrayList;
import java.util.List;

public final class PageLoader {
    private static final String SYMBOLS = "{}()[];,.:?";
    private static final String OPERATORS = "+-*/%!=<>&|";
    private static final String OPERATOR_PAIRS = " == != <= >= && || ++ -- += -= *= /= %= &= |= << >> ";

    // Splits a page script into tokens: words, numbers, quoted strings, symbols and operators.
    public static List<ParamEntry> load(String owner, String source, String text) {
        List<ParamEntry> tokens = new ArrayList<>();
        int i = 0;
        int n = text.length();
        while (i < n) {
            char c = text.charAt(i);
            int start = i;
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '/' && i + 1 < n && text.charAt(i + 1) == '/') {
                while (i < n && text.charAt(i) != '\n') i++;
            } else if (Character.isJavaIdentifierStart(c)) {
                while (i < n && Character.isJavaIdentifierPart(text.charAt(i))) i++;
                String word = text.substring(start, i);
                boolean bool = word.equals(Boolean.toString(true)) || word.equals(Boolean.toString(false));
                tokens.add(new ParamEntry(bool ? ParamEntry.ValueKind.BOOLEAN : ParamEntry.ValueKind.IDENTIFIER, word, start));
            } else if (Character.isDigit(c)) {
                boolean decimal = false;
                while (i < n && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) {
                    decimal |= text.charAt(i) == '.';
                    i++;
                }
                tokens.add(new ParamEntry(decimal ? ParamEntry.ValueKind.DECIMAL : ParamEntry.ValueKind.INTEGER, text.substring(start, i), start));
            } else if (c == '"' || c == '\'') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (i < n && text.charAt(i) != c) {
                    if (text.charAt(i) == '\\' && i + 1 < n) i++;
                    sb.append(text.charAt(i++));
                }
                if (i >= n) throw new IllegalArgumentException(owner + ": " + start);
                i++;
                tokens.add(new ParamEntry(ParamEntry.ValueKind.STRING, sb.toString(), start));
            } else if (SYMBOLS.indexOf(c) >= 0) {
                i++;
                tokens.add(new ParamEntry(ParamEntry.ValueKind.SYMBOL, String.valueOf(c), start));
            } else if (OPERATORS.indexOf(c) >= 0) {
                i++;
                if (i < n && OPERATOR_PAIRS.contains(" " + text.substring(start, i + 1) + " ")) i++;
                tokens.add(new ParamEntry(ParamEntry.ValueKind.OPERATOR, text.substring(start, i), start));
            } else {
                throw new IllegalArgumentException(owner + ": " + start);
            }
        }
        return tokens;
    }
}
