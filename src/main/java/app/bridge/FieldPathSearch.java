package app.bridge;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

// Walks an object graph field by field (breadth first, up to maxDepth) for the first field the filter accepts.
public final class FieldPathSearch {
    public FieldHolder findListener(Object root, AdFormat2 filter, FieldProvider provider, List<String> names, int maxDepth, boolean includeNulls) {
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        ArrayDeque<Object[]> queue = new ArrayDeque<>();
        queue.add(new Object[] {root, 0});
        while (!queue.isEmpty()) {
            Object[] item = queue.poll();
            Object target = item[0];
            int depth = (Integer) item[1];
            if (target == null || !seen.add(target)) continue;
            for (Field field : provider.getFields(target)) {
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) continue;
                FieldHolder holder = new FieldHolder(target, field);
                Object value = holder.get();
                if ((value != null || includeNulls) && filter.matches(holder)) {
                    return holder;
                }
                if (value != null && depth + 1 < maxDepth && !field.getType().getName().startsWith("java.")) {
                    queue.add(new Object[] {value, depth + 1});
                }
            }
        }
        return null;
    }
}
