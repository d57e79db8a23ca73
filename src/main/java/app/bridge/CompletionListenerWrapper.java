/*
 * Media completion listener that runs its callback first and then the wrapped listener.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class CompletionListenerWrapper extends ForwardingListener<MediaPlayer.OnCompletionListener> implements MediaPlayer.OnCompletionListener {
    public interface CompletionCallback {
        void handle(CompletionListenerWrapper wrapper, MediaPlayer player);
    }

    public final CompletionCallback callback;

    public CompletionListenerWrapper(MediaPlayer.OnCompletionListener delegate, CompletionCallback callback) {
        super(delegate);
        this.callback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Any Throwable from the callback is swallowed, so the wrapped listener still gets its
        // completion event.
        try {
            callback.handle(this, player);
        } catch (Throwable ignored) {
        }
        // The wrapped listener may be null, in which case only the callback runs.
        if (getDelegate() != null) getDelegate().onCompletion(player);
    }
}
