package app.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FunctionExpression extends Node {
    public final String name;
    public final List<Node> arguments;

    public FunctionExpression(String name, List<Node> arguments, Context3 context) {
        super(context);
        this.name = name;
        this.arguments = arguments;
    }

    public final String getName() { return name; }

    public final List<Object> evaluateArguments(Scope scope, Options options) {
        List<Object> values = new ArrayList<>();
        for (Node argument : arguments) {
            values.add(argument.evaluate(scope, options).getValue());
        }
        return values;
    }

    @Override
    public Variant evaluate(Scope scope, Options options) {
        Variant result = options.getRuntime().getFunctionTable().lookup(name).invoke(scope, options, evaluateArguments(scope, options));
        return result.setEnabled(false);
    }

    public String describeCall(Object[] args) { return name + Arrays.toString(args); }

    @Override
    public String toString() { return describeCall(arguments.toArray()); }

    public final Object[] getArguments() { return arguments.toArray(); }
}
