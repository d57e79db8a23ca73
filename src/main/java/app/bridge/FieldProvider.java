package app.bridge;

import java.lang.reflect.Field;

public interface FieldProvider {
    Field[] getFields(Object target);
}
