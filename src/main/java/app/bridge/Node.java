package app.bridge;

public abstract class Node {
    public final Context3 context;

    public Node(Context3 context) {
        this.context = context;
    }

    public abstract Variant evaluate(Scope scope, Options options);

    public final Variant findResult(Scope scope, Options options) {
        return evaluate(scope, options);
    }

    public final Variant resolve(Scope scope, Options options) {
        return evaluate(scope, options);
    }

    public final int getDepth() {
        return context == null ? 0 : context.position;
    }

    public final String getSource() {
        return context == null ? null : context.source;
    }

    public static String concatArgs(Object[] args) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; args != null && i < args.length; i++) {
            text.append(i == 0 ? "" : ", ").append(args[i]);
        }
        return text.toString();
    }
}
