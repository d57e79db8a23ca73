/*
 * Keeps the executors that background work is handed to: one thread for disk work and a pool of
 * three threads for network work. The no-argument constructor builds these defaults and passes
 * them to the three-argument one, and each getter returns the same instance every time.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    public final Executor diskIO;

    public final Executor networkIO;


    // The main-thread executor is accepted but not kept.
    public AppExecutors(Executor diskIO, Executor mainThread, Executor networkIO) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
    }

    public AppExecutors() {
        // The single-thread disk executor runs its tasks one at a time in the order they were
        // submitted.
        this(Executors.newSingleThreadExecutor(), new MainThreadExecutor(),
                Executors.newFixedThreadPool(3));
    }

    public Executor getDiskIO() {
        return diskIO;
    }


    public Executor getNetworkIO() {
        return networkIO;
    }

    public static class MainThreadExecutor implements Executor {

        public Handler mainHandler = new Handler(Looper.getMainLooper());

        public MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable command) {
            // Handler.post puts the command on the main thread's message queue, so it runs later
            // even when execute is called on the main thread.
            mainHandler.post(command);
        }
    }
}
