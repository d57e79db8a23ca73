package app.bridge;

import com.kochava.base.AttributionListener;

public final class ListenerFilter implements AdFormat2 {
    public ListenerFilter(AttributionBase owner) {
    }

    @Override
    public final boolean matches(FieldHolder holder) {
        return AttributionListener.class.isAssignableFrom(holder.getField().getType());
    }
}
