/*
 * Compares two references where either may be null: two nulls are equal, a null and a non-null are
 * not, and otherwise the first object's equals decides.
 */
package app.ui.support;

public class ObjectUtils {

    public static boolean safeEquals(Object o1, Object o2) {
        if (o1 == null) {
            return o2 == null;
        }
        return o1.equals(o2);
    }

}
