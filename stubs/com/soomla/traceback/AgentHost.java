// Stand-in for Soomla Traceback, the ad-event agent's host (not served): its IAgent and the start-up of the agent
// (app.bridge) as the agent's code expects it: the host creates the event dispatcher, the config sync, the ad-event
// reporter and the attribution agent, binds every adapter whose SDK class is present and hands the reporter out
// through getAdEventSender().
// Each step that needs one of the agent's hidden strings stops with the exception the decoding throws; that step is
// logged and the app goes on. Nothing leaves the process from here.
package com.soomla.traceback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.VideoView;

import app.bridge.*;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AgentHost implements IAgent {
    static final String TAG = "SoomlaTraceback";

    final Context context;
    final Handler connectorHandler;
    final List<AdapterInstance> adapters = new ArrayList<>();
    EventDispatcher dispatcher;
    AdEventReporter2 reporter;
    SdkTracker attribution;
    Activity currentActivity;

    AgentHost(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        this.connectorHandler = new Handler(thread.getLooper());
    }

    // The bindings the host knows by name, one per ad SDK the agent supports.
    static final List<Class<?>> BINDINGS = java.util.Arrays.asList(
            AdColonyNetwork.class,
            AdProviderConfig.class,
            AdUnitProvider.class,
            AgentBinding3.class,
            AmazonAdapterConfig.class,
            FyberProvider.class,
            HyprMxAdapterInfo.class,
            MillennialNetwork.class,
            NetworkConfig.class,
            ObfuscatedTable.class,
            OpenXConfig.class,
            PlacementInfoProvider.class,
            ReportConfig.class,
            SdkAdapterHolder.AppLovinAdapterConfig.class,
            SdkAdapterHolder.UpsightAppLovinAdapterConfig.class,
            SdkAdapterProvider.class,
            SmaatoAdapterConfig.class,
            TapjoyAdapterSpec.class,
            TouchSnapshot.AdapterInfo.class,
            UnityAdapterInfo.class,
            VungleProvider.class);

    void start(SoomlaConfig config) {
        if (context instanceof Application) {
            ActivityTracker.getInstance().start((Application) context);
        }
        ActivityTracker.getInstance().addListener(new LifecycleListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) currentActivity = null;
            }
        });
        step("config sync", () -> SyncManager.getInstance().init(context, new RequestSender(context), new SyncSettings(), config.testMode));
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        step("event dispatcher", () -> dispatcher = new EventDispatcher(context, new LogConfig(), endpoint -> endpoint, false, null));
        if (dispatcher == null) {
            // the dispatcher installs its crash handler first; without a dispatcher the host puts the previous one back
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        step("ad-event reporter", () -> reporter = new AdEventReporter2(context, connectorHandler, dispatcher));
        step("attribution", () -> {
            attribution = BridgeFactory.createAgent(context, (name, payload) -> dispatcher.track(name, payload));
            attribution.initialize(context);
        });
        for (Class<?> type : BINDINGS) {
            step(type.getSimpleName(), () -> {
                AgentBinding binding = (AgentBinding) type.getDeclaredConstructor().newInstance();
                if (binding.getTargetClass() != null) {
                    AdapterInstance adapter = binding.bind(this);
                    if (adapter != null) {
                        adapter.registerHandlers();
                        adapters.add(adapter);
                    } else {
                        LogUtils.ExtLogInfo(TAG, type.getSimpleName() + " bound no adapter");
                    }
                }
            });
        }
    }

    interface Step {
        void run() throws Throwable;
    }

    void step(String name, Step step) {
        try {
            step.run();
        } catch (Throwable t) {
            LogUtils.LogError(TAG, name + " stopped", t);
        }
    }

    @Override
    public String getFirstString(Class<?> owner, String name) {
        for (Field f : FieldListenerHook.collectFields(owner, true, Modifier.STATIC, null)) {
            if (f.getType() == String.class && f.getName().equals(name)) {
                try {
                    f.setAccessible(true);
                    return (String) f.get(null);
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return null;
    }

    @Override
    public Field getFirstFieldOfType(Class<?> owner, Class<?> type) {
        return getFirstFieldOfType(owner, type, 0, 0);
    }

    @Override
    public Field getFirstFieldOfType(Class<?> owner, Class<?> type, int requiredModifiers, int excludedModifiers) {
        return new FieldListenerHook().findField(owner, type, 0, true, requiredModifiers, excludedModifiers, false, 0);
    }

    @Override
    public List<Field> getFields(Class<?> owner, Object classRequest) {
        ClassRequest request = (ClassRequest) classRequest;
        List<Field> fields = new ArrayList<>();
        for (Field f : FieldListenerHook.collectFields(owner, true, -1, null)) {
            if ((request.getType() == null || request.getType().isAssignableFrom(f.getType()))
                    && (f.getModifiers() & request.flags) == request.flags) {
                fields.add(f);
            }
        }
        return fields;
    }

    @Override
    public <B> B createFieldDefBuilder() {
        return (B) new ClassRequest.Builder();
    }

    @Override
    public <B> B createMethodDefBuilder() {
        return (B) new ConfigRecord.RecordBuilder();
    }

    @Override
    public <T> T getObject(Class<?> type, Object value, Object classRequest, T defValue) {
        for (Field f : getFields(type, classRequest)) {
            try {
                f.setAccessible(true);
                Object found = f.get(Modifier.isStatic(f.getModifiers()) ? null : value);
                if (found != null) return (T) found;
            } catch (Exception ignored) {
            }
        }
        return defValue;
    }

    @Override
    public <H> H ﻐ(Object activity, Object adRequest) {
        AdRequest request = (AdRequest) adRequest;
        FieldProvider provider = request.getAdapter() != null ? request.getAdapter()
                : target -> FieldListenerHook.collectFields(target.getClass(), true, -1, null);
        return (H) new FieldPathSearch().findListener(activity, request.getFormat(), provider, request.getKeywords(), request.getDepth(), false);
    }

    @Override
    public MediaPlayer getMediaPlayer(VideoView videoView) {
        return MediaPlayerHooks.getMediaPlayer(videoView);
    }

    @Override
    public JSONObject copyJSONObject(JSONObject json) {
        return JsonMerger.copy(json);
    }

    @Override
    public JSONObject copyJSONObject(JSONObject json, boolean deep) {
        return JsonMerger.copy(json);
    }

    @Override
    public void copyJSONEntries(JSONObject from, JSONObject to) {
        JsonMerger.merge(to, from);
    }

    @Override
    public String getFirstRegexMatch(String text, JSONArray patterns) {
        return UrlUtils.findMatch(text, patterns);
    }

    @Override
    public boolean matchesOne(String text, JSONArray patterns) {
        return JsonUtils.matchesAnyPattern(text, patterns);
    }

    @Override
    public String getFirstQueryParam(String url, JSONArray names) {
        Uri uri = url == null ? null : Uri.parse(url);
        for (int i = 0; uri != null && names != null && i < names.length(); i++) {
            String value = uri.getQueryParameter(names.optString(i));
            if (value != null) return value;
        }
        return null;
    }

    @Override
    public String getFirstKey(JSONObject json, JSONArray keys) {
        return JsonUtils.findFirstPresentKey(json, keys);
    }

    @Override
    public <S extends AdEventSender> S getAdEventSender() {
        return (S) reporter;
    }

    @Override
    public Handler getConnectorHandler() {
        return connectorHandler;
    }

    @Override
    public void setupFrameListener(Object refreshable) {
        ChangeNotifier.getInstance().addListener((Refreshable) refreshable);
    }

    @Override
    public void removeFrameListener(Object refreshable) {
        ChangeNotifier.getInstance().removeListener((Refreshable) refreshable);
    }

    @Override
    public void replaceOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    @Override
    public void replaceOnTouchListener(View view, View.OnTouchListener listener) {
        view.setOnTouchListener(listener);
    }

    @Override
    public void replaceOnMediaPreparedListener(MediaPlayer player, MediaPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    @Override
    public void replaceOnMediaPreparedListener(View view, MediaPlayer.OnPreparedListener listener) {
        if (view instanceof VideoView) ((VideoView) view).setOnPreparedListener(listener);
    }

    @Override
    public void replaceOnMediaCompletionListener(MediaPlayer player, MediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    @Override
    public void replaceOnMediaCompletionListener(View view, MediaPlayer.OnCompletionListener listener) {
        if (view instanceof VideoView) ((VideoView) view).setOnCompletionListener(listener);
    }

    @Override
    public void replaceOnMediaInfoListener(MediaPlayer player, MediaPlayer.OnInfoListener listener) {
        player.setOnInfoListener(listener);
    }

    @Override
    public void setCompletionCallback(MediaPlayer player, Object completionCallback) {
        MediaPlayerHooks.wrapOnCompletionListener(player, (CompletionListenerWrapper.CompletionCallback) completionCallback);
    }

    @Override
    public void setPreparedCallback(MediaPlayer player, Object preparedCallback) {
        MediaPlayerHooks.wrapOnPreparedListener(player, (PreparedListenerWrapper.Callback) preparedCallback);
    }

    @Override
    public void setInfoCallback(MediaPlayer player, Object infoCallback) {
        MediaPlayerHooks.wrapOnInfoListener(player, (InfoListenerWrapper.InfoCallback) infoCallback);
    }

    @Override
    public void sendErrorForIntegration(String integration, String message, String errorCode, Throwable error, JSONObject extra) {
        LogUtils.LogError(TAG, integration + " " + errorCode + " " + message, error);
    }

    @Override
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public long currentTimeInMilis() {
        return System.currentTimeMillis();
    }

    @Override
    public JSONObject getLastTouch() {
        return null;
    }
}
