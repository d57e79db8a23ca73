package app.bridge;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BatchCallback implements EventSender.SendCallback {
    public final EventDispatcher dispatcher;
    public final JSONArray array;
    public final List batch;
    public final ResultListener resultListener;

    public BatchCallback(EventDispatcher owner, JSONArray arr, List batch, ResultListener response) {
        dispatcher = owner;
        array = arr;
        this.batch = batch;
        resultListener = response;
    }

    @Override
    public void onPrepared(JSONObject eventData) {
        EventDispatcher.getEventFilter(dispatcher).apply(eventData);
        EventDispatcher.getLogger(dispatcher).send(
                EventDispatcher.getSink(dispatcher).resolve(EventDispatcher.getEndpoint(dispatcher)),
                eventData, new BatchResultHandler(this));
    }
}
