package app.bridge;

import com.kochava.base.AttributionListener;

public final class ListenerFilter implements CallContext {
    public ListenerFilter(AttributionBase owner) {
    }

    @Override
    public final boolean accepts(FieldHolder holder) {
        return AttributionListener.class.isAssignableFrom(holder.getField().getType());
    }
}
