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
}
