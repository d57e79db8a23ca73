/*
 * Immutable pairing of a class with a bit set of flags, built directly or through Builder.
 */
package app.bridge;

public final class ClassRequest {
    public static final int FLAG_EIGHT = 8;
    public static final int FLAG_SIXTEEN = 16;
    public final Class<?> type;
    public final int flags;

    public ClassRequest(Class<?> type, int flags) {
        this.type = type;
        this.flags = flags;
    }

    public Class<?> getType() { return type; }

    public static final class Builder {
        private Class<?> type;
        private int flags;

        public Builder setType(Class<?> type) { this.type = type; return this; }
        /**
         * OR-ing makes repeated marks harmless; marking both gives 8 | 16 = 24.
         */
        public Builder markFlagEight() { flags |= FLAG_EIGHT; return this; }
        public Builder markFlagSixteen() { flags |= FLAG_SIXTEEN; return this; }
        /**
         * The type stays null if setType was never called, and the builder can still be reused
         * after build.
         */
        public ClassRequest build() { return new ClassRequest(type, flags); }
    }
}
