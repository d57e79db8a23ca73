package app.bridge;

import com.kochava.base.AttributionUpdateListener;

public final class UpdateListenerFilter implements CallContext {
    public UpdateListenerFilter(AttributionBase owner) {
    }

    @Override
    public final boolean accepts(FieldHolder holder) {
        return AttributionUpdateListener.class.isAssignableFrom(holder.getField().getType());
    }
}
