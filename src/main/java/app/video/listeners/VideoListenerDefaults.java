/*
 * Empty static forms of three VideoListener callbacks, each taking the listener first; each
 * ignores its arguments and does nothing.
 */
package app.video.listeners;

import com.google.android.exoplayer2.video.VideoListener;

public final class VideoListenerDefaults {

    public static void onVideoSizeChanged(VideoListener listener, int width, int height, int rotationDegrees, float pixelRatio) {
    }

    public static void onSurfaceSizeChanged(VideoListener listener, int width, int height) {
    }

    public static void onRenderedFirstFrame(VideoListener videoListener) {
    }
}
