package app.bridge;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListenerWrapper extends ForwardingListener<View.OnTouchListener> implements View.OnTouchListener {
    public interface OnTouchCallback {
        boolean handle(TouchListenerWrapper wrapper, View view, MotionEvent event);
    }

    public final OnTouchCallback callback;

    public TouchListenerWrapper(View.OnTouchListener delegate, OnTouchCallback callback) {
        super(delegate);
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean consumed = false;
        try {
            consumed = callback.handle(this, view, event);
        } catch (Throwable ignored) {
        }
        return getDelegate() != null ? getDelegate().onTouch(view, event) : consumed;
    }
}
