package app.bridge;

import android.app.Activity;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Tells listeners when an activity's window content appears and goes away.
public final class ViewTracker implements LifecycleListener {
    private static ViewTracker instance;
    private final List<ViewListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized ViewTracker getInstance() {
        if (instance == null) {
            instance = new ViewTracker();
            ActivityTracker.getInstance().addListener(instance);
        }
        return instance;
    }

    public void addListener(ViewListener listener) { listeners.add(listener); }
    public void removeListener(ViewListener listener) { listeners.remove(listener); }

    @Override
    public void onActivityResumed(Activity activity) {
        View root = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
        if (root != null) for (ViewListener l : listeners) l.onViewAttached(root);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        View root = activity.getWindow() == null ? null : activity.getWindow().peekDecorView();
        if (root != null) for (ViewListener l : listeners) l.onViewDetached(root);
    }
}
