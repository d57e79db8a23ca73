package app.bridge;

import com.soomla.traceback.SafeRunnable;

import java.util.List;

import org.json.JSONObject;

public final class ListenerNotifyRunnable extends SafeRunnable {

    public List listeners;
    public JSONObject object;

    public ListenerNotifyRunnable(EventDispatcher dispatcher, List listeners, JSONObject object) {
        this.listeners = listeners;
        this.object = object;
    }

    @Override
    public final void safeRun() {
        for (EventListener listener : (List<EventListener>) this.listeners) {
            listener.onEvent(this.object);
        }
    }
}
