package app.bridge;

public final class LabelFactory extends Action2 {
    public final Node value;

    public LabelFactory(Node value) { this.value = value; }

    @Override
    public Variant execute(Scope scope, Options options) {
        Object result = value == null ? null : value.evaluate(scope, options).getValue();
        return new Variant(result).setEnabled(true);
    }
}
