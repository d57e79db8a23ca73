package app.bridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Scope {
    public final Scope parent;
    public final Map<String, Object> values = new HashMap<>();
    public final boolean shared;

    public Scope(Scope parent) {
        this(null, parent, false);
    }

    public Scope(Map<String, ?> values, Scope parent, boolean shared) {
        this.parent = parent;
        this.shared = shared;
        if (values != null) {
            this.values.putAll(values);
        }
    }

    public void declareAll(List<String> names) {
        for (String name : names) {
            if (!values.containsKey(name)) {
                values.put(name, null);
            }
        }
    }

    public void declare(String name, Object value) {
        values.put(name, value);
    }

    public boolean contains(String name) {
        for (Scope s = this; s != null; s = s.parent) {
            if (s.values.containsKey(name)) {
                return true;
            }
        }
        return false;
    }

    public Object lookup(String name) {
        for (Scope s = this; s != null; s = s.parent) {
            if (s.values.containsKey(name)) {
                return s.values.get(name);
            }
        }
        return null;
    }

    public void assign(String name, Object value) {
        for (Scope s = this; s != null; s = s.parent) {
            if (s.values.containsKey(name)) {
                s.values.put(name, value);
                return;
            }
        }
        values.put(name, value);
    }
}
