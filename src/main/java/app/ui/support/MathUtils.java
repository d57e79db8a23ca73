package app.ui.support;

public class MathUtils {
    /**
     * @return value limited to the range from min to max.
     */
    public static float clamp(float min, float value, float max) {
        // If min exceeds max, min wins: clamp(5, 3, 1) returns 5.
        return Math.max(min, Math.min(value, max));
    }
}
