package app.bridge;

public final class StringValue extends BaseParam<String> {
    public StringValue(String text, Context3 context) { super(text, context); }
}
