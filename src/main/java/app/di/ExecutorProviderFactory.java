/*
 * Shared factory whose get builds a new ExecutorProvider each time; DaggerAppComponent wraps it in
 * DoubleCheck to keep one.
 */
package app.di;

import dagger.internal.Factory;

public final class ExecutorProviderFactory implements Factory<ExecutorProvider> {
    public static final ExecutorProviderFactory INSTANCE = new ExecutorProviderFactory();

    public static ExecutorProviderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public ExecutorProvider get() {
        return new ExecutorProvider();
    }
}
