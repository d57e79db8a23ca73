/*
 * Takes the place of a view's touch listener and queues each event for the stored callback on the
 * connector thread. It copies the event with MotionEvent.obtain, because the framework may recycle
 * the original once dispatch returns.
 */
package app.bridge;

import android.view.MotionEvent;
import android.view.View;

public final class TouchForwarder implements View.OnTouchListener {
    public final TouchListenerReplacer outer;

    public TouchForwarder(TouchListenerReplacer outer) {
        this.outer = outer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 在连接器线程上转发给原始监听器, 返回 false 不消费事件
        outer.outer.postOnConnectorThread(new TouchDispatchTask(this, v, MotionEvent.obtain(event)));
        return false;
    }
}
