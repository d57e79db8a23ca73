/*
 * Wraps a media completion callback so each completion event is passed to
 * Options.runOnConnectorThread as a CompletionRunnable instead of running the callback on the
 * thread that reported it.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class CompletionRelay implements CompletionListenerWrapper.CompletionCallback {
    public Options runtime;
    public final CompletionListenerWrapper.CompletionCallback callback;

    public CompletionRelay(ViewHandlers caller, Options k, CompletionListenerWrapper.CompletionCallback completionCallback) {
        this.runtime = k;
        this.callback = completionCallback;
    }

    @Override
    public final void handle(CompletionListenerWrapper completionListenerWrapper, MediaPlayer mediaPlayer) {
        this.runtime.runOnConnectorThread(new CompletionRunnable(this, completionListenerWrapper, mediaPlayer));
    }
}
