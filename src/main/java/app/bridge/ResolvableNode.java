package app.bridge;

import java.util.List;

// Criteria of a method or field query, set by scripts through dispatch.
public abstract class ResolvableNode implements Accessible {
    public int flags;
    public int extraFlags;
    public boolean enabled;
    public int index;

    public void setAll(int first, int second, boolean flag, int last) {
        this.flags = first;
        this.extraFlags = second;
        this.enabled = flag;
        this.index = last;
    }

    public void reset() {
        setAll(0, 0, true, -1);
    }

    @Override
    public Object dispatch(String name, List<Object> args, BridgeContext context, Scope scope) {
        return null;
    }
}
