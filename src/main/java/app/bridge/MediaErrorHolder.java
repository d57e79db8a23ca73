package app.bridge;

import android.media.MediaPlayer;

public final class MediaErrorHolder extends ForwardingListener<MediaPlayer.OnSeekCompleteListener> implements MediaPlayer.OnSeekCompleteListener {
    public interface MediaErrorListener {
        void onError(MediaErrorHolder holder, MediaPlayer player);
    }

    public final MediaErrorListener listener;

    public MediaErrorHolder(MediaPlayer.OnSeekCompleteListener delegate, MediaErrorListener listener) {
        super(delegate);
        this.listener = listener;
    }

    @Override
    public void onSeekComplete(MediaPlayer player) {
        try {
            listener.onError(this, player);
        } catch (Throwable ignored) {
        }
        if (getDelegate() != null) getDelegate().onSeekComplete(player);
    }
}
