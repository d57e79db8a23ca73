package app.bridge;

public final class ParamEntry {
    public enum ValueKind { IDENTIFIER, SYMBOL, OPERATOR, STRING, INTEGER, DECIMAL, BOOLEAN }

    public final ValueKind kind;
    public final String text;
    public final int source;

    public ParamEntry(ValueKind kind, String text, int source) {
        this.kind = kind;
        this.text = text;
        this.source = source;
    }

    public ValueKind getKind() { return kind; }
    public String getText() { return text; }
    public int getSource() { return source; }
    public boolean matches(String value) { return kind != ValueKind.STRING && text.equals(value); }
    public boolean isIdentifier() { return kind == ValueKind.IDENTIFIER; }
    public boolean isSymbol() { return kind == ValueKind.SYMBOL; }
    public boolean isInteger() { return kind == ValueKind.INTEGER; }
    public boolean isDecimal() { return kind == ValueKind.DECIMAL; }
    public boolean isBoolean() { return kind == ValueKind.BOOLEAN; }

    @Override
    public String toString() { return kind + ":" + text; }
}
