package app.bridge;

import android.media.MediaPlayer;

public final class PreparedListenerWrapper extends ForwardingListener<MediaPlayer.OnPreparedListener> implements MediaPlayer.OnPreparedListener {
    public interface Callback {
        void run(PreparedListenerWrapper wrapper, MediaPlayer player);
    }

    public final Callback callback;

    public PreparedListenerWrapper(MediaPlayer.OnPreparedListener delegate, Callback callback) {
        super(delegate);
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        try {
            callback.run(this, player);
        } catch (Throwable ignored) {
        }
        if (getDelegate() != null) getDelegate().onPrepared(player);
    }
}
