package app.bridge;

import java.lang.reflect.Field;

public final class TrackerFieldProvider implements FieldProvider {
    public TrackerFieldProvider(AttributionBase owner){
        this.owner = owner;
    }

    public AttributionBase owner;

    @Override
    public final Field[] getFields(Object target) {
        AttributionBase.getReflector(this.owner);
        return FieldListenerHook.collectFields(target.getClass(),
                true,
                -1,
                null);
    }
}
