/*
 * Holds its single instance in one enum constant, created when the class initializes.
 */
package lib.shared.app.preload;

/**
 * Singleton that BaseActivity touches in its static block so it is created before the first screen.
 */
public enum EarlyLoader {
    INSTANCE
}
