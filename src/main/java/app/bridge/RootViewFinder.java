package app.bridge;

import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

// The root views of all the app's windows, read from the window manager.
public final class RootViewFinder extends BaseWebBridge {
    @Override
    public List<View> findRootViews() {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object manager = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            roots.addAll((List<View>) views.get(manager));
        } catch (Throwable ignored) {
        }
        return roots;
    }
}
