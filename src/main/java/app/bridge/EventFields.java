/*
 * TIMESTAMP has no initializer, so it reads null until something assigns it.
 */
package app.bridge;

// Key and event names; their values are among the hidden strings and are not in the tree.
public final class EventFields {
    public static String TIMESTAMP;
}
