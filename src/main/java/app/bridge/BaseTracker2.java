/*
 * Base for ad-event senders. Listeners that implement JsonCallHandler are kept as expanders; track
 * passes the event through each one in registration order and hands the final result to the shared
 * EventDispatcher. The onAd* hooks do not call track themselves. Each routes a fixed event name to
 * the abstract dispatch, and the subclass decides whether and how to call track.
 */
package app.bridge;

import com.soomla.traceback.AdEventSender;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Ad-event reporting base: lets listeners reshape each event, then hands it to the event dispatcher.
public abstract class BaseTracker2 implements AdEventSender {
    public final EventDispatcher dispatcher;
    public final List<JsonCallHandler> expanders = new CopyOnWriteArrayList<>();

    public BaseTracker2(EventDispatcher dispatcher) { this.dispatcher = dispatcher; }

    public abstract void dispatch(String eventName, JSONObject adData);

    @Override
    public void addListener(Object listener) {
        // Listeners of any other type are dropped without error.
        if (listener instanceof JsonCallHandler) expanders.add((JsonCallHandler) listener);
    }

    public void track(String eventName, JSONObject adData) {
        JSONObject event = adData;
        // Each expander sees the previous one's output, and a null return keeps the current event.
        // E.g. if the first returns a new object and the second returns null, the dispatcher gets
        // the first one's object.
        for (JsonCallHandler expander : expanders) {
            JSONObject expanded = expander.handle(eventName, event);
            if (expanded != null) event = expanded;
        }
        dispatcher.track(eventName, event);
    }

    public void onAdLeftApp(JSONObject adData) { dispatch(AdJsonKeys.EVENT_AD_LEFT_APP, adData); }
    public void onAdShouldRetry(JSONObject adData) { dispatch(AdJsonKeys.EVENT_AD_SHOULD_RETRY, adData); }
    public void onAdNativeEvent(JSONObject adData) { dispatch(AdJsonKeys.EVENT_AD_NATIVE, adData); }
    public void onAdBidResponse(JSONObject adData) { dispatch(AdJsonKeys.EVENT_AD_BID_RESPONSE, adData); }
    public void onAdVideoStart(JSONObject adData) { dispatch(AdJsonKeys.EVENT_AD_VIDEO_START, adData); }
    public void onAdInteraction(JSONObject adData) { dispatch(AdJsonKeys.EVENT_AD_INTERACTION, adData); }
    public void onAdLoadStart(JSONObject adData) { dispatch(AdJsonKeys.EVENT_AD_LOAD_START, adData); }
    public void onAdReady(JSONObject adData) { dispatch(AdJsonKeys.EVENT_AD_READY, adData); }
    public void onAdHidden(JSONObject adData) { dispatch(AdJsonKeys.EVENT_AD_HIDDEN, adData); }
    public void onAdTapped(JSONObject adData) { dispatch(AdJsonKeys.EVENT_AD_TAPPED, adData); }
    public void onAdVideoEnd(JSONObject adData) { dispatch(AdJsonKeys.EVENT_AD_VIDEO_END, adData); }

    public void reportMessage(String tag, String message, String location, String detail) {
        // The three parts are joined with no separator between them.
        com.soomla.traceback.LogUtils.LogDebug(tag, message + location + detail);
    }

    public void reportError(String tag, String message, String location, String stack, JSONObject json, boolean report) {
        // Only the message, location and stack reach the log; json and report are not used here.
        com.soomla.traceback.LogUtils.LogError(tag, message + location + stack);
    }
}
