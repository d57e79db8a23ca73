// Stand-in for the Vungle SDK 6.x (not served): Repository. Nothing is ever stored, so every load finds nothing.
package com.vungle.warren.persistence;

public class Repository {
    public static final class FutureResult<T> {
        private final T value;

        FutureResult(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }
    }

    /**
     * Always yields null in this stub, unlike Vungle, which loads the stored object.
     */
    public <T> FutureResult<T> load(String id, Class<T> type) {
        return new FutureResult<>(null);
    }
}
