/*
 * Neither field has an initializer, so each reads null until assigned.
 */
package app.bridge;

// Key and event names; their values are among the hidden strings and are not in the tree.
public final class EventKeys {
    public static String PAYLOAD;
    public static String TIMESTAMP;
}
