/*
 * Holds the four executors the app uses for disk, network, scheduled and main-thread work. The
 * no-argument constructor builds a default set, and the getters return the stored objects.
 */
package app.di;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorProvider {
    public final Executor diskExecutor;
    public final Executor mainThreadExecutor;
    public final Executor networkExecutor;
    public final Executor scheduledExecutor;

    /**
     * All four executors are passed in and stored.
     */
    public ExecutorProvider(Executor diskExecutor, Executor networkExecutor, Executor scheduledExecutor, Executor mainThreadExecutor) {
        this.diskExecutor = diskExecutor;
        this.mainThreadExecutor = mainThreadExecutor;
        this.networkExecutor = networkExecutor;
        this.scheduledExecutor = scheduledExecutor;
    }

    public Executor getDiskExecutor() {
        return diskExecutor;
    }

    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    public Executor getScheduledExecutor() {
        return scheduledExecutor;
    }

    public Executor getNetworkExecutor() {
        return networkExecutor;
    }

    /**
     * Default set, in the parameter order: one thread for disk, a pool of four for network, a
     * scheduled pool of four and the main-thread executor.
     */
    public ExecutorProvider() {
        this(
                Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(4),
                Executors.newScheduledThreadPool(4),
                new MainThreadExecutor());
    }
    /**
     * Posts each command to a Handler on the main looper, so the command runs later on the main
     * thread even when execute is called from that thread.
     */
    public static class MainThreadExecutor implements Executor {
        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
