package app.bridge;

public final class TaskRunner {
    public static void submit(Runnable task) {
        UiThreadPoster.postToWorker(task);
    }
}
