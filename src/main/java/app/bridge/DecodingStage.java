/*
 * Assignment node: evaluates value, stores its raw value at target's path in the scope, and
 * returns the same Variant, so assignments can chain.
 */
package app.bridge;

public final class DecodingStage extends Node {
    public final ResourceRequest target;
    public final Node value;

    public DecodingStage(ResourceRequest target, Node value, Context3 context) {
        super(context);
        this.target = target;
        this.value = value;
    }

    @Override
    public Variant evaluate(Scope scope, Options options) {
        Variant result = value.evaluate(scope, options);
        scope.assign(target.getPath(), result.getValue());
        return result;
    }
}
