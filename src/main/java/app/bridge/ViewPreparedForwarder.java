/*
 * Acts as a prepared listener installed for a view and, on each prepared event, queues a
 * ViewPreparedTask on the bridge's connector thread.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class ViewPreparedForwarder implements MediaPlayer.OnPreparedListener {
    public final ViewPreparedReplacer outer;

    public ViewPreparedForwarder(ViewPreparedReplacer outer) {
        this.outer = outer;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        outer.outer.postOnConnectorThread(new ViewPreparedTask(this, mp));
    }
}
