/*
 * Wraps one MissionCallback so that each typed web callback first runs the wrapped delegate
 * synchronously, then queues the same arguments for a second callback on the connector thread.
 * Five generic data callbacks are routed into the typed ones after casting instance to WebView and
 * activity to Activity. For each typed callback, a fresh inner runner of the bridge is created and
 * paired with the dispatch runnable whose letter matches it; this pairing is fixed per method.
 * Because the delegate runs first, an exception it throws stops the second callback from being
 * queued.
 */
package app.bridge;

import app.bridge.AdsEventBridge.*;
import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

public final class WebActivityHandler extends MissionCallback {
    /**
     * Bridge whose inner runner classes are created anew on every typed call.
     */
    public AdsEventBridge binder;
    /**
     * Receives each typed event first, synchronously on the caller's thread.
     */
    public MissionCallback delegate;
    /**
     * Invoked later by the queued runnables, on the connector thread.
     */
    public MissionCallback callback;

    public WebActivityHandler(AdsEventBridge binder, MissionCallback delegate, MissionCallback callback) {
        this.binder = binder;
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public final void onDataAdded(JSONObject data, Object instance, Object activity) {
        // A generic add is treated as a show, so through onShow it reaches both the delegate and
        // the callback.
        onShow(data, (WebView) instance, (Activity) activity);
    }

    @Override
    public final void onDataRemoved(JSONObject data, Object instance, Object activity) {
        // A removal is routed to onHide.
        onHide(data, (WebView) instance, (Activity) activity);
    }

    @Override
    public final void onDataAddFailed(JSONObject data, Object instance, Object selection, Object activity) {
        // An add failure becomes onSelect, with its extra object used as the selection.
        onSelect(data, (WebView) instance, selection, (Activity) activity);
    }

    @Override
    public final void onDataReadFailed(JSONObject data, Object instance, Object reset, Object activity) {
        // A read failure becomes onReset, keeping the extra object.
        onReset(data, (WebView) instance, reset, (Activity) activity);
    }

    @Override
    public final void onDataWriteFailed(JSONObject data, Object instance, Object update, Object activity) {
        // A write failure becomes onUpdate, keeping the extra object.
        onUpdate(data, (WebView) instance, update, (Activity) activity);
    }

    @Override
    public void onShow(JSONObject data, WebView instance, Activity activity) {
        // 原始实现
        delegate.onShow(data, instance, activity);

        // 包装实现, 在连接器线程上调用
        ShowRunner helper = binder.new ShowRunner();
        // ShowRunner pairs with the A variant of the three-argument runnable, which receives data,
        // instance and activity unchanged.
        helper.outer.runOnConnectorThread(new DispatchWithThreeArgsARunnable(helper, this.callback, data, instance, activity));
    }

    @Override
    public void onSelect(JSONObject data, WebView instance, Object selection, Activity activity) {
        // 原始实现
        delegate.onSelect(data, instance, selection, activity);

        // 包装实现, 在连接器线程上调用
        DismissRunner helper = binder.new DismissRunner();
        // Four-argument runnables also carry the extra object. onSelect pairs DismissRunner with
        // the unlettered variant.
        helper.outer.runOnConnectorThread(new DispatchWithFourArgsRunnable(helper, this.callback, data, instance, selection, activity));
    }

    @Override
    public void onClose(JSONObject data, WebView instance, Activity activity) {
        // 原始实现
        delegate.onClose(data, instance, activity);

        // 包装实现, 在连接器线程上调用
        ErrorRunner helper = binder.new ErrorRunner();
        // None of the generic callbacks overridden here lead to onClose. It pairs ErrorRunner with
        // the B variant.
        helper.outer.runOnConnectorThread(new DispatchWithThreeArgsBRunnable(helper, this.callback, data, instance, activity));
    }

    @Override
    public void onHide(JSONObject data, WebView instance, Activity activity) {
        // 原始实现
        delegate.onHide(data, instance, activity);

        // 包装实现, 在连接器线程上调用
        ClickRunner helper = binder.new ClickRunner();
        // onHide pairs ClickRunner with the C variant.
        helper.outer.runOnConnectorThread(new DispatchWithThreeArgsCRunnable(helper, this.callback, data, instance, activity));
    }

    @Override
    public void onUpdate(JSONObject data, WebView instance, Object update, Activity activity) {
        // 原始实现
        delegate.onUpdate(data, instance, update, activity);

        // 包装实现, 在连接器线程上调用
        TouchRunner helper = binder.new TouchRunner();
        // onUpdate pairs TouchRunner with the four-argument H variant, carrying the update object.
        helper.outer.runOnConnectorThread(new DispatchWithFourArgsHRunnable(helper, this.callback, data, instance, update, activity));
    }

    @Override
    public void onRefresh(JSONObject data, WebView instance, Activity activity) {
        // 原始实现
        delegate.onRefresh(data, instance, activity);

        // 包装实现, 在连接器线程上调用
        PlaybackRunner helper = binder.new PlaybackRunner();
        // onRefresh is reached only by a direct typed call here. It pairs PlaybackRunner with the
        // G variant.
        helper.outer.runOnConnectorThread(new DispatchWithThreeArgsGRunnable(helper, this.callback, data, instance, activity));
    }

    @Override
    public void onReset(JSONObject data, WebView instance, Object reset, Activity activity) {
        // 原始实现
        delegate.onReset(data, instance, reset, activity);

        // 包装实现, 在连接器线程上调用
        ProgressRunner helper = binder.new ProgressRunner();
        // onReset pairs ProgressRunner with the four-argument F variant, carrying the reset
        // object.
        helper.outer.runOnConnectorThread(new DispatchWithFourArgsFRunnable(helper, this.callback, data, instance, reset, activity));
    }

    @Override
    public void onError(JSONObject data, WebView instance, Activity activity) {
        // 原始实现
        delegate.onError(data, instance, activity);

        // 包装实现, 在连接器线程上调用
        CompletionRunner helper = binder.new CompletionRunner();
        // onError is reached only by a direct typed call here. It pairs CompletionRunner with the
        // E variant.
        helper.outer.runOnConnectorThread(new DispatchWithThreeArgsERunnable(helper, this.callback, data, instance, activity));
    }
}
