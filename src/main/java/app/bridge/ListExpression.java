package app.bridge;

import java.util.ArrayList;
import java.util.List;

public final class ListExpression extends Node {
    public final List<Node> items;

    public ListExpression(List<Node> items, Context3 context) {
        super(context);
        this.items = items;
    }

    @Override
    public Variant evaluate(Scope scope, Options options) {
        List<Object> values = new ArrayList<>();
        for (Node item : items) {
            values.add(item.evaluate(scope, options).getValue());
        }
        return new Variant(values);
    }

    @Override
    public String toString() { return items.toString(); }
}
