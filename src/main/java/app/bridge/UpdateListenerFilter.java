package app.bridge;

import com.kochava.base.AttributionUpdateListener;

public final class UpdateListenerFilter implements AdFormat2 {
    public UpdateListenerFilter(AttributionBase owner) {
    }

    @Override
    public final boolean matches(FieldHolder holder) {
        return AttributionUpdateListener.class.isAssignableFrom(holder.getField().getType());
    }
}
