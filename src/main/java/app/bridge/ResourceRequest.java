package app.bridge;

public class ResourceRequest extends Node {
    public final String path;

    public ResourceRequest(String path, Context3 context) {
        super(context);
        this.path = path;
    }

    public final String getPath() { return path; }

    @Override
    public Variant evaluate(Scope scope, Options options) {
        Object value = scope.lookup(path);
        if (value instanceof Node) {
            return ((Node) value).evaluate(scope, options);
        }
        return new Variant(value);
    }

    @Override
    public boolean equals(Object o) { return o instanceof ResourceRequest && path.equals(((ResourceRequest) o).path); }

    @Override
    public int hashCode() { return path.hashCode(); }

    @Override
    public String toString() { return path; }
}
