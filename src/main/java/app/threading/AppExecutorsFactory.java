/*
 * Dagger factory whose get() builds a new AppExecutors with its default executors on every call.
 */
package app.threading;

import dagger.internal.Factory;

public final class AppExecutorsFactory implements Factory<AppExecutors> {

    public static final AppExecutorsFactory INSTANCE = new AppExecutorsFactory();

    @Override
    public AppExecutors get() {
        return new AppExecutors();
    }

    public static AppExecutorsFactory getInstance() {
        return INSTANCE;
    }

}
