/*
 * Wraps a FrameTask as a Choreographer frame callback, so each frame runs that task again.
 */
package app.bridge;

import android.view.Choreographer;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public FrameTask task;

    public FrameCallbackAdapter(FrameTask frameTask) {
        this.task = frameTask;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        this.task.run();
    }
}
