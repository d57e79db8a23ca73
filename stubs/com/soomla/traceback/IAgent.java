// Stand-in for Soomla Traceback, the ad-event agent's host (not served): IAgent. The host's implementation comes with the app.bridge host wiring.
package com.soomla.traceback;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.VideoView;
import app.bridge.AdEventReporter2;
import app.bridge.AdRequest;
import app.bridge.ClassRequest;
import app.bridge.CompletionListenerWrapper;
import app.bridge.FieldHolder;
import app.bridge.InfoListenerWrapper;
import app.bridge.MethodQuery;
import app.bridge.PreparedListenerWrapper;
import app.bridge.Refreshable;
import java.lang.reflect.Field;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public interface IAgent {
    String getFirstString(Class<?> owner, String name);

    Field getFirstFieldOfType(Class<?> owner, Class<?> type);

    Field getFirstFieldOfType(Class<?> owner, Class<?> type, int requiredModifiers, int excludedModifiers);

    List<Field> getFields(Class<?> owner, ClassRequest request);

    ClassRequest.Builder createFieldDefBuilder();

    MethodQuery.RecordBuilder createMethodDefBuilder();

    <T> T getObject(Class<?> type, Object value, ClassRequest request, T defValue);

    <T> FieldHolder<T> ﻐ(Object activity, AdRequest request);

    MediaPlayer getMediaPlayer(VideoView videoView);

    JSONObject copyJSONObject(JSONObject json);

    JSONObject copyJSONObject(JSONObject json, boolean deep);

    void copyJSONEntries(JSONObject from, JSONObject to);

    String getFirstRegexMatch(String text, JSONArray patterns);

    boolean matchesOne(String text, JSONArray patterns);

    String getFirstQueryParam(String url, JSONArray names);

    String getFirstKey(JSONObject json, JSONArray keys);

    AdEventReporter2 getAdEventSender();

    Handler getConnectorHandler();

    void setupFrameListener(Refreshable refreshable);

    void removeFrameListener(Refreshable refreshable);

    void replaceOnClickListener(View view, View.OnClickListener listener);

    void replaceOnTouchListener(View view, View.OnTouchListener listener);

    void replaceOnMediaPreparedListener(MediaPlayer player, MediaPlayer.OnPreparedListener listener);

    void replaceOnMediaPreparedListener(View view, MediaPlayer.OnPreparedListener listener);

    void replaceOnMediaCompletionListener(MediaPlayer player, MediaPlayer.OnCompletionListener listener);

    void replaceOnMediaCompletionListener(View view, MediaPlayer.OnCompletionListener listener);

    void replaceOnMediaInfoListener(MediaPlayer player, MediaPlayer.OnInfoListener listener);

    void setCompletionCallback(MediaPlayer player, CompletionListenerWrapper.CompletionCallback callback);

    void setPreparedCallback(MediaPlayer player, PreparedListenerWrapper.Callback callback);

    void setInfoCallback(MediaPlayer player, InfoListenerWrapper.InfoCallback callback);

    void sendErrorForIntegration(String integration, String message, String errorCode, Throwable error, JSONObject extra);

    default void sendErrorForIntegration(String integration, String message, String errorCode, Exception error) {
        sendErrorForIntegration(integration, message, errorCode, error, null);
    }

    Activity getCurrentActivity();

    long currentTimeInMilis();

    JSONObject getLastTouch();
}
