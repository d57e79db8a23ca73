/*
 * Immutable pair of source text and position. Both factories always build a new instance;
 * createIfEnabled checks no condition of its own.
 */
package app.bridge;

public final class Context3 {
    public final String source;
    public final int position;

    public Context3(String source, int position) {
        this.source = source;
        this.position = position;
    }

    public static Context3 of(String source, int position) {
        return new Context3(source, position);
    }

    public static Context3 createIfEnabled(String source, int position) {
        return new Context3(source, position);
    }
}
