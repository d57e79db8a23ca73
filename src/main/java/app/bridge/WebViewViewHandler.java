/*
 * Wraps one OfferCallback so that each typed web view callback first runs the wrapped delegate
 * synchronously, then queues the same arguments for a second callback on the connector thread.
 * Three generic data callbacks are routed into typed ones after casting instance to WebView and
 * the last argument to View. Each typed method creates a fresh inner runner of the bridge and
 * pairs it with the dispatch runnable whose letter matches it. Because the delegate runs first, an
 * exception it throws stops the second callback from being queued.
 */
package app.bridge;

import app.bridge.AdsEventBridge.*;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

public final class WebViewViewHandler extends OfferCallback {
    /**
     * Bridge whose inner runner classes are created anew on every typed call.
     */
    public AdsEventBridge binder;
    /**
     * Receives each typed event first, synchronously on the caller's thread.
     */
    public OfferCallback delegate;
    /**
     * Invoked later by the queued runnables, on the connector thread.
     */
    public OfferCallback callback;

    public WebViewViewHandler(AdsEventBridge binder, OfferCallback delegate, OfferCallback callback) {
        this.binder = binder;
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public final void onDataAdded(JSONObject data, Object instance, Object view) {
        // A generic add is handled as onPrint.
        onPrint(data, (WebView) instance, (View) view);
    }

    @Override
    public final void onDataRemoved(JSONObject data, Object instance, Object view) {
        // A generic removal is handled as onUpdateView.
        onUpdateView(data, (WebView) instance, (View) view);
    }

    @Override
    public final void onDataRead(JSONObject data, Object instance, Object view) {
        // A generic read is handled as onShowView.
        onShowView(data, (WebView) instance, (View) view);
    }

    @Override
    public void onCloseView(JSONObject data, WebView instance, View view) {
        // 原始实现
        delegate.onCloseView(data, instance, view);

        // 包装实现, 在连接器线程上调用
        ErrorRunner helper = binder.new ErrorRunner();
        // onCloseView pairs ErrorRunner with the three-argument B variant.
        helper.outer.runOnConnectorThread(new DispatchWithThreeArgsBRunnable(helper, this.callback, data, instance, view));
    }

    @Override
    public void onFocus(JSONObject data, WebView instance, Object focus, View view) {
        // 原始实现
        delegate.onFocus(data, instance, focus, view);

        // 包装实现, 在连接器线程上调用
        ProgressRunner helper = binder.new ProgressRunner();
        // onFocus pairs ProgressRunner with the four-argument F variant, carrying the focus
        // object.
        helper.outer.runOnConnectorThread(new DispatchWithFourArgsFRunnable(helper, this.callback, data, instance, focus, view));
    }

    @Override
    public void onRefreshView(JSONObject data, WebView instance, View view) {
        // 原始实现
        delegate.onRefreshView(data, instance, view);

        // 包装实现, 在连接器线程上调用
        PlaybackRunner helper = binder.new PlaybackRunner();
        // onRefreshView pairs PlaybackRunner with the G variant.
        helper.outer.runOnConnectorThread(new DispatchWithThreeArgsGRunnable(helper, this.callback, data, instance, view));
    }

    @Override
    public void onResetView(JSONObject data, WebView instance, Object reset, View view) {
        // 原始实现
        delegate.onResetView(data, instance, reset, view);

        // 包装实现, 在连接器线程上调用
        TouchRunner helper = binder.new TouchRunner();
        // onResetView pairs TouchRunner with the four-argument H variant, carrying the reset
        // object.
        helper.outer.runOnConnectorThread(new DispatchWithFourArgsHRunnable(helper, this.callback, data, instance, reset, view));
    }

    @Override
    public void onSelectView(JSONObject data, WebView instance, Object selection, View view) {
        // 原始实现
        delegate.onSelectView(data, instance, selection, view);

        // 包装实现, 在连接器线程上调用
        DismissRunner helper = binder.new DismissRunner();
        // onSelectView pairs DismissRunner with the unlettered four-argument variant, carrying the
        // selection.
        helper.outer.runOnConnectorThread(new DispatchWithFourArgsRunnable(helper, this.callback, data, instance, selection, view));
    }

    @Override
    public void onShowView(JSONObject data, WebView instance, View view) {
        // 原始实现
        delegate.onShowView(data, instance, view);

        // 包装实现, 在连接器线程上调用
        CompletionRunner helper = binder.new CompletionRunner();
        // onShowView, which generic reads also reach, pairs CompletionRunner with the E variant.
        helper.outer.runOnConnectorThread(new DispatchWithThreeArgsERunnable(helper, this.callback, data, instance, view));
    }

    @Override
    public void onUpdateView(JSONObject data, WebView instance, View view) {
        // 原始实现
        delegate.onUpdateView(data, instance, view);

        // 包装实现, 在连接器线程上调用
        ClickRunner helper = binder.new ClickRunner();
        // onUpdateView, which generic removals also reach, pairs ClickRunner with the C variant.
        helper.outer.runOnConnectorThread(new DispatchWithThreeArgsCRunnable(helper, this.callback, data, instance, view));
    }

    @Override
    public void onPrint(JSONObject data, WebView instance, View view) {
        // 原始实现
        delegate.onPrint(data, instance, view);

        // 包装实现, 在连接器线程上调用
        ShowRunner helper = binder.new ShowRunner();
        // onPrint, which generic adds also reach, pairs ShowRunner with the A variant.
        helper.outer.runOnConnectorThread(new DispatchWithThreeArgsARunnable(helper, this.callback, data, instance, view));
    }
}
