/*
 * Acts as a completion listener installed for a view and, on each completion, queues a
 * ViewCompletionTask on the bridge's connector thread.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class ViewCompletionForwarder implements MediaPlayer.OnCompletionListener {
    public final ViewCompletionReplacer outer;

    public ViewCompletionForwarder(ViewCompletionReplacer outer) {
        this.outer = outer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        outer.outer.postOnConnectorThread(new ViewCompletionTask(this, mp));
    }
}
