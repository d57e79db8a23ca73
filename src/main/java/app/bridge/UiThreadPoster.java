package app.bridge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class UiThreadPoster {
    private static Handler main;
    private static Handler worker;

    private static synchronized Handler main() {
        if (main == null) main = new Handler(Looper.getMainLooper());
        return main;
    }

    private static synchronized Handler worker() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread(UiThreadPoster.class.getSimpleName());
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }

    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main().post(task);
        }
    }

    public static void postToMain(Runnable task) { main().post(task); }
    public static void postDelayedToMain(Runnable task, long delayMillis) { main().postDelayed(task, delayMillis); }
    public static void postToWorker(Runnable task) { worker().post(task); }
    public static void postDelayedToWorker(Runnable task, long delayMillis) { worker().postDelayed(task, delayMillis); }
}
