// Stand-in for Soomla Traceback, the ad-event agent's host (not served): IAgent. The host's implementation comes with the app.bridge host wiring. Agent (app.bridge) types appear as type parameters or Object, so the host compiles on its own.
package com.soomla.traceback;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.VideoView;
import java.lang.reflect.Field;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public interface IAgent {
    String getFirstString(Class<?> owner, String name);

    Field getFirstFieldOfType(Class<?> owner, Class<?> type);

    Field getFirstFieldOfType(Class<?> owner, Class<?> type, int requiredModifiers, int excludedModifiers);

    List<Field> getFields(Class<?> owner, Object classRequest);

    <B> B createFieldDefBuilder();

    <B> B createMethodDefBuilder();

    <T> T getObject(Class<?> type, Object value, Object classRequest, T defValue);

    <H> H ﻐ(Object activity, Object adRequest);

    MediaPlayer getMediaPlayer(VideoView videoView);

    JSONObject copyJSONObject(JSONObject json);

    JSONObject copyJSONObject(JSONObject json, boolean deep);

    void copyJSONEntries(JSONObject from, JSONObject to);

    String getFirstRegexMatch(String text, JSONArray patterns);

    boolean matchesOne(String text, JSONArray patterns);

    String getFirstQueryParam(String url, JSONArray names);

    String getFirstKey(JSONObject json, JSONArray keys);

    <S extends AdEventSender> S getAdEventSender();

    Handler getConnectorHandler();

    void setupFrameListener(Object refreshable);

    void removeFrameListener(Object refreshable);

    void replaceOnClickListener(View view, View.OnClickListener listener);

    void replaceOnTouchListener(View view, View.OnTouchListener listener);

    void replaceOnMediaPreparedListener(MediaPlayer player, MediaPlayer.OnPreparedListener listener);

    void replaceOnMediaPreparedListener(View view, MediaPlayer.OnPreparedListener listener);

    void replaceOnMediaCompletionListener(MediaPlayer player, MediaPlayer.OnCompletionListener listener);

    void replaceOnMediaCompletionListener(View view, MediaPlayer.OnCompletionListener listener);

    void replaceOnMediaInfoListener(MediaPlayer player, MediaPlayer.OnInfoListener listener);

    void setCompletionCallback(MediaPlayer player, Object completionCallback);

    void setPreparedCallback(MediaPlayer player, Object preparedCallback);

    void setInfoCallback(MediaPlayer player, Object infoCallback);

    void sendErrorForIntegration(String integration, String message, String errorCode, Throwable error, JSONObject extra);

    default void sendErrorForIntegration(String integration, String message, String errorCode, Exception error) {
        sendErrorForIntegration(integration, message, errorCode, error, null);
    }

    Activity getCurrentActivity();

    long currentTimeInMilis();

    JSONObject getLastTouch();
}
