package app.bridge;

public final class TraceGuard {
    // True when this code was renamed by a shrinker, so classes must be reached through literals, not names.
    public static boolean isTraceEnabled() {
        return !TraceGuard.class.getSimpleName().equals("TraceGuard");
    }
}
