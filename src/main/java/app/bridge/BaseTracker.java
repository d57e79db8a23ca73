/*
 * Abstract base for view trackers that also acts as a do-nothing ActionRegistry.ActionCallback, so
 * subclasses override only the events they need. It keeps a weakly held map from views to their
 * recorded ids, along with the configuration last applied. Subclasses supply the callback to use,
 * the conversion from items to views, the collection of tracked views under a root, and the web
 * bridge.
 */
package app.bridge;

import android.view.View;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

// Base of the view trackers: keeps the views seen and the tracker's configuration.
public abstract class BaseTracker<K, T> implements ActionRegistry.ActionCallback<K, T> {
    /**
     * Plain mutable settings bag; every field starts null or false until its setter runs.
     */
    public static class BaseConfig {
        public String alias;
        public List<String> items;
        public boolean pair;
        public boolean flagA, flagB, flagC, flagD, flagE, flagF, flagG;

        public BaseConfig() {}

        public void setAlias(String alias) { this.alias = alias; }
        public void setItems(List<String> items) { this.items = items; }
        public void setPair(boolean pair) { this.pair = pair; }
        public void setFlagA(boolean value) { flagA = value; }
        public void setFlagB(boolean value) { flagB = value; }
        public void setFlagC(boolean value) { flagC = value; }
        public void setFlagD(boolean value) { flagD = value; }
        public void setFlagE(boolean value) { flagE = value; }
        public void setFlagF(boolean value) { flagF = value; }
        public void setFlagG(boolean value) { flagG = value; }
    }

    /**
     * Weak keys let a view that nothing else references drop out of the map after garbage
     * collection. WeakHashMap is not synchronized, so access from several threads needs outside
     * locking.
     */
    public final Map<View, String> recordedViews = new WeakHashMap<>();
    /**
     * Null until applyConfig runs. It holds the caller's own object, so later changes to that
     * object show through here.
     */
    public BaseConfig baseConfig;

    public abstract ActionRegistry.ActionCallback<K, T> getCallback();
    public abstract View toView(Object item);
    public abstract void collectTrackedViews(Object root, List collector);
    public abstract BaseWebBridge createWebBridge();

    public void applyConfig(BaseConfig config) { this.baseConfig = config; }
    /**
     * Recording the same view again replaces its earlier id.
     */
    public void recordView(View view, String id) { recordedViews.put(view, id); }
    public void releaseView(View view) { recordedViews.remove(view); }

    @Override public void onDataAdded(JSONObject data, K source, T target) {}
    @Override public void onDataUpdated(JSONObject data, K source, T target) {}
    @Override public void onDataRemoved(JSONObject data, K source, T target) {}
    @Override public void onDataRead(JSONObject data, K source, T target) {}
    @Override public void onDataWritten(JSONObject data, K source, T target) {}
    @Override public void onDataAddFailed(JSONObject data, K source, Object extra, T target) {}
    @Override public void onDataReadFailed(JSONObject data, K source, Object extra, T target) {}
    @Override public void onDataWriteFailed(JSONObject data, K source, Object extra, T target) {}
}
