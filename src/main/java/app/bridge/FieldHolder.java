package app.bridge;

import java.lang.reflect.Field;

// One field of one object: read and replace its value.
public final class FieldHolder<T> {
    private final Object owner;
    private final Field field;

    public FieldHolder(Object owner, Field field) {
        this.owner = owner;
        this.field = field;
        field.setAccessible(true);
    }

    public Field getField() { return field; }
    public Object getOwner() { return owner; }

    public T get() {
        try {
            return (T) field.get(owner);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public void set(Object value) {
        try {
            field.set(owner, value);
        } catch (IllegalAccessException ignored) {
        }
    }
}
