/*
 * Declares an action that computes a Variant from a Scope and Options.
 */
package app.bridge;

public abstract class Action2 {

  public abstract Variant execute(Scope scope, Options options);
}
