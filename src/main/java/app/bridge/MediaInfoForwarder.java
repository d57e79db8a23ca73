/*
 * Acts as a MediaPlayer info listener and, for each info event, queues its player, what and extra
 * codes on the bridge's connector thread.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class MediaInfoForwarder implements MediaPlayer.OnInfoListener {
    public final MediaInfoReplacer outer;

    public MediaInfoForwarder(MediaInfoReplacer outer) {
        this.outer = outer;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        outer.outer.postOnConnectorThread(new MediaInfoTask(this, mp, what, extra));
        // False tells MediaPlayer the info was not handled here. The real callback runs later, so
        // its own return value can never reach the player.
        return false;
    }
}
