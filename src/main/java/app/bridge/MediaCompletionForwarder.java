/*
 * Acts as a MediaPlayer completion listener and, on each completion, queues a MediaCompletionTask
 * on the bridge's connector thread instead of calling the callback itself.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class MediaCompletionForwarder implements MediaPlayer.OnCompletionListener {
    public final MediaCompletionReplacer outer;

    public MediaCompletionForwarder(MediaCompletionReplacer outer) {
        this.outer = outer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        outer.outer.postOnConnectorThread(new MediaCompletionTask(this, mp));
    }
}
