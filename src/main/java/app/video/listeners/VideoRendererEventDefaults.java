/*
 * Empty static forms of VideoRendererEventListener callbacks. Each takes the listener first, then
 * that callback's own arguments. No method reads its arguments, returns a value or touches any
 * state, so calling any of them has no effect.
 */
package app.video.listeners;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoRendererEventDefaults {

    public static void onVideoEnabled(VideoRendererEventListener videoRendererEventListener, DecoderCounters decoderCounters) {
    }

    /**
     * The decoder name and both timing values are ignored.
     */
    public static void onVideoDecoderInitialized(VideoRendererEventListener videoRendererEventListener, String decoderName, long initializedTimestamp, long initializationDuration) {
    }

    public static void onVideoInputFormatChanged(VideoRendererEventListener videoRendererEventListener, Format format) {
    }

    /**
     * The dropped-frame count and elapsed time are ignored.
     */
    public static void onDroppedFrames(VideoRendererEventListener videoRendererEventListener, int count, long elapsedMs) {
    }

    public static void onVideoDisabled(VideoRendererEventListener videoRendererEventListener, DecoderCounters decoderCounters) {
    }

    public static void onVideoSizeChanged(VideoRendererEventListener videoRendererEventListener, int width, int height, int rotationDegrees, float pixelRatio) {
    }

    public static void onRenderedFirstFrame(VideoRendererEventListener videoRendererEventListener, Surface surface) {
    }
}
