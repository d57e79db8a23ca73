package app.bridge;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class FieldListenerHook {
    // Fields of type and its superclasses (when withSupers), keeping those whose modifiers include modifiers (-1: all).
    public static Field[] collectFields(Class<?> type, boolean withSupers, int modifiers, Class<?> stopAt) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != stopAt && c != Object.class; c = withSupers ? c.getSuperclass() : null) {
            for (Field f : c.getDeclaredFields()) {
                if (modifiers == -1 || (f.getModifiers() & modifiers) == modifiers) fields.add(f);
            }
        }
        return fields.toArray(new Field[0]);
    }

    // The index-th field of owner whose type is assignable to type, with all required and none of the excluded modifiers.
    public Field findField(Class<?> owner, Class<?> type, int index, boolean withSupers, int required, int excluded, boolean exactType, int unused) {
        int seen = 0;
        for (Field f : collectFields(owner, withSupers, -1, null)) {
            boolean typeOk = exactType ? f.getType() == type : type.isAssignableFrom(f.getType());
            if (typeOk && (f.getModifiers() & required) == required && (f.getModifiers() & excluded) == 0 && seen++ == index) {
                return f;
            }
        }
        return null;
    }

    public static boolean isStatic(Field f) { return Modifier.isStatic(f.getModifiers()); }
}
