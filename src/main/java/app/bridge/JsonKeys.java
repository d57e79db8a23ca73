package app.bridge;

// Key and event names; their values are among the hidden strings and are not in the tree.
public final class JsonKeys {
    public static String ACTIVITY_PAUSED;
    public static String ACTIVITY_RESUMED;
    public static String CLICK;
    public static String ERROR;
    public static String HIDE;
    public static String PUBLIC_KEY;
    public static String REFRESH;
    public static String RESET;
    public static String SHOW;
    public static String UPDATE;
}
