package app.bridge;

public abstract class Action2 {

  public abstract Variant createResult(Scope scope, Options options);
}
