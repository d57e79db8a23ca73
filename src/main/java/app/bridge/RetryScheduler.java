package app.bridge;

public final class RetryScheduler implements EventStore.RetryCallback {
    public final EventDispatcher dispatcher;
    public boolean instant;

    public RetryScheduler(EventDispatcher owner, boolean init) {
        dispatcher = owner;
        instant = init;
    }

    @Override
    public final void onCount(int count) {
        EventDispatcher.getHandler(this.dispatcher).removeCallbacksAndMessages(null);
        EventDispatcher.getHandler(this.dispatcher).postDelayed(new SyncRunnable(this),
                !EventDispatcher.hasFullBatch(this.dispatcher, count) && !this.instant
                        ? EventDispatcher.getRetryDelay(this.dispatcher) : 0L);
    }
}
